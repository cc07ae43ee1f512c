/*
 * Builds the list page's add-item popup and routes each choice to a scanner launch.
 * onActionAddItemClicked anchors a PopupMenu at a toolbar view, retitles its entries through
 * VFStringUtil and sends a tap either to launchQrCodeActivity or to showEnterCodeDialog. Both
 * routes attach the same feature under "CONFIG_OBJECT_EXTRA", so the scanner gets the page's
 * configuration whichever way the code arrives. The camera route starts nothing while the
 * permission is missing; it only asks for it.
 */
package com.lanmerix.smartvu_list.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lanmerix.atlasclient.utils.VFStringUtil;
import com.lanmerix.codebase.R;
import com.lanmerix.smartvu_list.activity.QRScannerActivitySmartVuListPage;
import com.lanmerix.smartvu_list.model.VFSmartVuListPageFeature;

/**
 * The list page's "add item" menu: scan a QR code or type a share code. Both open
 * QRScannerActivitySmartVuListPage for request code 2000; the scan first asks for the camera
 * permission with request code 1, which VFSmartVuListPageBaseActivity answers.
 */
public class SmartVuListPageUtils {

    public static void onActionAddItemClicked(Activity activity, MenuItem item, VFSmartVuListPageFeature feature) {
        // The popup is anchored to the view with id action_scan_prof in the activity's current
        // layout, so it appears under that toolbar action.
        PopupMenu popupMenu = new PopupMenu(activity, activity.findViewById(R.id.action_scan_prof));
        popupMenu.inflate(R.menu.add_item_menu_prof);
        Menu menu = popupMenu.getMenu();
        // Titles are matched by item id, not by position, so reordering add_item_menu_prof keeps
        // each label on its entry; an item with any other id keeps the title from the menu
        // resource.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem oldItem = menu.getItem(i);
            if (oldItem.getItemId() == R.id.action_scan_prof) {
                oldItem.setTitle(VFStringUtil.getString(activity, "professional_view_add_share_item_action_option_scan", R.string.menu_scan_code_prof));
            } else if (oldItem.getItemId() == R.id.action_enter_code_prof) {
                oldItem.setTitle(VFStringUtil.getString(activity, "professional_view_add_share_item_action_type_share_code", R.string.menu_enter_code_prof));
            }
        }
        // Returning true marks the tap as handled; an unknown id returns false and leaves it to
        // the popup's default handling.
        popupMenu.setOnMenuItemClickListener(menuItem -> {
            if (menuItem.getItemId() == R.id.action_scan_prof) {
                launchQrCodeActivity(activity, feature);
                return true;
            }
            if (menuItem.getItemId() == R.id.action_enter_code_prof) {
                showEnterCodeDialog(activity, feature);
                return true;
            }
            return false;
        });
        popupMenu.show();
    }

    private static void launchQrCodeActivity(Activity activity, VFSmartVuListPageFeature feature) {
        // When the permission is not yet granted, the permission request is the only thing that
        // happens here, so the scan has to be started again from whatever handles request code 1.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 1);
        } else {
            Intent i = new Intent(activity, QRScannerActivitySmartVuListPage.class);
            i.putExtra("CONFIG_OBJECT_EXTRA", feature);
            // Request code 2000 lets the caller tell this result apart from other activity
            // results; the typed-code route uses the same code.
            activity.startActivityForResult(i, 2000);
        }
    }

    /**
     * The typed code goes to the scanner as a link of the app's own share scheme, which the
     * scanner accepts on every endpoint.
     */
    private static void showEnterCodeDialog(Activity activity, VFSmartVuListPageFeature feature) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(VFStringUtil.getString(activity, "professional_view_add_share_item_action_type_share_code", R.string.menu_enter_code_prof));
        final EditText input = new EditText(activity);
        input.setSingleLine();
        // 24 dp converted to pixels for the screen density, e.g. 72 px at density 3.0, giving 72
        // px left and right and 36 px on top.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, activity.getResources().getDisplayMetrics());
        FrameLayout container = new FrameLayout(activity);
        // The EditText is added to a FrameLayout first so that it gets FrameLayout.LayoutParams,
        // which the cast on the next line relies on; the params exist only after addView, so the
        // margins can't be set earlier.
        container.addView(input);
        ((FrameLayout.LayoutParams) input.getLayoutParams()).setMargins(margin, margin / 2, margin, 0);
        builder.setView(container);
        builder.setPositiveButton(VFStringUtil.getString(activity, "card_view_download_item_empty_alert_button", android.R.string.ok), (dialog, which) -> {
            // Only an empty field is rejected here; spaces inside the code are removed below, so
            // "AB 12" becomes the path segment "AB12".
            if (input.getText() != null && input.getText().length() >= 1) {
                Intent i = new Intent(activity, QRScannerActivitySmartVuListPage.class);
                i.setData(Uri.parse("lanmerix://share/" + input.getText().toString().replace(" ", "")));
                i.putExtra("CONFIG_OBJECT_EXTRA", feature);
                activity.startActivityForResult(i, 2000);
                dialog.dismiss();
            } else {
                // An empty field shows a short toast and starts nothing.
                Toast.makeText(activity, VFStringUtil.getString(activity, "professional_view_download_content_error_alert_message", R.string.item_start_error_message_prof), Toast.LENGTH_SHORT).show();
            }
        });
        // Cancel only closes the dialog; no activity is started.
        builder.setNegativeButton(VFStringUtil.getString(activity, "card_view_download_item_not_found_no_internet_connection_alert_button_cancel", android.R.string.cancel), (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }
}
