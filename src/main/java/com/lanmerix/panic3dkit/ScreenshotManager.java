package com.lanmerix.panic3dkit;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;

import com.lanmerix.codebase.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves the 3D view's screenshots: the PNG goes to the app's external files folder and is shown in
 * the screenshot overlay's preview; the storage permission request (code 887) then lets the viewer
 * copy it to the public Pictures folder.
 */
public enum ScreenshotManager {
    INSTANCE;

    public static final int STORAGE_PERMISSION_REQUEST = 887;

    /**
     * Writes the bitmap as fileName into getExternalFilesDir(null) and shows it in the preview,
     * which a tap closes.
     */
    public void saveImage(Activity activity, Bitmap bitmap, String fileName) {
        try (FileOutputStream out = new FileOutputStream(new File(activity.getExternalFilesDir(null), fileName))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e("ScreenshotManager", "could not save " + fileName, e);
            return;
        }
        AppCompatImageView preview = activity.findViewById(R.id.screenShowPreviewView);
        View container = activity.findViewById(R.id.screenShowPreviewContainer);
        if (preview != null && container != null) {
            preview.setImageBitmap(bitmap);
            container.setVisibility(View.VISIBLE);
            container.setOnClickListener(v -> v.setVisibility(View.GONE));
        }
    }

    /**
     * Asks for the storage permission; the answer reaches the activity's
     * onRequestPermissionsResult under STORAGE_PERMISSION_REQUEST, which copies fileName.
     */
    public void askForPermission(Activity activity, String fileName) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_REQUEST);
    }

    /**
     * The result of a screen started for a screenshot. None is started here: the storage access is
     * asked for with a permission request, so there is nothing to take over.
     */
    public void onActivityResult(int resultCode, Intent data) {
        Log.d("ScreenshotManager", "activity result " + resultCode);
    }
}
