package com.lanmerix.atlasclient.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;

import com.lanmerix.atlasclient.VFApi;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

/**
 * Helpers for bundled content and seeds.
 */
public class AtlasUtils {
    private static final String LOCALIZED_FEATURES_PREFIX = "features_";

    /**
     * Copies an asset file, or an asset folder with everything in it, to the same path in the
     * external files folder: "live" goes to ".../files/live".
     */
    public static void copyFileOrDir(Context context, String assetPath) throws IOException {
        AssetManager assets = context.getAssets();
        String[] children = assets.list(assetPath);
        File target = new File(context.getExternalFilesDir(null), assetPath);
        if (children == null || children.length == 0) {
            target.getParentFile().mkdirs();
            try (InputStream in = assets.open(assetPath); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                for (int read; (read = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, read);
                }
            }
        } else {
            target.mkdirs();
            for (String child : children) {
                copyFileOrDir(context, assetPath + "/" + child);
            }
        }
    }

    /** The activity a context is or wraps; null for other contexts, such as the application. */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * The seed's localized feature arrays, "features_de", "features_en", …, in the seed's order;
     * empty for a seed without languages. Chooses the content language as it goes: the device's
     * language when the seed has it, else the seed's first language, which is the app's standard
     * language.
     */
    public static ArrayList<String> getAllLocalizedFeaturesArrayNames(Context context, String seed) throws JSONException {
        ArrayList<String> names = new ArrayList<>();
        Iterator<String> keys = new JSONObject(seed).keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (key.startsWith(LOCALIZED_FEATURES_PREFIX)) {
                names.add(key);
            }
        }
        if (!names.isEmpty()) {
            String standardLanguage = names.get(0).substring(LOCALIZED_FEATURES_PREFIX.length());
            String deviceLanguage = LanguageIdUtil.mapLanguageId(Locale.getDefault().getLanguage());
            VFApi.setAppStandartLanguage(context, standardLanguage);
            VFApi.setUsedLang(context, names.contains(LOCALIZED_FEATURES_PREFIX + deviceLanguage) ? deviceLanguage : standardLanguage);
        }
        return names;
    }

    /** The feature array of the content language: "features_<lang>" when the seed has it, else "features". */
    public static String getLocalizedFeaturesArrayName(Context context, String seed) throws JSONException {
        String localizedName = LOCALIZED_FEATURES_PREFIX + VFApi.getUsedLang(context);
        return new JSONObject(seed).has(localizedName) ? localizedName : "features";
    }
}
