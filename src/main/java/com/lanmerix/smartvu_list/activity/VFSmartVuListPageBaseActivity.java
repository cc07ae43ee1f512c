/*
 * Shared base for the list-page screens. It reads the list feature configuration from the
 * launching intent, binds the list layout, styles the toolbar and status bar from that
 * configuration, and fills a RecyclerView through a share-item adapter. Subclasses load the data
 * in updateShareItems and report back through onShareItemsFinished, which refreshes the
 * empty-state text, the adapter and the download receiver. Once camera permission is granted the
 * QR scanner is launched under request code 2000; its result either opens a web action for a plain
 * URL or resolves a share code in Realm and starts the item's preview. The current intent is
 * shared state: onNewIntent and the scanner result replace it, and later steps read extras from
 * it.
 */
package com.lanmerix.smartvu_list.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.feature.VFAppStyleFeature;
import com.lanmerix.atlasclient.model.ShareItem;
import com.lanmerix.atlasclient.model.actions.VFWebAction;
import com.lanmerix.atlasclient.shareBaseActivities.SmartViewListActivity;
import com.lanmerix.atlasclient.utils.VFColorUtil;
import com.lanmerix.atlasclient.utils.VFDeviceUtil;
import com.lanmerix.atlasclient.utils.VFWelcomePageManager;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.ActivityListPageBinding;
import com.lanmerix.smartvu_list.adapter.ListPageShareItemAdapter;
import com.lanmerix.smartvu_list.model.VFSmartVuListPageFeature;
import com.lanmerix.smartvu_list.utils.SmartVuListPageUtils;

import java.io.File;

public abstract class VFSmartVuListPageBaseActivity extends SmartViewListActivity {
    /**
     * Extra keys checked and removed in onPostResume, so a flag does not stay on the intent after
     * the first resume.
     */
    public static final String START_WITH_BOOKMARKS = "StartWithBookmarks";
    public static final String START_WITH_FEATURED = "StartWithFeatured";

    protected interface Function<T> {
        void execute(T singleArg);
    }

    /**
     * List configuration from the launching intent; almost every method dereferences it, so the
     * intent must carry it.
     */
    protected VFSmartVuListPageFeature feature;

    /**
     * Reference to this activity for code inside anonymous classes, such as the welcome dialog
     * runnable.
     */
    public Activity activity = this;
    protected ActivityListPageBinding binding;
    protected ActionBarDrawerToggle toggle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extra is required, because the adapter setup right below dereferences it.
        feature = getIntent().getParcelableExtra("CONFIG_OBJECT_EXTRA");
        // shareItems, shareItemAdapter, realm and the receivers are inherited from
        // SmartViewListActivity. The adapter starts with the current list and the SmartVu share
        // codes from the feature.
        shareItemAdapter = new ListPageShareItemAdapter(shareItems, feature);
        shareItemAdapter.setSmartViewShares(feature.getSmartviewSharecodes());
        shareItemAdapter.notifyDataSetChanged();
        binding = DataBindingUtil.setContentView(this, R.layout.activity_list_page);
        binding.setFeature(feature);

        VFAppStyleFeature.handleStatusbar(this, "force_visible_light");
        // Orientation is only forced when the device-specific setting is not app_default; tablets
        // use their own setting.
        if(VFDeviceUtil.isTablet()) {
            if (!feature.getScreenOrientationTablet().equals("app_default")) {
                VFAppStyleFeature.handleOrientation(this, feature.getScreenOrientationTablet());
            }
        } else {
            if (!feature.getScreenOrientation().equals("app_default")) {
                VFAppStyleFeature.handleOrientation(this, feature.getScreenOrientation());
            }
        }

        // From Lollipop on, the status bar is drawn opaque in the app's foreground color, with
        // dark icons from the light-status-bar flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(VFAppStyle.getForegroundColor());

            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // On a dark header, toolbar icons are tinted white; onCreateOptionsMenu applies the same
        // tint to the icons it inflates.
        if(VFColorUtil.isColorDark(feature.getHeaderColor())) {
            Menu menu = binding.toolbar.getMenu();
            for (int i = 0; i < menu.size(); i++) {
                MenuItem menuItem = menu.getItem(i);
                Drawable drawable = menuItem.getIcon();
                drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            }
        }

        if (feature.isLargeHeader()) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.toolbar.getLayoutParams();
            // 72 dp converted to pixels for the current density; for example, 144 px at density
            // 2.0.
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  72, getResources().getDisplayMetrics());
            binding.toolbar.setLayoutParams(params);
        }

        setSupportActionBar(binding.toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        // The drawer starts locked closed, and the up arrow is turned off again, overriding the
        // action bar settings just above.
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(false);

        // A non-empty logo path replaces the text title with a custom toolbar view whose image is
        // loaded from that local file; otherwise the title is only recolored white on a dark
        // header.
        if (feature.getLogoImagePath() != null && !feature.getLogoImagePath().equals("")) {
            binding.toolbar.setTitle("");
            binding.toolbar.setTitleTextColor(Color.TRANSPARENT);
            View v = getLayoutInflater().inflate(R.layout.custom_toolbar_prof, binding.toolbar);
            ImageView logoImageView = v.findViewById(R.id.logoImageView);
            Picasso.get().load(new File(feature.getLogoImagePath())).into(logoImageView);
        } else {
            if (VFColorUtil.isColorDark(feature.getHeaderColor())) {
                binding.toolbar.setTitleTextColor(Color.WHITE);
            }
        }

        // Tablets show a three-column grid and phones a single vertical list, both backed by the
        // same adapter.
        if(VFDeviceUtil.isTablet()) {
            binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
            binding.recyclerView.setAdapter(shareItemAdapter);
        } else {
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            binding.recyclerView.setAdapter(shareItemAdapter);
        }

        // The empty-state text stays visible until onShareItemsFinished finds items.
        binding.noItemAvailableTextView.setVisibility(View.VISIBLE);
        binding.noItemAvailableTextView.setTextColor(VFAppStyle.getTextColor());

        // The download-finished receiver gets the Realm instance before it is registered for the
        // broadcast; onShareItemsFinished later gives it the list.
        dlFinishedReceiver.setRealm(realm);
        registerReceiver(dlFinishedReceiver, new IntentFilter("com.lanmerix.download_finished"));

    }

    @Override
    public void onStart() {
        super.onStart();
        // Each onStart schedules the welcome dialog 500 ms later on the inherited handler, using
        // the root view bound in onCreate.
        welcomeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new VFWelcomePageManager(activity, feature, binding.getRoot()).startWelcomeDialog();
            }
        }, 500);
    }

    /**
     * Shares a text link built from the fixed share host and the item's share code, with the title
     * and owner name in the subject, through the system chooser.
     */
    public void shareShareItem(ShareItem item) {
        Intent i = new Intent(android.content.Intent.ACTION_SEND);
        i.setType("text/*");
        i.putExtra(android.content.Intent.EXTRA_TEXT,this.getString(R.string.share_button_auto_text) +"\n https://share.sample.example/"+ item.getShareCode());
        i.putExtra(Intent.EXTRA_SUBJECT, item.getTitle() +" from " + item.getOwnerName() + " " + this.getString(R.string.share_button_auto_subject));
        startActivity(Intent.createChooser(i, "Open in..."));
    }

    @Override
    public abstract void updateShareItems();

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        // Replacing the stored intent makes later getIntent calls, such as in onPostResume and
        // runFeatureFromIntent, read the new extras.
        setIntent(newIntent);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer on either side first and leaves the screen only when both are
        // closed.
        if(binding.drawerLayout.isDrawerOpen(Gravity.START) || binding.drawerLayout.isDrawerOpen(Gravity.END)) {
            binding.drawerLayout.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Request code 1 is the camera permission. Once it is granted, the scanner is started for
        // a result under request code 2000 and carries the feature, so its result intents can
        // return it.
        switch (requestCode) {
            // camera permission request
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(this, QRScannerActivitySmartVuListPage.class);
                    intent.putExtra("CONFIG_OBJECT_EXTRA", feature);
                    startActivityForResult(intent, 2000);
                } else {
                    // permission denied
                    Toast.makeText(this, "Please grant camera permission to use the QR Scanner", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Each resume removes at most one start flag, bookmarks before featured, so that flag is
        // gone on later resumes.
        if (getIntent().hasExtra("StartWithBookmarks")) {
            getIntent().removeExtra("StartWithBookmarks");
        } else if (getIntent().hasExtra("StartWithFeatured")) {
            getIntent().removeExtra("StartWithFeatured");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result of the QR scanner
        if( requestCode == 2000 && resultCode == RESULT_OK) {
            if(data.hasExtra("OpenInAppBrowser")) {
                // Six strings are written in the order VFWebAction's parcel creator must read
                // them, with the scanned URL last. setDataPosition(0) rewinds the parcel so
                // reading starts at the first string, and the parcel is recycled before the action
                // runs.
                Parcel parcel = Parcel.obtain();
                parcel.writeString("");
                parcel.writeString("");
                parcel.writeString("Browser");
                parcel.writeString("open_website_action");
                parcel.writeString("");
                parcel.writeString(data.getStringExtra("OpenInAppBrowser"));
                parcel.setDataPosition(0);
                VFWebAction action = VFWebAction.CREATOR.createFromParcel(parcel);
                parcel.recycle();
                action.callAction(this, null);
            } else if (data.hasExtra("ShareCode")) {
                // The scanner's result intent becomes the current intent, so runFeatureFromIntent
                // reads its ShareCode.
                setIntent(data);
                runFeatureFromIntent();
            }
        }
    }

    protected void runFeatureFromIntent() {
        // Looks up the stored item for the intent's share code; the scanner stores newly fetched
        // items before returning. A code with no stored item yields null, which is passed on
        // unchanged.
        String shareCode = getIntent().getStringExtra("ShareCode");
        ShareItem shareItem = realm.where(ShareItem.class).equalTo("shareCode", shareCode).findFirst();
        checkPasswordandStartPreview(shareItem);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // The add/scan menu is only inflated when the feature enables it, and tablets and phones
        // use separate menu resources. Returning true shows the menu even when nothing was
        // inflated.
        if (feature.getShowAddSmartVuButton()) {
            if (VFDeviceUtil.isTablet()) {
                inflater.inflate(R.menu.basic_viewer_menu_prof_tablee, menu);
            } else {
                inflater.inflate(R.menu.basic_viewer_menu_prof, menu);
            }
        }

        if(VFColorUtil.isColorDark(feature.getHeaderColor())) {
            for (int i = 0; i < menu.size(); i++) {
                MenuItem menuItem = menu.getItem(i);
                Drawable drawable = menuItem.getIcon();
                drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button and the drawer item both open the drawer, on the right for tablets and
        // on the left for phones; other items return false.
        int itemId = item.getItemId();
        if (itemId == R.id.action_scan_prof) {
            SmartVuListPageUtils.onActionAddItemClicked(this, item, feature);
            return true;
        }else if (itemId == android.R.id.home) {
            if(VFDeviceUtil.isTablet()) {
                binding.drawerLayout.openDrawer(Gravity.RIGHT);
            } else {
                binding.drawerLayout.openDrawer(Gravity.LEFT);
            }
            return true;
        } else if (itemId == R.id.action_drawer_prof) {
            if(VFDeviceUtil.isTablet()) {
                binding.drawerLayout.openDrawer(Gravity.RIGHT);
            } else {
                binding.drawerLayout.openDrawer(Gravity.LEFT);
            }
            return true;
        }
        return false;
    }

    /**
     * Called after subclasses reload shareItems. It toggles the empty-state text, pushes the
     * SmartVu codes and the list to the adapter, stops the pull-to-refresh spinner and gives the
     * receiver the new list.
     */
    void onShareItemsFinished() {
        if(shareItems.isEmpty()) {
            binding.noItemAvailableTextView.setVisibility(View.VISIBLE);
        } else {
            binding.noItemAvailableTextView.setVisibility(View.GONE);
        }

        shareItemAdapter.setSmartViewShares(feature.getSmartviewSharecodes());
        shareItemAdapter.updateItemList(shareItems);
        binding.swipeRefreshLayout.setRefreshing(false);

        dlFinishedReceiver.setShareItemList(shareItems);
    }
}
