package com.lanmerix.panic3dkit;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcel;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.ar.core.ArCoreApk;
import com.orhanobut.logger.Logger;
import com.squareup.picasso.Picasso;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.feature.VFAppStyleFeature;
import com.lanmerix.atlasclient.model.actions.VF3dCommand;
import com.lanmerix.atlasclient.model.actions.VF3dCommandAction;
import com.lanmerix.atlasclient.model.actions.VFBaseAction;
import com.lanmerix.atlasclient.model.actions.VFPopupListAction;
import com.lanmerix.atlasclient.model.actions.VFPopupListActionEntry;
import com.lanmerix.atlasclient.model.actions.VFSet3dContextAction;
import com.lanmerix.atlasclient.utils.VFDeviceUtil;
import com.lanmerix.atlasclient.utils.VFStringUtil;
import com.lanmerix.atlasclient.utils.VFWelcomePageManager;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.ArcoreOverlayBinding;
import com.lanmerix.codebase.databinding.ScreenshotOverlayBinding;
import com.lanmerix.common_tools.utils.CustomToolbar;
import com.lanmerix.extension.BackgroundcolorExtension;
import com.lanmerix.extension.LifesizeExtension;
import com.lanmerix.extension.MarkersetExtension;
import com.lanmerix.extension.VFExtension;
import com.lanmerix.logging_analytics.KeenIOHelper;
import com.lanmerix.panic3dkit.config.P3DBuilding3dFeature;
import com.lanmerix.panic3dkit.config.Standard3DConfig;
import com.lanmerix.panic3dkit.hud.ArTutorialDialogManager;
import com.lanmerix.panic3dkit.hud.TutorialDialog;
import com.lanmerix.panic3dkit.models.VFActionButton;
import com.lanmerix.panic3dkit.view.P3DKDrawerLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class P3DKStandardActivity extends P3DKHybridActivity {
    /**
     * Engine event codes handled in the second switch of didTriggerEvent: 8101 marks entering
     * cardboard mode and 8102 leaving it.
     */
    public static final int CARDBOARD_DISABLED = 8102;
    public static final int CARDBOARD_ENABLED = 8101;
    /**
     * Intent extra key under which onCreate expects the parcelable Standard3DConfig; when it is
     * absent an empty inline config is used instead.
     */
    public static final String CONFIG_OBJECT_EXTRA = "CONFIG_OBJECT_EXTRA";
    private static final String TAG = "ModelViewActivity";
    public static final String TITLE_EXTRA = "TITLE_EXTRA";
    /**
     * Reference to this activity that the anonymous listeners and runnables use where an Activity
     * or Context is needed, for example in getRotation(activity) and isTablet(activity).
     */
    public Activity activity = this;
    protected Standard3DConfig configObject;

    private ProgressBar loadingIndicator;
    private ProgressBar initialLoadingIndicator;
    private ImageButton nextScene, previousScene;
    private CustomToolbar toolbar;
    protected ImageButton startCardboard, startAr, toggleGyro, bt_tour_back, bt_tour_next;
    /**
     * Scene paths taken from the config in onCreate; nextScene and previousScene cycle through
     * them, and a null array ends the activity in onCreate.
     */
    private String[] scenes;
    String lastStoredShotName = "";
    /**
     * Index into both scenes and sceneTokens; it starts at 0 so onCreate loads the first scene,
     * and updateSceneIndex is the only method here that moves it.
     */
    private int currentScene = 0;
    /**
     * Created action button views in creation order; each button after the first is laid out
     * LEFT_OF the entry before it, so this order decides the on-screen row.
     */
    private List<View> actionImageButtons = new ArrayList<>();

    /**
     * When true, onCreate does not load the first scene itself; the field is only read here, so
     * its value comes from code that sets it before onCreate reaches that check.
     */
    protected boolean isVirtualTour = false;
    protected boolean isArEnabled = true;
    protected boolean cardboardEnabled = false;
    private boolean didStartPlayer = false, isPreview;

    /**
     * Last orientation name requested through requestPreferredOrientation; onResume and
     * didStartPlayer replay it to the engine, and cardboard mode saves and restores it.
     */
    private String preferredOrientationString = "LandscapeLeft";

    private FrameLayout close_CB_button = null;
    /**
     * Tokens used to look up per-scene meta JSON, indexed by currentScene in didActivateTrigger,
     * so it is expected to line up with scenes.
     */
    private String[] sceneTokens;
    /**
     * Set and cleared by the cardboard engine events; onBackPressed, disableCardboard and the
     * close button use it to decide whether leaving cardboard is needed.
     */
    public boolean isInCardboard = false;
    /**
     * Set when an action button runs a startTour command and cleared in playerStateChanged once
     * the player leaves the ego states for a non-ego one.
     */
    protected boolean didExecuteStartTour = false;
    /**
     * One-shot callback stored by executeSetContextAction and run, then cleared, by the next
     * didEnterContext, so the on-enter action fires only after the requested context is active.
     */
    private Runnable on_p3dcontext_enter_runnable = null;

    protected TextView tv_tour_description;
    protected RelativeLayout tour_control_background_overlay;

    /**
     * Created in playerStateChanged when the ARCore overlay is first inflated; the AR event cases
     * of didTriggerEvent and the AR buttons call into it.
     */
    public ArTutorialDialogManager arTutorialDialogManager;
    private boolean isLoading = true;
    /**
     * Set when a scene transition starts (event 3201) and cleared one second after event 8251;
     * while true, onBackPressed ignores the back key.
     */
    protected boolean isTransitioning = false;
    protected boolean deviceHasGyro = true;
    /**
     * Pause state of legacy on-table AR, toggled by the pause button in didStartARController; it
     * decides whether the next press pauses or unpauses.
     */
    private boolean arIsPaused = false;
    /**
     * Counts reset-button presses under ARCore; every second press shows the scan instruction
     * again and sets it back to 0.
     */
    int arResetCount = 0;

    public boolean isCardboardEnabled() {
        return cardboardEnabled;
    }

    public void setCardboardEnabled(boolean cardboardEnabled) {
        this.cardboardEnabled = cardboardEnabled;
    }


    /**
     * Only shows the tour overlay and description; setNavigationToolElementsHidden can hide these
     * two views but never shows them, so this is the path that makes them visible.
     */
    public void onStartTour() {

        if (tour_control_background_overlay != null) {
            tour_control_background_overlay.setVisibility(View.VISIBLE);
        }
        if (tv_tour_description != null) {
            tv_tour_description.setVisibility(View.VISIBLE);
        }

    }

    // read config
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        System.out.println("GEHT HIER");

        // The config must be Parcelable under CONFIG_OBJECT_EXTRA; the activity also registers
        // itself with P3DKManager before any player setup runs.
        this.configObject = getIntent().getParcelableExtra(CONFIG_OBJECT_EXTRA);
        isPreview = getIntent().getBooleanExtra("isPreview", false);
        P3DKManager.setCurrentActivity(this);

        // Fallback config for a missing extra: empty scene and token arrays, null buttons,
        // actions, title and meta JSON, 0 for every colour and false for AR and cardboard. An
        // empty array is not null, so onCreate carries on and shows the no-scene toast instead of
        // closing.
        if (configObject == null) {
            configObject = new Standard3DConfig() {
                @Override
                public String[] getScenePaths() {
                    return new String[0];
                }

                @Override
                public String[] getSceneTokens() {
                    return new String[0];
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public List<VFActionButton> getActionButtons() {
                    return null;
                }

                @Override
                public VFBaseAction getActionWithIdentifier(String actionId) {
                    return null;
                }

                @Override
                public int getBackgroundColor() {
                    return 0;
                }

                @Override
                public int getMenuBackgroundColor() {
                    return 0;
                }

                @Override
                public int getMenuTintColor() {
                    return 0;
                }

                @Override
                public JSONObject getMetaContentJSON(String token) {
                    return null;
                }

                @Override
                public String getScreenshotButtonStatus() {
                    return null;
                }

                @Override
                public String getTitle() {
                    return null;
                }

                @Override
                public boolean isArEnabled() {
                    return false;
                }

                @Override
                public boolean isCardboardEnabled() {
                    return false;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {

                }
            };
        }

        // The background colour and the "Landscape" request are made before super.onCreate; at
        // this point didStartPlayer is still false, so the orientation is only stored and later
        // sent by didStartPlayer.
        P3DKApi.setBackgroundColor(configObject.getBackgroundColor());
        requestPreferredOrientation("Landscape");
        super.onCreate(savedInstanceState);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        findViewById(android.R.id.content);
                    }
                });

                new Handler().postDelayed(this, 1);
            }
        }, 1);

        android.view.View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_FULLSCREEN);

        // A device without a gyroscope sensor gets deviceHasGyro false, which later hides the gyro
        // toggle in onUnityViewCreated and skips its updates in playerStateChanged.
        SensorManager mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (mSensorManager != null) {
            if (mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) == null) {
                deviceHasGyro = false;
            }
        }

        // if the config is vfFeature lock orientation
        if (this.configObject instanceof VFFeature) {
            // A VFFeature config replaces the "Landscape" default with the engine's name for its
            // tablet or phone orientation; "app_default" keeps it.
            VFAppStyleFeature.handleOrientation(this, VFDeviceUtil.isTablet() ? ((VFFeature) configObject).getScreenOrientationTablet() : ((VFFeature) configObject).getScreenOrientation());

            KeenIOHelper.addGlobalProperty("feature_token", ((VFFeature) configObject).getToken());

            // The app token is added as a global analytics property unless the lower-cased package
            // name contains the viewer package marker checked here.
            if (!getApplicationContext().getPackageName().toLowerCase().contains("lanmerix.viewer")) {
                KeenIOHelper.addGlobalProperty("app_token", VFApi.getAppToken(this));
            }
        }

        // update the arenabled flag
        this.isArEnabled = this.configObject.isArEnabled();

        //Load default layout
        setOverlay(getOverlayLayout());

        // The progress spinner is tinted black with MULTIPLY; loadingChanged applies the same tint
        // again each time it shows the spinner.
        loadingIndicator = (ProgressBar) getOverlay().findViewById(R.id.loadingIndicator);
        if (loadingIndicator != null) {
            loadingIndicator.getIndeterminateDrawable().setColorFilter(Color.BLACK, android.graphics.PorterDuff.Mode.MULTIPLY);
        }

        //If no scenes were setup, show a warning and close
        scenes = this.configObject.getScenePaths();
        // A null scene array closes the activity immediately; returning here also skips action
        // button creation, and sceneTokens stays unset.
        if (scenes == null) {
            Toast.makeText(this, "Scenes are not setup correctly", Toast.LENGTH_SHORT).show();
            killSelf();
            return;
        }
        sceneTokens = this.configObject.getSceneTokens();

        // The first scene is loaded here only for non-tour activities whose local class name does
        // not contain "smartviewbrowser"; those load scenes through other paths.
        if (!isVirtualTour && !getLocalClassName().toLowerCase().contains("smartviewbrowser")) {
            if (scenes.length == 0) {
                //If no scenes were setup, print a warning
                Toast.makeText(this, "Please supply a scene!", Toast.LENGTH_LONG).show();
            } else {
                // Load first scene
                try {
                    // Any exception from the load call is caught and dropped so the rest of
                    // onCreate still builds the action buttons.
                    if (scenes != null && scenes[currentScene] != null) {
                        P3DKApi.loadStreamedSceneFromPath(scenes[currentScene]);
                    }
                } catch (Exception e) {

                }
            }
        }

        //Layout for Action buttons
        int defaultMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60f, getResources().getDisplayMetrics());

        // Builds one 64x64 dp view per configured action button, as an icon when an absolute icon
        // path is given and as a 16 sp tinted text label otherwise, and adds it to the action
        // button container.
        if (this.configObject.getActionButtons() != null && this.configObject.getActionButtons().size() > 0) {

            for (int i = 0; i <= this.configObject.getActionButtons().size() - 1; i++) {

                // Each button adds 60 to actionButtonMargin, which starts at 60; with two buttons
                // it reaches 180, and onResume adds that many dp to the tour description's right
                // margin.
                actionButtonMargin += 60;

                VFActionButton actionButtonConfig = this.configObject.getActionButtons().get(i);
                View link;

                // A non-null icon path selects the image variant with a transparent background and
                // FIT_CENTER scaling; otherwise the button title is shown as text in its tint
                // colour.
                if (actionButtonConfig.getAbsoluteIconPath() != null) {
                    // Is image
                    ImageButton ibutton = new ImageButton(this);
                    link = ibutton;
                    ibutton.setId(this.generateViewId());
                    ibutton.setBackgroundColor(0); // 0x00000000
                    ibutton.setScaleType(ImageView.ScaleType.FIT_CENTER);

                    File imgFile = new File(actionButtonConfig.getAbsoluteIconPath());

                    // Picasso loads the icon file asynchronously into the button, so the button is
                    // added to the layout before its image arrives.
                    Picasso.get().load(imgFile).into(ibutton);
                } else {
                    // Is text -> Use TextView
                    TextView tvLink = new TextView(this);
                    tvLink.setId(this.generateViewId());
                    tvLink.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f); // 16 sp

                    tvLink.setText(actionButtonConfig.getTitle());
                    tvLink.setTextColor(actionButtonConfig.getTintColor());
                    link = tvLink;

                    int padAmount = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, getResources().getDisplayMetrics());
                    tvLink.setPadding(padAmount, padAmount, padAmount, padAmount);
                }

                // Buttons sit at the bottom of the container with a 60 dp bottom margin; the first
                // is pinned to the right edge and each later one goes to the left of its
                // predecessor.
                RelativeLayout.LayoutParams linkParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                linkParams.bottomMargin = defaultMargin;
                linkParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                // The LEFT_OF rule needs the previous button's id, which generateViewId gave it;
                // this is why every button gets an id before it is added.
                if (i != 0) {
                    linkParams.addRule(RelativeLayout.LEFT_OF, this.actionImageButtons.get(i - 1).getId());
                } else {
                    linkParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                }

                // setMargins replaces both margins: 60 dp from the right edge or the previous
                // button, and 60 dp from the bottom, the same value already set as bottomMargin.
                linkParams.setMargins(0, 0, defaultMargin, defaultMargin); // left, top, right, bottom
                //convert to dp
                linkParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64f, getResources().getDisplayMetrics());
                linkParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64f, getResources().getDisplayMetrics());
                // The tag carries the target action id; the click listener reads it back from the
                // clicked view instead of capturing the loop variable.
                link.setTag(actionButtonConfig.getTargetId());
                RelativeLayout previousLayout;

                // The container is the overlay view tagged "action_button_container" when that is
                // a RelativeLayout; otherwise the overlay itself is used if it is a
                // RelativeLayout.
                if (getOverlay().findViewWithTag("action_button_container") != null && getOverlay().findViewWithTag("action_button_container") instanceof RelativeLayout) {
                    previousLayout = (RelativeLayout) getOverlay().findViewWithTag("action_button_container");

                } else {
                    // When the overlay is not a RelativeLayout the cast throws, and a new
                    // full-size RelativeLayout is inserted at child index 1 of the overlay to host
                    // the button.
                    try {
                        previousLayout = (RelativeLayout) getOverlay();
                    } catch (Exception e) {
                        previousLayout = new RelativeLayout(this);
                        // stick this puppy in the bottom layer
                        ((ViewGroup) getOverlay()).addView(previousLayout, 1);
                        (previousLayout.getLayoutParams()).width = ViewGroup.LayoutParams.MATCH_PARENT;
                        (previousLayout.getLayoutParams()).height = ViewGroup.LayoutParams.MATCH_PARENT;
                    }
                }

                // The view is both attached and recorded so setActionButtonsHidden can show or
                // hide every button later.
                previousLayout.addView(link, linkParams);
                actionImageButtons.add(link);
                // On click the action is looked up by the tag id: popup lists open a chooser
                // dialog, 3D command actions only run their startTour commands, and any other
                // action is called with a supplier of the feature's actions.
                link.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String targetId = (String) v.getTag();
                        if (configObject.getActionWithIdentifier(targetId) != null) {
                            // The dialog lists the titles of the popup's entries in order, so the
                            // clicked index maps straight back to the entry at the same position.
                            if (configObject.getActionWithIdentifier(targetId) instanceof VFPopupListAction) {
                                VFPopupListAction popupListAction = (VFPopupListAction) configObject.getActionWithIdentifier(targetId);
                                int number_of_items = popupListAction.getEntries().size();
                                String[] items = new String[number_of_items];

                                for (int pos = 0; pos < number_of_items; pos++) {
                                    items[pos] = ((VFPopupListActionEntry) popupListAction.getEntries().get(pos)).getTitle();
                                }

                                // show alert
                                AlertDialog.Builder builder = new AlertDialog.Builder(P3DKStandardActivity.this);
                                builder.setTitle(popupListAction.getListTitle())
                                        .setItems(items, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The 'which' argument contains the index position
                                                // of the selected item
                                                VFPopupListActionEntry item = (VFPopupListActionEntry) popupListAction.getEntries().get(which);
                                                // The chosen entry's action id must resolve to a
                                                // VF3dCommandAction, whose commands then go through
                                                // execute3dCommands.
                                                VF3dCommandAction command = (VF3dCommandAction) configObject.getActionWithIdentifier(item.getActionId());
                                                execute3dCommands(command);
                                            }
                                        });
                                builder.show();

                            } else if (configObject.getActionWithIdentifier(targetId) instanceof VF3dCommandAction) {
                                // Only commands named "startTour" act here; for each one the tour
                                // flag is set and the whole action is called, so an action with
                                // two startTour commands is called twice.
                                VF3dCommandAction command = (VF3dCommandAction) configObject.getActionWithIdentifier(targetId);
                                for (VF3dCommand cmd : command.getCommands()) {
                                    if (cmd.getCommand().equals("startTour")) {
                                        didExecuteStartTour = true;
                                        configObject.getActionWithIdentifier(targetId).callAction(P3DKStandardActivity.this, null);
                                    }
                                }
                            } else {
                                // The supplier passed to callAction casts the config to VFFeature
                                // and returns its actions.
                                configObject.getActionWithIdentifier(targetId).callAction(P3DKStandardActivity.this, () -> ((VFFeature) configObject).getActions());
                            }
                        } else {
                            // A tag id that resolves to no action only shows a short toast.
                            Toast.makeText(P3DKStandardActivity.this, "Keine Action für Tour gefunden!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }

        // The initial state shows the action buttons and hides the tour navigation;
        // didEnterContext later adjusts both per context.
        setActionButtonsHidden(false);
        setNavigationToolElementsHidden(true);

        execute3dCommands(null);
    }

    protected int getOverlayLayout() {
        return R.layout.unity_overlay;
    }

    /**
     * Rewrites a live path to its preview form by plain substring replacement; for example
     * "x/live/manifest_items.json" becomes "x/draft/preview_manifest_items.json". Every occurrence
     * anywhere in the string is replaced, not only whole path segments, and null gives null.
     */
    public String changePathToPreviewPath(String path) {
        if (path != null) {
            String result = path.replace("live", "draft");
            result = result.replace("manifest_items", "preview_manifest_items");
            return result;
        }
        return null;
    }

    /**
     * Maps the display rotation to a name: 0 gives "portrait", 90 "landscape", 180
     * "reverse_portrait", and any other value, including 270, "reverse_landscape". The sensor
     * listener compares these names to skip requesting the orientation already shown.
     */
    public String getRotation(Context context) {

        final int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        switch (rotation) {

            case Surface.ROTATION_0:
                return "portrait";
            case Surface.ROTATION_90:
                return "landscape";
            case Surface.ROTATION_180:
                return "reverse_portrait";
            default:
                return "reverse_landscape";
        }
    }


    /**
     * Adds the screenshot button overlay once: an existing preview container or a class name
     * containing "VirtualTour" makes it return without changes.
     */
    public void insertScreenshotOverlay() {

        if (getOverlay().findViewById(R.id.screenShowPreviewContainer) != null) {
            return;
        }

        if (getClass().getSimpleName().contains("VirtualTour")) {
            return;
        }

        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        if (mSensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY) == null) {
            List<Sensor> mSensorList = mSensorManager.getSensorList(Sensor.TYPE_ALL);
            for (Iterator<Sensor> iterator = mSensorList.iterator(); iterator.hasNext(); ) {
                Sensor sensor = iterator.next();
                if (sensor.getName().toLowerCase().contains("orientation")) {
                    break;
                }
            }
        }

        // The layout is inflated without a parent so it can be attached either inside the drawer
        // or directly to the overlay below.
        LayoutInflater inflater = LayoutInflater.from(this);
        ScreenshotOverlayBinding screenshotOverlayBinding = DataBindingUtil.inflate(inflater, R.layout.screenshot_overlay, null, false);
        boolean layoutInflated = false;
        ViewGroup parent = (ViewGroup) getOverlay();
        // The first direct child of the overlay that is a P3DKDrawerLayout receives the screenshot
        // layout inside its first child; the loop stops at that match.
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof P3DKDrawerLayout) {
                ((ViewGroup) ((P3DKDrawerLayout) parent.getChildAt(i)).getChildAt(0)).addView(screenshotOverlayBinding.getRoot());
                layoutInflated = true;
                break;
            }
        }

        // Without a drawer layout among the overlay's children, the screenshot layout goes
        // directly on the overlay.
        if (!layoutInflated) {
            ((ViewGroup) getOverlay()).addView(screenshotOverlayBinding.getRoot());
        }

        // The button id is looked up across the whole activity, so it only resolves after the
        // screenshot layout is attached above.
        findViewById(R.id.screenShotButton).setOnClickListener(screenshotButtonCLickListener);
        // A status of "force_hidden" hides the whole screenshot overlay while leaving the click
        // listener in place.
        if ("force_hidden".equals(configObject.getScreenshotButtonStatus())) {
            findViewById(R.id.screenshotOverlayParent).setVisibility(View.GONE);
        }
    }

    /**
     * Captures the player view into a bitmap, optionally adds the logo watermark, saves it through
     * ScreenshotManager and asks for storage permission; the HUD and overlay are hidden during
     * capture and restored in afterCopy.
     */
    protected View.OnClickListener screenshotButtonCLickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Without a player view there is nothing to draw, so the click is ignored and nothing
            // is hidden.
            if (mUnityPlayer == null) {
                return;
            }
            // HUD and overlay are hidden before drawing, and afterCopy restores them even when the
            // capture failed.
            getHud().setVisibility(View.GONE);
            if (getOverlay() != null) {
                getOverlay().setVisibility(View.INVISIBLE);
            }

            // The file name embeds the local time, for example "SCREENSHOT
            // 2000-01-02_03-04-05.png"; Locale.US keeps the digits ASCII. It is stored so the
            // permission callback can find the same file.
            String screenShotName = "SCREENSHOT " + new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US).format(new Date()) + ".png";
            P3DKStandardActivity.this.lastStoredShotName = screenShotName;
            Bitmap bm;
            try {
                // Drawing needs a bitmap of the player's current size; a zero width or height
                // makes createBitmap throw, which the catch turns into a null bitmap.
                bm = Bitmap.createBitmap(mUnityPlayer.getWidth(), mUnityPlayer.getHeight(), Bitmap.Config.ARGB_8888);
                mUnityPlayer.draw(new Canvas(bm));
            } catch (Exception e) {
                bm = null;
            }
            afterCopy(bm, screenShotName);
        }

        // Restores HUD and overlay first, then stops on a null bitmap so a failed capture saves
        // nothing.
        private void afterCopy(Bitmap bm, String screenShotName) {
            getHud().setVisibility(View.VISIBLE);

            if (getOverlay() != null) {
                getOverlay().setVisibility(View.VISIBLE);
            }

            // Reached when the capture failed; the views are already visible again, so only the
            // save is skipped.
            if (bm == null) {
                return;
            }

            // Only a VFFeature config can get a watermark; every other config saves the bitmap
            // unchanged.
            if (configObject instanceof VFFeature) {

                Bitmap wmBm = null;

                // The logo is decoded only for the "default_watermark" status, so any other status
                // leaves wmBm null and the plain capture is saved.
                if ("default_watermark".equals(configObject.getScreenshotButtonStatus())) {
                    wmBm = BitmapFactory.decodeResource(getResources(), R.drawable.vf_logo);
                }

                // With a logo, the watermarked copy is saved; in every branch saveImage comes
                // before askForPermission under the same name, which the later copy step relies
                // on.
                if (screenShotName != null && wmBm != null) {
                    Bitmap finalBm = insertScreenShotWatermark(null, bm, wmBm);
                    ScreenshotManager.INSTANCE.saveImage(P3DKStandardActivity.this, finalBm, screenShotName);
                    ScreenshotManager.INSTANCE.askForPermission(P3DKStandardActivity.this, screenShotName);
                } else {
                    ScreenshotManager.INSTANCE.saveImage(P3DKStandardActivity.this, bm, screenShotName);
                    ScreenshotManager.INSTANCE.askForPermission(P3DKStandardActivity.this, screenShotName);
                }
            } else {
                ScreenshotManager.INSTANCE.saveImage(P3DKStandardActivity.this, bm, screenShotName);
                ScreenshotManager.INSTANCE.askForPermission(P3DKStandardActivity.this, screenShotName);
            }
        }
    };

    @Override
    public void didTakeScreenshot(String filePath) {
        super.didTakeScreenshot(filePath);
        Logger.e("DidTageSCreener: " + filePath);
    }

    /**
     * Orientation name saved on entering cardboard mode and requested again one second after
     * cardboard mode ends.
     */
    private String cardBoardPreviousOrientation = null;

    /**
     * Returns a copy of src with the logo drawn in a corner chosen by
     * screenshotDisplayOrientation, tinted white in AR and black otherwise; the context argument
     * is not used.
     */
    public Bitmap insertScreenShotWatermark(Context context, Bitmap src, Bitmap watermarkSrc) {
        Bitmap dest = Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig());
        Canvas cs = new Canvas(dest);

        Matrix matrix = new Matrix();
        cs.drawBitmap(src, matrix, null);

        int width_src = src.getWidth();
        int height_src = src.getHeight();

        // Sizes are relative to a 2560 px reference on the longer side, so a 1920x1080 capture
        // uses 1920.
        int longestSide = height_src <= width_src ? width_src : height_src;

        // Margin scales from 50 px at 2560: for 1920 it is 50 * 1920 / 2560 = 37.5, truncated to
        // 37 px.
        int margin = (int) (50 * longestSide / 2560f);

        // Scale factor is longestSide / 2560, for example 0.75 for a 1920 px side.
        float widthScaleFactor = ((float) longestSide) * 1f / 2560;
        double d = widthScaleFactor;
        // The logo is only resampled when the factor is outside 0.9 to 1.1; 0.75 scales a 200x100
        // logo to 150x75, while a 2560 px capture keeps the logo's own size.
        if (d > 1.1 || d < 0.9) {
            watermarkSrc = Bitmap.createScaledBitmap(
                    watermarkSrc,
                    (int) (watermarkSrc.getWidth() * widthScaleFactor),
                    (int) (watermarkSrc.getHeight() * widthScaleFactor),
                    true);
        }

        Matrix m = new Matrix();
        Paint paint = new Paint();


        // SRC_ATOP with a solid colour keeps the logo's alpha and replaces its colour: white over
        // the camera image in AR, black over the 3D view otherwise.
        if (getPlayerState() == PLAYER_STATE.VIRTUAL_MODEL_AR) {
            paint.setColorFilter(new PorterDuffColorFilter(Color.WHITE,
                    PorterDuff.Mode.SRC_ATOP));
        } else {
            paint.setColorFilter(new PorterDuffColorFilter(Color.BLACK,
                    PorterDuff.Mode.SRC_ATOP));
        }

        // Orientations 0 to 3 come from the sensor listener; any other value draws no watermark
        // and the copy is returned unmarked.
        switch (screenshotDisplayOrientation) {
            case 0:
                // Orientation 0 places the logo in the bottom-right corner, margin px from both
                // edges.
                cs.drawBitmap(watermarkSrc, dest.getWidth() - watermarkSrc.getWidth() - margin, dest.getHeight() - watermarkSrc.getHeight() - margin, paint);
                break;
            case 1:
                m.postRotate(-90);
                Bitmap rotatedWatermark1 = Bitmap.createBitmap(watermarkSrc, 0, 0, watermarkSrc.getWidth(), watermarkSrc.getHeight(), m, true);
                // Orientation 1 rotates the logo by -90 degrees and places it in the top-right
                // corner.
                cs.drawBitmap(rotatedWatermark1, dest.getWidth() - rotatedWatermark1.getWidth() - margin, margin, paint);
                break;
            case 2:
                m.postRotate(180);
                Bitmap rotatedWatermark2 = Bitmap.createBitmap(watermarkSrc, 0, 0, watermarkSrc.getWidth(), watermarkSrc.getHeight(), m, true);
                // Orientation 2 turns the logo upside down in the top-left corner.
                cs.drawBitmap(rotatedWatermark2, margin, margin, paint);
                break;
            case 3:
                m.postRotate(90);
                Bitmap rotatedWatermark3 = Bitmap.createBitmap(watermarkSrc, 0, 0, watermarkSrc.getWidth(), watermarkSrc.getHeight(), m, true);
                // Orientation 3 rotates by 90 degrees into the bottom-left corner.
                cs.drawBitmap(rotatedWatermark3, margin, dest.getHeight() - rotatedWatermark3.getHeight() - margin, paint);
                break;
            default:
                break;
        }

        return dest;
    }

    /**
     * Same layout rules as insertScreenShotWatermark for a user-supplied logo, but drawn untinted
     * and with an extra scale for large logos; the context argument is not used.
     */
    public Bitmap insertUserScreenShotWatermark(Context context, Bitmap src, Bitmap watermarkSrc) {
        Bitmap dest = Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig());
        Canvas cs = new Canvas(dest);

        Matrix matrix = new Matrix();
        cs.drawBitmap(src, matrix, null);

        int width_src = src.getWidth();
        int height_src = src.getHeight();

        int longestSide = height_src <= width_src ? width_src : height_src;

        int margin = (int) (50 * longestSide / 2560f);

        int widthLogo = watermarkSrc.getWidth();
        int heightLogo = watermarkSrc.getHeight();

        // The logo's longer side decides whether the extra scale step applies.
        int logoLongSide = widthLogo > heightLogo ? widthLogo : heightLogo;

        float widthScaleFactor = ((float) longestSide) * 1f / 2560;

        // Logos longer than 390 px are scaled by logoLongSide / 450 on top of the screen factor; a
        // 900 px logo on a 2560 px capture gives 1.0 * 2.0 = 2.0, a 1800 px side.
        if (logoLongSide > 390) {
            float imageWidthScaleFactor = ((float) logoLongSide) * 1f / 450;
            widthScaleFactor = widthScaleFactor * imageWidthScaleFactor;
        }

        double d = widthScaleFactor;
        // As in insertScreenShotWatermark, a combined factor within 0.9 to 1.1 leaves the logo
        // unscaled, so a 400 px logo on a 2560 px capture (400 / 450 = 0.89) is resampled.
        if (d > 1.1 || d < 0.9) {
            watermarkSrc = Bitmap.createScaledBitmap(
                    watermarkSrc,
                    (int) (watermarkSrc.getWidth() * widthScaleFactor),
                    (int) (watermarkSrc.getHeight() * widthScaleFactor),
                    true);
        }

        Matrix m = new Matrix();

        // Corners here: 0 is bottom-left, 1 (-90°) bottom-right, 2 (180°) top-right, 3 (90°)
        // top-left.
        switch (screenshotDisplayOrientation) {
            case 0:
                cs.drawBitmap(watermarkSrc, margin, dest.getHeight() - watermarkSrc.getHeight() - margin, null);
                break;
            case 1:
                m.postRotate(-90);
                Bitmap rotatedWatermark1 = Bitmap.createBitmap(watermarkSrc, 0, 0, watermarkSrc.getWidth(), watermarkSrc.getHeight(), m, true);
                cs.drawBitmap(rotatedWatermark1, dest.getWidth() - rotatedWatermark1.getWidth() - margin, dest.getHeight() - rotatedWatermark1.getHeight() - margin, null);
                break;
            case 2:
                m.postRotate(180);
                Bitmap rotatedWatermark2 = Bitmap.createBitmap(watermarkSrc, 0, 0, watermarkSrc.getWidth(), watermarkSrc.getHeight(), m, true);
                cs.drawBitmap(rotatedWatermark2, dest.getWidth() - rotatedWatermark2.getWidth() - margin, margin, null);
                break;
            case 3:
                m.postRotate(90);
                Bitmap rotatedWatermark3 = Bitmap.createBitmap(watermarkSrc, 0, 0, watermarkSrc.getWidth(), watermarkSrc.getHeight(), m, true);
                cs.drawBitmap(rotatedWatermark3, margin, margin, null);
                break;
            default:
                break;
        }

        return dest;
    }

    /**
     * Hides the extra centred spinner that onUnityViewCreated adds; posting to the UI thread lets
     * engine callbacks on other threads call it.
     */
    public void activityIndicatorStarted() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (initialLoadingIndicator != null) {
                    initialLoadingIndicator.setVisibility(View.GONE);
                }
            }
        });
    }

    // ------------------------------- //
    // ACTIVITY RESULT RECEIVER START  //
    // ------------------------------- //
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 83457 is routed to ScreenshotManager, and 250 ms later the screenshot
        // button is clicked again to repeat the capture.
        if (requestCode == 83457) {
            ScreenshotManager.INSTANCE.onActivityResult(resultCode, data);
            new Handler().postDelayed(() -> {
                findViewById(R.id.screenShotButton).callOnClick();
            }, 250);
        }
    }
    // ------------------------------ //
    // ACTIVITY RESULT RECEIVER END   //
    // ------------------------------ //

    // ----------------------------------- //
    // PERMISSION REQUEST RESULT RECEIVER  //
    // ----------------------------------- //


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResult) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResult);
        // storage permission for saving the screenshot
        if (requestCode == ScreenshotManager.STORAGE_PERMISSION_REQUEST) {
            // grantResult is not consulted; the copy from the app's external files directory to
            // the public Pictures directory decides whether the rest runs, and a failed copy ends
            // here silently.
            if (!copyFile(getExternalFilesDir(null).getAbsolutePath() + "/", lastStoredShotName, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/")) {
                return;
            }

            ContentValues image = new ContentValues();
            image.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis());
            image.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
            image.put(MediaStore.Images.ImageColumns.DATA, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + lastStoredShotName);

            // Scanning the copied file makes the media store index it; the callback only logs the
            // scanned path and URI.
            MediaScannerConnection.scanFile(this, new String[]{Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + lastStoredShotName}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("ExternalStorage", "Scanned " + path + ":");
                            Log.i("ExternalStorage", "-> uri=" + uri);
                        }
                    });

            // The success message comes from a string key with the bundled resource as its
            // default.
            Toast.makeText(this, VFStringUtil.getString(this, "smartview_one_wheel_saved_to_camera_roll_success_message", R.string.p3dk_image_saved), Toast.LENGTH_SHORT).show();

            // delete temporary file after copy
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppCompatImageView screenShowPreviewView = findViewById(R.id.screenShowPreviewView);
                    screenShowPreviewView.setImageBitmap(null);
                    // Half a second after the copy, the preview image is cleared and the temporary
                    // file in the app directory is deleted, so only the Pictures copy remains.
                    new File(getExternalFilesDir(null).getAbsolutePath() + "/" + lastStoredShotName).delete();
                }
            }, 500);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each extension of a VFFeature config is applied to this activity on every start, not
        // only the first.
        P3DKApi.setPlaneOrientation("1");

        if (configObject instanceof VFFeature && ((VFFeature) configObject).getExtensions() != null) {
            for (VFExtension extension : ((VFFeature) configObject).getExtensions()) {
                extension.applyExtension(this);
            }
        }
    }

    /**
     * Any availability that is not a supported state, including a check still in progress, counts
     * as no ARCore; this choice selects legacy versus ARCore paths for pause, scale, reset and
     * analytics.
     */
    public boolean supportsArCore() {
        return ArCoreApk.getInstance().checkAvailability(this).isSupported();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        //Always set the default scale
        P3DKApi.setLifesizeScale(1.0f);
        // Without ARCore the on-table scale is reset to 1 too; the lifesize scale is reset on
        // every resume regardless.
        if (!supportsArCore()) {
            P3DKApi.setOnTableScale(1.0f);
        }
    }

    /**
     * Reads tilt values to set screenshotDisplayOrientation (0 to 3) and, when the display is not
     * already in the matching rotation, asks the engine for the matching orientation. A component
     * above 6.5 or below -6.5 selects a direction; exact values with values[1] equal to -1 also
     * select one.
     */
    private SensorEventListener P3DSensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(final SensorEvent event) {
            // For example values[0] = 9.0 selects orientation 0; later checks in the same event
            // overwrite earlier ones, so the last matching condition decides the stored value.
            if (event.values[0] > 6.5 || (event.values[1] == -1 && event.values[0] == 1)) {
                screenshotDisplayOrientation = 0;
                System.out.println("display: " + screenshotDisplayOrientation);
            }

            // Positive values[1] above 6.5 selects orientation 1.
            if (event.values[1] > 6.5 || (event.values[1] == -1 && event.values[0] == 0)) {
                screenshotDisplayOrientation = 1;
                System.out.println("display: " + screenshotDisplayOrientation);
            }

            // Negative values[0] below -6.5 selects orientation 2, the mirror of orientation 0.
            if (event.values[0] < -6.5 || (event.values[1] == -1 && event.values[0] == 3)) {
                screenshotDisplayOrientation = 2;
                System.out.println("display: " + screenshotDisplayOrientation);
            }

            // Negative values[1] below -6.5 selects orientation 3; its exact-value condition is
            // the same as orientation 1's, so such an event ends up as 3.
            if (event.values[1] < -6.5 || (event.values[1] == -1 && event.values[0] == 0)) {
                screenshotDisplayOrientation = 3;
                System.out.println("display: " + screenshotDisplayOrientation);
            }

            // The orientation requests skip the rotation already on screen, and only Portrait,
            // LandscapeLeft and LandscapeRight are ever requested; no reverse-portrait request is
            // made. lastAutoRotateOrientation records the latest one for the welcome screenshot.
            if (!"portrait".equals(getRotation(activity))) {
                if (event.values[1] > 6.5 || (event.values[1] == -1 && event.values[0] == 0)) {
                    P3DKApi.setPreferredOrientation("Portrait", isTablet(activity));
                    lastAutoRotateOrientation = "Portrait";
                }
            }

            if (!"landscape".equals(getRotation(activity))) {
                if (event.values[0] > 6.5 || (event.values[1] == -1 && event.values[0] == 1)) {
                    P3DKApi.setPreferredOrientation("LandscapeLeft", isTablet(activity));
                    lastAutoRotateOrientation = "LandscapeLeft";
                }
            }
            if (!"reverse_landscape".equals(getRotation(activity))) {
                if (event.values[0] < -6.5 || (event.values[1] == -1 && event.values[0] == 3)) {
                    P3DKApi.setPreferredOrientation("LandscapeRight", isTablet(activity));
                    lastAutoRotateOrientation = "LandscapeRight";
                }
            }


        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };
    /**
     * Last orientation seen by onConfigurationChanged; starting at 0, which matches no portrait or
     * landscape constant, makes the first real change always run.
     */
    public int mCurrentOrientation = 0;
    /**
     * Set whenever auto rotation or the screenshot overlay asks for the sensor service; onDestroy
     * uses it to unregister the listener.
     */
    private SensorManager mSensorManager = null;


    @Override
    public void didActivateTrigger(final int eventType, final String eventName, boolean didSuceed) {
        // The description update is posted to the UI thread, while super.didActivateTrigger runs
        // right away on the calling thread, possibly before the text is set.
        runOnUiThread(() -> {

            // Only event type 2 updates the tour description; other types just reach the
            // superclass.
            if (eventType == 2) {
                // The current scene's token selects the meta JSON; a missing "triggers" array
                // throws JSONException, which is printed and leaves the text unchanged.
                JSONObject metaJSON = configObject.getMetaContentJSON(sceneTokens[currentScene]);

                if (metaJSON != null) {
                    try {
                        JSONArray triggersArray = metaJSON.getJSONArray("triggers");

                        if (tv_tour_description != null) {
                            for (int i = 0; i < triggersArray.length(); i++) {
                                JSONObject trigger = triggersArray.getJSONObject(i);
                                // Every trigger whose name equals the event name writes its
                                // description, so with duplicate names the last one wins.
                                if (trigger.get("name").equals(eventName)) {
                                    System.out.println("textView: " + tv_tour_description);
                                    System.out.println("textView: " + trigger.getString("description"));

                                    tv_tour_description.setText(trigger.getString("description"));
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }


        });
        super.didActivateTrigger(eventType, eventName, didSuceed);
    }

    public boolean isVerticalAr() {
        return isVerticalAr;
    }

    public void setVerticalAr(boolean verticalAr) {
        isVerticalAr = verticalAr;
    }

    /**
     * Set through setVerticalAr; when true, the ARCore overlay setup in playerStateChanged puts
     * the tutorial into vertical mode and starts editing the scene.
     */
    private boolean isVerticalAr = false;

    /**
     * Corner selector for screenshot watermarks, written by the sensor listener and read by both
     * watermark methods; 0 until the listener has run.
     */
    protected int screenshotDisplayOrientation = 0;

    /**
     * Draws random ids from 1 to Integer.MAX_VALUE until findViewById finds no view with that id,
     * so an id never clashes with a view already in the hierarchy; synchronising on the activity
     * keeps concurrent callers from interleaving the check.
     */
    private int generateViewId() {
        synchronized (this) {
            Random rd = new Random();
            int id;

            do {
                id = rd.nextInt(Integer.MAX_VALUE) + 1;
            } while (this.findViewById(id) != null);

            return id;
        }
    }

    /**
     * Large and extra-large screen size classes both count as tablets; tablets never show the
     * cardboard button.
     */
    public static boolean isTablet(Context context) {
        boolean xLarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xLarge || large);
    }


    /**
     * Latest orientation requested by the sensor listener; takeScreenshotForWelcomePage swaps
     * width and height when it is "Portrait".
     */
    private String lastAutoRotateOrientation = "LandscapeLeft";

    @Override
    public void didTriggerEvent(int eventType, String additionalInfo) {
        super.didTriggerEvent(eventType, additionalInfo);

        Log.d("arTutorialDebug", "eventcode:" + eventType + "  Param: " + additionalInfo);
        // First switch: scene transition start and AR tutorial feedback. The second switch below
        // handles transition end and cardboard changes; both run for every event.
        switch (eventType) {

            // transition into a scene started
            case 3201:
                // Cleared again by event 8251 in the second switch, one second later.
                isTransitioning = true;
                break;

            // AR tracking status changed
            case 5101:

                // The tracking-status payload selects one hint: too dark, too much motion, or the
                // scan instruction while tracking.
                if (additionalInfo.equals(P3DKConst.CAMERA_TO_DARK)) {
                    Log.d("arTutorialDebug", "to dark!");
                    arTutorialDialogManager.showToDark();
                }
                if (additionalInfo.equals(P3DKConst.TO_MUCH_MOTION)) {
                    arTutorialDialogManager.showToMuchMotion();
                }
                if (additionalInfo.equals(P3DKConst.TRACKING)) {
                    arTutorialDialogManager.showScanInstruction();
                }
                break;

            // scan instruction
            case 5105:
                arTutorialDialogManager.showScanInstruction();
                break;

            // scale of the placed object changed
            case 19001:
                // The payload is the placed object's scale as text: 0.1 shows the too-small hint,
                // 12 the too-big hint, and 1.0 turns instructions off and marks the object as
                // placed. A non-numeric payload makes parseFloat throw.
                if (Float.parseFloat(additionalInfo) < 0.25f) {
                    //show to small dialogue
                    Log.d("arTutorialDebug", "toSmall");
                    arTutorialDialogManager.showScaleToSmall();
                } else if (Float.parseFloat(additionalInfo) > 10.0f) {
                    //showToBig Dialogie
                    Log.d("arTutorialDebug", "tobig");
                    arTutorialDialogManager.showScaleToBig();
                } else {
                    arTutorialDialogManager.setInstructionsDisabled(true);
                    arTutorialDialogManager.objectIsPlaced();
                }
                break;

            // placeholder visibility on screen
            case 19002:
                // Only the exact string "False" counts as the placeholder leaving the screen.
                if (additionalInfo.equals("False")) {
                    arTutorialDialogManager.showOutOfScreen();
                }
                break;

            // place instruction
            case 5107:
                arTutorialDialogManager.showPlaceInstruction();
                break;

            // object is placed
            case 5106:
                // Placing the object hides and disables further instructions until something
                // enables them again, such as the AR setup in playerStateChanged.
                arTutorialDialogManager.showInstructions(false);
                arTutorialDialogManager.setInstructionsDisabled(true);
                break;

        }
        // Runs after the first switch for the same event code; codes handled here are not in the
        // first switch.
        switch (eventType) {
            // transition out of a scene completed
            case 8251:
                // The flag stays set for one more second after the transition ends, so back
                // presses are still ignored during that second.
                if(isTransitioning) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isTransitioning = false;
                        }
                    }, 1000);
                }
                break;

            // Entering cardboard saves the current orientation name, forces landscape left, and
            // pauses the player for 500 ms before resuming it.
            case CARDBOARD_ENABLED:
                isInCardboard = true;
                cardBoardPreviousOrientation = preferredOrientationString;
                requestPreferredOrientation("LandscapeLeft");
                mUnityPlayer.pause();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mUnityPlayer.resume();
                    }
                }, 500);
                break;

            // Leaving cardboard restores the saved orientation after one second, then toggles
            // between gyro and touch through didPressToggleGyro, which only acts in the EGO
            // context and outside a context change.
            case CARDBOARD_DISABLED:
                isInCardboard = false;


                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestPreferredOrientation(P3DKStandardActivity.this.cardBoardPreviousOrientation);

                        if (toggleGyro != null && gyroBeforeCardboard) {
                            didPressToggleGyro();

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    didPressToggleGyro();
                                }
                            }, 100);
                        }
                        didPressToggleGyro();
                    }
                }, 1000);
                break;
        }
    }

    /**
     * Sends each command of the action to the engine in list order; a null action does nothing.
     */
    public void execute3dCommands(VF3dCommandAction command) {

        if (command != null) {
            for (VF3dCommand cmd : command.getCommands()) {
                System.out.println("command: " + cmd.getCommand() + " - " + cmd.getArgument());

                // setSceneLayout and activateTrigger have their own API calls with the argument;
                // every other name, including startTour and setGroupWithName, goes through
                // performCommand(name, argument).
                if (cmd.getCommand().equals("setSceneLayout")) {
                    System.out.println("setSceneLayout");
                    P3DKApi.setSceneLayout(cmd.getArgument());
                } else if (cmd.getCommand().equals("startTour")) {
                    P3DKApi.performCommand(cmd.getCommand(), cmd.getArgument());
                    System.out.println("startTour");

                } else if (cmd.getCommand().equals("activateTrigger")) {
                    P3DKApi.activateTrigger(cmd.getArgument());
                    System.out.println("activateTrigger");

                } else if (cmd.getCommand().equals("setGroupWithName")) {
                    P3DKApi.performCommand(cmd.getCommand(), cmd.getArgument());
                    System.out.println("setGroupWithName");
                } else {
                    P3DKApi.performCommand(cmd.getCommand(), cmd.getArgument());
                }
            }
        }
    }

    /**
     * Requests the context named by the action and stores a runnable that didEnterContext runs
     * once the context is entered; the name is upper-cased for P3DKContext.valueOf, which throws
     * IllegalArgumentException for an unknown name.
     */
    public void executeSetContextAction(VFSet3dContextAction contextAction, List<VFBaseAction> actions) {
        String context = contextAction.getP3dcontext();

        // The runnable calls the first action whose identifier equals the on-enter id and then
        // empties the navigation stack; with no match or a null action list it does nothing.
        on_p3dcontext_enter_runnable = new Runnable() {
            @Override
            public void run() {
                String actionId = contextAction.getOn_enter_action();
                if (actions != null) {
                    for (VFBaseAction action : actions) {
                        if (action.getIdentifier().equals(actionId)) {
                            action.callAction(P3DKStandardActivity.this, null);
                            // The stack is replaced after the action runs, so any entries that
                            // action pushed are dropped too.
                            P3DKStandardActivity.this.setNavigationStack(new Stack<P3DKBackstackItem>());

                            return;
                        }
                    }
                }
            }
        };

        // A later call replaces a stored runnable that has not run yet, so only the last requested
        // on-enter action fires.
        requestContext(P3DKContext.valueOf(context.toUpperCase()).getCode());
    }

    /**
     * Will navigate to the next item in the Scenes list. If it's at the last one,
     * it will loop around to the first.
     */

    protected void nextScene() {
        // With 3 scenes, index 2 moves to (2 + 1) % 3 = 0; onUnityViewCreated wires this to a
        // button only when there are at least two scenes.
        updateSceneIndex((currentScene + 1) % this.scenes.length);
    }

    /**
     * Will navigate to the previous item in the Scenes list. If it's at the first one,
     * it will loop around to the last.
     */
    protected void previousScene() {
        // Adding the length before the modulo keeps the index non-negative: index 0 of 3 scenes
        // gives (0 - 1 + 3) % 3 = 2.
        updateSceneIndex(((currentScene - 1) + this.scenes.length) % this.scenes.length);
    }

    /**
     * Based on the new index, will unwind the navigation stack and load the scene.
     *
     * @param newIndex index of the scene to load
     */
    private void updateSceneIndex(int newIndex) {
        // The index is set before the stack is unwound and the scene loaded; each popped item
        // restores its state in reverse push order until the stack is empty.
        this.currentScene = newIndex;

        // Clear backstack in Unity
        while (!this.getNavigationStack().isEmpty()) {
            ((P3DKBackstackItem) this.getNavigationStack().pop()).restoreState(this);
        }

        String dataPath = this.scenes[this.currentScene];
        System.out.println("dataPath: " + dataPath);
        P3DKApi.loadStreamedSceneFromPath(dataPath);
    }

    /**
     * Whites both HUD texts and, for each markerset extension, loads its preview image into the
     * marker view when the inflated HUD has one.
     */
    @Override
    protected View inflateHud(ViewGroup hudContainer) {
        final View hud = super.inflateHud(hudContainer);
        final TextView titleTextVIew = (TextView) hud.findViewById(R.id.titleTextView);
        final TextView howWorkTextVIew = (TextView) hud.findViewById(R.id.panic3d_kit_textView_howWork);
        titleTextVIew.setTextColor(Color.WHITE);
        howWorkTextVIew.setTextColor(Color.WHITE);
        if (getConfigObject() instanceof VFFeature) {
            List<VFExtension> extensions = ((VFFeature) getConfigObject()).getExtensions();
            if (extensions != null && !extensions.isEmpty()) {
                for (VFExtension extension : extensions) {
                    if (extension instanceof MarkersetExtension) {
                        if (hud.findViewById(R.id.targetMarkerImage) != null) {
                            File imgFile = new File(((MarkersetExtension) extension).getPreviewImagePath());
                            Picasso.get().load(imgFile).into((ImageView) hud.findViewById(R.id.targetMarkerImage));
                            ((ImageView) hud.findViewById(R.id.targetMarkerImage)).setVisibility(View.VISIBLE);
                            ((ImageView) hud.findViewById(R.id.targetMarkerImage)).setScaleType(ImageView.ScaleType.FIT_CENTER);
                        }
                    }
                }
            }

        }
        return hud;
    }

    @Override
    protected void showHelpDialog(){
        // The tutorial dialog uses the config's menu tint and background colours; building3d
        // configs also get marker image paths through reflection.
        final int tintColor = configObject.getMenuTintColor();
        final int backgroundColor = configObject.getMenuBackgroundColor();

        TutorialDialog.TutorialDialogFragment dialogFragment = new TutorialDialog.TutorialDialogFragment();
        dialogFragment.setTintColor(tintColor);
        dialogFragment.setBackgroundColor(backgroundColor);
        // Reflection is used because the building3d feature class is looked up by name at runtime;
        // only configs whose class name contains "VFBuilding3d" take this path.
        if(configObject.getClass().getName().contains("VFBuilding3d")){
            try {
                Class<?> c = Class.forName("com.lanmerix.building3d.feature.VFBuilding3dFeature");
                Method printmarkerMethod = c.getDeclaredMethod("getPrintMarkerImageFilePath");
                Method sharemarkerMethod = c.getDeclaredMethod("getShareMarkerImageFilePath");
                String printmarker = (String)printmarkerMethod.invoke(configObject);
                String sharemarker = (String)sharemarkerMethod.invoke(configObject);
                // Null or empty paths leave the dialog without that marker image.
                if (!(printmarker == null) && !printmarker.equals("")) {
                    dialogFragment.setPrintMarkerImagePath(printmarker);
                }
                if (!(sharemarker == null) && !sharemarker.equals("")) {
                    dialogFragment.setShareMarkerImagePath(sharemarker);
                }
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                // Any reflection failure is printed and the dialog still opens without marker
                // images.
                e.printStackTrace();
            }
        }

        // The dialog is shown with the framework fragment manager under a fixed tag.
        dialogFragment.show(getFragmentManager(), "panic3dkit_tutorialDialog");
    }

    @Override
    public void didEnterContext(int context) {
        super.didEnterContext(context);

        // Context codes 2 and 7 hide both action buttons and tour navigation, 4 shows both, and
        // every other code shows the action buttons and hides navigation.
        if (context == 2) {
            setActionButtonsHidden(true);
            setNavigationToolElementsHidden(true);
        } else if (context == 4) {
            setActionButtonsHidden(false);
            setNavigationToolElementsHidden(false);
        } else if (context == 7) {
            setActionButtonsHidden(true);
            setNavigationToolElementsHidden(true);
        } else {
            setActionButtonsHidden(false);
            setNavigationToolElementsHidden(true);
        }

        // The screenshot button is hidden in the EGO context and shown in all others, when the
        // container exists.
        if (P3DKContext.fromCode(context) == P3DKContext.EGO) {
            if (findViewById(R.id.screenShotButtonContainer) != null) {
                findViewById(R.id.screenShotButtonContainer).setVisibility(View.GONE);
            }
        } else {
            if (findViewById(R.id.screenShotButtonContainer) != null) {
                findViewById(R.id.screenShotButtonContainer).setVisibility(View.VISIBLE);
            }
        }

        // Entering LifeSize sends a synthetic 5105 event through didTriggerEvent so the scan
        // instruction appears.
        if (P3DKContext.fromCode(context) == P3DKContext.LifeSize) {
            // show the scan instruction
            didTriggerEvent(5105, "");
        }

        // The stored on-enter runnable runs once and is cleared, so the next context change does
        // not repeat it.
        if (this.on_p3dcontext_enter_runnable != null) {
            this.on_p3dcontext_enter_runnable.run();
            this.on_p3dcontext_enter_runnable = null;
        }
    }

    protected void setActionButtonsHidden(boolean isHidden) {
        // Hiding uses GONE, so hidden buttons take no space in the row.
        int code = isHidden ? View.GONE : View.VISIBLE;
        for (View button : actionImageButtons) {
            button.setVisibility(code);
        }
    }

    protected void setNavigationToolElementsHidden(boolean isHidden) {
        int code = isHidden ? View.GONE : View.VISIBLE;
        // Requires the tour overlay; when it exists, the two tour buttons and, on hide, the
        // description are expected to exist as well.
        if (tour_control_background_overlay != null) {
            // The background overlay and description are only hidden here, never shown;
            // onStartTour makes them visible.
            if (isHidden) {
                tour_control_background_overlay.setVisibility(code);
                tv_tour_description.setVisibility(code);

            }
            bt_tour_back.setVisibility(code);
            bt_tour_next.setVisibility(code);
        }
    }

    /**
     * Starts at 60 and grows by 60 per action button in onCreate; onResume adds this many dp to
     * the tour description's right margin.
     */
    int actionButtonMargin = 60;

    @Override
    protected void onResume() {
        super.onResume();
        if (tv_tour_description != null) {
            // The description's layout params are tried as FrameLayout params first;
            // RelativeLayout params make the cast throw and the catch applies the same margin with
            // the other type.
            try {

                ViewGroup.MarginLayoutParams params = (FrameLayout.LayoutParams) tv_tour_description.getLayoutParams();
                params.setMargins(params.leftMargin, params.topMargin, (int) (params.rightMargin + (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, actionButtonMargin, getResources().getDisplayMetrics()))), params.bottomMargin);
            } catch (Exception e) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_tour_description.getLayoutParams();
                params.setMargins(params.leftMargin, params.topMargin, (int) (params.rightMargin + (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, actionButtonMargin, getResources().getDisplayMetrics()))), params.bottomMargin);
            }
        }

        // reapply the preferred orientation once the player has started
        if (didStartPlayer) {
            // After the player has started, each resume re-sends the stored orientation and begins
            // an analytics session for the current state, since onPause ends all sessions.
            P3DKApi.setPreferredOrientation(P3DKStandardActivity.this.preferredOrientationString, P3DKStandardActivity.isTablet(P3DKStandardActivity.this.activity));
            trackSession(null, getPlayerState());
        }
    }

    @Override
    protected void onPause() {

        // All analytics sessions end before the activity pauses; onResume starts a new one for the
        // current state.
        KeenIOHelper.endAllSessions();
        super.onPause();
        Logger.e("pause");
    }

    @Override
    public void didResumePlayer() {
        super.didResumePlayer();
        Logger.e("DID RESUME PLAYER!");
    }

    @Override
    public void didPausePlayer() {
        super.didPausePlayer();

        Logger.e("DID PAUSE PLAYER!");

    }


    @Override
    public void didStartARController() {
        super.didStartARController();
        // The AR control container is only set up when the controller runs in the LifeSize
        // context.
        if (this._controllerContext == P3DKContext.LifeSize) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {


                    // The container is inflated into the overlay only once; later calls reuse it
                    // and make it visible again.
                    if (findViewById(R.id.p3d_ar_control_container) == null) {
                        LayoutInflater li = LayoutInflater.from(P3DKStandardActivity.this);
                        li.inflate(R.layout.ar_control_container, (ViewGroup) getOverlay(), true);
                    }
                    findViewById(R.id.p3d_ar_control_container).setVisibility(View.VISIBLE);



                    findViewById(R.id.p3d_arPauseButton).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Pause only works without ARCore: it toggles between pauseOnTable and
                            // unpauseOnTable, swaps the icon, and hides the reset button while
                            // paused. With ARCore a toast is shown instead.
                            if (!supportsArCore()) {
                                if (arIsPaused) {
                                    P3DKApi.unpauseOnTable();
                                    ((FloatingActionButton) findViewById(R.id.p3d_arPauseButton)).setImageResource(R.drawable.outline_pause_white_24);
                                    findViewById(R.id.p3d_arResetButton).setVisibility(View.VISIBLE);

                                    arIsPaused = false;
                                } else {
                                    P3DKApi.pauseOnTable();
                                    ((FloatingActionButton) findViewById(R.id.p3d_arPauseButton)).setImageResource(R.drawable.baseline_play_arrow_white_24);
                                    findViewById(R.id.p3d_arResetButton).setVisibility(View.GONE);
                                    arIsPaused = true;
                                }
                            } else {
                                Toast.makeText(P3DKStandardActivity.this, "Pause functionality is currently not supported by ARCore", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    // Under ARCore the pause button is hidden, so its toast branch is only reached
                    // if the button is shown elsewhere.
                    if (supportsArCore()) {
                        findViewById(R.id.p3d_arPauseButton).setVisibility(View.GONE);
                    }

                    // The reset button gets wrap-content FrameLayout params with zero margins,
                    // replacing whatever the layout defined.
                    FrameLayout.LayoutParams flp;
                    flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    flp.setMargins(0, 0, 0, 0);
                    findViewById(R.id.p3d_arResetButton).setLayoutParams(flp);
                    findViewById(R.id.p3d_arResetButton).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tracking restarts on every press; under ARCore the presses are also
                            // counted.
                            P3DKApi.restartOnTableTracking();
                            if (supportsArCore()) {
                                arResetCount++;
                                // Press 1 sets the count to 1, press 2 reaches 2, resets it to 0
                                // and re-shows the scan instruction if still in LifeSize; press 3
                                // starts the cycle again.
                                if (arResetCount == 2) {
                                    arResetCount = 0;
                                    if (P3DKStandardActivity.this._controllerContext == P3DKContext.LifeSize) {
                                        // show the scan instruction
                                        didTriggerEvent(5105, "");
                                    }
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    public void requestPreferredOrientation(String orientationString) {
        Logger.e("OrientationString : " + orientationString);

        // "auto" or any name containing "AutoRotation" turns on sensor-driven orientation: the
        // gravity sensor, or failing that the first sensor whose name contains "orientation", is
        // registered with the tilt listener.
        if (orientationString.contains("AutoRotation") || orientationString.equals("auto")) {
            mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

            Sensor mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
            if (mSensor == null) {
                List<Sensor> mSensorList = mSensorManager.getSensorList(Sensor.TYPE_ALL);
                for (Iterator<Sensor> iterator = mSensorList.iterator(); iterator.hasNext(); ) {
                    Sensor sensor = iterator.next();
                    if (sensor.getName().toLowerCase().contains("orientation")) {
                        mSensor = sensor;
                        break;
                    }
                }
            }
            // The sampling period is given in microseconds, so 500000 asks for about two events
            // per second.
            mSensorManager.registerListener(P3DSensorEventListener, mSensor, 500000);
        }

        // The name is always stored so didStartPlayer and onResume can replay it later.
        this.preferredOrientationString = orientationString;
        // The engine only gets fixed orientations after the player has started; for auto rotation
        // the sensor listener sends them instead.
        if (didStartPlayer && !this.preferredOrientationString.contains("AutoRotation") && !orientationString.equals("auto")) {
            P3DKApi.setPreferredOrientation(orientationString, isTablet(activity));
        }
    }

    // ------------------- //
    // CONTROLLER CALLBACKS //
    // ------------------- //


    protected void setActionItemColor(int menuTintColor) {
        // All three buttons must already be assigned, which happens in onUnityViewCreated; calling
        // this earlier finds null fields.
        toggleGyro.setColorFilter(menuTintColor, PorterDuff.Mode.MULTIPLY);
        startCardboard.setColorFilter(menuTintColor, PorterDuff.Mode.MULTIPLY);

        startAr.setColorFilter(menuTintColor, PorterDuff.Mode.MULTIPLY);
    }

    @Override
    public void onUnityViewCreated() {
        // Runs once the player view exists: hides the HUD, adds the screenshot overlay, then wires
        // and tints the toolbar and action buttons before the first scene finishes loading.
        super.onUnityViewCreated();
        showHud(false);
        insertScreenshotOverlay();

        // The toolbar's back navigation finishes the activity, and the title and its colour come
        // from the config.
        toolbar = (CustomToolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            ((TextView) findViewById(R.id.titleText)).setText(configObject.getTitle());
            ((TextView) findViewById(R.id.titleText)).setTextColor(configObject.getMenuTintColor());

            toolbar.setTitle("");
            toolbar.setItemColor(configObject.getMenuTintColor());
            toolbar.setBackgroundColor(Color.TRANSPARENT);
        }

        // The AR tutorial button is expected in every layout used here; it stays hidden until
        // playerStateChanged shows it in AR.
        ImageButton bt_showARTutorial = (ImageButton) findViewById(R.id.showArTutorialButton);
        bt_showARTutorial.setImageResource(R.drawable.icn_show_ar_tutorial_bold);

        toggleGyro = (ImageButton) findViewById(R.id.action_button_toggle_gyro);
        startCardboard = (ImageButton) findViewById(R.id.action_button_start_cardboard);
        startAr = (ImageButton) findViewById(R.id.action_button_start_ar);

        if (toggleGyro != null) {
            toggleGyro.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    didPressToggleGyro();
                }
            });
            toggleGyro.setColorFilter(configObject.getMenuTintColor(), PorterDuff.Mode.MULTIPLY);
        }
        if (startAr != null) {
            startAr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    didPressStartAR();
                }
            });
            startAr.setColorFilter(configObject.getMenuTintColor(), PorterDuff.Mode.MULTIPLY);
        }
        if (startCardboard != null) {
            startCardboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    didPressStartCardboard();
                }
            });
            startCardboard.setColorFilter(configObject.getMenuTintColor(), PorterDuff.Mode.MULTIPLY);
        }

        if (toggleGyro != null) {
            if (!deviceHasGyro) {
                toggleGyro.setVisibility(View.GONE);
            }

        }
        // Cardboard is offered only when the config allows it, the device is not a tablet and the
        // player is in ego touch or gyro mode; playerStateChanged repeats this check on every
        // state change.
        if (startCardboard != null) {
            if (configObject.isCardboardEnabled() && !isTablet(this) && (this.getPlayerState() == PLAYER_STATE.EGO_MODE_TOUCH
                    || this.getPlayerState() == PLAYER_STATE.EGO_MODE_GYRO)) {
                startCardboard.setVisibility(View.VISIBLE);
            } else {
                startCardboard.setVisibility(View.GONE);
            }
        }
        if (startAr != null) {
            if (isArEnabled) {
                startAr.setVisibility(View.VISIBLE);
            } else {
                startAr.setVisibility(View.GONE);
            }
        }
        // Both scene buttons start hidden and tinted; they are only wired when there are at least
        // two scenes.
        nextScene = (ImageButton) findViewById(R.id.nextScene);
        if (nextScene != null) {
            nextScene.setVisibility(View.GONE);
            nextScene.setColorFilter(configObject.getMenuTintColor());
        }
        previousScene = (ImageButton) findViewById(R.id.previousScene);
        if (previousScene != null) {
            previousScene.setVisibility(View.GONE);
            previousScene.setColorFilter(configObject.getMenuTintColor());
        }

        // With fewer than two scenes there is nothing to cycle through, so no click listeners are
        // set.
        if (previousScene != null && scenes != null) {
            if (scenes.length < 2) {
                previousScene.setVisibility(View.GONE);
                previousScene.setVisibility(View.GONE);
            } else {
                nextScene.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        nextScene();
                    }
                });

                previousScene.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        previousScene();
                    }
                });
            }
        }

        loadingIndicator = (ProgressBar) findViewById(R.id.loadingIndicator);
        if (loadingIndicator != null) {
            loadingIndicator.setVisibility(View.GONE);
        }

        close_CB_button = (FrameLayout) findViewById(R.id.closeCB_button);
        if (close_CB_button != null) {
            close_CB_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (P3DKStandardActivity.this.isInCardboard) {
                        P3DKStandardActivity.this.disableCardboard();
                    }
                }
            });
        }

        // An extra indeterminate spinner is centred over the player until activityIndicatorStarted
        // or the end of the first scene load hides it.
        initialLoadingIndicator = new ProgressBar(this);
        initialLoadingIndicator.setContentDescription("LoadingIndicator");
        initialLoadingIndicator.setIndeterminate(true);
        initialLoadingIndicator.getIndeterminateDrawable().setColorFilter(Color.BLACK, android.graphics.PorterDuff.Mode.MULTIPLY);
        // addView assigns default layout params, which is why the params are read back after
        // adding and then resized to 72x72 dp and centred.
        mUnityPlayer.addView(initialLoadingIndicator);
        FrameLayout.LayoutParams layoutparams = (FrameLayout.LayoutParams) initialLoadingIndicator.getLayoutParams();
        layoutparams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72f, getResources().getDisplayMetrics());
        layoutparams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72f, getResources().getDisplayMetrics());
        layoutparams.gravity = Gravity.CENTER;

        // The overlay stays invisible until didCompleteSceneLoad shows it again.
        getOverlay().setVisibility(View.INVISIBLE);

    }

    // Layout Sets changes layout
    @Override
    public void didChangeLayout(String newLayoutName) {
        // Any layout change hides the loading spinner; the "touch-default" layout also re-applies
        // the AR button visibility from isArEnabled.
        super.didChangeLayout(newLayoutName);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingIndicator != null) {
                    loadingIndicator.setVisibility(View.GONE);
                }

            }
        });

        if (newLayoutName.equals("touch-default")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (startAr != null) {
                        if (isArEnabled) {
                            startAr.setVisibility(View.VISIBLE);
                        } else {
                            startAr.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void didCompleteSceneLoad() {
        // The initial spinner is hidden one second after the load completes, on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initialLoadingIndicator.setVisibility(View.GONE);
                    }
                }, 1000);
            }
        });

        // Building3d configs run their start action after the scene loads.
        if (configObject instanceof P3DBuilding3dFeature) {
            // The start action value has "!action" removed before matching, so "intro!action"
            // matches the action with identifier "intro".
            String actionId = ((P3DBuilding3dFeature) configObject).getStartAction().replace("!action", "");
            List<VFBaseAction> actions = ((P3DBuilding3dFeature) configObject).getActions();

            // Every action with a matching identifier is called, each posted to the UI thread; a
            // null actions list would throw here.
            for (VFBaseAction action : actions) {
                if (action.getIdentifier().equals(actionId)) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            action.callAction(P3DKStandardActivity.this, null);
                        }
                    });

                }
            }
        }

        // Background colour from an extension, a welcome-page screenshot two seconds later, then
        // the superclass callback and finally the overlay made visible again.
        setup3dViewBackgroundColor();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                takeScreenshotForWelcomePage(activity);
            }
        }, 2000);


        super.didCompleteSceneLoad();
        System.out.println("did complete scene load");

        // This shows the overlay that onUnityViewCreated made invisible.
        runOnUiThread(()-> getOverlay().setVisibility(View.VISIBLE));

    }

    /**
     * Sets the 3D viewer background color from a background extension, if one is configured.
     */
    private void setup3dViewBackgroundColor() {
        // Only VFFeature configs with a non-null extension list can set the colour.
        if (!(configObject instanceof VFFeature) || ((VFFeature) configObject).getExtensions() == null) {
            return;
        }
        List<VFExtension> extensions = ((VFFeature) configObject).getExtensions();
        for (int i = 0; i < extensions.size(); i++) {
            // Extensions are applied in list order, so with two background extensions the later
            // colour is the one left set.
            if (extensions.get(i).getType().equals("background_extension")) {
                P3DKApi.setBackgroundColor(((BackgroundcolorExtension) ((VFFeature) configObject).getExtensions().get(i)).getBackGroundColor());
            }
        }
    }

    private void takeScreenshotForWelcomePage(Activity activity) {
        // Without a welcome page extension no screenshot is taken and no dialog appears.
        if (!hasWelcomeExtension())
            return;
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        int screenShotWidth, screenShotHeight;
        // After a "Portrait" auto-rotation request, width and height are swapped: a 1080x1920
        // metric pair gives a 1920x1080 crop.
        if(lastAutoRotateOrientation.equals("Portrait")){
            screenShotHeight = width;
            screenShotWidth = height;
        }else{
            screenShotHeight = height;
            screenShotWidth = width;
        }


        Bitmap.createBitmap(screenShotWidth, screenShotHeight, Bitmap.Config.ARGB_8888);
        String screenshotName = "/" + "bare_screen" + "welcome" + "extension" + ".png";

        // The old file is deleted first so the existence poll below only succeeds once the new
        // screenshot has been written.
        File existingFile = new File(getExternalFilesDir(null) + screenshotName);
        if (existingFile.exists()) {
            //noinspection ResultOfMethodCallIgnored
            existingFile.delete();
        }

        // The engine writes the screenshot under the app's external files directory with the given
        // name, which the poll reads back from there.
        P3DKApi.takeScreenshot(screenshotName);
        // poll until the screenshot file has been written
        new Runnable() {
            @Override public void run() {
                String absolutePath = getExternalFilesDir(null).getAbsolutePath() + screenshotName;
                File screenshotFile = new File(absolutePath);
                // The runnable reposts itself every 100 ms until the file exists; there is no
                // limit on how long it waits.
                if(!screenshotFile.exists()){
                    new Handler().postDelayed(this,100);
                } else {
                    // The decoded file is cropped from its top-left corner to the computed size
                    // and passed to the welcome page manager, which starts the welcome dialog.
                    Bitmap bmpResult = Bitmap.createBitmap(BitmapFactory.decodeFile(absolutePath), 0, 0, screenShotWidth, screenShotHeight);
                    VFWelcomePageManager welcomePageManager = new VFWelcomePageManager(activity, (VFFeature) configObject,  bmpResult);
                    welcomePageManager.startWelcomeDialog();
                    for (int i=0; i < bmpResult.getHeight(); i++){
                        for(int j=0; j < bmpResult.getWidth(); j++){
                            int pixel = bmpResult.getPixel(j,i);
                            if (pixel != Color.BLACK && pixel != Color.TRANSPARENT){
                                break;
                            }
                        }
                    }
                }
            }
        }.run();
    }

    /**
     * A config that is not a VFFeature, or a null extension list, counts as no welcome extension.
     */
    private boolean hasWelcomeExtension() {
        // Returns true at the first extension whose type is "welcome_page_extension".
        if(configObject instanceof VFFeature && ((VFFeature) configObject).getExtensions() != null) {
            for (VFExtension extension : ((VFFeature) configObject).getExtensions()) {
                if (extension.getType().equals("welcome_page_extension")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void didFailToLoadScene(String scenePath, String message) {
        System.out.println("did fail scene load: " + message);
        super.didFailToLoadScene(scenePath, message);
    }

    public void didPressToggleGyro() {
        // Ignored while a context change is in progress, like the AR and cardboard buttons, so a
        // second change cannot start on top of the first.
        if (_changingContext) {
            Logger.w("ModelViewActivity; already changing context");
            return;
        }

        // Only the EGO context toggles: gyro mode switches to touch and any other state switches
        // to gyro. Other contexts just log.
        if (this._controllerContext == P3DKContext.EGO) {
            if (this.getPlayerState() == PLAYER_STATE.EGO_MODE_GYRO) {
                enableTouch();
            } else {
                enableGyro();
            }
        } else {
            Logger.i("ModelViewActivity; didPressStartAR: NOT HANDLED");
        }
    }

    public void didPressStartAR() {
        if (_changingContext) {
            Logger.w("ModelViewActivity; already changing context");
            return;
        }

        // AR starts only from the TOUCH context; all other contexts only log.
        if (this._controllerContext == P3DKContext.TOUCH) {
            Logger.v("ModelViewActivity; didPressStartAR -> ON_TABLE");
            // On-table AR is configured between finishEditingScene and startEditingScene: moving
            // off, scaling and rotating on, lifesize off.
            changeContext(P3DKContext.ON_TABLE);
            P3DKApi.finishEditingScene();
            P3DKApi.configParam("p3d.augmented.edit.move", false);
            P3DKApi.configParam("p3d.augmented.edit.scale", true);
            P3DKApi.configParam("p3d.augmented.edit.rotate", true);
            P3DKApi.configParam("p3d.ontable.lifesize", false);
            P3DKApi.unsetLifesizeForOnTable();
            P3DKApi.startEditingScene();
        } else {
            Logger.i("ModelViewActivity; didPressStartAR: NOT HANDLED");
        }
    }


    /**
     * Records whether gyro mode was active when cardboard started; the CARDBOARD_DISABLED handling
     * reads it after leaving cardboard.
     */
    protected boolean gyroBeforeCardboard = true;

    public void didPressStartCardboard() {
        if (_changingContext) {
            Logger.w("ModelViewActivity; already changing context");
            return;
        }

        // In EGO, cardboard starts at once after recording the gyro state, and tour navigation and
        // action buttons are hidden.
        if (this._controllerContext == P3DKContext.EGO) {
            Logger.v("ModelViewActivity; didPressStartCardboard -> CARDBOARD");
            if (this.getPlayerState() == PLAYER_STATE.EGO_MODE_GYRO) {
                this.gyroBeforeCardboard = true;
            } else {
                this.gyroBeforeCardboard = false;
            }

            enableCardboard();
            setNavigationToolElementsHidden(true);
            setActionButtonsHidden(true);
            nonEgoBeforeCardboard = false;
        } else {
            // Outside EGO, a default ego hotspot is created first; then the code polls every 20 ms
            // until the context change ends before recording gyro state and enabling cardboard.
            Runnable changeCardbaordRunnable = new Runnable() {
                @Override
                public void run() {
                    P3DKApi.performCommand("createAndActivateDefaultEgoHotspot");

                    nonEgoBeforeCardboard = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override public void run() {
                            // The poll reposts itself while _changingContext is set, with no upper
                            // limit on waiting.
                            if(_changingContext) {
                                new Handler().postDelayed(this, 20);
                            } else {
                                if (getPlayerState() == PLAYER_STATE.EGO_MODE_GYRO) {
                                    gyroBeforeCardboard = true;
                                } else {
                                    gyroBeforeCardboard = false;
                                }

                                enableCardboard();
                                setNavigationToolElementsHidden(true);
                                setActionButtonsHidden(true);
                            }
                        }
                    }, 20);
                }
            };

            // From AR (on-table, on-site or the AR player state) the code first switches to TOUCH,
            // waits in 20 ms steps until the change is done and the player has left AR, then waits
            // 1 s more before running the cardboard steps.
            if (_controllerContext == P3DKContext.ON_TABLE || _controllerContext == P3DKContext.ON_SITE || getPlayerState() == PLAYER_STATE.VIRTUAL_MODEL_AR) {
                changeContext(P3DKContext.TOUCH);
                new Handler().postDelayed(new Runnable() {
                    @Override public void run() {
                        if (_changingContext || getPlayerState() == PLAYER_STATE.VIRTUAL_MODEL_AR) {
                            new Handler().postDelayed(this, 20);
                        } else {
                            new Handler().postDelayed(changeCardbaordRunnable, 1000);
                        }
                    }
                }, 20);
            } else {
                changeCardbaordRunnable.run();
            }

            Logger.i("ModelViewActivity; didPressStartCardboard: CHANGING TO EGO FIRST");

        }
    }

    boolean nonEgoBeforeCardboard = false;

    @Override
    protected void playerStateChanged(PLAYER_STATE oldState, final PLAYER_STATE newState) {

        // The config is cast to VFFeature for its type; the smartview browser type never shows the
        // AR tutorial button.
        if (((VFFeature) configObject).getType().equals("smartview_browser")) {
            findViewById(R.id.showArTutorialButton).setVisibility(View.GONE);
        }

        Logger.e("PlayerStateChanged! Oldstate: " + oldState.name() + ", newState: " + newState.name());

        // For activities with "VFBuilding" in their class name, leaving cardboard to an ego mode
        // also performs a back press and then clears loading and hides the AR button.
        if (getLocalClassName().contains("VFBuilding") && oldState == PLAYER_STATE.EGO_MODE_CARDBOARD &&
                (newState == PLAYER_STATE.EGO_MODE_GYRO || newState == PLAYER_STATE.EGO_MODE_TOUCH)) {
            onBackPressed();
            new Handler().postDelayed(new Runnable() {
                @Override public void run() {
                    P3DKStandardActivity.this.setLoading(false);
                    if(findViewById(R.id.action_button_start_ar) !=null) {
                        P3DKStandardActivity.this.findViewById(R.id.action_button_start_ar).setVisibility(View.GONE);
                    }
                }
            }, 0);
        }

        // The tour flag is cleared only on a move from ego touch or gyro to a state that is
        // neither ego nor cardboard.
        if(didExecuteStartTour && (oldState == PLAYER_STATE.EGO_MODE_GYRO || oldState == PLAYER_STATE.EGO_MODE_TOUCH) && newState != PLAYER_STATE.EGO_MODE_TOUCH && newState !=PLAYER_STATE.EGO_MODE_GYRO && newState != PLAYER_STATE.EGO_MODE_CARDBOARD) {
            didExecuteStartTour = false;
        }

        // The toolbar is hidden and disabled in cardboard and restored in every other state; the
        // scene buttons are only hidden here, never shown.
        if (toolbar != null && previousScene != null && nextScene != null) {
            if (newState == P3DKHybridActivity.PLAYER_STATE.EGO_MODE_CARDBOARD) {
                toolbar.setVisibility(View.GONE);
                toolbar.setEnabled(false);
                previousScene.setVisibility(View.GONE);
                nextScene.setVisibility(View.GONE);
            } else {
                toolbar.setVisibility(View.VISIBLE);
                toolbar.setEnabled(true);
            }
        }

        if (startAr != null) {
            // The AR button is offered only in the virtual model state with AR enabled, and then
            // AR instructions are turned off.
            if (newState == P3DKHybridActivity.PLAYER_STATE.VIRTUAL_MODEL && isArEnabled) {
                startAr.setVisibility(View.VISIBLE);
                startAr.setEnabled(true);

                if (arTutorialDialogManager != null) {
                    arTutorialDialogManager.showInstructions(false);
                }
            } else {
                startAr.setVisibility(View.GONE);
                startAr.setEnabled(false);
            }
        }

        // The gyro button shows the mode a press would switch to: the touch icon in gyro mode and
        // the gyro icon in touch mode; it is hidden in all other states.
        if (toggleGyro != null && deviceHasGyro) {
            if (newState == P3DKHybridActivity.PLAYER_STATE.EGO_MODE_GYRO) {
                toggleGyro.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_touch));
                toggleGyro.setVisibility(View.VISIBLE);
                toggleGyro.setEnabled(true);
            } else if (newState == P3DKHybridActivity.PLAYER_STATE.EGO_MODE_TOUCH) {
                toggleGyro.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_gyro));
                toggleGyro.setVisibility(View.VISIBLE);
                toggleGyro.setEnabled(true);
            } else {
                toggleGyro.setVisibility(View.GONE);
                toggleGyro.setEnabled(false);
            }
        }
        // In AR, the title and top buttons turn white, the ARCore overlay is set up on first use,
        // tutorial hints start and the action button container is hidden; leaving AR reverses
        // these steps.
        if(newState == PLAYER_STATE.VIRTUAL_MODEL_AR){
            if(findViewById(R.id.titleText) != null){
                ((TextView) findViewById(R.id.titleText)).setTextColor(Color.WHITE);
            }
            if(findViewById(R.id.action_button_start_ar) != null) {
                ((ImageButton) findViewById(R.id.action_button_start_ar)).setColorFilter(Color.WHITE);
            }
            if(findViewById(R.id.action_button_start_cardboard) != null) {
                ((ImageButton) findViewById(R.id.action_button_start_cardboard)).setColorFilter(Color.WHITE);
            }
            if(findViewById(R.id.action_button_toggle_gyro)!= null) {
                ((ImageButton) findViewById(R.id.action_button_toggle_gyro)).setColorFilter(Color.WHITE);
            }

            if (this instanceof P3DKStandardActivity) {
                if(supportsArCore()) {
                    // The ARCore overlay is inflated only when it is not already present.
                    if(findViewById(R.id.p3d_arcoreOverlay) == null) {
                        runOnUiThread(new Runnable() {
                            @Override public void run() {
                                ViewGroup arOverlayView = findViewById(R.id.drawerLayout);
                                // runOnUiThread runs the block at once when called on the UI
                                // thread, which lets the overlay lookup further down find the
                                // newly added view.
                                arcoreOverlayBinding = DataBindingUtil.inflate(LayoutInflater.from(P3DKStandardActivity.this), R.layout.arcore_overlay, arOverlayView, false);
                                // The overlay is inserted at the index of the sidebar drawer or,
                                // when no child has that id, before the last child; a drawer
                                // layout with no children gets nothing inserted.
                                for (int i = 0; i < arOverlayView.getChildCount(); i++) {
                                    if (arOverlayView.getChildAt(i).getId() == R.id.sidebar_drawer || i == arOverlayView.getChildCount() - 1) {
                                        arOverlayView.addView(arcoreOverlayBinding.getRoot(), i);
                                        break;
                                    }
                                }
                                arcoreOverlayBinding.executePendingBindings();

                                // A new tutorial manager is created here; its width is 90 in
                                // portrait and 50 otherwise, and onConfigurationChanged updates it
                                // on each rotation.
                                arTutorialDialogManager = new ArTutorialDialogManager(P3DKStandardActivity.this);
                                if(mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT){
                                    arTutorialDialogManager.setTutorialWidth(90f);
                                } else {
                                    arTutorialDialogManager.setTutorialWidth(50f);
                                }

                                // Vertical AR passes the flag and the tablet check to the tutorial
                                // and starts editing the scene straight away.
                                if(isVerticalAr) {
                                    arTutorialDialogManager.setVerticalAr(true);
                                    arTutorialDialogManager.isTablet(P3DKStandardActivity.isTablet(activity));
                                    P3DKApi.startEditingScene();
                                }
                                if (findViewById(R.id.p3d_ar_control_container) != null) {
                                    findViewById(R.id.p3d_ar_control_container).setVisibility(View.VISIBLE);
                                }
                                // The resize button resets the AR scale to 1.0 and switches off
                                // further instructions.
                                findViewById(R.id.p3d_resize_object_button).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        P3DKApi.performCommand("setARScale", "1.0");
                                        arTutorialDialogManager.setInstructionsDisabled(true);
                                    }
                                });
                            }
                        });
                    }
                }
            }

            // Wall mode is on when any lifesize extension has mode "wall"; the extension list is
            // read without a null check.
            boolean isWall = false;
            for (VFExtension e : ((VFFeature) configObject).getExtensions()) {
                if(e.getType().equals("lifesize_extension")){
                    if(((LifesizeExtension) e).getMode().equals("wall")){
                        isWall = true;
                    }
                }
            }

            // When the ARCore overlay exists, the tutorial is re-enabled and initialised on every
            // entry into AR, and the tutorial button is tinted, shown and wired.
            if(findViewById(R.id.p3d_arcoreOverlay) != null) {
                findViewById(R.id.p3d_arcoreOverlay).setVisibility(View.VISIBLE);
                arTutorialDialogManager.setInstructionsDisabled(false);
                arTutorialDialogManager.initArTutorial(isWall);
                if(findViewById(R.id.showArTutorialButton) != null){
                    ((ImageButton) findViewById(R.id.showArTutorialButton)).setColorFilter(Color.WHITE);
                    findViewById(R.id.showArTutorialButton).setVisibility(View.VISIBLE);
                    findViewById(R.id.showArTutorialButton).setOnClickListener(new View.OnClickListener() {
                                                                           @Override
                                                                           public void onClick(View v) {
                                                                               arTutorialDialogManager.showArTutorial();

                                                                           }
                                                                       });

                }
                // The smartview browser type turns all AR tutorial hints off again right after
                // they were initialised.
                if(((VFFeature) configObject).getType().equals("smartview_browser")) {
                    findViewById(R.id.showArTutorialButton).setVisibility(View.GONE);
                    arTutorialDialogManager.setInstructionsDisabled(true);
                    arTutorialDialogManager.showInstructions(false);
                    arTutorialDialogManager.hideArTutorial();
                }
            }
            if(getOverlay().findViewWithTag("action_button_container") != null && getOverlay().findViewWithTag("action_button_container") instanceof RelativeLayout) {
                ((RelativeLayout)getOverlay().findViewWithTag("action_button_container")).setVisibility(View.GONE);
            }
        } else {
            // Leaving AR restores the menu tint on the title and top buttons and hides the AR
            // tutorial button, AR controls and ARCore overlay.
            if(findViewById(R.id.showArTutorialButton)!=null){
                findViewById(R.id.showArTutorialButton).setVisibility(View.GONE);
            }
            if(findViewById(R.id.titleText) != null){
                ((TextView) findViewById(R.id.titleText)).setTextColor(configObject.getMenuTintColor());
            }
            if(findViewById(R.id.action_button_start_ar) != null) {
                ((ImageButton) findViewById(R.id.action_button_start_ar)).setColorFilter(configObject.getMenuTintColor());
            }
            if(findViewById(R.id.action_button_start_cardboard) != null) {
                ((ImageButton) findViewById(R.id.action_button_start_cardboard)).setColorFilter(configObject.getMenuTintColor());
            }
            if(findViewById(R.id.action_button_toggle_gyro)!= null) {
                ((ImageButton) findViewById(R.id.action_button_toggle_gyro)).setColorFilter(configObject.getMenuTintColor());
            }
            if(findViewById(R.id.p3d_ar_control_container) != null){
                findViewById(R.id.p3d_ar_control_container).setVisibility(View.GONE);
            }
            if(findViewById(R.id.p3d_arcoreOverlay) != null){
                findViewById(R.id.p3d_arcoreOverlay).setVisibility(View.GONE);
            }
            if(getOverlay().findViewWithTag("action_button_container") != null && getOverlay().findViewWithTag("action_button_container") instanceof RelativeLayout) {
                ((RelativeLayout)getOverlay().findViewWithTag("action_button_container")).setVisibility(View.VISIBLE);
            }
        }
        // Cardboard availability is recomputed from the new state with the same rule
        // onUnityViewCreated uses.
        if (findViewById(R.id.action_button_start_cardboard) != null) {
            if (configObject.isCardboardEnabled() && !isTablet(this) && (newState == PLAYER_STATE.EGO_MODE_TOUCH
                    || newState == PLAYER_STATE.EGO_MODE_GYRO)) {
                findViewById(R.id.action_button_start_cardboard).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.action_button_start_cardboard).setVisibility(View.GONE);
            }
        }

        // Loading is reported as finished 250 ms after every state change.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new Handler().postDelayed(new Runnable() {
                    @Override public void run() {
                        loadingChanged(false);
                    }
                }, 250);
            }
        });

        trackSession(oldState, newState);
    }

    /**
     * Starts one analytics session per mode group: "3d" when entering virtual model, ego gyro or
     * ego touch from outside that group. A null oldState, as passed from onResume, counts as
     * outside every group, so a session starts.
     */
    protected void trackSession(PLAYER_STATE oldState, PLAYER_STATE newState) {

        //Checks whether a session on Keen.io still needs to be started.
        //If so, a new session will be started with the feature token
        if ((newState == P3DKHybridActivity.PLAYER_STATE.VIRTUAL_MODEL
                || newState == P3DKHybridActivity.PLAYER_STATE.EGO_MODE_GYRO
                || newState == P3DKHybridActivity.PLAYER_STATE.EGO_MODE_TOUCH) &&
                (oldState != P3DKHybridActivity.PLAYER_STATE.VIRTUAL_MODEL
                        && oldState != P3DKHybridActivity.PLAYER_STATE.EGO_MODE_GYRO
                        && oldState != P3DKHybridActivity.PLAYER_STATE.EGO_MODE_TOUCH)) {

            KeenIOHelper.beginSession(((VFFeature) configObject).getToken(), "3d");
        }
        // Entering cardboard starts a "vr_mobile" session.
        if (newState == P3DKHybridActivity.PLAYER_STATE.EGO_MODE_CARDBOARD && oldState != P3DKHybridActivity.PLAYER_STATE.EGO_MODE_CARDBOARD) {
            KeenIOHelper.beginSession(((VFFeature) configObject).getToken(), "vr_mobile");
        }

        // Entering AR starts one of four sessions, lifesize or on-table, each with an ARCore or
        // legacy variant chosen by supportsArCore.
        if (newState == P3DKHybridActivity.PLAYER_STATE.VIRTUAL_MODEL_AR && oldState != P3DKHybridActivity.PLAYER_STATE.VIRTUAL_MODEL_AR) {
            if (P3DKApi.isLifeSize()) {
                if (supportsArCore()) {
                    KeenIOHelper.beginSession(((VFFeature) configObject).getToken(), "ar_lifesize");
                } else {
                    KeenIOHelper.beginSession(((VFFeature) configObject).getToken(), "legacy_ar_lifesize");
                }
            } else {
                if (supportsArCore()) {
                    KeenIOHelper.beginSession(((VFFeature) configObject).getToken(), "ar_ontable");
                } else {
                    KeenIOHelper.beginSession(((VFFeature) configObject).getToken(), "legacy_ar_ontable");
                }
            }
        }

    }


    @Override
    public void loadingChanged(boolean _isLoading) {
        // Stores the flag and disables the scene buttons while loading.
        this.isLoading = _isLoading;

        if (nextScene != null) {
            nextScene.setEnabled(!_isLoading);
        }

        if (previousScene != null) {
            previousScene.setEnabled(!_isLoading);
        }

        // With AR enabled, the AR button is hidden while loading and shown afterwards; with AR
        // disabled it stays hidden and disabled.
        if (startAr != null) {
            if (isArEnabled) {
                startAr.setVisibility(!_isLoading ? View.VISIBLE : View.GONE);
            } else {
                startAr.setEnabled(false);
                startAr.setVisibility(View.GONE);
            }
        }
        // While loading the spinner is shown and re-tinted black; otherwise it is hidden.
        if (_isLoading) {
            if (loadingIndicator != null) {
                loadingIndicator.setVisibility(View.VISIBLE);
                loadingIndicator.getIndeterminateDrawable().setColorFilter(Color.BLACK, android.graphics.PorterDuff.Mode.MULTIPLY);
            }
        } else {
            if (loadingIndicator != null) {
                loadingIndicator.setVisibility(View.GONE);
            }
        }
    }

    public Standard3DConfig getConfigObject() {
        return configObject;
    }

    /**
     * Both tour buttons only send the engine command; the view argument is not used.
     */
    public void onNextTourButtonPressed(View v) {
        P3DKApi.performCommand("nextStopInTour");
    }

    public void onPreviousTourButtonPressed(View v) {
        P3DKApi.performCommand("previousStopInTour");
    }

    @Override
    public void didStartPlayer() {
        super.didStartPlayer();
        didStartPlayer = true;
        // The flag is set before replaying the stored orientation, so requestPreferredOrientation
        // now forwards fixed orientations to the engine.
        requestPreferredOrientation(preferredOrientationString);
    }

    public boolean isLoading() {
        return isLoading;
    }

    @Override
    public void onConfigurationChanged(final Configuration configuration) {
        super.onConfigurationChanged(configuration);

        // Only a change of orientation triggers the rebuild; other configuration changes return
        // here.
        if (mCurrentOrientation == configuration.orientation) {
            return;
        }

        // The player stays paused from here until either the layout listener or the 500 ms
        // fallback resumes it.
        mUnityPlayer.pause();

        mCurrentOrientation = configuration.orientation;
        // Portrait stacks the top-right buttons vertically left-to-right; landscape lays them out
        // horizontally right-to-left.
        if (mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            ((LinearLayout) activity.findViewById(R.id.topRightButtonsContainer)).setOrientation(LinearLayout.VERTICAL);
            ((LinearLayout) activity.findViewById(R.id.topRightButtonsContainer)).setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            if (arTutorialDialogManager != null) {
                arTutorialDialogManager.setTutorialWidth(90f);
            }
        } else {
            ((LinearLayout) activity.findViewById(R.id.topRightButtonsContainer)).setOrientation(LinearLayout.HORIZONTAL);
            ((LinearLayout) activity.findViewById(R.id.topRightButtonsContainer)).setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            if (arTutorialDialogManager != null) {
                arTutorialDialogManager.setTutorialWidth(50f);
            }
        }


        final ViewGroup unityPlayerParentView = (ViewGroup) mUnityPlayer.getParent();
        // The HUD is removed now and rebuilt by createHud after the new layout is applied; the
        // overlay is hidden meanwhile.
        unityPlayerParentView.removeView(getHud());
        if (getOverlay() != null) {
            getOverlay().setVisibility(View.GONE);
            // CHANGING transitions are disabled while the overlay is hidden and re-enabled when it
            // is shown again.
            if (((ViewGroup) getOverlay()).getLayoutTransition() != null) {
                ((ViewGroup) getOverlay()).getLayoutTransition().disableTransitionType(LayoutTransition.CHANGING);
            }
        }

        // helper layout used to detect when the new layout size has been applied
        final FrameLayout testLayout = new FrameLayout(this);
        // A full-size probe view is added to the player's parent, and its width is compared across
        // layout passes to detect when the new size has been applied.
        unityPlayerParentView.addView(testLayout, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        // Read straight after addView, before any layout pass, so this is the probe's unmeasured
        // width.
        final int testWidth = testLayout.getWidth();

        // A one-element array is used because the anonymous listener and the fallback runnable
        // both read and change this flag.
        final boolean[] fallbackPending = new boolean[]{true};

        final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            int firstWidth = -1;

            @Override
            public void onGlobalLayout() {
                // The first layout pass records the probe width; on a later pass, if that width
                // differs from the initial read, the probe is removed and the player, HUD and
                // overlay are restored once.
                if (firstWidth == -1) {
                    firstWidth = testLayout.getWidth();
                } else if (firstWidth != testWidth) {
                    fallbackPending[0] = false;
                    unityPlayerParentView.removeView(testLayout);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mUnityPlayer.resume();

                            createHud();
                            if (getOverlay() != null) {
                                getOverlay().setVisibility(View.VISIBLE);
                                if (((ViewGroup) getOverlay()).getLayoutTransition() != null) {
                                    ((ViewGroup) getOverlay()).getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
                                }
                            }
                        }
                    }, 0);

                    // The listener removes itself after restoring, so later layout passes do
                    // nothing.
                    unityPlayerParentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        };

        unityPlayerParentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        // fallback in case no layout change was detected
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs only if the listener has not restored the views; it then does the same
                // restore steps and removes the listener.
                if (fallbackPending[0]) {
                    unityPlayerParentView.removeView(testLayout);

                    mUnityPlayer.resume();

                    createHud();
                    if (getOverlay() != null) {
                        getOverlay().setVisibility(View.VISIBLE);
                        if (((ViewGroup) getOverlay()).getLayoutTransition() != null) {
                            ((ViewGroup) getOverlay()).getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
                        }
                    }

                    unityPlayerParentView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                }
            }
        }, 500);
    }

    @Override
    public void disableCardboard() {
        // Outside cardboard the call is ignored, so repeated close or back presses do not reach
        // the superclass twice.
        if (isInCardboard)
            super.disableCardboard();
    }

    /**
     * Both directories are joined to fileName by plain concatenation, so each must end with a
     * separator. A missing target directory is created, and any failure is only logged and gives
     * false.
     */
    protected boolean copyFile(String oldPath, String fileName, String newPath) {
        try {
            File dir = new File(newPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // Both streams are closed by try-with-resources even when the copy fails; the target
            // file is overwritten if it exists.
            try (InputStream in = new FileInputStream(oldPath + fileName);
                 OutputStream out = new FileOutputStream(newPath + fileName)) {

                // The file is copied in 1 KB chunks until read returns -1 at end of file.
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }

                out.flush();
            }
            return true;

        } catch (Exception fnfe1) {
            Log.e("tag", fnfe1.getMessage());
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        // Sessions end and the tilt listener is unregistered before the superclass tears the
        // activity down.
        KeenIOHelper.endAllSessions();
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(P3DSensorEventListener);
        }
        super.onDestroy();
    }

    @Override public void onBackPressed() {
        // Back is ignored during a scene transition; in cardboard it leaves cardboard mode instead
        // of leaving the activity.
        if(isTransitioning) {
            return;
        } else if(isInCardboard) {
            disableCardboard();
        } else {
            super.onBackPressed();
        }
    }
}
