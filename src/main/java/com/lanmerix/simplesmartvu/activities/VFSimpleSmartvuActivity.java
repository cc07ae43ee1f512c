/*
 * Shows a 3D scene screen with a sidebar, configured entirely by a feature object passed in the
 * launching intent; without that object the activity finishes. When the Unity view is ready, the
 * activity wires up the sidebar, navbar colours and icon, widgets with their event and click maps,
 * branding, and watermark placement. Player callbacks for triggers, context changes and player
 * state run configured feature actions and send widget parameters, with view work posted to the UI
 * thread. The watermark is repositioned after drawer close, configuration change and player state
 * change. A granted permission result copies the last stored shot from the cache directory into
 * the public Pictures directory.
 */
package com.lanmerix.simplesmartvu.activities;

import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.common.collect.ImmutableMap;
import com.squareup.picasso.Picasso;
import com.lanmerix.Utils.ResourceUtils;
import com.lanmerix.atlasclient.IVFActionCallback;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.VFNavBarItem;
import com.lanmerix.atlasclient.model.actions.VFBaseAction;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.atlasclient.utils.VFFeatureLoader;
import com.lanmerix.atlasclient.utils.VFStringUtil;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.SimpleSmartvuBrandingBinding;
import com.lanmerix.logging_analytics.VFIAnalyticsScreen;
import com.lanmerix.panic3dkit.P3DKContext;
import com.lanmerix.panic3dkit.P3DKHybridActivity;
import com.lanmerix.panic3dkit.P3DKSidebarActivity;
import com.lanmerix.simplesmartvu.Utils;
import com.lanmerix.simplesmartvu.feature.VFSimpleSmartvuFeature;
import com.lanmerix.simplesmartvu.fragment.SideBarFragment;
import com.lanmerix.widgets.LogoWidget;
import com.lanmerix.widgets.ProductURLWidget;
import com.lanmerix.widgets.Widget;
import com.lanmerix.widgets.Widgets;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VFSimpleSmartvuActivity extends P3DKSidebarActivity implements VFIAnalyticsScreen {
    private VFSimpleSmartvuFeature feature;
    private SimpleSmartvuBrandingBinding brandingBinding;
    private SideBarFragment sidebarFragment;

    private String lastStoredShotName = "";

    @Override
    protected int getOverlayLayout() {
        return R.layout.simplesmartvu_overlay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The feature is read before super.onCreate, so the field is already set while base-class
        // setup runs. The null check comes afterwards, so finish is called only after base setup
        // has completed.
        feature = getIntent().getParcelableExtra("CONFIG_OBJECT_EXTRA");

        super.onCreate(savedInstanceState);
        if (feature == null) {
            finish();
            return;
        }
    }

    /**
     * Handed to every action this activity runs. Only getActionList does anything: it gives the
     * action the feature's full action list. The other three callbacks are no-ops.
     */
    private IVFActionCallback actionCallback = new IVFActionCallback() {
        @Override
        public void didBeginAction(VFBaseAction action) {

        }

        @Override
        public List<VFBaseAction> getActionList() {
            return feature.getActions();
        }

        @Override
        public void onNextActionCalled(VFBaseAction vfNewAction) {

        }

        @Override
        public void didFinishAction(VFBaseAction action) {

        }
    };

    @Override
    public void didActivateTrigger(final int frame, final String triggerIdentifier, boolean activate) {
        // The scene trigger name is mapped to an action identifier through the feature's trigger
        // map. Unmapped triggers only reach the super call.
        String identifier = feature.getSceneMappedTriggers().get(triggerIdentifier);
        if (identifier != null) {
            VFBaseAction action = null;
            final List<VFBaseAction> actions = feature.getActions();
            // The list is scanned from the end, so when several actions share an identifier the
            // last one is run.
            for (int i = actions.size() - 1 ; i >= 0; i--) {
                if (actions.get(i).getIdentifier().equals(identifier)) {
                    action = actions.get(i);
                    break;
                }
            }
            if (action != null) {
                final VFBaseAction finalAction = action;
                // The action is posted to the UI thread. The super call below still runs at once
                // on the calling thread, so it may finish before the action starts.
                runOnUiThread(() -> finalAction.callAction(VFSimpleSmartvuActivity.this, actionCallback));
            }
        }

        super.didActivateTrigger(frame, triggerIdentifier, activate);
    }

    @Override
    public void didEnterContext(final int contextId) {
        super.didEnterContext(contextId);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the EGO context shows the gyro toggle and sends SHOW to the widgets. Every
                // other context hides the toggle and sends HIDE.
                if (contextId != P3DKContext.EGO.getCode()) {
                    toggleGyro.setVisibility(View.GONE);
                    Widgets.sendParams(feature.getWidgets(), ImmutableMap.<String, Object>builder().put("vr_mode_event", "HIDE").build());
                }
                else {
                    toggleGyro.setVisibility(View.VISIBLE);
                    Widgets.sendParams(feature.getWidgets(), ImmutableMap.<String, Object>builder().put("vr_mode_event", "SHOW").build());

                }
            }
        });


    }

    @Override
    public void onUnityViewCreated() {

        // The sidebar fragment must be looked up and given the feature before the base setup runs.
        // Later steps also depend on its view, because product URL widgets are inflated into it.
        sidebarFragment = (SideBarFragment) getFragmentManager().findFragmentById(R.id.sidebar_drawer);
        sidebarFragment.setFeature(feature);

        super.onUnityViewCreated();

        for (Widget w : feature.getWidgets()) {
            if (w instanceof LogoWidget) break;
        }

        if (feature.getHideWatermark()) findViewById(R.id.scene_watermark).setVisibility(View.GONE);
        else findViewById(R.id.scene_watermark).setVisibility(View.VISIBLE);

        TextView title = findViewById(R.id.tv_navbarText);
        title.setText(feature.getTitle());
        TextView tvPageTitle= findViewById(R.id.tv_page_title);
        tvPageTitle.setText("Simple SmartVu\u2122");

        // Computes perceived brightness from 0 to 1 with the 0.299/0.587/0.114 channel weights.
        // White (255,255,255) gives 1.0, so 1 - 1.0 = 0 is below 0.5 and the text turns black.
        // Pure red gives 0.299, so 0.701 selects white text and a white drawer icon.
        double _temp = (0.299 * Color.red(feature.getBackgroundColor())
                + 0.587 * Color.green(feature.getBackgroundColor())
                + 0.114 * Color.blue(feature.getBackgroundColor())) / 255;
        if (1 - _temp < 0.5) {
            ((TextView)findViewById(R.id.tv_navbarText)).setTextColor(Color.BLACK);
            DrawableCompat.setTint(((ImageButton)findViewById(R.id.openDrawer)).getDrawable(), Color.BLACK);
        }
        else {
            ((TextView)findViewById(R.id.tv_navbarText)).setTextColor(Color.WHITE);
            DrawableCompat.setTint(((ImageButton)findViewById(R.id.openDrawer)).getDrawable(), Color.WHITE);
        }

        if (!feature.isEnable_miature()) {
            findViewById(R.id.mini_holo_frame).setVisibility(View.GONE);
        }
        if (!feature.isEnable_lifesize()) {
            findViewById(R.id.to1_holo_frame).setVisibility(View.GONE);
        }

        // When there is no right navbar item or it has no type, the drawer layout's margins are
        // all set to zero.
        if (feature.getNav_bar_item_right() == null || (feature.getNav_bar_item_right() != null && feature.getNav_bar_item_right().getItemType() == null)) {
            FrameLayout.LayoutParams sceneContainerParams = (FrameLayout.LayoutParams) findViewById(R.id.drawerLayout).getLayoutParams();
            sceneContainerParams.setMargins(0, 0, 0, 0);
        }

        if (feature.getNav_bar_item_right() != null && feature.getNav_bar_item_right().getItemType() != null && feature.getNav_bar_item_right().getItemType() == VFNavBarItem.VFNavBarItemType.VFNavBarItemType_Icon) {
            // 56 dp is converted to pixels for the square icon size; at a density of 3 this is 168
            // px.
            int _icWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());

            ImageButton _cartIB = (ImageButton) findViewById(R.id.ib_cart);
            Picasso.get().load(new File(feature.getNav_bar_item_right().getIconPath()))
                    .resize(_icWidth, _icWidth)
                    .centerInside()
                    .into(_cartIB);

            _cartIB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A "feature" target loads the linked feature and shows a toast if loading
                    // fails. Any other target runs the first action whose target token equals the
                    // link token, passing a null callback rather than actionCallback.
                    if (feature.getNav_bar_item_right().getTargetType().equals("feature")) {
                        boolean success = VFFeatureLoader.getSharedInstance().loadFeature(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), feature.getNav_bar_item_right().getFeatureLinkToken(), VFSimpleSmartvuActivity.this);
                        if (!success) {
                            Toast.makeText(v.getContext(), "Entry not linked.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        for (VFBaseAction a :feature.getActions()) {
                            if (a.getTargetToken().equals(feature.getNav_bar_item_right().getFeatureLinkToken())) {
                                a.callAction(VFSimpleSmartvuActivity.this, null);
                                break;
                            }
                        }
                    }
                }
            });
            _cartIB.setVisibility(View.VISIBLE);
        }

        Map<String, Object> params = new HashMap<>();
        // Guava's ImmutableMap builder throws on null values, so each value falls back to an empty
        // string. The title falls back to the manifest title of the scene token when the feature
        // title is null or empty.
        Map<String, Object> events = ImmutableMap.<String, Object>builder()
                .put("title_widget_title", (feature.getTitle() != null && !feature.getTitle().equals("")) ? feature.getTitle() : Utils.getTitleFromItemToken(feature.getScene_token()))
                .put("description_widget_description", (feature.getDescription() != null) ? feature.getDescription() : "")
                .put("HASHTAG_WIDGET_HASHTAGS", (feature.getHashtags() != null) ? feature.getHashtags() : "")
                .put("product_list_widget", new Widgets.WidgetEventListener() {
                    @Override
                    public Object onEvent(String event, Object value) {
                        return null;
                    }
                })
                .put("related_product_list_widget", new Widgets.WidgetEventListener() {
                    @Override
                    public Object onEvent(String event, Object value) {
                        return null;
                    }
                })
                .put("preview_widget_preview", (feature.getPreview_image() != null) ? feature.getPreview_image() : "")
                .build();

        // Click handlers are keyed by widget kind. The action button runs the first action whose
        // identifier equals the widget's ACTION_ID parameter, and the VR mode widget starts
        // cardboard mode.
        Map<String, Widgets.WidgetOnClickListener> onClickEvents =
                ImmutableMap.<String, Widgets.WidgetOnClickListener>builder()
                        .put("action_button_widget", new Widgets.WidgetOnClickListener() {
                            @Override
                            public Object extendedOnClick(View v, Widget w, Map<String, Object> params) {
                                for (VFBaseAction a :feature.getActions()) {
                                    if (a.getIdentifier().equals(params.get("ACTION_ID"))) {
                                        a.callAction(VFSimpleSmartvuActivity.this, actionCallback);
                                        break;
                                    }
                                }
                                return null;
                            }
                        })
                        .put("vr_mode_widget", new Widgets.WidgetOnClickListener() {
                            @Override
                            public Object extendedOnClick(View v, Widget w, Map<String, Object> params) {
                                didPressStartCardboard();
                                return null;
                            }
                        })
                        .build();
        // Product URL widgets go into the sidebar's bottom frame, and every other widget goes into
        // the overlay's widget root. All widgets receive the same events and click maps.
        for (Widget w : feature.getWidgets()) {
            if (w instanceof ProductURLWidget) {
                w.inflateLayout(this, sidebarFragment.getView().findViewById(R.id.bottomFrame));
                w.init(events, onClickEvents);
                continue;
            }

            w.inflateLayout(this, findViewById(R.id.widgetsRootLinearLayout));
            w.init(events, onClickEvents);
        }

        ((DrawerLayout)findViewById(R.id.drawerLayout)).addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View view, float v) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                // Closing the drawer can change the layout, so the watermark overlap check is run
                // again.
                changeLanmerixWatermarkPosition();
            }

            @Override
            public void onDrawerStateChanged(int i) {

            }
        });

        // Deferred by 1 ms to a later message-loop pass before hiding the marker settings button.
        // The null check covers a layout where that button does not exist.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!feature.isEnable_lifesize()) {
                    if (findViewById(R.id.ib_marker_settings) != null) {
                        findViewById(R.id.ib_marker_settings).setVisibility(View.GONE);
                    }
                }
            }
        }, 1);

        // On a non-tablet with mCurrentOrientation equal to 0, branding goes into the scrolling
        // frame; otherwise it goes into the bottom frame.
        if (!feature.getHideBranding()) {
            if (!isTablet(activity) && mCurrentOrientation == 0) {
                inflateBranding((ViewGroup)findViewById(R.id.srollingBrandingFrame));
            } else {
                inflateBranding((ViewGroup)findViewById(R.id.bottomBrandingFrame));
            }
        }	

        changeLanmerixWatermarkPosition();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        changeLanmerixWatermarkPosition();

        // This mirrors the placement rule in onUnityViewCreated but tests for landscape in the new
        // configuration. inflateBranding first empties both frames, so branding never appears
        // twice.
        if (!feature.getHideBranding()) {
            if (!isTablet(activity) && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                inflateBranding((ViewGroup)findViewById(R.id.srollingBrandingFrame));
            } else {
                inflateBranding((ViewGroup)findViewById(R.id.bottomBrandingFrame));
            }
        }
    }

    /**
     * Resets the watermark's bottom margin to 11 dp, then after 1001 ms raises it above the view
     * mode container if the two views overlap. At a density of 2 with a 120 px container, the
     * margin goes from 22 px to 142 px.
     */
    private void changeLanmerixWatermarkPosition() {
        final View viewModeContainer = findViewById(R.id.viewModeContainer);
        final View sceneWatermark = findViewById(R.id.scene_watermark);
        final float density = getResources().getDisplayMetrics().density;
        final RelativeLayout.LayoutParams sceneWatermarkLp = (RelativeLayout.LayoutParams) sceneWatermark.getLayoutParams();
        // Bottom margin of 11dp
        sceneWatermarkLp.setMargins(sceneWatermarkLp.leftMargin, sceneWatermarkLp.topMargin, sceneWatermarkLp.rightMargin, (int)(11 * density));
        sceneWatermark.setLayoutParams(sceneWatermarkLp);

        // Later, move the watermark above the view mode container if they overlap
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ResourceUtils.viewsOverlapping(viewModeContainer, sceneWatermark)) {
                    sceneWatermarkLp.setMargins(sceneWatermarkLp.leftMargin, sceneWatermarkLp.topMargin, sceneWatermarkLp.rightMargin, (int)(viewModeContainer.getHeight() + 11 * density));
                    sceneWatermark.setLayoutParams(sceneWatermarkLp);
                }
            }
        }, 1001);
    }

    @Override
    public void playerStateChanged(P3DKHybridActivity.PLAYER_STATE prevState, P3DKHybridActivity.PLAYER_STATE newState) {
        super.playerStateChanged(prevState, newState);

        ImageView swImg = findViewById(R.id.scene_watermark);

        // The AR state forces a white watermark. Virtual model and both ego states pick white on a
        // dark background and black on a light one. Other states keep the current tint.
        if (newState == P3DKHybridActivity.PLAYER_STATE.VIRTUAL_MODEL_AR) {
            swImg.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        }
        if (newState == P3DKHybridActivity.PLAYER_STATE.VIRTUAL_MODEL || newState == P3DKHybridActivity.PLAYER_STATE.EGO_MODE_TOUCH || newState == P3DKHybridActivity.PLAYER_STATE.EGO_MODE_GYRO) {
            if (ResourceUtils.isColorDark(feature.getBackgroundColor())) {
                swImg.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            }
            else {
                swImg.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
            }
        }

        changeLanmerixWatermarkPosition();
    }

    private void inflateBranding(ViewGroup branding_container) {
        // Both branding frames are emptied so the binding exists in only one container. The
        // binding field keeps only the latest inflation.
        if (((LinearLayout)findViewById(R.id.bottomBrandingFrame)).getChildCount() > 0) ((LinearLayout)findViewById(R.id.bottomBrandingFrame)).removeAllViews();
        if (((LinearLayout)findViewById(R.id.srollingBrandingFrame)).getChildCount() > 0) ((LinearLayout)findViewById(R.id.srollingBrandingFrame)).removeAllViews();
        brandingBinding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.simple_smartvu_branding, branding_container, true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantedResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantedResults);
        // The copy runs only for request code 867 when the first permission in the result was
        // granted. It copies lastStoredShotName from the cache directory into the public Pictures
        // directory.
        if (requestCode == 867 && grantedResults.length > 0 && grantedResults[0] == PackageManager.PERMISSION_GRANTED) {
            copyFile1(getCacheDir().getAbsolutePath(), lastStoredShotName, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/");
        }
    }

    /**
     * Paths are built by string concatenation of directory and file name. The output directory is
     * created if it is missing, and any exception is only logged, so the caller receives no
     * failure signal.
     */
    private void copyFile1(String inputPath, String file, String outputPath) {

        InputStream in = null;
        java.io.OutputStream out = null;
        try {

            // create output directory if it doesn't exist
            File dir = new File(outputPath);
            if (!dir.exists())
            {
                dir.mkdirs();
            }


            in = new FileInputStream(inputPath + file);
            out = new FileOutputStream(outputPath + file);

            byte[] buffer = new byte[1024];
            int read;
            // read returns -1 at end of stream, and only the bytes actually read are written. A
            // 2500-byte file is copied as 1024, 1024 and 452 bytes.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();

            out.flush();
            out.close();
            // The success toast is shown only when both streams closed without an exception.
            Toast.makeText(this, VFStringUtil.getString(this, "smartview_one_wheel_saved_to_camera_roll_success_message", R.string.aumgent_image_saved), Toast.LENGTH_SHORT).show();
        }

        catch (Exception e) {
            Log.e("tag", e.getMessage());
        }
        finally {
            // The streams are closed again here so they are released when the copy fails partway.
            // Closing streams that were already closed is ignored.
            try { if (in != null) in.close(); } catch (IOException ignored) { }
            try { if (out != null) out.close(); } catch (IOException ignored) { }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Touches are dispatched normally in both cases. Only when the sidebar is closed is Unity
        // touch blocking cleared afterwards; an open sidebar leaves the blocking state as it was.
        if (isSideBarOpen()) {
            return super.dispatchTouchEvent(event);
        }
        else {
            boolean retVal =  super.dispatchTouchEvent(event);
            setBlockUnityTouches(false);
            return retVal;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public Object getFeature() {
        return feature;
    }

    @Override
    public String getScreenTitle() {
        return feature.getTitle();
    }

    @Override
    public String getAppTitle() {
        // Returns an empty string when the app lookup or its title access throws.
        String rtn = "";
        try {
            rtn = VFAppQuery.getApp(VFApi.getAppToken(this)).getTitle();
        }
        catch (Exception e) {

        }
        return rtn;
    }

    @Override
    public String getFeatureName() {
        // Returns the same fixed name that onUnityViewCreated shows as the page title.
        return "Simple SmartVu\u2122";
    }
}
