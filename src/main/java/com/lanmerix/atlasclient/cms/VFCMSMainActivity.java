/*
 * Prepares and launches a content app from stored state. onCreate clears shared passwords, applies
 * any registration deep link, and checks the login addon to decide whether onboarding must run
 * again. It then either hands off to OnboardingActivity or calls initiateApp. initiateApp may
 * start device registration, reports the app start to the CMS for live and release builds, and
 * calls appInit unless the start was delayed. appInit and startAppOrUpdate unpack or start local
 * content, or show an update dialog or fragment. onPause and onPostResume share three flags so
 * that a delayed start runs appInit on the next resume.
 */
package com.lanmerix.atlasclient.cms;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.google.common.collect.ImmutableMap;
import com.orhanobut.logger.Logger;
import com.lanmerix.app_login_addon.AppLoginAddon;
import com.lanmerix.app_login_addon.AppLoginStateHelper;
import com.lanmerix.app_login_addon.VFAppLoginFeature;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFAtlasRemoteService;
import com.lanmerix.atlasclient.VFEasyAtlas;
import com.lanmerix.atlasclient.VFRegistrationParser;
import com.lanmerix.atlasclient.dialog.AppUpdateDialogFragment;
import com.lanmerix.atlasclient.downloader.VFDownloadService;
import com.lanmerix.atlasclient.fragments.VFCMSApkUpdateFragment;
import com.lanmerix.atlasclient.fragments.VFCMSUpdateFragment;
import com.lanmerix.atlasclient.model.VFPasswordProtectionManager;
import com.lanmerix.atlasclient.model.database.VFApp;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.atlasclient.onboarding.OFAppLogin;
import com.lanmerix.atlasclient.onboarding.OnboardingActivity;
import com.lanmerix.atlasclient.onboarding.OnboardingStateUtil;
import com.lanmerix.atlasclient.registration.VFRegisterUtils;
import com.lanmerix.atlasclient.servicefactory.VFServiceGenerator;
import com.lanmerix.atlasclient.utils.LanguageIdUtil;
import com.lanmerix.atlasclient.utils.VFDateParser;
import com.lanmerix.atlasclient.utils.VFFeatureLoader;
import com.lanmerix.atlasclient.utils.VFHumanReadableFilesizeConverter;
import com.lanmerix.atlasclient.utils.VFStringUtil;
import com.lanmerix.atlasclient.utils.VFUpdaterUtils;
import com.lanmerix.atlasclient.vamdisable.VFKillHandler;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.ActivityAtlasStartingBinding;
import com.lanmerix.logging_analytics.KeenIOHelper;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VFCMSMainActivity extends AppCompatActivity {

    /**
     * Set in onCreate; the no-download fallback later adds a TextView to binding.rootFrameLayout
     * and hides binding.progressBar, so it must be assigned before any start path runs.
     */
    private ActivityAtlasStartingBinding binding;

    /**
     * Set to true when appInit must wait: either device registration was started in initiateApp,
     * or the activity paused before appInit ran. onPostResume clears it and calls appInit.
     */
    protected boolean startOrUpdateWasDelayed = false;
    /**
     * Set in onPause and cleared in onPostResume, so only a resume that follows a pause can
     * trigger the delayed appInit.
     */
    protected boolean activityWasPaused = false;
    /**
     * Once appInit has run, onPause no longer marks the start as delayed, so leaving and returning
     * to the activity does not run appInit a second time.
     */
    private boolean appInitWasCalled = false;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs on every creation, so password protection granted in an earlier session does not
        // carry over to this launch.
        VFPasswordProtectionManager.clearSharedPasswords(this);

        //reset the apptoken to the original one
        VFApi.forceSetAppToken(VFApi.getOriginalAppToken(this),this);

        // On Marshmallow and later the bar is white with dark icons via
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR. On Lollipop up to Marshmallow, where that flag does not
        // exist, light gray is used instead so light icons stay readable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //setting the statusbar color to white looks best
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                View v = getWindow().getDecorView();
                window.setStatusBarColor(Color.WHITE);
                v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //light Gray matching most Status Bar styles
                window.setStatusBarColor(Color.LTGRAY);
            }
        }

        // Inflates the layout through data binding and keeps the binding for later access to
        // rootFrameLayout and progressBar.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_atlas_starting);

        // Reparses features only when a language was recorded earlier and it differs from the
        // device locale after mapping through LanguageIdUtil. With no recorded language nothing is
        // reparsed.
        if (!VFApi.getUsedLang(this).equals("") && !LanguageIdUtil.mapLanguageId(Locale.getDefault().getLanguage()).equals(VFApi.getUsedLang(this))) {
            VFEasyAtlas.reParseFeatures(this, VFApi.getAppToken(this), VFApi.getRequestLiveVersion(this));
        }

        // PARSE REGISTRATION MAIL - START
        Uri data = getIntent().getData();
        // Defaults to true so initiateApp may register the device. A registration link sets it to
        // false because the link already supplies the registration data.
        boolean proceedToStartApp = true;
        // Only URIs whose text contains "register?" are treated as registration links. Other data,
        // such as share links, are handled later in initiateApp.
        if (data != null && data.toString().contains("register?")) {

            VFRegistrationParser registrationParser = new VFRegistrationParser(data.toString());
            registrationParser.parse();

            //consumerId
            int consumerId = -1;
            // consumerId stays -1 when the parser's value is not a number. The later checks
            // against -1 then skip the "consumer" analytics properties, while the tokens are still
            // stored.
            try {
                consumerId = Integer.parseInt(registrationParser.getConsumerId());
                try {
                    VFApi.setConsumerId(this,consumerId);
                } catch (NumberFormatException ignore){}
            } catch (NumberFormatException ignore){}

            //consumerDeviceId
            int consumerDeviceId;
            // A non-numeric device id skips storing it and skips the analytics property; the
            // remaining fields are still processed.
            try {
                consumerDeviceId = Integer.parseInt(registrationParser.getConsumerDeviceId());
                VFApi.setConsumerDeviceId(this,consumerDeviceId);
                if (consumerId != -1) {
                    // Each of the three "consumer" properties pairs the id with a single value:
                    // the device id, the device token, or the consumer token.
                    KeenIOHelper.addGlobalProperty("consumer", ImmutableMap.builder().put("id", consumerId).put("device_id", consumerDeviceId).build());
                }
            } catch (NumberFormatException ignore){}

            //consumerDeviceToken
            String savedConsumerDeviceToken;
            try {
                // The tokens are stored as strings without parsing, so no NumberFormatException
                // arises from the parse itself.
                savedConsumerDeviceToken = registrationParser.getConsumerDeviceToken();
                VFApi.setConsumerDeviceToken(this, savedConsumerDeviceToken);
                if (consumerId != -1) {
                    KeenIOHelper.addGlobalProperty("consumer", ImmutableMap.builder().put("id", consumerId).put("consumer_device_token", savedConsumerDeviceToken).build());
                }
            } catch (NumberFormatException ignore){}

            //consumerToken
            String savedConsumerToken;
            try {
                savedConsumerToken = registrationParser.getConsumerToken();
                VFApi.setConsumerToken(this, savedConsumerToken);
                if (consumerId != -1) {
                    KeenIOHelper.addGlobalProperty("consumer", ImmutableMap.builder().put("id", consumerId).put("consumer_token", savedConsumerToken).build());
                }
            } catch (NumberFormatException ignore){}


            //cmsUserId
            int cmsUserId;
            try {
                // The CMS user id and company user id are added to analytics whenever they parse,
                // independent of consumerId.
                cmsUserId = Integer.parseInt(registrationParser.getCmsUserId());
                VFApi.setCmsUserId(this, cmsUserId);
                //enrichKeen
                KeenIOHelper.addGlobalProperty("cms_user_id", cmsUserId);

            } catch (NumberFormatException ignore){}

            //companyUserId
            int companyUserId;
            try {
                companyUserId = Integer.parseInt(registrationParser.getCompanyUserId());
                VFApi.setCompanyUserId(this, companyUserId);
                //enrichKeen
                KeenIOHelper.addGlobalProperty("company_user_id", companyUserId);
            } catch (NumberFormatException ignore){}

            //other credentials
            String accessToken = registrationParser.getAccessToken();
            String encryptedMail = registrationParser.getEncryptedMail();

            //save credentials into storage:
            VFApi.setAppRegistered(this);
            // Marks the app as registered and stores the access token and encrypted mail.
            // initiateApp later reads getAppRegistered and skips device registration because of
            // it.
            VFApi.setAppRegisterAccessToken(this, accessToken);
            VFApi.setAppRegisterEncryptedMail(this, encryptedMail);

            boolean vfdev_appRegistered = VFApi.getAppRegistered();
            String vfdev_appRegisterAccessToken = VFApi.getAppRegisterAccessToken();
            String vfdev_appRegisterEncryptedMail = VFApi.getAppRegisteredMail();

            startOrUpdateWasDelayed = false;

            // Keeps initiateApp from registering the device again after this link has already
            // supplied the registration.
            proceedToStartApp = false;

        }
        // PARSE REGISTRATION MAIL - END

        //handle app lock
        String appLoginAddon = AppLoginAddon.ADDON_IDENTIFIER;
        VFFeatureItem appLoginFeatureItem = null;
        // Before the database is initialized, the addon is looked up through VFEasyAtlas.
        // Afterwards the first feature of the addon type is taken from the query. An empty result
        // throws inside the try, and the item then stays null.
        if(!VFApi.isDataBaseInitialized(this)){ // used for first start to check if add on has to  start
            appLoginFeatureItem = VFEasyAtlas.checkIfLoginAddonIsPresent(this, appLoginAddon);
        }
        else{
            try {
                appLoginFeatureItem = VFAppQuery.getFeaturesWithType(VFApi.getAppToken(this),appLoginAddon).get(0);
            } catch (Exception e){}
        }

        if(appLoginFeatureItem != null) {
            // Loads the feature without starting it, only to read its session settings. The cast
            // assumes the addon feature is a VFAppLoginFeature.
            VFAppLoginFeature appLoginFeature = (VFAppLoginFeature) VFFeatureLoader.getSharedInstance().loadFeatureWithoutStarting(VFApi.getAppToken(this), appLoginFeatureItem, null,  this, false);
            if(appLoginFeature != null) {
                VFApi.setLoginAddonPresent(this, true);
                VFApi.setLoginAddonSessionExpirationDuration(this, appLoginFeature.getCheckSessionIntervalInMillis());
                // An expired session forces a logout. The following check then finds the user
                // logged out, unsets the login onboarding step and clears onboarding-done, which
                // sends the user to OnboardingActivity below.
                boolean forceTheShutdownOfTheApp = AppLoginStateHelper.isAppLoginSessionExpired(this, appLoginFeature);
                if (forceTheShutdownOfTheApp) {
                    AppLoginAddon.Logout(this);
                }
                if (!VFApi.isLogginAddonLoggedIn(this)) {
                    OnboardingStateUtil.unsetOnBoardingStepComplete(this, OFAppLogin.class);
                    VFApi.setOnboardingDone(this, false);
                }
            }
            else{
                // The addon item exists but its feature did not load, so the login step is marked
                // complete and onboarding does not wait on it.
                OnboardingStateUtil.setOnBoardingStepComplete(this, OFAppLogin.class);
            }
        }
        else {
            // Without a login addon the login step is marked complete, so onboarding completion
            // depends only on the other steps.
            OnboardingStateUtil.setOnBoardingStepComplete(this, OFAppLogin.class);
        }

        //if the onboarding is not done -> show onboarding:
        if(!VFApi.isOnboardingDone(this) &&
                !getIntent().getBooleanExtra("FORCE_START_APP", false) &&
                !VFApi.getBuildType(this).equals("release")){
            // Reached only when onboarding is not done, FORCE_START_APP is absent, and the build
            // type is not "release". finish is posted to a Handler so it runs after onCreate
            // returns rather than during it.
            Intent intent = new Intent(this, OnboardingActivity.class);
            startActivity(intent);

            //request the finish of this activity:
            new Handler().post(this::finish);
        }
        //... start the app
        else{
            // Onboarding is done, forced, or skipped for release builds; the registration-link
            // result decides whether the device may be registered.
            initiateApp(proceedToStartApp);
        }
    }

    /**
     * Clears proceedToStartApp when FORCE_START_APP is set, the app is registered, the device is
     * offline, or the build type contains "dev" or "debug". For example, an online, unregistered
     * "staging" build with no extra still registers the device and delays appInit until the next
     * resume.
     */
    public void initiateApp(boolean proceedToStartApp){
        //onBoarding is done
        VFApi.setOnboardingDone(this,true);

        if(getIntent().getBooleanExtra("FORCE_START_APP", false)){
            proceedToStartApp = false;
        }

        if(VFApi.getAppRegistered()) {
            proceedToStartApp = false;
        }
        if (!VFUpdaterUtils.isOnline(this)) {
            proceedToStartApp = false;
        }

        //if development build then dont:
        if(VFApi.getBuildType(this).contains("dev") || VFApi.getBuildType(this).contains("debug") ){
            proceedToStartApp = false;
        }

        // Registration runs only for non-release builds. Setting startOrUpdateWasDelayed skips
        // appInit at the end of this method, so appInit runs from onPostResume after a pause and
        // resume.
        if(!VFApi.getBuildType(this).contains("release") && proceedToStartApp){

            startOrUpdateWasDelayed = true;


            //register device if we are NOT a release build and none of the checks above prevented it:
            VFRegisterUtils.registerDevice(this);
        }
        if(VFApi.isOnboardingDone(this)) {
            // The CMS start report is sent only when the build type is exactly "live" or
            // "release".
            if(VFApi.getBuildType(this).equals("live") || VFApi.getBuildType(this).equals("release")) {
                //then update cms:
                sendAppStartToCms();
            }
        }

        // A data URI containing "share" stores its last path component, as extracted by
        // VFStringUtil, as the sharecode to start with.
        if(getIntent().getData() != null && getIntent().getData().toString().contains("share")){
            VFApi.setAppWantsToStartWithSharecode(VFStringUtil.getLastPathComponentOfString(getIntent().getData().toString()), this);
        }

        // When registration delayed the start, this call is skipped; onPostResume calls appInit
        // later instead.
        if(!startOrUpdateWasDelayed) {
            appInit();
        }
    }

    /**
     * Ensures tokens exist before reporting. With no device token and no consumer token it
     * requests both. With a consumer token but no device token it requests a device token. Each
     * successful callback stores the tokens and calls this method again, which then reaches the
     * report branch. If a response lacks the expected keys, the JSONException is printed and the
     * chain stops.
     */
    private void sendAppStartToCms(){
        final VFCMSMainActivity activityContext = this;
        // Uses a service built with the distribution credentials, so these calls do not depend on
        // consumer tokens that may not exist yet.
        VFAtlasRemoteService vfAtlasRemoteService = new VFServiceGenerator().createServiceWithDistCredentials(VFAtlasRemoteService.class, this);


        if(VFApi.getConsumerDeviceToken(this) == null) {
            if(VFApi.getConsumerToken(this) == null) {

                vfAtlasRemoteService.getNewConsumerAndDeviceToken(new HashMap<String, String>() {{
                    put("device_id", VFRegisterUtils.getUUid(activityContext));
                    put("os", "android");
                    put("os_version", Build.VERSION.RELEASE);
                    put("lang", VFApi.getUsedLang(activityContext));
                    put("model", android.os.Build.MODEL);
                }}).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Dividing by 100 gives the status class. For example, 404 / 100 = 4 and
                        // 503 / 100 = 5, so the failure is reported and dropped. Any other code
                        // falls through to body parsing.
                        if(response.code()/ 100 == 4 || response.code()/ 100 == 5) {
                            sendBugsnagReport("New ConsumerToken registration failed with: " + response.code());
                            return;
                        }
                        try {
                            JSONObject json = new JSONObject(response.body().string());
                            VFApi.setConsumerToken(activityContext, json.getString("consumer_token"));
                            VFApi.setConsumerDeviceToken(activityContext, json.getString("consumer_device_token"));
                            // Both tokens are stored now, so the recursive call skips the token
                            // branches and sends the device info.
                            activityContext.sendAppStartToCms();

                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        sendBugsnagReport("Couldnt register new ConsumerToken: :\n" + t.getMessage());
                    }
                });
            }
            else{

                // The consumer token goes both in the parameters and as the first call argument of
                // the device-token request.
                HashMap<String, String> consumerTokenParams = new HashMap<String, String>() {{
                    put("consumer", VFApi.getConsumerToken(activityContext));
                    put("device_id", VFRegisterUtils.getUUid(activityContext));
                    put("os", "android");
                    put("os_version", Build.VERSION.RELEASE);
                    put("lang", VFApi.getUsedLang(activityContext));
                    put("model", android.os.Build.MODEL);
                }};

                vfAtlasRemoteService.getNewDeviceTokenForConsumer(VFApi.getConsumerToken(this), consumerTokenParams).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if(response.code()/ 100 == 4 || response.code()/ 100 == 5) {
                            sendBugsnagReport("New ConsumerDeviceToken registration failed with: " + response.code());
                            return;
                        }
                        try {
                            JSONObject json = new JSONObject(response.body().string());
                            VFApi.setConsumerDeviceToken(activityContext, json.getString("consumer_device_token"));
                            activityContext.sendAppStartToCms();

                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        sendBugsnagReport("Couldnt register new ConsumerDeviceToken: :\n" + t.getMessage());
                    }
                });
            }
            // Returns so the report is sent only from the recursive call after the tokens arrive.
            // If a token request fails, no report is sent during this start.
            return;
        }


        // Built with double-brace initialization, an anonymous HashMap subclass. Optional keys are
        // left out when their value is missing. For example, a version name "2.1" with version 45
        // gives app_version "2.1 b45". A build type "LIVE" is sent as "default", while "release"
        // is sent unchanged.
        HashMap<String, String> deviceInfo = new HashMap<String, String>() {{
            put("consumer_token", VFApi.getConsumerToken(activityContext));
            put("consumer_device_token", VFApi.getConsumerDeviceToken(activityContext));

            if(VFApi.getRequestLiveVersion(activityContext)) {
                put("channel", "live");
            }
            else{
                put("channel", "draft");
            }

            if(VFApi.getAppVersionName(activityContext) != null && VFApi.getAppVersion(activityContext) != 0){
                put("app_version", VFApi.getAppVersionName(activityContext) + " b" + VFApi.getAppVersion(activityContext));
            }

            VFApp foundApp = VFAppQuery.getApp(VFApi.getAppToken(activityContext));
            if(foundApp != null){
                put("content_revision", String.valueOf(foundApp.getVersion()));
            }

            if(VFApi.getClientVersionName() != null){
                put("client_version", VFApi.getClientVersionName());
            }

            if(VFApi.getBuildType(activityContext) != null){
                String buildtype = VFApi.getBuildType(activityContext);
                put("build_configuration", buildtype.toLowerCase().equals("live") ? "default" : buildtype);
            }
        }};

        vfAtlasRemoteService.sendDeviceInfoToCms(
                VFApi.getConsumerToken(this),
                VFApi.getConsumerDeviceToken(this),
                deviceInfo).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.code()/ 100 == 4 || response.code()/ 100 == 5) {
                    sendBugsnagReport("Cms appstart registration failed: " + response.code());
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    // A true "disabled" flag stores the given reason through VFKillHandler, and
                    // false clears it with null. If the key is missing, the JSONException is
                    // printed and the stored state is left unchanged.
                    if(json.getBoolean("disabled")){
                        VFKillHandler.setBuildDisabled(json.getString("disabled_reason"), activityContext);
                    } else {
                        VFKillHandler.setBuildDisabled(null, activityContext);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                sendBugsnagReport("Cms appstart registration failed: :\n" + t.getMessage());
            }
        });
    }

    /**
     * Finds Bugsnag by reflection so the app compiles and runs without the library. The static
     * notify(Throwable) is invoked with a null receiver. The anonymous Exception returns
     * errorMessage from getMessage. Any reflection failure is printed and the report is dropped.
     */
    public void sendBugsnagReport(String errorMessage){
        try {
            Class bugsnagClass = Class.forName("com.bugsnag.android.Bugsnag");
            Method notifyMethod = bugsnagClass.getMethod("notify", Throwable.class);
            notifyMethod.invoke(null, new Exception(){
                @Override
                public String getMessage() {
                    return errorMessage;
                }
            });
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public void appInit(){
        // Set first so that a pause during the asynchronous work below does not mark the start as
        // delayed again.
        appInitWasCalled = true;

        VFEasyAtlas.checkKillswitch(this, (appDisabled, checkResult) -> {
            return true;
        });

        // If the stored disabled flag is set, shows the kill dialog and starts nothing.
        if(VFApi.getAppDisabled()){
            VFKillHandler.showAppKilledDialog(this);
            return;
        }

        final VFCMSMainActivity activity = this;
        //should have the app unzipped content?
        if(VFEasyAtlas.getHasUnpackedContent()){
            VFEasyAtlas.unpackBundledApp(this, VFApi.getAppToken(this), VFApi.getRequestLiveVersion(this), (app, checkResult) -> {

                //success
                if(VFEasyAtlas.SUCCESS(checkResult)){
                    if(!VFEasyAtlas.startApp(activity, VFApi.getAppToken(activity),
                            VFApi.getRequestLiveVersion(activity))
                        ){
                        //fail to start: request update
                        activity.startAppOrUpdate();
                    }
                }else{

                    //unpacking failed, jump to fallback
                    if(checkResult == 6 || checkResult == 100){
                        //success start app
                        if(VFEasyAtlas.startApp(activity, VFApi.getAppToken(activity),
                                VFApi.getRequestLiveVersion(activity))
                                ){
                            return false;
                        }

                        //fail to start: request update
                        activity.startAppOrUpdate();
                    }else{
                        activity.startAppOrUpdate();
                    }
                }

                return false;
            });

            // Returns so startAppOrUpdate is not also called here; the unpack callback calls it
            // when needed.
            return;
        }

        startAppOrUpdate();
    }

    public void startAppOrUpdate(){

        // Live content is requested but none is stored locally, so the update fragment is shown.
        // If a fragment already occupies rootFrameLayout, the method returns early so repeated
        // calls do not stack fragments.
        if(VFApi.getRequestLiveVersion(this) && !VFEasyAtlas.checkContentAvailLocal(this, VFApi.getAppToken(this))){
            if(getSupportFragmentManager().findFragmentById(R.id.rootFrameLayout) != null) return;
            getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                    .add(R.id.rootFrameLayout, new VFCMSUpdateFragment())
                    .commit();
        }else{
            //try to starApp again if we have content in our db
            if(VFEasyAtlas.startApp(this, VFApi.getAppToken(this),
                            VFApi.getRequestLiveVersion(this))) {

                // The "vfkeen" preferences hold firstlaunch, appversion and clientversion. After
                // the launch analytics and the notification cleanup, a zero-delay posted task
                // finishes the activity after the current call returns.
                SharedPreferences keenPreferences = this.getSharedPreferences("vfkeen", MODE_PRIVATE);
                KeenIOHelper.addGlobalProperty("app_token", VFApi.getAppToken(this));
                KeenIOHelper.sendLaunchHit(this, VFApi.getAppToken(this));

                // The first launch sends an "installation" event and stores the versions. Later
                // launches compare against the stored values instead.
                if(keenPreferences.getBoolean("firstlaunch",true)){
                    KeenIOHelper.sendEvent("events",
                            ImmutableMap.<String,Object>builder().put("event_type", "installation").put("source",
                            ImmutableMap.<String,Object>builder().put("type", "app").put("token", VFApi.getAppToken(this)).build()
                    ).build());
                    SharedPreferences.Editor prefE = keenPreferences.edit();
                    prefE.putBoolean("firstlaunch",false);
                    prefE.putString("appversion", VFApi.getAppVersionName(this));
                    prefE.putString("clientversion", VFApi.getClientVersionName());
                    prefE.apply();

                }
                else {
                    String prevAppVersion = keenPreferences.getString("appversion", null);
                    // The content version is compared as a string. For example, a stored "12"
                    // against version 13 gives "13", which differs, so an "update" event is sent
                    // and "13" is stored.
                    if(!(VFAppQuery.getApp(VFApi.getAppToken(this)).getVersion() + "").equals(prevAppVersion)){
                        KeenIOHelper.sendEvent("events", ImmutableMap.<String, Object>builder().put("event_type", "update").put("source",
                                ImmutableMap.<String, Object>builder().put("type", "app").put("token", VFApi.getAppToken(this)).build()
                        ).build());
                        SharedPreferences.Editor prefE = keenPreferences.edit();
                        prefE.putString("appversion", (VFAppQuery.getApp(VFApi.getAppToken(this)).getVersion() + ""));
                        prefE.apply();
                    }

                    String prevClientVersion = keenPreferences.getString("clientversion", null);
                    // A different client version name sends an "upgrade" event and stores the new
                    // name, so each upgrade is reported once.
                    if(!VFApi.getClientVersionName().equals(prevClientVersion)){
                        KeenIOHelper.sendEvent("events", ImmutableMap.<String, Object>builder().put("event_type", "upgrade").put("source",
                                ImmutableMap.<String, Object>builder().put("type", "app").put("token", VFApi.getAppToken(this)).build()
                        ).build());
                        SharedPreferences.Editor prefE = keenPreferences.edit();
                        prefE.putString("clientversion", VFApi.getClientVersionName());
                        prefE.apply();
                    }
                }


                //remove dl service notifications
                bindService(new Intent(this, VFDownloadService.class), new ServiceConnection() {
                    // The service is bound only to remove its download notification. It unbinds
                    // itself inside this callback, and BIND_AUTO_CREATE creates the service if it
                    // is not running.
                    @Override
                    public void onServiceConnected(ComponentName name, IBinder service) {
                        ((VFDownloadService.LocalBinder)service).getService().removeNotification();
                        unbindService(this);
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName name) {

                    }
                }, BIND_AUTO_CREATE);

                //close CmsMainActivity after the app was started
                new Handler().postDelayed(this::finish, 0);

            }else{
                final VFCMSMainActivity activity = this;
                // The app could not start from local content, so the app package is checked for an
                // update. Entry 1 of updateDetails is passed as dialog text. Entry 2 is parsed as
                // the release date and shown relative to now. Entry 3 is parsed with
                // Long.parseLong as a byte count and shown in readable units.
                VFEasyAtlas.checkAppPackageUpdateAvail(this, (updateDetails, checkResult) -> {
                    if(updateDetails != null){
                        Date updateReleaseDate = VFDateParser.toDate(updateDetails.get(2));

                        /*
                            Show "new appdistvfapp update" dialog
                         */
                        AppUpdateDialogFragment updateDialogFragment = new AppUpdateDialogFragment();
                        // The first listener opens the APK update fragment. The second listener
                        // opens the content update fragment when local content exists. Otherwise
                        // it calls updateDist, and after 3000 ms it replaces the progress bar with
                        // a "no download possible" message.
                        updateDialogFragment.init(
                                view -> {
                                    activity.getSupportFragmentManager()
                                            .beginTransaction()
                                            .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                                            .add(R.id.rootFrameLayout, new VFCMSApkUpdateFragment())
                                            .commit();
                                },
                                view -> {
                                    if(!VFEasyAtlas.checkContentAvailLocal(activity, VFApi.getAppToken(activity))){
                                        VFCMSUpdaterLifecycleCallbacks.updateDist(activity);

                                        //show a message that no download is possible
                                        new Handler().postDelayed(() -> {
                                            final TextView textOfDownloadButton = new TextView(activity);
                                            textOfDownloadButton.setText(
                                                    VFStringUtil.getString(textOfDownloadButton.getContext(),
                                                            "activity_atlas_starting_cannot_setup",
                                                            R.string.no_download_possible)
                                            );

                                            activity.binding.rootFrameLayout.addView(textOfDownloadButton);
                                            activity.binding.progressBar.setVisibility(View.GONE);

                                            textOfDownloadButton.setTextSize(18);
                                            textOfDownloadButton.setTextColor(Color.BLACK);
                                            // Reads the layout params that addView assigned, so
                                            // this must follow addView. The cast holds only while
                                            // rootFrameLayout is a FrameLayout.
                                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) textOfDownloadButton.getLayoutParams();
                                            params.width = FrameLayout.LayoutParams.WRAP_CONTENT;
                                            params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                                            params.gravity = Gravity.CENTER;

                                        }, 3000);
                                        return;
                                    }
                                    activity.getSupportFragmentManager()
                                            .beginTransaction()
                                            .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                                            .add(R.id.rootFrameLayout, new VFCMSUpdateFragment())
                                            .commit();
                                },
                                updateDetails.get(1),
                                VFDateParser.toRelative(updateReleaseDate, new Date(), 1),
                                VFHumanReadableFilesizeConverter.bytesToHuman(Long.parseLong(updateDetails.get(3))));
                        updateDialogFragment.show(activity.getSupportFragmentManager(), AppUpdateDialogFragment.TAG);
                    }else{
                        // Without an update, the content update fragment is added. An
                        // IllegalStateException from commit, such as after the state was saved, is
                        // logged and not rethrown.
                        try{activity.getSupportFragmentManager()
                                .beginTransaction()
                                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                                .add(R.id.rootFrameLayout, new VFCMSUpdateFragment())
                                .commit();}catch(IllegalStateException ex){Logger.wtf("Cannot add updateFragment...");}
                    }

                    return false;
                });
            }
        }
    }

    @Override
    protected void onPause() {
        // If appInit has not run yet, the start is marked delayed so onPostResume runs it. For
        // example, after registerDevice the user leaves and returns, and appInit then runs exactly
        // once.
        if(!appInitWasCalled) {
            startOrUpdateWasDelayed = true;
        }
        activityWasPaused = true;
        super.onPause();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        // While onboarding is not done, a resume never starts the app, even when a start is
        // pending.
        if(!VFApi.isOnboardingDone(this)) {
            return;
        }

        if(activityWasPaused){
            activityWasPaused = false;
            // Both flags are cleared before appInit, so another resume without a new pause does
            // not call it again.
            if(startOrUpdateWasDelayed){
                startOrUpdateWasDelayed = false;
                appInit();
            }
        }
    }
}
