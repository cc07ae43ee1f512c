/*
 * Keeps bookmarked item IDs in one SharedPreferences file, with one string set per feature
 * identifier and a separate key holding the set of feature identifiers that currently have
 * bookmarks. Adding the first bookmark of a feature registers it, and removing its last bookmark
 * or resetting it unregisters it, so resetAllBookmarks, getAllBookmarks and
 * getBookmarkedItemsForFeatureTokens use that registration set to find the per-feature keys.
 * Adding or removing a bookmark posts a BOOKMARK_DID_CHANGE message on the default EventBus. The
 * single shared instance also runs a repeating timer that asks the user, in a dialog on a given
 * Activity, whether to clear all bookmarks.
 */
package com.lanmerix.atlasclient.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;

import androidx.appcompat.app.AlertDialog;

import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.VFBookmarkableItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import static android.content.Context.MODE_PRIVATE;

/**
 * Schnittstelle für Logik im Bezug auf das Sammeln von Produkten (Bookmarks).
 * Speichert die ID des ManifestItems im SharedPreferences, pro FeatureToken ein eigener HashSet<String>
 */
public class VFBookmarkManager {

    /**
     * Every read and write in this class goes to this one preferences file. Each feature
     * identifier is used directly as a key in it.
     */
    private static String VFSHARED_PREFS_NAME = "VFCMSConfigurationPrefs";
    /**
     * The value under this key is the string set of feature identifiers. It is removed entirely
     * once the last identifier is unregistered, so readers must treat null as empty.
     */
    private static String VFBOOKMARK_MANAGER_REGISTRATION_KEYS = "VFBookmarkManagerRegistrationKeys"; // enthält alle registrierten featureIdentifier

    public static String VFBOOKMARK_MANAGER_DID_CHANGE_BOOKMARKS = "kBookmarkManagerDidChangeBookmarks";
    public static String VFBOOKMARK_MANAGER_USER_DID_RESEt_ALL_BOOKMARKS = "kBookmarkManagerUserDidResetAllBookmarks";

    /**
     * Stays true from show() until the user presses either button of the reset dialog. This stops
     * the repeating timer from stacking several dialogs.
     */
    private Boolean isDisplayingResetAllBookmarksAlert;
    /**
     * Handler and Runnable of the current automatic-reset timer. They are kept so a later call to
     * setAutomaticBookmarkReset can cancel the pending run.
     */
    private Handler mHandler;
    private Runnable mRunnable;

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final VFBookmarkManager ourInstance = new VFBookmarkManager();

    /**
     * Singleton
     * @return
     */
    public static VFBookmarkManager getInstance() {
        return ourInstance;
    }

    /**
     * Clears every registered feature's bookmarks. It posts no change message itself; the reset
     * dialog's yes button posts one after calling this.
     */
    public void resetAllBookmarks(){
        HashSet<String> allRegisteredFeatureIdentifiers = getAllRegisteredFeatureIdentifiers();
        if (allRegisteredFeatureIdentifiers != null) {
            // Each reset removes that identifier from the registration set, so the loop walks a
            // copy instead of the set being changed underneath it.
            for (String identifier : new HashSet<>(allRegisteredFeatureIdentifiers)) {
                resetBookmarksWithFeatureIdentifier(identifier);
            }
        }
    }


    /**
     * Löscht alle Bookmarks mit dem FeatureToken @param featureIdentifier.
     * @param featureIdentifier
     */
    public void resetBookmarksWithFeatureIdentifier(String featureIdentifier) {
        // The feature's key is removed first, and then the identifier is taken out of the
        // registration set.
        SharedPreferences.Editor editor = VFStaticSetupHelper.applicationContext.getSharedPreferences(VFSHARED_PREFS_NAME, MODE_PRIVATE).edit();
        editor.remove(featureIdentifier);
        editor.apply();
        unregisterFeatureIdentifier(featureIdentifier);
    }

    // CRUD-Methoden

    /**
     * Fügt @param itemIdentifier als Bookmark unter @param featureIdentifier hinzu, falls nicht enthalten.
     * @param itemIdentifier
     * @param featureIdentifier
     */
    public void addBookmark(String itemIdentifier, String featureIdentifier) {
        // Does nothing for an item that is already bookmarked, so no duplicate write or change
        // message is produced.
        if(!isBookmarkExists(itemIdentifier, featureIdentifier)) {
            HashSet<String> bookmarkSet = getBookmarks(featureIdentifier);
            // A null set means the feature has no key yet. The first bookmark for it is also the
            // point where it gets registered.
            if (bookmarkSet == null) {
                bookmarkSet = new HashSet<>();
                registerFeatureIdentifier(featureIdentifier);
            }

            // A fresh copy is needed because the set returned by getStringSet must not be modified
            // in place. Storing a new instance also lets putStringSet record the change.
            bookmarkSet = new HashSet<>(bookmarkSet);
            bookmarkSet.add(itemIdentifier);

            SharedPreferences.Editor editor = VFStaticSetupHelper.applicationContext.getSharedPreferences(VFSHARED_PREFS_NAME, MODE_PRIVATE).edit();
            editor.putStringSet(featureIdentifier, bookmarkSet);
            editor.apply();

            VFBookmarkMessage message = new VFBookmarkMessage(VFBookmarkMessage.MessageType.BOOKMARK_DID_CHANGE);
            EventBus.getDefault().post(message);
        }
    }

    /**
     * Entfernt einen Bookmark aus den SharedPreferences.
     * Wenn danach keine mehr vorhanden sind, wird der Key @param featureIdentifier gelöscht und der Key auch in VFBOOKMARK_MANAGER_REGISTRATION_KEYS entfernt.
     * @param itemIdentifier
     * @param featureIdentifier
     */
    public void removeBookmark(String itemIdentifier, String featureIdentifier){
        // Only runs when the item is present. This also guarantees that getBookmarks is non-null
        // for the copy below.
        if(isBookmarkExists(itemIdentifier, featureIdentifier)){
            HashSet<String> bookmarkSet = new HashSet<>(getBookmarks(featureIdentifier));
            bookmarkSet.remove(itemIdentifier);

            SharedPreferences.Editor editor = VFStaticSetupHelper.applicationContext.getSharedPreferences(VFSHARED_PREFS_NAME, MODE_PRIVATE).edit();
            editor.apply();
            // Example: removing "a" from {"a","b"} writes {"b"}. Removing "a" from {"a"} deletes
            // the feature key and unregisters the feature.
            if (bookmarkSet.size() > 0) {
                editor.putStringSet(featureIdentifier, bookmarkSet);
            } else {
                editor.remove(featureIdentifier);
                unregisterFeatureIdentifier(featureIdentifier);
            }

            editor.apply();

            VFBookmarkMessage message = new VFBookmarkMessage(VFBookmarkMessage.MessageType.BOOKMARK_DID_CHANGE);
            EventBus.getDefault().post(message);
        }
    }

    /**
     * Liefert alle Bookmarks zu @param featureIdentifier zurück.
     * @param featureIdentifier
     * @return
     */
    public HashSet<String> getBookmarks(String featureIdentifier){
        // Returns null when nothing is stored for the identifier. Callers must not modify the
        // returned set.
        SharedPreferences prefs = VFStaticSetupHelper.applicationContext.getSharedPreferences(VFSHARED_PREFS_NAME, MODE_PRIVATE);
        return (HashSet<String>) prefs.getStringSet(featureIdentifier, null);
    }

    /**
     * Iteriert Keys, holt jeden Set von Bookmarks für jeden Key
     * und fügt diese dann zu dem letztendlichen Set<Set> hinzu.
     * @return HashSet<HashSet<String>>
     */
    public HashSet<HashSet<String>> getAllBookmarks() {
        // A HashSet of HashSets merges equal sets. If features A and B both hold exactly {"x"},
        // the result contains one {"x"}, not two.
        HashSet<String> identifierSet = getAllRegisteredFeatureIdentifiers();

        HashSet<HashSet<String>> bookmarkSet = new HashSet<>();
        if (identifierSet == null) {
            return bookmarkSet;
        }
        for (String identifier : identifierSet) {
            HashSet<String>  set = getBookmarks(identifier);
            if (set != null) {
                bookmarkSet.add(set);
            }
        }
        return bookmarkSet;
    }

    /**
     * Überprüft ob @param itemIdentifier unter @param featureIdentifier gespeichert ist.
     * @param itemIdentifier
     * @param featureIdentifier
     * @return
     */
    public Boolean isBookmarkExists(String itemIdentifier, String featureIdentifier){
        // Linear search with equals. A null itemIdentifier never matches, so the result is false.
        HashSet<String> bookmarkSet = getBookmarks(featureIdentifier);
        if(bookmarkSet != null){
            for (String bm: bookmarkSet) {
                if(bm.equals(itemIdentifier)){
                    return true;
                }

            }
        }
        return false;
    }

    // TimeOut

    public void setAutomaticBookmarkReset ( final long time, final Activity activity) {
        // Cancels any timer from an earlier call, so only one reset prompt cycle runs at a time.
        // The Handler is bound to the calling thread's Looper.
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
            mRunnable = null;
        }
        mHandler = new Handler();
        // Example: time = 60000 shows the prompt after 60 s and again every 60 s until the
        // Activity is finishing. A prompt that is still open is not shown twice.
        mRunnable = new Runnable() {

            @Override
            public void run() {
                // A finishing Activity ends the cycle: the runnable returns without posting itself
                // again.
                if (activity.isFinishing()) {
                    mRunnable = null;
                    return;
                }
                presentResetBookmarkDialog("Mit neuem Warenkorb starten?", "Zeit abgelaufen, mit neuem Warenkorb neu starten?", activity);
                mHandler.postDelayed(mRunnable, time);
            }
        };
        mHandler.postDelayed(mRunnable, time);
    }

    /**
     * Öffnet Dialog der den vorgang bestätigen muss.
     *
     * @param title
     * @param message
     * @param activity
     */
    public void presentResetBookmarkDialog ( String title, String message, Activity activity){
        // Unboxes the Boolean flag. The constructor sets it to false so this never sees null.
        if (!isDisplayingResetAllBookmarksAlert) {
            new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            resetAllBookmarks();
                            VFBookmarkMessage message = new VFBookmarkMessage(VFBookmarkMessage.MessageType.BOOKMARK_DID_CHANGE);
                            EventBus.getDefault().post(message);
                            // The dialog cannot be cancelled by back or outside taps, so one of
                            // the two buttons is the only path that clears the flag again.
                            isDisplayingResetAllBookmarksAlert = false;
                        }})
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            isDisplayingResetAllBookmarksAlert = false;
                        }}).setIcon(android.R.drawable.ic_dialog_alert)
                    .setCancelable(false)
                    .show();
            // Set after show(), while the dialog stays open. Both button handlers reset it.
            isDisplayingResetAllBookmarksAlert = true;
        }
    }

    // Verwaltung der eingetragenen featureIdentifier

    /**
     * Liefert alle registrierten featureIdentifier zurück.
     * @return
     */
    private HashSet<String> getAllRegisteredFeatureIdentifiers(){
        // Returns null when no feature is registered.
        SharedPreferences prefs = VFStaticSetupHelper.applicationContext.getSharedPreferences(VFSHARED_PREFS_NAME, MODE_PRIVATE);
        return (HashSet<String>) prefs.getStringSet(VFBOOKMARK_MANAGER_REGISTRATION_KEYS, null);
    }

    /**
     * Prüft ob @param featureIdentifier registriert ist.
     *
     * @param featureIdentifier
     * @return
     */
    private Boolean isFeatureIdentifierRegistered(String featureIdentifier) {
        HashSet<String> identifierSet = getAllRegisteredFeatureIdentifiers();
        if (identifierSet != null) {
            for (String registredIdentifier : identifierSet) {
                if (registredIdentifier.equals(featureIdentifier)) {
                    return true;
                }

            }
        }
        return false;
    }

    /**
     * Fügt @param featureIdentifier in VFBOOKMARK_MANAGER_REGISTRATION_KEYS hinzu.
     *
     * @param featureIdentifier
     */
    private void registerFeatureIdentifier(String featureIdentifier){
        // Registration is idempotent, so an identifier that is already listed is left as it is.
        if (!isFeatureIdentifierRegistered(featureIdentifier)) {
            HashSet<String> identifierSet = getAllRegisteredFeatureIdentifiers();
            if (identifierSet == null) identifierSet = new HashSet<>();
            identifierSet.add(featureIdentifier);

            SharedPreferences.Editor editor = VFStaticSetupHelper.applicationContext.getSharedPreferences(VFSHARED_PREFS_NAME, MODE_PRIVATE).edit();
            editor.putStringSet(VFBOOKMARK_MANAGER_REGISTRATION_KEYS, identifierSet);
            // commit writes synchronously, unlike the apply calls elsewhere. The registration set
            // is on disk before the caller goes on.
            editor.commit();
        }
    }

    /**
     * Nimmt @param featureIdentifier aus VFBOOKMARK_MANAGER_REGISTRATION_KEYS.
     *
     * @param featureIdentifier
     */

    private void unregisterFeatureIdentifier(String featureIdentifier){
        if (isFeatureIdentifierRegistered(featureIdentifier)) {
            HashSet<String> identifierSet = getAllRegisteredFeatureIdentifiers();

            // Non-null here, because isFeatureIdentifierRegistered only returns true for a
            // non-null set.
            identifierSet.remove(featureIdentifier);

            SharedPreferences.Editor editor = VFStaticSetupHelper.applicationContext.getSharedPreferences(VFSHARED_PREFS_NAME, MODE_PRIVATE).edit();

            // An emptied registration set is removed as a key instead of being stored empty.
            if (identifierSet.size() > 0) {
                editor.putStringSet(VFBOOKMARK_MANAGER_REGISTRATION_KEYS, identifierSet);
            } else {
                editor.remove(VFBOOKMARK_MANAGER_REGISTRATION_KEYS);
            }

            editor.apply();
        }
    }

    /**
     * Returns the feature's bookmarkable items looked up through VFFeatureLoader, or null if no
     * feature matches both tokens.
     */
    public static List<VFBookmarkableItem> getBookmarkableItemsFromFeatureId(String appToken, String featureToken) {
        VFFeature feature = VFFeatureLoader.getSharedInstance().getFeatureByToken(appToken, featureToken);
        if (feature != null) {
            return feature.getBookmarkables();
        }
        return null;
    }

    /**
     * @param appToken
     * @param featureTokens if empty returns all bookmarked items
     * @return
     */

    public List<VFBookmarkableItem> getBookmarkedItemsForFeatureTokens(String appToken, List<String> featureTokens) {
        List<VFBookmarkableItem> bookmarkedItems  = new ArrayList<>();

        // A null or empty list falls back to every registered feature identifier. With nothing
        // registered, the result is an empty list.
        if (featureTokens == null || featureTokens.isEmpty()){
            HashSet<String> registeredIdentifiers = getAllRegisteredFeatureIdentifiers();
            featureTokens = registeredIdentifiers != null ? new ArrayList<>(registeredIdentifiers) : new ArrayList<>();
        }

        // The output follows token order and then item order. A token listed twice adds its
        // bookmarked items twice. Features that are not found are skipped.
        for (String featureToken : featureTokens) {
            List<VFBookmarkableItem> bookmarkableItems = getBookmarkableItemsFromFeatureId(appToken, featureToken);
            if (bookmarkableItems != null) {
                for (VFBookmarkableItem bookmarkableItem : bookmarkableItems) {
                    if (isBookmarkExists(bookmarkableItem.getIdentifier(), featureToken)) {
                        bookmarkedItems.add(bookmarkableItem);
                    }
                }
            }
        }
        return bookmarkedItems;
    }

    /**
     * Private so that ourInstance is the only instance.
     */
    private VFBookmarkManager ( ){
        isDisplayingResetAllBookmarksAlert = false;

    }
}
