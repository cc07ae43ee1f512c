/*
 * An activity that hosts one list area switching between a bookmarked-items list and a
 * featured-items list, with a side drawer and toolbar. On creation it fixes the screen
 * orientation, sends launch, installation or upgrade analytics events, and on first launch removes
 * a cached folder of downloaded items. Intent extras steer what is shown. onNewIntent stores the
 * intent, onPostResume and onStart read and then clear their flags, and runFeatureFromIntent looks
 * the share code up in Realm to pick the list and open the item. The two fragment fields track
 * which list was last inserted, and the preview flow in onStart depends on them.
 */
package com.lanmerix.preview_app.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.os.Handler;
import android.transition.Fade;
import android.transition.TransitionInflater;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.common.collect.ImmutableMap;
import com.orhanobut.logger.Logger;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.downloader.VFDownloadService;
import com.lanmerix.atlasclient.model.ShareItem;
import com.lanmerix.atlasclient.utils.VFDeviceUtil;
import com.lanmerix.logging_analytics.KeenIOHelper;
import com.lanmerix.preview_app.R;
import com.lanmerix.preview_app.Utils.Utils;
import com.lanmerix.preview_app.fragments.BookmarkedItemsListFragment;
import com.lanmerix.preview_app.fragments.FeaturedItemsListFragment;
import com.lanmerix.preview_app.fragments.SiderbarDrawerFragment;
import com.lanmerix.preview_app.model.DBHelper;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SharedItemsListActivity extends AppCompatActivity {
    /**
     * Intent extras read once in onPostResume, which removes them so the list is not switched
     * again on the next resume.
     */
    public static final String START_WITH_BOOKMARKS = "StartWithBookmarks";
    public static final String START_WITH_FEATURED = "StartWithFeatured";
    private static final String BOOKMARK_LIST_FRAGMENT_TAG = "BOOKMARK_LIST_FRAGMENT_TAG";
    private static final String FEATURED_LIST_FRAGMENT_TAG = "FEATURED_LIST_FRAGMENT_TAG";
    /**
     * Set when a list is inserted or found by tag. The insert methods null the other field when
     * they replace the container, and onStart checks which one is non-null to choose where a
     * preview opens.
     */
    private FeaturedItemsListFragment featuredListFragment;
    private BookmarkedItemsListFragment bookmarkListFragment;
    ActionBarDrawerToggle toggle;
    DrawerLayout drawerLayout;
    Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shared_item_list);
        // Both views must be found before setupActivity runs, because it wires the toolbar and the
        // drawer toggle to them.
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        // Runs before the first-launch flag is written further down, so its own first-launch check
        // still sees true on the very first start.
        setupActivity();
        /* landscape on tablets, portrait on phones */
        if(VFDeviceUtil.isTablet())
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Sends a launch hit on every creation; the install and upgrade events below are sent only
        // once per installation or version.
        KeenIOHelper.sendLaunchHit(this,VFApi.getAppToken(this));
        SharedPreferences sharedPref = getSharedPreferences("vfkeen",Context.MODE_PRIVATE);
        // Defaults to true when the key was never written, so a fresh install takes the
        // installation branch and then stores false.
        boolean firstLanuch = sharedPref.getBoolean("firstlaunch", true);

        Map<String, Object> source = new HashMap<String, Object>();
        source.put("type", "app");
        // The token is stored as null in a HashMap, which accepts null values; the map is then
        // nested as a value of the immutable event map.
        source.put("token",null);
        if ( firstLanuch) {
            KeenIOHelper.sendEvent("events",
                    ImmutableMap.<String, Object>builder()
                    .put("event_type", "installation")
                    .put("source", source)
                    .build());

            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putBoolean("firstlaunch", false);
            // The current version name is stored alongside the flag so later launches can spot an
            // upgrade.
            editor.putString("clientversion", VFApi.getClientVersionName());
            editor.apply();


        } else {

            String clientversion = sharedPref.getString("clientversion",null);
            // A missing stored version reads as null, which never equals the current name. For
            // example, an install made before "clientversion" was stored reports one upgrade event
            // and then records the version.
            if ( !VFApi.getClientVersionName().equals(clientversion) ) {
                KeenIOHelper.sendEvent("events",
                        ImmutableMap.<String, Object>builder()
                                .put("event_type", "upgrade")
                                .put("source", source)
                                .build());
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString("clientversion", VFApi.getClientVersionName());
                editor.apply();
            }
        }
    }

    /**
     * Returns the toolbar found in onCreate; it is null if called before onCreate.
     */
    public Toolbar getToolbar() {
        return toolbar;
    }

    protected void setupActivity(){

        // The toolbar must be the support action bar before the up button flags and the drawer
        // toggle below can act on it.
        setSupportActionBar(toolbar);

        // Bookmarks is the starting list. If the fragment already exists under its tag, as after
        // recreation, only its adapter is refreshed.
        insertBookmarkListFragment();

        if(getSupportActionBar()!= null ){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        // The empty anonymous subclass keeps the default toggle behaviour. syncState then sets the
        // indicator to match the drawer's current open or closed state.
        toggle = new ActionBarDrawerToggle(this, drawerLayout,R.string.navigation_drawer_open, R.string.navigation_drawer_close) {};
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        // The sidebar fragment is optional in the layout; setup runs only if it is present.
        if( (SiderbarDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.sidebar_drawer) != null)
            ((SiderbarDrawerFragment)getSupportFragmentManager().findFragmentById(R.id.sidebar_drawer)).setup(drawerLayout);

        // Light status bar icons need API 23. The translucent flag is cleared so the solid primary
        // colour set here is drawn behind the bar.
        if (VERSION.SDK_INT >= VERSION_CODES.M) {
            Window w = getWindow();
            w. clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        if (VERSION.SDK_INT >= VERSION_CODES.LOLLIPOP ) {
            Fade fade = (Fade) TransitionInflater.from(this).inflateTransition(R.transition.window_fade);
            // Excluding the toolbar and both system bar backgrounds keeps them still while the
            // rest of the window fades in or out.
            fade.excludeTarget(toolbar, true);
            fade.excludeTarget(android.R.id.statusBarBackground, true);
            fade.excludeTarget(android.R.id.navigationBarBackground, true);
            getWindow().setEnterTransition(fade);
            getWindow().setExitTransition(fade);
        }

        SharedPreferences sharedPref = getSharedPreferences("vfkeen",Context.MODE_PRIVATE);
        boolean firstLanuch = sharedPref.getBoolean("firstlaunch", true);

        /* delete existing assets if first launch */
        if ( firstLanuch ) {
            // The folder sits under the app's external files directory at live/manifest_items and
            // is removed only while the first-launch flag is still unset.
            File f = new File(getExternalFilesDir(null) + File.separator + "live" + File.separator + "manifest_items");
            if( f.exists())
                deleteDirectory(f);
        }

    }

    /**
     * Deletes the folder tree depth first, because a directory can only be removed once it is
     * empty. The result is that of deleting the top directory only. It is false if the directory
     * did not exist, or if any file inside could not be deleted and so left it non-empty; failed
     * child deletes are not reported one by one.
     */
    public static boolean deleteDirectory(File directory) {
        if(directory.exists()){
            File[] files = directory.listFiles();
            // listFiles returns null on an I/O error or if the path is not a directory; then only
            // the final delete is tried.
            if(null!=files){
                for(int i=0; i<files.length; i++) {
                    if(files[i].isDirectory()) {
                        deleteDirectory(files[i]);
                    }
                    else {
                        files[i].delete();
                    }
                }
            }
        }
        return(directory.delete());
    }

    /**
     * Shows the featured list. If a fragment already carries the featured tag, no transaction is
     * made and only the title and sidebar highlight are updated.
     */
    public void insertFeaturedListFragment(){
        FragmentManager fm = getSupportFragmentManager();

        featuredListFragment =  (FeaturedItemsListFragment)fm.findFragmentByTag(FEATURED_LIST_FRAGMENT_TAG);
        if(featuredListFragment ==null){
            FragmentTransaction ft = fm.beginTransaction();
            ft.setCustomAnimations(R.anim.enter_from_bottom, android.R.anim.fade_out);
            featuredListFragment = FeaturedItemsListFragment.newInstance();
            ft.replace(R.id.appListContainer,featuredListFragment,FEATURED_LIST_FRAGMENT_TAG).commit();
            // replace removes the bookmark fragment from the container, so its reference is
            // dropped and onStart will not target it.
            bookmarkListFragment = null;

        }

        if(getSupportActionBar()!=null)
                getSupportActionBar().setTitle(   getResources().getString(R.string.side_menu_item_name_gallery));
        if( (SiderbarDrawerFragment) fm.findFragmentById(R.id.sidebar_drawer) != null)
            ((SiderbarDrawerFragment)fm.findFragmentById(R.id.sidebar_drawer)).setActiveItem(R.id.featuredButton);
    }

    /**
     * Unlike insertFeaturedListFragment, this always commits a new featured fragment, even if one
     * exists. The share code then reaches the new instance before it is attached.
     */
    public void insertFeaturedListFragmentOpenItem(String itemShareCode){
        FragmentManager fm = getSupportFragmentManager();

        featuredListFragment =  (FeaturedItemsListFragment)fm.findFragmentByTag(FEATURED_LIST_FRAGMENT_TAG);
            FragmentTransaction ft = fm.beginTransaction();
            ft.setCustomAnimations(R.anim.enter_from_bottom, android.R.anim.fade_out);
            featuredListFragment = FeaturedItemsListFragment.newInstance();
            featuredListFragment.setStartWithShareCode(itemShareCode);
            ft.replace(R.id.appListContainer,featuredListFragment,FEATURED_LIST_FRAGMENT_TAG).commit();
            bookmarkListFragment = null;

        if(getSupportActionBar()!=null)
            getSupportActionBar().setTitle(   getResources().getString(R.string.side_menu_item_name_gallery));
        if( (SiderbarDrawerFragment) fm.findFragmentById(R.id.sidebar_drawer) != null)
            ((SiderbarDrawerFragment)fm.findFragmentById(R.id.sidebar_drawer)).setActiveItem(R.id.featuredButton);
    }

    /**
     * Shows the bookmark list or, when one already exists under its tag, tells it to refresh its
     * adapter so new bookmarks appear. In both cases the title and sidebar highlight are set to
     * bookmarks.
     */
    public void insertBookmarkListFragment(){
        FragmentManager fm = getSupportFragmentManager();

        bookmarkListFragment =  (BookmarkedItemsListFragment)fm.findFragmentByTag(BOOKMARK_LIST_FRAGMENT_TAG);
        if(bookmarkListFragment ==null){

            FragmentTransaction ft = fm.beginTransaction();
            ft.setCustomAnimations(R.anim.enter_from_bottom, android.R.anim.fade_out);
            bookmarkListFragment = BookmarkedItemsListFragment.newInstance();
            ft.replace(R.id.appListContainer,bookmarkListFragment,BOOKMARK_LIST_FRAGMENT_TAG).commit();
            featuredListFragment = null;

        } else
            bookmarkListFragment.notifyAdapterChanged();

        if(getSupportActionBar()!=null)
            getSupportActionBar().setTitle( getResources().getString(R.string.side_menu_item_name_bookmarks));
        if( (SiderbarDrawerFragment) fm.findFragmentById(R.id.sidebar_drawer) != null)
            ((SiderbarDrawerFragment)fm.findFragmentById(R.id.sidebar_drawer)).setActiveItem(R.id.bookmarkButton);
    }

    /**
     * A new fragment gets the share code to open when it starts. An existing one is refreshed
     * first and then asked to open the item directly, so the code is not lost on a fragment that
     * is already running.
     */
    private void insertBookmarkListFragmentOpenItem(String itemShareCode){
        FragmentManager fm = getSupportFragmentManager();

        bookmarkListFragment =  (BookmarkedItemsListFragment)fm.findFragmentByTag(BOOKMARK_LIST_FRAGMENT_TAG);
        if(bookmarkListFragment ==null){

            FragmentTransaction ft = fm.beginTransaction();
            ft.setCustomAnimations(R.anim.enter_from_bottom, android.R.anim.fade_out);
            bookmarkListFragment = BookmarkedItemsListFragment.newInstance();
            bookmarkListFragment.setStartWithShareCode(itemShareCode);
            ft.replace(R.id.appListContainer,bookmarkListFragment,BOOKMARK_LIST_FRAGMENT_TAG).commit();
            featuredListFragment = null;

        } else {
            bookmarkListFragment.notifyAdapterChanged();
            bookmarkListFragment.openShareItem(itemShareCode);
        }

        if(getSupportActionBar()!=null)
            getSupportActionBar().setTitle( getResources().getString(R.string.side_menu_item_name_bookmarks));
        if( (SiderbarDrawerFragment) fm.findFragmentById(R.id.sidebar_drawer) != null)
            ((SiderbarDrawerFragment)fm.findFragmentById(R.id.sidebar_drawer)).setActiveItem(R.id.bookmarkButton);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.basic_viewer_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The home button opens the drawer rather than navigating up, since this activity is
            // the list root.
            case android.R.id.home:
                drawerLayout.openDrawer(Gravity.START);
                return true;
            case R.id.action_scan:
                Utils.onActionAddItemClicked(this,item);
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Request code shared with Utils, where the camera permission request is made. The
            // scanner is started with code 2000, which onActivityResult matches.
            case Utils.ZBAR_CAMERA_PERMISSION: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent qrScanner =  new Intent(this,QRCodeScannerActivity.class);
                    startActivityForResult(qrScanner,2000);
                } else {

                    Toast.makeText(this,"Please grant camera permission to use the QR Scanner",Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult( requestCode, resultCode, data);
        Logger.e("ON ACTIVITY RESULT");
        // Only a successful scanner result is handled. Its intent replaces the activity intent, so
        // runFeatureFromIntent reads the share code from the scan.
        if ( requestCode == 2000 && resultCode == Activity.RESULT_OK ) {
            setIntent( data );
            runFeatureFromIntent(true);
        }
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        // Without setIntent, getIntent would keep returning the intent that first created the
        // activity, and onPostResume and onStart would miss the new extras.
        setIntent(newIntent);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Bookmarks wins if both start extras are present; only that one is removed, so the
        // featured extra stays for a later resume.
        if ( getIntent().hasExtra(START_WITH_BOOKMARKS)) {
            insertBookmarkListFragment();
            getIntent().removeExtra(START_WITH_BOOKMARKS);
        } else if ( getIntent().hasExtra(START_WITH_FEATURED)) {
            insertFeaturedListFragment();
            getIntent().removeExtra(START_WITH_FEATURED);
        }

        // A new bookmark is handled with startActivity false. The chosen list is then stored in
        // the intent for onStart, and the item is opened right away.
        if ( getIntent().getBooleanExtra("SharedItemsListNewBookmark",false)) {



            runFeatureFromIntent( false );

        }

    }

    /**
     * Checks by tag rather than by the field and refreshes the field as a side effect. The result
     * is null, and so false, when only the bookmark list has been inserted.
     */
    public boolean isFeaturedListActive(){
        FragmentManager fm = getSupportFragmentManager();
        featuredListFragment =  (FeaturedItemsListFragment)fm.findFragmentByTag(FEATURED_LIST_FRAGMENT_TAG);
        if(featuredListFragment !=null){
            return true;
        }
        else
            return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // UpdateFragments is written by runFeatureFromIntent(false). It is reset to false here so
        // the list switch happens only once. The switch is skipped during a preview, which the
        // blocks below handle instead.
        if ( getIntent().getBooleanExtra("UpdateFragments",false) && getIntent().getBooleanExtra("isPreview",false)==false ) {
            Intent intent = getIntent();
            intent.putExtra("UpdateFragments",false);
            setIntent(intent);
            // Defaults to true, so a missing FeaturedFragment extra shows the featured list.
            boolean isFeaturedFragmentItemActive = getIntent().getBooleanExtra("FeaturedFragment",true);
            if ( isFeaturedFragmentItemActive ) {
                insertFeaturedListFragment();
            } else {
                insertBookmarkListFragment();
            }


        }

        // The preview opens in whichever list field is non-null. The runnable is posted with a 1
        // ms delay so it runs after onStart returns.
        if ( getIntent().getBooleanExtra("isPreview",false) && featuredListFragment != null ) {

            Log.d("previewtests","startdownload manifest");
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Realm realm = DBHelper.openAppViewerRealmInstance(getApplicationContext());
                    // executeTransaction cannot start while another transaction is open on this
                    // thread's Realm. The runnable then reposts itself every 500 ms until it can.
                    if(!realm.isInTransaction()) {
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm bgRealm) {
                                // The share code is read from the intent when the transaction
                                // runs, not when it is posted, so a newer intent set in between is
                                // what gets used.
                                ShareItem sItem = bgRealm.where(ShareItem.class).equalTo("shareCode",getIntent().getStringExtra("ShareCode")).findFirst();
                                insertFeaturedListFragment();
                                featuredListFragment.checkPasswordandStartPreview(sItem);
                            }
                        });
                    }
                    else {
                        //Transaction is still open, run again after a delay
                        handler.postDelayed(this, 500);
                    }
                    // Each attempt opens and closes its own Realm instance, including the attempts
                    // that only reschedule.
                    realm.close();
                }
            }, 1);
        }

        // Same preview flow as above, aimed at the bookmark list.
        if ( getIntent().getBooleanExtra("isPreview",false) && bookmarkListFragment != null ) {
            Log.d("jordansharecode","sharecode: " + getIntent().getStringExtra("ShareCode") );
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Realm realm = DBHelper.openAppViewerRealmInstance(getApplicationContext());
                    if(!realm.isInTransaction()) {
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm bgRealm) {
                                ShareItem sItem = bgRealm.where(ShareItem.class).equalTo("shareCode",getIntent().getStringExtra("ShareCode")).findFirst();
                                insertBookmarkListFragment();
                                bookmarkListFragment.checkPasswordandStartPreview(sItem);
                            }
                        });
                    }
                    else {
                        //Transaction is still open, run again after a delay
                        handler.postDelayed(this, 500);
                    }
                    realm.close();
                }
            }, 1);
        }

        // Cleared without condition, so a later onStart on the same intent does not start the
        // preview again.
        getIntent().putExtra("isPreview", false);

    }

    /**
     * Routes the item to the list it belongs in. The item's own share code is passed on, not the
     * one in the intent, which may already have been blanked.
     */
    private void launchShareItem(final ShareItem shareItem,Realm realm,final boolean isFeatured){

        if ( isFeatured ) {
            insertFeaturedListFragmentOpenItem( shareItem.getShareCode());
        } else {
            insertBookmarkListFragmentOpenItem(shareItem.getShareCode());
        }
    }

    /**
     * startActivity is true for a scanner result and false for the new-bookmark path from
     * onPostResume. Membership in the featured list decides where the item opens. For example,
     * code "ABC" found among rows with featured true gives isFeatured true, and the item opens in
     * the featured list.
     */
    private void runFeatureFromIntent( boolean startActivity ) {


        final String shareCode = getIntent().getStringExtra("ShareCode");

        final Realm realm = DBHelper.openAppViewerRealmInstance(getApplicationContext());

        RealmResults<ShareItem> resultsFeatured = realm.where(ShareItem.class).equalTo("featured",true).findAll();


        boolean isFeatured = false;
        // A null or empty code skips the scan, so isFeatured stays false and the bookmark list is
        // chosen.
        if ( shareCode != null && !shareCode.equals("")) {
            for( ShareItem sItem : resultsFeatured ) {
                if ( sItem.getShareCode().equals(shareCode)) {
                    isFeatured = true;
                    break;
                }
            }
        }

        if ( startActivity ) {
            // Codes containing "-Preview", and a scan result without a code, leave the current
            // list in place.
            if ( shareCode != null && !shareCode.contains("-Preview")) {
                if ( isFeatured ) {
                    insertFeaturedListFragment();
                }else {
                    insertBookmarkListFragment();
                }
            }
        } else {
            // The choice is only recorded here; onStart applies it the next time the activity
            // starts.
            Intent intent = getIntent();
            intent.putExtra("UpdateFragments",true);
            intent.putExtra("FeaturedFragment",isFeatured);
            setIntent(intent);
        }



        Intent intentS = getIntent();
        // The flag is cleared first so onPostResume does not process the same bookmark again on a
        // later resume.
        if ( intentS.getBooleanExtra("SharedItemsListNewBookmark",false) ) {

            intentS.putExtra("SharedItemsListNewBookmark",false);
            setIntent(intentS);

            if (shareCode != null && !shareCode.equals("")) {
                // Blanking the share code stops this path, and the onStart preview lookup, from
                // reusing it on a later pass.
                intentS.putExtra("ShareCode","");
                setIntent(intentS);
                // Searches all share items, not just featured ones, and launches the first whose
                // code matches; nothing happens if none matches.
                RealmResults<ShareItem> result = realm.where(ShareItem.class).findAll();
                for (final ShareItem sItem : result) {
                    if (sItem.getShareCode().equals(shareCode)) {
                        launchShareItem(sItem, realm, isFeatured);

                        break;
                    }
                }

            }

        }

        // Closed after launchShareItem returns; the launch uses only the share code string, not
        // the Realm objects.
        realm.close();

    }

    /**
     * Posting through runOnUiThread lets callers on background threads show a toast.
     */
    protected void showMessage(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(SharedItemsListActivity.this, message,
                        Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onBackPressed() {

        // Back closes an open drawer first. From any other list it returns to the featured list,
        // and only from the featured list does it leave the activity.
        if(drawerLayout.isDrawerOpen(Gravity.START))
            drawerLayout.closeDrawers();
        else if ( !isFeaturedListActive()) {
            insertFeaturedListFragment();
        }else
            super.onBackPressed();

    }

    @Override
    protected void onDestroy() {

        // Sends the download service a start command carrying cancel flags when the activity is
        // destroyed; acting on them is left to the service.
        Intent downloadService = new Intent(this, VFDownloadService.class);
        downloadService.putExtra("CancelDownload", true);
        downloadService.putExtra("REMOVE_NOTIFICATION_AFTER_CANCELL", true);
        startService(downloadService);

        super.onDestroy();
    }
}
