/*
 * Builds the professional screen. onCreate reads the VFProfessionalFeature from the
 * "CONFIG_OBJECT_EXTRA" extra and creates the share-item adapter. It binds the feature to the
 * layout and sets up the toolbar, the locked drawer with its sidebar fragment, the list and the
 * download receiver. onShareItemsFinished pushes the current shareItems into the adapter and the
 * empty-list text. When the camera permission is granted, QRScannerActivity starts with request
 * code 2000. Its result either opens a scanned link in the in-app browser or selects a stored
 * share item by its code.
 */
package com.lanmerix.professional_screen.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Parcel;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmerix.atlasclient.model.ShareItem;
import com.lanmerix.atlasclient.model.actions.VFWebAction;
import com.lanmerix.atlasclient.shareBaseActivities.SmartViewListActivity;
import com.lanmerix.atlasclient.utils.VFColorUtil;
import com.lanmerix.atlasclient.utils.VFDeviceUtil;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.ActivityProfessionalBinding;
import com.lanmerix.professional_screen.adapter.ShareItemAdapter;
import com.lanmerix.professional_screen.fragment.ProfessionalScreenSidebarFragment;
import com.lanmerix.professional_screen.model.VFProfessionalFeature;
import com.lanmerix.professional_screen.util.DataBindingAdapters;
import com.lanmerix.professional_screen.util.Utils;

/**
 * Shell of the professional start and bookmark pages: the feature's header, the share-item list,
 * the sidebar drawer, the add-item menu and the QR scanner's results.
 */
public abstract class VFProfessionalBaseActivity extends SmartViewListActivity {

    /**
     * A callback that takes one argument and returns nothing.
     */
    protected interface Function<T> {
        void execute(T singleArg);
    }

    /**
     * Read once in onCreate and used by the header, the menu, the sidebar and the scanner intent.
     * It must be present in the intent, because onCreate dereferences it without a check.
     */
    protected VFProfessionalFeature feature;
    protected ActivityProfessionalBinding binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        feature = getIntent().getParcelableExtra("CONFIG_OBJECT_EXTRA");
        // shareItems, shareItemAdapter, realm and dlFinishedReceiver are not declared in this
        // class; they come from SmartViewListActivity.
        shareItemAdapter = new ShareItemAdapter(shareItems, feature);
        shareItemAdapter.setSmartViewShares(feature.getSmartviewSharecodes());
        binding = DataBindingUtil.setContentView(this, R.layout.activity_professional);
        binding.setFeature(feature);
        // Runs the binding now, so the header shows the feature's values before the first frame.
        binding.executePendingBindings();

        setSupportActionBar(binding.toolbar);
        // A dark header color gets a white title; otherwise the toolbar's default title color
        // stays.
        if (VFColorUtil.isColorDark(feature.getHeaderColor())) {
            binding.toolbar.setTitleTextColor(Color.WHITE);
        }

        // Locked closed, the drawer cannot be opened by swiping and opens only through the menu
        // items in onOptionsItemSelected.
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // After a recreation the fragment manager restores the sidebar itself, so adding it again
        // would create a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.drawerLayout, new ProfessionalScreenSidebarFragment()).commit();
        }

        // Three columns on tablets and a single column otherwise.
        binding.recyclerView.setLayoutManager(VFDeviceUtil.isTablet()
                ? new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false)
                : new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        binding.recyclerView.setAdapter(shareItemAdapter);
        // Visible until onShareItemsFinished finds at least one item.
        binding.noItemAvailableTextView.setVisibility(View.VISIBLE);

        // The receiver is given the realm before it registers for the download-finished broadcast.
        dlFinishedReceiver.setRealm(realm);
        registerReceiver(dlFinishedReceiver, new IntentFilter("com.lanmerix.download_finished"));
    }

    /** The sidebar's view exists once the activity has started. */
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        // findFragmentById finds both a freshly added sidebar and one restored after recreation,
        // so setup runs in either case.
        super.onPostCreate(savedInstanceState);
        ((ProfessionalScreenSidebarFragment) getSupportFragmentManager().findFragmentById(R.id.drawerLayout)).setup(binding.drawerLayout, feature);
    }

    public void shareShareItem(ShareItem item) {
        DataBindingAdapters.onShareClicked(binding.getRoot(), item);
    }

    void onShareItemsFinished() {
        // The empty text shows only when the list has no items.
        binding.noItemAvailableTextView.setVisibility(shareItems.isEmpty() ? View.VISIBLE : View.GONE);
        shareItemAdapter.setSmartViewShares(feature.getSmartviewSharecodes());
        shareItemAdapter.updateItemList(shareItems);
        // Stops a pull-to-refresh spinner if one is running.
        binding.swipeRefreshLayout.setRefreshing(false);
        // The receiver is handed the same list object the adapter was given.
        dlFinishedReceiver.setShareItemList(shareItems);
    }

    /** Opens the share item named by the intent's "ShareCode", as the QR scanner hands it on. */
    protected void runFeatureFromIntent() {
        String shareCode = getIntent().getStringExtra("ShareCode");
        // Takes the first stored ShareItem with that shareCode. A missing extra or no match leaves
        // the screen unchanged.
        ShareItem shareItem = shareCode == null ? null : realm.where(ShareItem.class).equalTo("shareCode", shareCode).findFirst();
        if (shareItem != null) {
            // The item goes through the password check before it is previewed.
            checkPasswordandStartPreview(shareItem);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result of the QR scanner
        if (requestCode == 2000 && resultCode == RESULT_OK && data != null) {
            if (data.hasExtra("OpenInAppBrowser")) {
                // a scanned link that is no share link opens in the in-app browser
                Parcel parcel = Parcel.obtain();
                // The six strings must be written in the order VFWebAction.CREATOR reads them.
                // Only the last one, the scanned text, varies.
                parcel.writeString("");
                parcel.writeString("");
                parcel.writeString("Browser");
                parcel.writeString("open_website_action");
                parcel.writeString("");
                parcel.writeString(data.getStringExtra("OpenInAppBrowser"));
                // Rewinds the parcel so createFromParcel reads from the first string.
                parcel.setDataPosition(0);
                VFWebAction action = VFWebAction.CREATOR.createFromParcel(parcel);
                // The parcel is returned to the pool once the action is built and is not used
                // afterwards.
                parcel.recycle();
                action.callAction(this, null);
            } else {
                // Replaces the intent so runFeatureFromIntent reads the scanner's "ShareCode".
                setIntent(data);
                runFeatureFromIntent();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == Utils.ZBAR_CAMERA_PERMISSION) {
            // An empty results array, as with a cancelled request, counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(this, QRScannerActivity.class);
                // The scanner receives the feature under the same extra key this activity reads.
                intent.putExtra("CONFIG_OBJECT_EXTRA", feature);
                startActivityForResult(intent, 2000);
            } else {
                Toast.makeText(this, "Please grant camera permission to use the QR Scanner", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Tablets and phones inflate different menu resources, each named as it stands.
        getMenuInflater().inflate(VFDeviceUtil.isTablet() ? R.menu.basic_viewer_menu_prof_tablee : R.menu.basic_viewer_menu_prof, menu);
        if (VFColorUtil.isColorDark(feature.getHeaderColor())) {
            for (int i = 0; i < menu.size(); i++) {
                // Tints each icon white on a dark header, so every item in these menus must have
                // an icon.
                menu.getItem(i).getIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_scan_prof) {
            Utils.onActionAddItemClicked(this, item, feature);
            return true;
        } else if (itemId == android.R.id.home || itemId == R.id.action_drawer_prof) {
            // Both the home button and the drawer item open the drawer, on the right on tablets
            // and on the left on phones.
            binding.drawerLayout.openDrawer(VFDeviceUtil.isTablet() ? Gravity.RIGHT : Gravity.LEFT);
            return true;
        }
        // Other items are reported as not handled.
        return false;
    }

    @Override
    public void onBackPressed() {
        // Both edges are checked because the drawer's side depends on the device type.
        if (binding.drawerLayout.isDrawerOpen(Gravity.START) || binding.drawerLayout.isDrawerOpen(Gravity.END)) {
            binding.drawerLayout.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }
}
