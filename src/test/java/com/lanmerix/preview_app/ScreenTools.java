/*
 * Turns an activity's current screen into a PNG file and its view hierarchy into indented text,
 * both written under one output folder. savePng renders the root view at its laid-out size, so it
 * gives a usable image only once the activity has been laid out. viewTree walks the hierarchy
 * depth first through dump, writing one line per view.
 */
package com.lanmerix.preview_app;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Screenshot (needs @GraphicsMode(NATIVE)) and a printed view tree of an activity. */
public final class ScreenTools {
    private ScreenTools() {}

    public static File outDir() {
        // The folder comes from the screenshotDir system property, or else target/screenshots
        // relative to the working directory. The result of mkdirs is ignored, so an existing
        // folder is fine.
        File d = new File(System.getProperty("screenshotDir", "target/screenshots"));
        d.mkdirs();
        return d;
    }

    public static File savePng(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView().getRootView();
        // Bitmap.createBitmap rejects a width or height of 0, so a view that has not been laid out
        // fails here.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File f = new File(outDir(), name + ".png");
        try (OutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    public static String viewTree(View v) {
        StringBuilder sb = new StringBuilder();
        dump(v, 0, sb);
        return sb.toString();
    }

    private static void dump(View v, int depth, StringBuilder sb) {
        // Two spaces per level, so a view at depth 2 is indented four spaces.
        for (int i = 0; i < depth; i++) sb.append("  ");
        sb.append(v.getClass().getName());
        if (v.getId() != View.NO_ID) {
            try {
                // Ids that are not resource entries, such as ones from View.generateViewId, throw
                // NotFoundException here and are printed in hex instead, for example id=0x1a.
                sb.append(" id=").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Resources.NotFoundException e) {
                sb.append(" id=0x").append(Integer.toHexString(v.getId()));
            }
        }
        // This gives, for example, "android.widget.TextView id=title [0,48 1080x96]", where left
        // and top are relative to the parent.
        sb.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
          .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        if (v.getVisibility() != View.VISIBLE) sb.append(v.getVisibility() == View.GONE ? " GONE" : " INVISIBLE");
        if (v instanceof TextView) sb.append(" text=\"").append(((TextView) v).getText()).append('"');
        sb.append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1, sb);
        }
    }
}
