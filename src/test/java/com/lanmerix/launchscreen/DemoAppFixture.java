package com.lanmerix.launchscreen;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.balysv.materialripple.MaterialRippleLayout;

import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.database.VFApp;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;
import com.lanmerix.atlasclient.model.database.VFFolderItem;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.json.JSONHelper;
import com.lanmerix.atlasclient.model.queries.SeedFixture;
import com.lanmerix.atlasclient.model.queries.VFDBQuery;
import com.lanmerix.atlasclient.utils.VFFeatureLoader;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.codebase.R;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Collections;

/**
 * The demo app of the content set (stubs/content/apps/demoapp) stored as the app of this build, its
 * files in place, and its page features opened the way the app opens them.
 */
public class DemoAppFixture {
    private static final File DEMO_APP = new File("stubs/content/apps/demoapp");

    /** The demo app's seed entry of a feature, to change before it is loaded. */
    public static JSONObject seedFeature(String token) throws Exception {
        JSONArray features = new JSONObject(new String(Files.readAllBytes(new File(DEMO_APP, "seed.json").toPath()), "UTF-8"))
                .getJSONArray("features");
        for (int i = 0; i < features.length(); i++) {
            if (features.getJSONObject(i).getString("token").equals(token)) {
                return features.getJSONObject(i);
            }
        }
        throw new IllegalArgumentException(token);
    }

    public static Context install() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        VFStaticSetupHelper.applicationContext = context;
        VFDBQuery.setApplicationContext(context);
        ShadowEnvironment.setExternalStorageState(context.getExternalFilesDir(null), Environment.MEDIA_MOUNTED);
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(context).build());
        } catch (IllegalStateException alreadySet) {
            // one Picasso for all tests
        }
        String seed = new String(Files.readAllBytes(new File(DEMO_APP, "seed.json").toPath()), "UTF-8")
                .replace("{server}", "http://127.0.0.1:9");
        JSONObject json = new JSONObject(seed).put("token", VFApi.getOriginalAppToken(context));
        SeedFixture.store(JSONHelper.parseItems(json.getJSONArray("folders").toString(), VFFolderItem.class));
        SeedFixture.store(JSONHelper.parseItems(json.getJSONArray("manifest").toString(), VFManifestItem.class));
        SeedFixture.store(JSONHelper.parseItems(json.getJSONArray("features").toString(), VFFeatureItem.class));
        SeedFixture.store(Collections.singletonList(JSONHelper.parseItem(json.toString(), VFApp.class)));
        JSONArray manifest = json.getJSONArray("manifest");
        for (int i = 0; i < manifest.length(); i++) {
            String token = manifest.getJSONObject(i).getString("token");
            File[] sources = new File(DEMO_APP, "files").listFiles((dir, name) -> name.startsWith(token + "."));
            if (sources[0].getName().endsWith(".zip")) {
                continue; // a package (3D scene, image targets) is unpacked by the download; the pages need none
            }
            File target = new File(VFPathUtil.imagePathFromToken(token));
            target.getParentFile().mkdirs();
            Files.copy(sources[0].toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return context;
    }

    public static VFFeature feature(String token) {
        Context context = RuntimeEnvironment.getApplication();
        return VFFeatureLoader.getSharedInstance().getFeatureByToken(VFApi.getAppToken(context), token);
    }

    /** Starts the feature from another activity and opens the page it starts, its Intent parcelled on the way. */
    public static <T extends Activity> T open(String token, Class<T> page) {
        return open(feature(token), page);
    }

    public static <T extends Activity> T open(VFFeature feature, Class<T> page) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        feature.startFeature(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        Parcel parcel = Parcel.obtain();
        started.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent parcelled = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        parcelled.setExtrasClassLoader(page.getClassLoader());
        return Robolectric.buildActivity(page, parcelled).setup().visible().get();
    }

    /** A tap on the view; a ripple layout hands its click listener on to its child. */
    public static void tap(View view) {
        (view instanceof MaterialRippleLayout ? ((ViewGroup) view).getChildAt(0) : view).performClick();
    }

    /** The text view that shows the text, among the views under root; null when none. */
    public static TextView shown(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text) && root.isShown()) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = shown(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the text on the page, through the nearest view that takes the tap, and opens the page it starts. */
    public static Activity tapText(Activity page, String text) {
        View view = shown(page.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
        Intent next = shadowOf(page).getNextStartedActivity();
        return Robolectric.buildActivity(activityClass(next), next).setup().visible().get();
    }

    /** Presses the button of the popup shown over the page, which closes; returns the text of the message dialog shown then. */
    public static String pressThePopupsButton(FragmentActivity page) {
        Dialog popup = ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("BasePopupDialogFrag")).getDialog();
        popup.findViewById(R.id.actionButton).performClick();
        idle();
        assertFalse(popup.isShowing());
        return shownMessage();
    }

    /** The text of the message dialog shown last. */
    public static String shownMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** The activity class the intent names. */
    public static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the pages' delayed click handling run. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** The token of the feature the activity started next opens, directly or after its download; null when none. */
    public static String openedFeature(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        if (intent.hasExtra("FeatureToken")) {
            return intent.getStringExtra("FeatureToken");
        }
        for (String key : new String[]{"CONFIG_OBJECT_EXTRA", "config_extra"}) {
            if (intent.hasExtra(key)) {
                return ((VFFeature) intent.getParcelableExtra(key)).getToken();
            }
        }
        return intent.getComponent() == null ? intent.getDataString() : intent.getComponent().getClassName();
    }
}
