/*
 * Handles how the user brings in a shared item: a popup offers either a QR scan, once camera
 * permission is granted, or a typed share code. A typed code is made into a full share link and
 * parsed into host, type, preview flag, share code and auth token. handleShareItem then fetches
 * the item over REST, rejects any item whose type is not experience, upserts the rest into a Realm
 * held in a static field, and opens the shared items list. Separate helpers save and load
 * serialized lists in the cache directory.
 */
package com.lanmerix.preview_app.Utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lanmerix.atlasclient.model.ShareItem;
import com.lanmerix.atlasclient.servicefactory.VFServiceGenerator;
import com.lanmerix.preview_app.R;
import com.lanmerix.preview_app.activities.ProjectsActivity;
import com.lanmerix.preview_app.activities.QRCodeScannerActivity;
import com.lanmerix.preview_app.activities.SharedItemsListActivity;
import com.lanmerix.preview_app.model.AtlasRestService;
import com.lanmerix.preview_app.model.DBHelper;
import com.lanmerix.preview_app.receiver.DownloadFinishedReceiver;

import io.realm.Realm;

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
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Utils {


    /**
     * Request code sent with the camera permission request, so the permission result can be
     * matched to it.
     */
    public static final int ZBAR_CAMERA_PERMISSION = 1;
    private DownloadFinishedReceiver dlFinishedReceiver = new DownloadFinishedReceiver();
    /**
     * Opened by the first handleShareItem call and reused by every later one.
     */
    protected static Realm realm;

    /**
     * The popup is anchored at the view with the scan action's id, so that view must be in the
     * activity's current layout; the menu item argument is never read.
     */
    public static void onActionAddItemClicked(final Activity activity, MenuItem item) {
        View menuItemView = activity.findViewById(R.id.action_scan); // SAME ID AS MENU ID
        PopupMenu popupMenu = new PopupMenu(activity, menuItemView);
        popupMenu.inflate(R.menu.add_item_menu);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_scan:
                        Utils.launchQrCodeActivity(activity);
                        return true;
                    case R.id.action_enter_code:

                        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle(R.string.menu_enter_code);


                        // Set up the input for Dialog
                        final EditText input = new EditText(activity);
                        input.setSingleLine();

                        // This converts 24 dp to pixels: at density 2.0 it is 48 px, giving 48 px
                        // side margins and a 24 px top margin.
                        final int DP24 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, activity.getResources().getDisplayMetrics());
                        FrameLayout container = new FrameLayout(activity);

                        container.addView(input);
                        // addView has already given the input FrameLayout's default layout params,
                        // so this cast holds and the value is non-null; before addView it would be
                        // null.
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) input.getLayoutParams();
                        params.setMargins(DP24,DP24/2,DP24,0);

                        builder.setView(container);

                        // Set up the buttons
                        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Spaces are stripped before the check, so input made only of
                                // spaces counts as empty.
                                if (input.getText() == null || input.getText().toString().replace(" ", "").length() < 1) {
                                    Toast.makeText(activity, R.string.item_start_error_message, Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                // The typed code goes through the same parser as a scanned link.
                                // Typing p/ABC, for example, gives five segments with p
                                // third-from-last, which yields a preview link with share code
                                // ABC.
                                String ShareCode = "https://share.sample.example/" + input.getText().toString().replace(" ", "") ;
                                String[] parsedComponents = parseScannedUrl(ShareCode);

                                boolean preview = false;
                                if (parsedComponents[2].equals("true")) {
                                    preview = true;
                                }
                                handleShareItem(parsedComponents[3], preview, activity);
                            }
                        });
                        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        builder.create().show();


                        return true;
                    default:
                        return false;
                }
            }
        });
        popupMenu.show();
    }

    /**
     * Without camera permission this only requests it and launches nothing. A ProjectsActivity
     * caller is replaced by the scanner and finished; any other caller starts the scanner for a
     * result with request code 2000.
     */
    public static void launchQrCodeActivity(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[] {Manifest.permission.CAMERA}, ZBAR_CAMERA_PERMISSION);
        } else {
            if (activity instanceof ProjectsActivity) {
                activity.startActivity(new Intent(activity, QRCodeScannerActivity.class));
                activity.finish();
                return;
            }
            activity.startActivityForResult(new Intent(activity, QRCodeScannerActivity.class), 2000);

        }
    }

    /**
     * Serializes the object into the named file in the cache directory. Any I/O failure, including
     * a non-Serializable object, is only printed, so the caller cannot tell that nothing was
     * saved.
     */
    public static void writeList(Context c, Object list, String fileName) {
        File a = new File(c.getCacheDir().getAbsolutePath());
        if (!a.exists()) {
            a.mkdirs();
        }

        try {
            ObjectOutput out;
            out = new ObjectOutputStream(new FileOutputStream(a + File.separator + fileName));
            try {
                out.writeObject(list);
            } finally {
                out.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the file is missing, corrupt or unreadable. The element type is not
     * checked, so a mismatch only shows when elements are used; a stored object that is not an
     * ArrayList throws an uncaught ClassCastException.
     */
    public static <T> ArrayList<T> readList(Context c, String fileName) {

        File a = new File(c.getCacheDir().getAbsolutePath());
        ArrayList<T> list = null;
        try {
            ObjectInputStream oin;
            oin = new ObjectInputStream(new FileInputStream(a + File.separator + fileName));
            try {
                list = (ArrayList<T>) oin.readObject();
            } finally {
                oin.close();
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return list;
    }

    // Returns {host, item type, is preview, share code, auth token}
    private static String[] parseScannedUrl(String url) {
        String[] components = url.split("\\?auth=");
        String[] tempComponentArray = components[0].split("/");
        String[] parsedComponents = new String[5];

        for (int i = 0; i < tempComponentArray.length; i++) {
            Log.d("previewtest", "CompoentsStringArray: " + tempComponentArray[i]);
        }

        Map<String, String> queryParameters = new HashMap<String, String>();

        parsedComponents[0] = tempComponentArray[2];

        // A link is a preview when the host contains preview or the first path segment is exactly
        // p.
        if (tempComponentArray[2].contains("preview") || tempComponentArray[3].equals("p")) {
            parsedComponents[2] = "true";
        } else {
            parsedComponents[2] = "false";
        }

        Log.d("previewtest", "stelle 3: " + tempComponentArray[3]);
        // Any first path segment other than i, a or sv, including p, falls back to sv.
        switch (tempComponentArray[3]) {
            case "i":
                parsedComponents[1] = "i";
                Log.d("previewtest", "gesetzt: i");
                break;
            case "a":
                parsedComponents[1] = "a";
                Log.d("previewtest", "gesetzt: a");
                break;
            case "sv":
                parsedComponents[1] = "sv";
                Log.d("previewtest", "gesetzt: sv");
                break;
            default:
                parsedComponents[1] = "sv";
                Log.d("previewtest", "gesetzt: sv");
                break;
        }

        // With exactly five segments, a second path segment of i, a or sv overrides the type.
        if (tempComponentArray.length == 5) {
            switch (tempComponentArray[4]) {
                case "i":
                    parsedComponents[1] = "i";
                    Log.d("previewtest", "gesetzt: i");
                    break;
                case "a":
                    parsedComponents[1] = "a";
                    Log.d("previewtest", "gesetzt: a");
                    break;
                case "sv":
                    parsedComponents[1] = "sv";
                    Log.d("previewtest", "gesetzt: sv");
                    break;
            }
        }

        // The share code is always the last segment; the auth slot stays null when there is no
        // ?auth= part.
        parsedComponents[3] = tempComponentArray[tempComponentArray.length - 1];
        if (components.length > 1) {
            parsedComponents[4] = components[1];
        }

        int i = 0;
        for (String comp: parsedComponents) {
            Log.d("previewtest", "parsedComponents Array index: " + i + " : " + comp);
            i++;
        }

        return parsedComponents;
    }

    /**
     * Returns at once; all user-facing work happens in the asynchronous callback, using the
     * context passed here.
     */
    public static void handleShareItem(String shareCode, boolean isPreviewLink, Context context) {
        Log.d("previewtest", shareCode);
        if (realm == null) {
            realm = DBHelper.openAppViewerRealmInstance(context);
        }
        ShareItem presetItem = null;
        if (!isPreviewLink) {

            presetItem = realm.where(ShareItem.class)
                    .equalTo("shareCode", shareCode)
                    .findFirst();
        }
        AtlasRestService restService = VFServiceGenerator.createServiceWithAppCredentials(AtlasRestService.class, context);

        restService.getShareItem(shareCode).enqueue(new Callback<ShareItem>() {
            @Override
            public void onResponse(Call<ShareItem> call, Response<ShareItem> response) {
                Log.d("previewtest", "response: " + call.request().toString());
                ShareItem item = response.body();
                Log.d("previewtest", "response: " + response.body());
                Log.d("previewtest", "response: " + response.code());

                // A null body, as Retrofit gives for non-success status codes, is routed into the
                // failure path so the user still reaches the list.
                if (item == null) {
                    onFailure(call, new IllegalArgumentException());
                    return;
                }

                // Dismissing this dialog by any means calls the failure path with
                // IllegalStateException, which opens the list without the generic error toast.
                if (!"experience".equals(item.getType())) {
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                    builder.setMessage(R.string.prof_item_not_smartview);
                    builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            onFailure(call, new IllegalStateException());
                        }
                    });
                    builder.show();
                    return;
                }

                realm.beginTransaction();
                ShareItem currentItem = realm.where(ShareItem.class).equalTo("shareCode", item.getShareCode()).findFirst();
                if (currentItem == null) {
                    // copyToRealmOrUpdate returns the managed copy, so the bookmark flag must be
                    // set on that returned object to be stored.
                    item = realm.copyToRealmOrUpdate(item);
                    item.setBookmarked(true);
                } else {
                    currentItem.setTitle(item.getTitle());
                    currentItem.setPreviewImageUrlPath(item.getPreviewImageUrlPath());
                    currentItem.setThumbImageUrlPath(item.getThumbImageUrlPath());
                    currentItem.setSortOrder(item.getSortOrder());

                    // isOutdated runs before updatedAt and version are overwritten, so it compares
                    // the stored values with the server's. Only items already downloaded become
                    // UPDATE_AVAILABLE.
                    if (currentItem.isOutdated(item) && currentItem.getState() == ShareItem.State.DOWNLOADED) {
                        currentItem.setState(ShareItem.State.UPDATE_AVAILABLE);
                    }
                    currentItem.setUpdatedAtString(item.getUpdatedAtString());
                    currentItem.setVersion(item.getVersion());
                    currentItem.setBookmarked(true);
                }
                realm.commitTransaction();

                Intent i = new Intent(context, SharedItemsListActivity.class);
                i.putExtra("RunFeature", true);
                i.putExtra("SharedItemsListNewBookmark", true);
                i.putExtra("ShareCode", item.getShareCode());
                // The context may not be an activity, and starting an activity from a non-activity
                // context needs the new task flag.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }

            // Every failure still opens the list. A missing connection shows its own toast;
            // otherwise the generic error shows unless the cause is IllegalStateException.
            @Override
            public void onFailure(Call<ShareItem> call, Throwable t) {

                new Intent(context, SharedItemsListActivity.class).putExtra("success", false);
                Intent i = new Intent(context, SharedItemsListActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
                if (!isNetworkAvailable(context)) {
                    Toast.makeText(
                            context, context.getString(R.string.no_internet_connection), Toast.LENGTH_LONG
                    ).show();
                } else if (!(t instanceof IllegalStateException)){
                    Toast.makeText(context, context.getString(R.string.app_start_error_message), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private static boolean isNetworkAvailable (Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return  activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}
