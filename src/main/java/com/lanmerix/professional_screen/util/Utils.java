/*
 * Holds activity helpers for adding shared items and a small cache-file store. The add-item popup
 * leads either to QR scanning, which first checks the camera permission, or to a typed share code;
 * both paths start QRScannerActivity with the feature extra and request code 2000, so one result
 * handler can serve both. writeList and readList round-trip a Java-serialized object through a
 * named file in the app's cache directory, so a name written by one must be read back by the
 * other.
 */
package com.lanmerix.professional_screen.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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
import com.lanmerix.professional_screen.activity.QRScannerActivity;
import com.lanmerix.professional_screen.model.VFProfessionalFeature;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;

public class Utils {

    /**
     * Request code for the camera permission prompt; the activity receives it in its
     * permission-result callback.
     */
    public static final int ZBAR_CAMERA_PERMISSION = 1;

    /**
     * Shows a popup anchored on the scan action view, offering to scan a code or type one in.
     */
    public static void onActionAddItemClicked(Activity activity, MenuItem item, VFProfessionalFeature feature) {
        PopupMenu popupMenu = new PopupMenu(activity, activity.findViewById(R.id.action_scan_prof));
        popupMenu.inflate(R.menu.add_item_menu_prof);
        Menu menu = popupMenu.getMenu();
        MenuItem oldItem;
        // Replaces the menu's resource titles with Atlas strings, keeping the resource text as the
        // fallback.
        for (int i = 0; i < menu.size(); i++) {
            oldItem = menu.getItem(i);
            if (oldItem.getItemId() == R.id.action_scan_prof) {
                oldItem.setTitle(VFStringUtil.getString(activity, "professional_view_add_share_item_action_option_scan", R.string.menu_scan_code_prof));
            } else if (oldItem.getItemId() == R.id.action_enter_code_prof) {
                oldItem.setTitle(VFStringUtil.getString(activity, "professional_view_add_share_item_action_type_share_code", R.string.menu_enter_code_prof));
            }
        }
        // Returning true marks the click as handled; unknown items return false so other handlers
        // may act.
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int itemId = item.getItemId();
                if (itemId == R.id.action_scan_prof) {
                    launchQrCodeActivity(activity, feature);
                    return true;
                }
                if (itemId == R.id.action_enter_code_prof) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(VFStringUtil.getString(activity, "professional_view_add_share_item_action_type_share_code", R.string.menu_enter_code_prof));
                    final EditText input = new EditText(activity);
                    // Specify the type of input expected
                    input.setSingleLine();
                    // Wrap the input in a container so margins can be applied
                    int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, activity.getResources().getDisplayMetrics());
                    FrameLayout container = new FrameLayout(activity);
                    // addView gives the input default FrameLayout params, which is why they can be
                    // cast and given margins on the next line.
                    container.addView(input);
                    ((FrameLayout.LayoutParams) input.getLayoutParams()).setMargins(margin, margin / 2, margin, 0);
                    builder.setView(container);
                    // Set up the buttons
                    builder.setPositiveButton(VFStringUtil.getString(activity, "card_view_download_item_empty_alert_button", android.R.string.ok), (dialog, which) -> {
                        // An empty code shows an error toast instead of starting the scanner.
                        if (input.getText() != null && input.getText().length() >= 1) {
                            Intent i = new Intent(activity, QRScannerActivity.class);
                            // Spaces are stripped so a code typed as "AB 12" becomes "AB12" in the
                            // URI given to the scanner as its data.
                            i.setData(Uri.parse("https://share.maker.example/" + input.getText().toString().replace(" ", "")));
                            i.putExtra("CONFIG_OBJECT_EXTRA", feature);
                            activity.startActivityForResult(i, 2000);
                            dialog.dismiss();
                        } else {
                            Toast.makeText(activity, VFStringUtil.getString(activity, "professional_view_download_content_error_alert_message", R.string.item_start_error_message_prof), Toast.LENGTH_SHORT).show();
                        }
                    });

                    builder.setNegativeButton(VFStringUtil.getString(activity, "card_view_download_item_not_found_no_internet_connection_alert_button_cancel", android.R.string.cancel), (dialog, which) -> {
                        dialog.dismiss();
                    });
                    builder.create().show();
                    return true;
                }
                return false;
            }
        });
        //displaying the popup
        popupMenu.show();
    }

    /**
     * Starts the scanner only if the camera permission is already granted; otherwise it just asks
     * for it and does not start anything.
     */
    public static void launchQrCodeActivity(Activity activity, VFProfessionalFeature feature) {
        int permissionCheck = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, ZBAR_CAMERA_PERMISSION);
        } else {
            Intent i = new Intent(activity, QRScannerActivity.class);
            i.putExtra("CONFIG_OBJECT_EXTRA", feature);
            activity.startActivityForResult(i, 2000);
        }

    }

    /**
     * Serializes the object with Java serialization into the cache directory under the given name,
     * replacing any file of that name.
     */
    public static void writeList(Context context, Object list, String name) {
        File outputDirectory = new File(context.getCacheDir().getAbsolutePath());
        // The directory is created if missing so opening the output file does not fail.
        if (!outputDirectory.exists()) {
            outputDirectory.mkdirs();
        }
        ObjectOutput out;
        // A non-serializable object raises an IOException here, which is only printed, so the call
        // returns silently.
        try (FileOutputStream fileOut = new FileOutputStream(outputDirectory + File.separator + name)) {
            out = new ObjectOutputStream(fileOut);
            out.writeObject(list);
            out.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> ArrayList<T> readList(Context context, String name) {
        File outputDirectory = new File(context.getCacheDir().getAbsolutePath());
        ArrayList<T> list = null;
        ObjectInputStream input;
        // A missing file, corrupt data or an unknown class is printed and leaves the result null.
        try (FileInputStream fileIn = new FileInputStream(outputDirectory + File.separator + name)) {
            input = new ObjectInputStream(fileIn);
            list = (ArrayList<T>) input.readObject();
            input.close();
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // Callers must handle null, which means nothing could be read.
        return list;
    }
}
