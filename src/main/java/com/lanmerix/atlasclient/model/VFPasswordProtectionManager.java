/*
 * Gates access to a feature behind a password by comparing the SHA-256 of the entered text plus
 * the feature token with the stored hash in itemPassword. A constructor collects the tokens, the
 * stored hash and the plain passwords saved earlier in Realm. start() passes at once when there is
 * no hash or a saved password matches; otherwise it opens an entry dialog whose buttons chain to
 * success or retry dialogs. The password and currentAlertView fields are shared between
 * authenticate(), generateDialogView() and the click handlers. The callback must be set before
 * start(), since every passing path calls it directly.
 */
package com.lanmerix.atlasclient.model;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.feature.VFAppStyleFeature;
import com.lanmerix.atlasclient.model.database.DBHelper;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;
import com.lanmerix.atlasclient.model.database.VFTempPreferences;
import com.lanmerix.atlasclient.model.json.JSONHelper;
import com.lanmerix.atlasclient.model.queries.VFFeatureInfoQuery;
import com.lanmerix.atlasclient.utils.VFFeatureLoader;
import com.lanmerix.codebase.R;

import io.realm.Realm;
import io.realm.RealmResults;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The class VFPasswordProtectionManager handles the password protection feature.
 */

public class VFPasswordProtectionManager {

    /**
     * Last value given to authenticate(), whether typed or taken from the saved list;
     * storeUnsaltedPassword() saves this exact value.
     */
    private String password;
    /**
     * Appended to the password before hashing, so the same password hashes differently per
     * feature.
     */
    private String featureToken;
    /**
     * Used to build every dialog, to inflate the dialog layout and to open Realm.
     */
    private Activity activity;

    /**
     * Chooses the dialog variants in which cancelling calls activity.finishAffinity() and success
     * does not call the callback.
     */
    private boolean isInitialFeature;
    private boolean enableCancel;
    /**
     * Hex SHA-256 of password plus featureToken; null means the feature is not protected and
     * start() passes straight through.
     */
    private String itemPassword;
    /**
     * Last view built by generateDialogView(); the OK handlers read the password EditText from it,
     * so it must be the view of the dialog being shown.
     */
    private View currentAlertView;
    /**
     * Used with previousToken to reload the earlier feature when a retry is cancelled.
     */
    private String appToken;

    /**
     * Replaced by each dialog shown.
     */
    private AlertDialog currentAlertDialog;
    /**
     * Stays null until the setter runs; start() and the cancel handlers call it without a null
     * check.
     */
    private PasswordProtectionCallback passwordProtectionCallback = null;

    //is true if the password validation workflow is used to provide access to a SmartVu feature
    boolean isSmartVu = false;

    /**
     * Snapshot read from Realm in the constructor; storeUnsaltedPassword() writes to Realm but
     * does not refresh this array.
     */
    private String[] storedPasswords;

    /**
     * Password Protection Callback
     */
    public interface PasswordProtectionCallback {
        void onPassed();
        void onCancel();
    }

    /**
     * Must be called before start(), which invokes onPassed() directly on the paths that need no
     * dialog.
     */
    public void setPasswordProtectionCallbackListener(PasswordProtectionCallback passwordProtectionCallback) {
        this.passwordProtectionCallback = passwordProtectionCallback;
    }

    /**
     * @param item The shared item whose payload carries the token and the password.
     * @param activity The activity used to show the dialogs.
     * @param isInitialFeature this is used to determine if the feature which will be shown after protection is passed is the initial feature or not.
     */

    public VFPasswordProtectionManager(ShareItem item, Activity activity, boolean isInitialFeature) {
        // A share item of type "experience" is treated as a SmartVu feature, which only changes
        // the message text in the entry dialog.
        this.featureToken = item.getPayload().getToken();
        this.activity = activity;
        this.appToken = VFApi.getAppToken(activity);
        this.isInitialFeature = isInitialFeature;
        this.itemPassword = item.getPayload().getPassword();
        this.storedPasswords = getSharedPasswords(activity);
        if (item.getType().equals("experience")) {
            this.isSmartVu = true;
        }

    }

    public VFPasswordProtectionManager(VFFeatureItem item, Activity activity, boolean isInitialFeature) {
        // Only the part before the first "-" is used as the salt, e.g. "abc-2" becomes "abc".
        this.featureToken = item.getToken().split("-")[0];
        this.activity = activity;
        this.appToken = VFApi.getAppToken(activity);
        this.isInitialFeature = isInitialFeature;
        this.itemPassword = item.getPassword();
        this.storedPasswords = getSharedPasswords(activity);
        this.isSmartVu = true;

    }

    /**
     * Looks the feature up by app and feature token; if no info is found the hash stays null, so
     * start() passes without a prompt.
     */
    public VFPasswordProtectionManager(String featureToken, Activity activity, boolean isInitialFeature) {
        this.featureToken = featureToken;
        this.activity = activity;
        this.appToken = VFApi.getAppToken(activity);
        this.isInitialFeature = isInitialFeature;
        VFFeatureItem featureInfo = VFFeatureInfoQuery.getFeatureInfo(appToken, featureToken);
        this.itemPassword = featureInfo == null ? null : featureInfo.getPassword();
        this.storedPasswords = getSharedPasswords(activity);
        if (featureInfo != null && featureInfo.getFeatureType().equals(VFAppStyleFeature.class)) {
            this.isSmartVu = true;
        }

    }


    /**
     * Password Protection Start Process
     */
    public void start(){
        // In both branches a null hash or a saved password that matches calls onPassed(); only the
        // dialog variant differs. Exceptions thrown while showing the dialog are caught and
        // dropped, so then no callback fires.
        if(!isInitialFeature) {
            if(itemPassword!=null){
                if(!storedPasswordsIsMatch()) {
                    try {
                        showPwdProtectedAlert();
                    } catch (Exception e) {
                        //err
                    }
                }
                else{
                    passwordProtectionCallback.onPassed();
                }
            }
            else{
                passwordProtectionCallback.onPassed();
            }
        }
        else{
            if(itemPassword!=null){
                if(!storedPasswordsIsMatch()){
                    try {
                        showPwdProtectedAlertForInitialFeature();
                    } catch (Exception e) {
                        //err
                    }
                }
                else{
                    passwordProtectionCallback.onPassed();
                }
            }
            else{
                passwordProtectionCallback.onPassed();
            }
        }
    }

    /**
     * Password Protection Start Process with Overload for showPwdProtectedAlert()
     *
     * @param previousToken the token of the feature which is loaded again if the retry alert is cancelled
     */
    public void start(String previousToken){

        // The same token as the current feature falls back to start(); otherwise the previousToken
        // dialogs are used, whose cancel paths call onCancel() or reload the previous feature.
        if (previousToken.equals(featureToken)){
            start();
        }
        else{
            if(itemPassword!=null){
                if(!storedPasswordsIsMatch()) {
                    try {
                        showPwdProtectedAlert(previousToken);
                    } catch (Exception e) {
                        //err
                    }
                } else {
                    passwordProtectionCallback.onPassed();
                }
            }
            else{
                passwordProtectionCallback.onPassed();
            }

        }
    }

    //iterates through stored password to check if the get does match
    public boolean storedPasswordsIsMatch(){
        // Each saved password is tried through authenticate(), which also overwrites the password
        // field; after a match it holds that saved password, and after no match it holds the last
        // one tried.
        boolean result = false;
        if(getStoredPasswords()!=null) {
            for (String storedPasswords : getStoredPasswords()) {
                try {
                    if (authenticate(storedPasswords)) {
                        result = true;
                        break;
                    }
                } catch (Exception e) {
                    //err
                }
            }
        }
        return result;
    }

    /**
     * The method authenticate() is used to check if the entered password is correct.
     * @param password The password entered by the user.
     */
    public boolean authenticate(String password) throws NoSuchAlgorithmException {
        // Sets the shared password field first, because isMatchFeaturePwd() and later
        // storeUnsaltedPassword() read it from there.
        this.password = password;
        if(isMatchFeaturePwd()) {
            return true;
        }
        else{
            return false;
        }
    }

    /**
     * Never null when set by a constructor, since getSharedPasswords() returns an empty array when
     * nothing is saved.
     */
    public String[] getStoredPasswords() {
        return storedPasswords;
    }


    /**
     * The method showRetryAlert() is used to show the alert if the entered password is wrong.
     */
    private void showRetryAlert() {
        Log.d("samplepw","show entry alert");
        if(!isInitialFeature) {
            Log.d("samplepw","show entry alert");
            // Non-initial variant: Retry reopens the entry dialog; Cancel only closes this dialog
            // and calls neither callback.
            currentAlertDialog= new AlertDialog.Builder(activity)
                    .setView(generateDialogView(R.string.pwd_protection_retry_alert_title, R.string.pwd_protection_retry_alert_message, false))
                    .setPositiveButton(R.string.pwd_protection_retry_alert_button_retry, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Log.d("samplepw","setup entry alert");
                            showPwdProtectedAlert();
                        }

                    })
                    .setNegativeButton(R.string.pwd_protection_retry_alert_button_cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }

                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setCancelable(false)
                    .show();
            currentAlertDialog.show();
        }
        else{

            // Initial variant: Retry reopens the mandatory entry dialog, while Cancel closes the
            // whole task through finishAffinity().
            currentAlertDialog= new AlertDialog.Builder(activity)
                    .setView(generateDialogView(R.string.pwd_protection_retry_alert_title, R.string.pwd_protection_retry_alert_message, false))
                    .setPositiveButton(R.string.pwd_protection_retry_alert_button_retry, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            showPwdProtectedAlertForInitialFeature();
                        }

                    })
                    .setNegativeButton(R.string.pwd_protection_retry_alert_button_cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // finishAffinity() finishes this activity and those below it in the
                            // same task, so a wrong password leaves no way into the app.
                            activity.finishAffinity();
                        }

                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setCancelable(false)
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            activity.finishAffinity();
                        }
                    })
                    .show();
        }
    }

    /**
     * The method showRetryAlert() with Overload is used to show the alert if the entered password is wrong.
     * @param previousToken the token of the feature which is loaded again if the retry alert is cancelled
     */
    private void showRetryAlert(final String previousToken) {
        // Retry reopens the previousToken entry dialog; Cancel loads the previously shown feature
        // again through VFFeatureLoader using the app token.
        currentAlertDialog= new AlertDialog.Builder(activity)
                .setView(generateDialogView(R.string.pwd_protection_retry_alert_title, R.string.pwd_protection_retry_alert_message, false))
                .setPositiveButton(R.string.pwd_protection_retry_alert_button_retry, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        showPwdProtectedAlert(previousToken);
                    }

                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setNegativeButton(R.string.pwd_protection_retry_alert_button_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        VFFeatureLoader vfFeatureLoader = new VFFeatureLoader();
                        vfFeatureLoader.loadFeature(appToken,previousToken,activity);
                    }

                })
                .setCancelable(false)
                .show();

    }

    /**
     * Builds the custom dialog view with title, app name and text; the password field is hidden unless requested.
     */
    private View generateDialogView(int alertTitle, int alertText, boolean showPasswordText){
        Log.d("samplepw","VorLayoutinflator");
        View loginDialogView=null;
        Log.d("samplepw","nachLayoutinflator");
        try {
            // The title, app label and message are set from resource ids; the app label comes from
            // the application's labelRes.
            loginDialogView = View.inflate(activity,R.layout.password_alert_dialog, null);
            Log.d("samplepw","nachinflation");

            TextView alertTitleTv = loginDialogView.findViewById(R.id.alertTitle);
            alertTitleTv.setText(alertTitle);
            TextView appTitle = loginDialogView.findViewById(R.id.appTitle);
            appTitle.setText(activity.getApplicationInfo().labelRes);
            TextView alertTv = loginDialogView.findViewById(R.id.alertText);
            alertTv.setText(alertText);


            // Retry and success dialogs pass false, so only the entry dialogs show the password
            // field and its icon.
            if (!showPasswordText) {
                EditText passwordText = (EditText) loginDialogView.findViewById(R.id.passwordText);
                passwordText.setVisibility(View.GONE);
                ImageView passwordTextImage = loginDialogView.findViewById(R.id.passwordTextImage);
                passwordTextImage.setVisibility(View.GONE);
            }
            // Stored before returning so the OK handler of the dialog being built reads the
            // EditText from this view.
            currentAlertView = loginDialogView;
            return loginDialogView;

        } catch (Exception e) {
            Log.d("samplepw",e.getMessage());
            Log.d("samplepw","strange");
        }

        // Reached only when inflation or a lookup threw; currentAlertView then keeps the previous
        // view.
        return null;
    }

    /**
     * Alert to show password text field which is Mandatory if an initial protected feature is called.
     */
    private void showPwdProtectedAlertForInitialFeature() {
        // Mandatory entry dialog for an initial feature: a wrong password leads to the retry
        // dialog, No closes the task, and it cannot be dismissed with Back.
        currentAlertDialog= new AlertDialog.Builder(activity)
                .setView(generateDialogView(R.string.pwd_protection_pwd_required_alert_title, R.string.pwd_protection_pwd_required_alert_message_page, true))
                .setPositiveButton(R.string.pwd_protection_pwd_required_alert_button_yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // Reads the text from currentAlertView, which generateDialogView() set
                        // while this dialog's view was built.
                        String passwort= ((EditText)currentAlertView.findViewById(R.id.passwordText)).getText().toString();
                        try {
                            if (authenticate(passwort)) {
                                showSuccessAlertWithEnteredPwD();
                            } else {
                                showRetryAlert();
                            }
                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                        }
                    }

                })
                .setNegativeButton(R.string.pwd_protection_pwd_required_alert_button_no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Leaving the prompt for an initial feature ends the app task instead of
                        // returning to an earlier screen.
                        activity.finishAffinity();
                    }

                })
                .setCancelable(false)
                .show();
    }

    /**
     * Alert to show password text field if my feature is not a previously used feature.
     */
    private void showPwdProtectedAlert() {
        Log.d("samplepw","showprotectalert");

        // Both branches check the password the same way and differ only in the message text;
        // neither sets setCancelable(false), and No calls no callback.
        if(isSmartVu) {
            Log.d("samplepw","to authentification");
            // needs to have an explicite activity
            AlertDialog.Builder builder =new AlertDialog.Builder(activity)
                    .setView(generateDialogView(R.string.pwd_protection_pwd_required_alert_title, R.string.pwd_protection_pwd_required_alert_message_smartvu, true));
            Log.d("samplepw","to setpositivebutton");
            // A correct password opens the success dialog; a wrong one opens the retry dialog,
            // which can loop back here.
            builder .setPositiveButton(R.string.pwd_protection_pwd_required_alert_button_yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String passwort= ((EditText)currentAlertView.findViewById(R.id.passwordText)).getText().toString();

                        try {
                            if (authenticate(passwort)) {
                                showSuccessAlertWithEnteredPwD();
                            } else {
                                Log.d("samplepw","to authentification2");
                                showRetryAlert();

                            }
                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                        }
                    }

                });
            Log.d("samplepw","set negative button");
            builder   .setNegativeButton(R.string.pwd_protection_pwd_required_alert_button_no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }

                });
            Log.d("samplepw","createdialog");
            // The builder is created and shown in separate steps, so currentAlertDialog holds the
            // same dialog that is on screen.
            currentAlertDialog = builder.create();
            Log.d("samplepw","showcurrentdialog:");
            currentAlertDialog.show();
        }
        else{
            currentAlertDialog = new AlertDialog.Builder(activity)
                    .setView(generateDialogView(R.string.pwd_protection_pwd_required_alert_title, R.string.pwd_protection_pwd_required_alert_message_page, true))
                    .setPositiveButton(R.string.pwd_protection_pwd_required_alert_button_yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            String passwort= ((EditText)currentAlertView.findViewById(R.id.passwordText)).getText().toString();
                            try {
                                if (authenticate(passwort)) {
                                    showSuccessAlertWithEnteredPwD();
                                } else {
                                    showRetryAlert();

                                }
                            } catch (NoSuchAlgorithmException e) {
                                e.printStackTrace();
                            }
                        }

                    })
                    .setNegativeButton(R.string.pwd_protection_pwd_required_alert_button_no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }

                    })
                    .show();
        }
    }

    /**
     * The method showPwdProtectedAlert() is used to show the alert if required password. Overload method is used
     * by the start method with a previous token.
     * @param previousToken the token of the feature which is loaded again if the retry alert is cancelled
     *
     */
    private void showPwdProtectedAlert(final String previousToken) {

        if(isSmartVu) {
            // SmartVu message variant; No calls onCancel(), and a wrong password opens the retry
            // dialog that can reload previousToken.
            currentAlertDialog = new AlertDialog.Builder(activity)
                    .setView(generateDialogView(R.string.pwd_protection_pwd_required_alert_title, R.string.pwd_protection_pwd_required_alert_message_smartvu, true))
                    .setPositiveButton(R.string.pwd_protection_pwd_required_alert_button_yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            String passwort = ((EditText) currentAlertView.findViewById(R.id.passwordText)).getText().toString();
                            try {
                                if (authenticate(passwort)) {
                                    showSuccessAlertWithEnteredPwD(previousToken);
                                } else {
                                    showRetryAlert(previousToken);
                                }
                            } catch (NoSuchAlgorithmException e) {
                                e.printStackTrace();
                            }
                        }

                    })
                    .setNegativeButton(R.string.pwd_protection_pwd_required_alert_button_no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // onCancel() is the only notice the caller gets that access was
                            // declined from this dialog.
                            passwordProtectionCallback.onCancel();
                        }

                    })
                    .setCancelable(false)
                    .show();

        }
        else{
            currentAlertDialog = new AlertDialog.Builder(activity)
                    .setView(generateDialogView(R.string.pwd_protection_pwd_required_alert_title, R.string.pwd_protection_pwd_required_alert_message_page, true))
                    .setPositiveButton(R.string.pwd_protection_pwd_required_alert_button_yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            // Same check as the SmartVu branch; only the message resource differs.
                            String passwort = ((EditText) currentAlertView.findViewById(R.id.passwordText)).getText().toString();
                            try {
                                if (authenticate(passwort)) {
                                    showSuccessAlertWithEnteredPwD(previousToken);
                                } else {
                                    showRetryAlert(previousToken);
                                }
                            } catch (NoSuchAlgorithmException e) {
                                e.printStackTrace();
                            }
                        }

                    })
                    .setNegativeButton(R.string.pwd_protection_pwd_required_alert_button_no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            passwordProtectionCallback.onCancel();
                        }

                    })
                    .setCancelable(false)
                    .show();
        }
    }

    /**
     * This method returns the salted password of the current feature.
     * @return the SHA256 hash stored for the feature, compared against the hash of password + feature token
     */
    public String getSaltedPasswordFromFeature() {
        // Returns the stored hash unchanged; isMatchFeaturePwd() compares it with the hex digest
        // of password plus featureToken.
        return itemPassword;
    }

    /**
     * Generates a SHA256 Hash of the input string. It converts the input string to a byte array,
     * generates a SHA256 hash of it, converts that to a hexadecimal string and returns it.
     *
     * @param base Input string for the hash
     * @return hash string
     * @throws NoSuchAlgorithmException
     */
    public static String sha256Hashfor(String base) throws NoSuchAlgorithmException {
        // Hashes the UTF-8 bytes of the input and formats them as lowercase hex, so the stored
        // hash must use the same case to match.
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        // BigInteger(1, hash) reads the 32 bytes as a positive number, which drops leading zero
        // bytes; the %064x format pads back to 64 hex digits, e.g. a digest starting with 0x00
        // would otherwise give only 62 digits.
        byte[] hash = digest.digest(base.getBytes(StandardCharsets.UTF_8));
        // convert the bytes to hex format
        return String.format("%064x", new BigInteger(1, hash));


    }

    /**
     * The method isPwdAlertPresent() is used to check if the Password protection alert/dialog is currently presented or not.
     */
    private boolean isPwdAlertPresent() { return currentAlertDialog.isShowing(); }

    /**
     * The method showSuccessAlert() is used to show the alert if Password is check successfully.
     */
    public void showSuccessAlertWithEnteredPwD() {
        // Yes saves the entered password for later automatic matching and then passes; No passes
        // without saving. For an initial feature neither button calls the callback.
        currentAlertDialog= new AlertDialog.Builder(activity)
                .setView(generateDialogView(R.string.pwd_protection_success_alert_title, R.string.pwd_protection_success_alert_message, false))
                .setPositiveButton(R.string.pwd_protection_success_alert_button_yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs before onPassed() so the password is queued for storage even if the
                        // callback leaves this screen.
                        storeUnsaltedPassword();
                        // Initial features get no callback here; only the dialog is closed.
                        if (!isInitialFeature) {passwordProtectionCallback.onPassed();}

                    }

                })
                .setNegativeButton(R.string.pwd_protection_success_alert_button_no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (!isInitialFeature) { passwordProtectionCallback.onPassed();}
                    }

                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setCancelable(false)
                .show();
    }

    /**
     * The method showSuccessAlert() with Overload is used to show the alert if Password is check successfully.
     * @param previousToken the token of the previously shown feature
     */
    public void showSuccessAlertWithEnteredPwD(final String previousToken) {
        // Same buttons and callbacks as the version without a token.
        currentAlertDialog= new AlertDialog.Builder(activity)
                .setView(generateDialogView(R.string.pwd_protection_success_alert_title, R.string.pwd_protection_success_alert_message, false))
                .setPositiveButton(R.string.pwd_protection_success_alert_button_yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        storeUnsaltedPassword();
                        if (!isInitialFeature) {passwordProtectionCallback.onPassed();}

                    }

                })
                .setNegativeButton(R.string.pwd_protection_success_alert_button_no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (!isInitialFeature) { passwordProtectionCallback.onPassed();}
                    }

                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setCancelable(false)
                .show();
    }

    /**
     * Saves the plain password used in the last authenticate() call, appended to the saved list,
     * unless it is null or already present.
     */
    private void storeUnsaltedPassword() {
        // Skipping duplicates keeps the comma-joined list from growing each time the same password
        // passes.
        if (password!=null && !isUnsaltedPasswordAllreadyStored()){
            if(storedPasswords!=null){
                // Copies the snapshot and appends, e.g. saved ["a","b"] plus "c" gives
                // ["a","b","c"].
                String[] tmpArray = new String[storedPasswords.length+1];
                int loop = 0;
                for(String storedpw : storedPasswords)
                {
                    tmpArray[loop] = storedpw;
                    loop++;
                }
                tmpArray[loop] = password;
                // Clearing first leaves one row holding the whole list; both steps are posted to
                // the same Handler thread, and the clear is posted first, so it runs before the
                // write.
                clearSharedPasswords(activity);
                setSharedPasswords(activity, tmpArray);
            }
            else{
                String[] tmpArray = new String[1];
                tmpArray[0] = password;
                setSharedPasswords(activity, tmpArray);
            }
        }
    }

    /**
     * Compares exactly against the snapshot taken at construction, so passwords saved later in
     * this manager's life are not seen.
     */
    private boolean isUnsaltedPasswordAllreadyStored() {
        if(storedPasswords!=null) {
            for (String stored : storedPasswords) {
                // stored.equals is case-sensitive; "Abc" and "abc" count as different entries.
                if (stored.equals(password)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isMatchFeaturePwd() throws NoSuchAlgorithmException {
        // Hashes the password concatenated with the token, e.g. "abc" and "T1" hashes "abcT1", and
        // compares with the stored hash; a null stored hash would throw here, which start() avoids
        // by checking for null first.
        if(getSaltedPasswordFromFeature().equals(sha256Hashfor(password + featureToken)))
            return true;
        else{
            return false;
        }
    }

    /**
     * Writes asynchronously, so callers cannot read the new row right after calling this.
     */
    private static void setSharedPasswords(final Context context, final String[] passwords) {
        // Handler() binds to the Looper of the calling thread, so this must run on a thread that
        // has one, such as the UI thread.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Realm realm = DBHelper.openRealmInstance(context);
                // When Realm is already inside a transaction the write is retried 500 ms later
                // instead of nesting a transaction.
                if (!realm.isInTransaction()) {
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            VFTempPreferences vfTempPreferences = realm.createObject(VFTempPreferences.class);
                            vfTempPreferences.setPassword(TextUtils.join(",", passwords));
                        }
                    });
                } else {
                    // Re-posting this same Runnable keeps retrying until a transaction can start.
                    handler.postDelayed(this, 500);
                }
                realm.close();
            }
        }, 1);
    }

    /**
     * Reads synchronously at construction time and merges every saved row into one array.
     */
    private static String[] getSharedPasswords(Context context)
    {
        Realm realm = DBHelper.openRealmInstance(context);

        List<String> passwords = new ArrayList<>();
        // Each row holds a comma-joined list; an empty string gives no entries, so with no saved
        // rows the result is an empty array, never null.
        for (VFTempPreferences preferences : realm.where(VFTempPreferences.class).findAll()) {
            passwords.addAll(Arrays.asList(TextUtils.split(preferences.getPassword(), ",")));
        }
        realm.close();
        // Realm is closed before returning; only plain Strings leave this method, not Realm
        // objects.
        return passwords.toArray(new String[0]);
    }


    /**
     * Deletes every saved password row asynchronously on the calling thread's Looper.
     */
    public static void clearSharedPasswords(final Context context) {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Realm realm = DBHelper.openRealmInstance(context);
                if (!realm.isInTransaction()) {
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            // deleteAllFromRealm() must run inside the transaction, which
                            // executeTransaction supplies.
                            RealmResults<VFTempPreferences> results = realm.where(VFTempPreferences.class).findAll();
                            results.deleteAllFromRealm();
                        }
                    });
                } else {
                    // Retries after 30 ms while another transaction is open, sooner than the 500
                    // ms retry in setSharedPasswords().
                    handler.postDelayed(this, 30);
                }
                realm.close();
            }
        }, 1);
    }
}
