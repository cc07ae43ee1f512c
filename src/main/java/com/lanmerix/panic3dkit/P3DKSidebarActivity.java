/*
 * Adds a sidebar drawer, three view-mode buttons (model, on-table mini, 1:1 life size), AR
 * pause/reset controls and touch routing to the player screen of P3DKStandardActivity.
 * onUnityViewCreated finds the SideBarFragment, wires the drawer listener and the buttons. Opening
 * and closing the drawer calls hideNavBar/showNavBar, which keep isSideBarOpen and the shared
 * playerInsets array in step and send the insets to the engine with "setStandardViewportOffset".
 * dispatchTouchEvent reads isSideBarOpen to split each touch between the overlay views and the
 * Unity player. mSidebarFragment is assigned only in onUnityViewCreated, so later callbacks that
 * open or close the sidebar rely on that having run first.
 */
package com.lanmerix.panic3dkit;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.orhanobut.logger.Logger;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.utils.VFDeviceUtil;
import com.lanmerix.codebase.R;
import com.lanmerix.extension.LifesizeExtension;
import com.lanmerix.extension.VFExtension;
import com.lanmerix.panic3dkit.fragment.SideBarFragment;
import com.lanmerix.panic3dkit.view.P3DKDrawerLayout;

import java.util.ArrayList;

public class P3DKSidebarActivity extends P3DKStandardActivity {

    /**
     * Marker size in the same unit as the dialog labels: choosing "20 cm" stores 20.0f, which is
     * also the default. Sent with P3DKApi.setProjectionMarkerSize from showMarkerSizeDialog and
     * from switchMode in MODE_1TO1 without ARCore.
     */
    private float marker_size = 20.0f;

    /**
     * Set on the first didCompleteSceneLoad. hideNavBar sends its viewport offset only once this
     * is true.
     */
    private boolean initialLoadDone = false;


    /**
     * Set true inside hideNavBar's UI-thread runnable and false in showNavBar. It is read by
     * dispatchTouchEvent, switchMode, playerStateChanged and didTriggerEvent, so touch routing and
     * the trigger outline follow the drawer.
     */
    private boolean isSideBarOpen = false;

    protected SideBarFragment mSidebarFragment;

    public int getCurrentMode() {
        return currentMode;
    }

    public boolean isSideBarOpen() {
        return isSideBarOpen;
    }

    /**
     * Four viewport insets, joined as "a, b, c, d" for "setStandardViewportOffset". Index 1
     * becomes 160 dp while the sidebar is open and index 2 becomes 56 dp in VIRTUAL_MODEL_AR; the
     * code shown never changes indexes 0 and 3. At density 2.0 with both set, the string is "0,
     * 320, 112, 0".
     */
    private int[] playerInsets = {0, 0, 0, 0};

    /**
     * One of the MODE_* values below. switchMode sets it, and playerStateChanged resets it to
     * MODE_MODEL on VIRTUAL_MODEL without calling switchMode.
     */
    private int currentMode = MODE_MODEL;

    private boolean showSegmentedControls = true;

    private FrameLayout close_CB_button = null;
    /**
     * True while the player is in any of the three ego states. hideNavBar uses it to keep the mode
     * buttons hidden there.
     */
    private boolean isInEgo = false;


    public static final int MODE_MODEL = 0, MODE_MINI = 1, MODE_1TO1 = 2;


    public boolean isBlockUnityTouches() {
        return blockUnityTouches;
    }

    public void setBlockUnityTouches(boolean blockUnityTouches) {
        this.blockUnityTouches = blockUnityTouches;
    }

    /**
     * Read only when the sidebar is closed. When true, dispatchTouchEvent skips the Unity player
     * and passes touches only to the normal view hierarchy.
     */
    private boolean blockUnityTouches = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
    }

    @Override
    protected int getOverlayLayout() {
        return R.layout.sidebar_activity_overlay;
    }

    /**
     * Does its work only on the first completed load: it pushes the current insets and applies the
     * initial mode from the first LifesizeExtension in the configuration.
     */
    @Override
    public void didCompleteSceneLoad() {
        super.didCompleteSceneLoad();
        // Scene loaded
        if (!initialLoadDone) {
            initialLoadDone = true;
            P3DKApi.performCommand("setStandardViewportOffset", playerInsets[0] + ", " + playerInsets[1] + ", " + playerInsets[2] + ", " + playerInsets[3]);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Returns without a mode change when the config is not a VFFeature or has no
                    // extension list.
                    if (!(configObject instanceof VFFeature) || ((VFFeature) configObject).getExtensions() == null) {
                        return;
                    }
                    for (VFExtension extension : ((VFFeature) configObject).getExtensions()) {
                        if (extension instanceof LifesizeExtension) {
                            LifesizeExtension le = (LifesizeExtension) extension;
                            // "lifesize" selects MODE_1TO1 and "on_table" selects MODE_MINI. Any
                            // other value leaves the mode as it is, and the break below ends the
                            // search after the first LifesizeExtension either way.
                            String im = le.getInitialMode();
                            if (im.equals("lifesize")) {
                                switchMode(MODE_1TO1);
                                // The button highlight is applied 20 ms after switchMode on a new
                                // Handler. The three frames are set so that only the chosen one is
                                // dark.
                                new Handler().postDelayed(() -> {
                                    switchButtonColor(findViewById(R.id.to1_holo_frame), true);
                                    switchButtonColor(findViewById(R.id.mini_holo_frame), false);
                                    switchButtonColor(findViewById(R.id.ar_view_frame), false);
                                }, 20);
                            } else if (im.equals("on_table")) {
                                switchMode(MODE_MINI);
                                new Handler().postDelayed(() -> {
                                    switchButtonColor(findViewById(R.id.to1_holo_frame), false);
                                    switchButtonColor(findViewById(R.id.mini_holo_frame), true);
                                    switchButtonColor(findViewById(R.id.ar_view_frame), false);
                                }, 20);
                            }
                            break;
                        }
                    }
                }
            });

        }
    }

    @Override
    public void loadingChanged(boolean loading) {
        super.loadingChanged(loading);
        // Only hides the spinner. Nothing here shows it again when loading restarts.
        if (!loading) {
            findViewById(R.id.center_progress).setVisibility(View.GONE);
        }
    }

    @Override
    public void didTriggerEvent(int type, String data) {
        Logger.e(  "DidTriggerEvent: " + type + "; param: " + data);
        super.didTriggerEvent(type, data);
        // For event 1001, the sidebar opens after 500 ms when the behavior contains
        // "show_initially", or when there are widgets and the behavior contains neither
        // "hide_initially" nor "disabled". Example: widgets present with behavior "hide_initially"
        // leaves it closed. The open button is wired in either case, and the fragment is told the
        // scene is built.
        if (type == 1001) {
            final P3DKSidebarActivity activity = this;
            new Handler().postDelayed(() -> {
                if (((VFFeature) configObject).getSidebarBehavior().contains("show_initially") || (!((VFFeature) configObject).getWidgets().isEmpty() &&
                        !((VFFeature) configObject).getSidebarBehavior().contains("hide_initially") && !((VFFeature) configObject).getSidebarBehavior().contains("disabled"))) {
                    activity.mSidebarFragment.open();
                }
                activity.findViewById(R.id.openDrawer).setOnClickListener(view -> activity.mSidebarFragment.open());

                // Same test as above, so the header is hidden exactly when the sidebar was opened
                // automatically.
                if (((VFFeature) configObject).getSidebarBehavior().contains("show_initially") || (!((VFFeature) configObject).getWidgets().isEmpty() &&
                        !((VFFeature) configObject).getSidebarBehavior().contains("hide_initially") && !((VFFeature) configObject).getSidebarBehavior().contains("disabled"))) {
                    activity.hideNavBar();
                }
                activity.mSidebarFragment.onFinishBuildingScene();
            }, 500);
        }
        // For event 1002, a sidebar that is currently open is opened again after 1000 ms. A closed
        // sidebar stays closed.
        if (type == 1002) {
            if (this.isSideBarOpen) {
                final P3DKSidebarActivity activity = this;
                new Handler().postDelayed(() -> activity.mSidebarFragment.open(), 1000);
            }
        }
    }

    @Override
    public void onStartTour() {
        super.onStartTour();
        mSidebarFragment.close();
    }

    public boolean getShowSegmentedControls() {
        return showSegmentedControls;
    }

    public void setShowSegmentedControls(boolean showSegmentedControls) {
        this.showSegmentedControls = showSegmentedControls;
        if (showSegmentedControls) {
            findViewById(R.id.viewModeContainer).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.viewModeContainer).setVisibility(View.GONE);
        }
    }

    /**
     * Shows a list of four sizes. The index of the tapped item picks marker_size, for example
     * index 2 ("iPad (24 cm)") gives 24.0f. The size is then sent together with the life-size flag
     * that matches the current mode.
     */
    public void showMarkerSizeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Marker Size");

        builder.setItems(new String[]{"100 cm", "40 cm", "iPad (24 cm)", "20 cm"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        marker_size = 100.0f;
                        break;
                    case 1:
                        marker_size = 40.0f;
                        break;
                    case 2:
                        marker_size = 24.0f;
                        break;
                    case 3:
                        marker_size = 20.0f;
                        break;
                    default:
                        break;
                }
                // Sent even for an index outside 0..3, in which case the previous size is reused.
                P3DKApi.setProjectionMarkerSize(marker_size);
                if (currentMode == MODE_1TO1) {
                    P3DKApi.setLifesizeForOnTable();
                } else {
                    P3DKApi.unsetLifesizeForOnTable();
                }
            }
        });

        AlertDialog diag = builder.create();
        diag.show();
    }

    @Override
    public void didShowARContent() {
        super.didShowARContent();
        arContentIsShown = true;
    }

    @Override
    public void didHideARContent() {
        super.didHideARContent();
        arContentIsShown = false;
    }

    @Override
    public void onUnityViewCreated() {
        super.onUnityViewCreated();
        setShowOverLayOnSceneLoad(true);

        // The drawer slide distance in dp. At density 3.0, pxValue becomes 480, so a half-open
        // drawer (slideOffset 0.5) scrolls content by 240 px.
        int sidebarWidthDp = 160;

        int densityDpi = findViewById(R.id.headerFrame).getContext().getResources().getDisplayMetrics().densityDpi;
        int factor = densityDpi / 160;
        ViewGroup.LayoutParams lp = findViewById(R.id.headerFrame).getLayoutParams();

        if (findViewById(R.id.viewModeContainer) != null) {
            findViewById(R.id.viewModeContainer).setPadding(0, 0, 0, 0);
        }

        mSidebarFragment = (SideBarFragment) getFragmentManager().findFragmentById(R.id.sidebar_drawer);
        // The drawer gets a transparent scrim and starts locked open. playerStateChanged later
        // changes the lock to unlocked or locked closed.
        mSidebarFragment.setUp((DrawerLayout) findViewById(R.id.drawerLayout));
        ((DrawerLayout) findViewById(R.id.drawerLayout)).setScrimColor(ContextCompat.getColor(this, android.R.color.transparent));
        ((DrawerLayout) findViewById(R.id.drawerLayout)).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
        int pxValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sidebarWidthDp, getResources().getDisplayMetrics());

        ((DrawerLayout) findViewById(R.id.drawerLayout)).addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                // The HUD, the Unity view, the ARCore overlay and the mode-button container's
                // parent all scroll by the same amount, so they move together with the drawer.
                // dispatchTouchEvent offsets player touches by the same 160 dp.
                getHud().scrollTo((int) (pxValue * slideOffset), 0);
                mUnityPlayer.scrollTo((int) (pxValue * slideOffset), 0);
                if (findViewById(R.id.p3d_arcoreOverlay) != null) {
                    findViewById(R.id.p3d_arcoreOverlay).scrollTo((int) (pxValue * slideOffset), 0);
                }
                if (findViewById(R.id.viewModeContainer) != null) {
                    ((View) findViewById(R.id.viewModeContainer).getParent()).scrollTo((int) (pxValue * slideOffset), 0);
                }
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // Opening and closing the drawer drive hideNavBar and showNavBar, which keeps
                // isSideBarOpen and playerInsets[1] matched to the drawer.
                hideNavBar();
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                showNavBar();
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        mSidebarFragment.close();

        // Falls back to a lookup in this layout when toggleGyro is still null. The button is then
        // tinted black and hidden.
        if (toggleGyro == null) {
            toggleGyro = findViewById(R.id.action_button_toggle_gyro);
        }

        if (toggleGyro != null) {
            toggleGyro.setColorFilter(Color.BLACK, android.graphics.PorterDuff.Mode.MULTIPLY);
            toggleGyro.setVisibility(View.GONE);
        }
        if (startCardboard != null) {
            startCardboard.setColorFilter(Color.BLACK, android.graphics.PorterDuff.Mode.MULTIPLY);
        }
        if (startAr != null) {
            startAr.setColorFilter(Color.BLACK, android.graphics.PorterDuff.Mode.MULTIPLY);
        }
        ((ImageView) findViewById(R.id.openDrawer)).setColorFilter(Color.BLACK, android.graphics.PorterDuff.Mode.MULTIPLY);

        // Uses an exact match on "disabled", whereas the auto-open test in didTriggerEvent uses
        // contains.
        if (((VFFeature) configObject).getSidebarBehavior().equals("disabled")) {
            ((ImageView) findViewById(R.id.openDrawer)).setVisibility(View.GONE);
        }

        final P3DKSidebarActivity activity = this;
        // Each mode button darkens itself, lightens the other two, and then calls switchMode with
        // its mode.
        findViewById(R.id.ar_view_frame).setOnClickListener(view -> {
            activity.switchButtonColor((FrameLayout) view, true);
            activity.switchButtonColor(findViewById(R.id.mini_holo_frame), false);
            activity.switchButtonColor(findViewById(R.id.to1_holo_frame), false);
            activity.switchMode(MODE_MODEL);
        });

        findViewById(R.id.mini_holo_frame).setOnClickListener(view -> {
            activity.switchButtonColor((FrameLayout) view, true);
            activity.switchButtonColor(findViewById(R.id.ar_view_frame), false);
            activity.switchButtonColor(findViewById(R.id.to1_holo_frame), false);
            activity.switchMode(MODE_MINI);
        });

        findViewById(R.id.to1_holo_frame).setOnClickListener(view -> {
            activity.switchButtonColor((FrameLayout) view, true);
            activity.switchButtonColor(findViewById(R.id.mini_holo_frame), false);
            activity.switchButtonColor(findViewById(R.id.ar_view_frame), false);
            activity.switchMode(MODE_1TO1);
        });

        // Toggles the on-table pause. While paused, the button shows a play icon and the reset
        // button is hidden.
        findViewById(R.id.arPauseButton).setOnClickListener(view -> {
            if (activity.arIsPaused) {
                P3DKApi.unpauseOnTable();
                ((FloatingActionButton) activity.findViewById(R.id.arPauseButton)).setImageResource(R.drawable.outline_pause_white_24);
                activity.findViewById(R.id.arResetButton).setVisibility(View.VISIBLE);
                activity.arIsPaused = false;
            } else {
                P3DKApi.pauseOnTable();
                ((FloatingActionButton) activity.findViewById(R.id.arPauseButton)).setImageResource(R.drawable.baseline_play_arrow_white_24);
                activity.findViewById(R.id.arResetButton).setVisibility(View.GONE);
                activity.arIsPaused = true;
            }
        });


        // With ARCore support the pause button is hidden, so pausing is offered only on the
        // non-ARCore path.
        if (supportsArCore()) {
            findViewById(R.id.arPauseButton).setVisibility(View.GONE);
        }


        findViewById(R.id.arResetButton).setOnClickListener(view -> {
            P3DKApi.restartOnTableTracking();
        });

        // On tablets both AR buttons lose their margins, and the pause button gets a 36 dp left
        // margin instead.
        if (VFDeviceUtil.isTablet()) {
            ((FrameLayout.LayoutParams) findViewById(R.id.arResetButton).getLayoutParams()).setMargins(0, 0, 0, 0);
            ((FrameLayout.LayoutParams) findViewById(R.id.arPauseButton).getLayoutParams()).setMargins((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 36, getResources().getDisplayMetrics()), 0, 0, 0);
        }
    }

    private boolean arContentIsShown = false;


    public boolean getArContentIsShown() {
        return arContentIsShown;
    }

    /**
     * Set when a gesture begins on the Unity-player area while the sidebar is open. If that
     * gesture then moves into the sidebar region, the flag makes the sidebar branch send it to the
     * hierarchy as a fresh touch.
     */
    public boolean touchStartedOnPlayer = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Views whose visible area is dispatched normally while the drawer is prevented from
        // intercepting, so their buttons keep working over the player area.
        ArrayList<Integer> ignoreIds = new ArrayList<>();
        ignoreIds.add(R.id.ar_control_container);
        ignoreIds.add(R.id.p3d_ar_control_container);
        ignoreIds.add(R.id.closeTutorialButton);
        ignoreIds.add(R.id.p3d_resize_object_button);
        // With the sidebar open, touches are split by x position. At a width of 1080 px and
        // density 2.625, 320 dp is 840 px, so x >= 240 goes to the normal hierarchy and smaller x
        // is checked against the overlays or sent to Unity.
        if (isSideBarOpen) {

            int pxSidebarwidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 320, getResources().getDisplayMetrics());
            int pxValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 160, getResources().getDisplayMetrics());

            if (ev.getX() >= (int) (getResources().getDisplayMetrics().widthPixels - pxSidebarwidth)) {
                // A gesture that started on the player is dispatched as an UP and then a DOWN, so
                // the hierarchy sees a new gesture begin here. The original action is then
                // restored and the event itself is dispatched.
                if (touchStartedOnPlayer) {
                    int action = ev.getAction();
                    ev.setAction(MotionEvent.ACTION_UP);
                    super.dispatchTouchEvent(ev);
                    // now simulate that this was a new touch
                    ev.setAction(MotionEvent.ACTION_DOWN);
                    super.dispatchTouchEvent(ev);
                    ev.setAction(action);
                    touchStartedOnPlayer = false;
                }
                return super.dispatchTouchEvent(ev);
            } else {
                // Stays an empty rect when viewModeContainer is absent, so contains() is false for
                // it.
                Rect player = new Rect();
                if (findViewById(R.id.viewModeContainer) != null) {
                    findViewById(R.id.viewModeContainer).getGlobalVisibleRect(player);
                }

                Rect viewHowto = new Rect();
                if (findViewById(R.id.panic3d_kit_textView_howWork) != null) {
                    findViewById(R.id.panic3d_kit_textView_howWork).getGlobalVisibleRect(viewHowto);
                    // Touches on the how-to text go straight to the HUD, before any other check.
                    if (viewHowto.contains((int) ev.getX(), (int) ev.getY())) {

                        return getHud().dispatchTouchEvent(ev);
                    }
                } else {
                    // With no how-to view, this aliases the player rect, so the combined test
                    // below checks the same area twice.
                    viewHowto = player; // we do this to avoid later having to check for existence of "panic3d_kit_textView_howWork"
                }

                // Intercept is disabled only for this one dispatch and then re-enabled, so the
                // drawer cannot steal touches aimed at these controls.
                for (Integer id : ignoreIds) {
                    Rect tutorialCloseBut = new Rect();
                    if (findViewById(id) != null) {
                        findViewById(id).getGlobalVisibleRect(tutorialCloseBut);
                        if (tutorialCloseBut.contains((int) ev.getX(), (int) ev.getY())) {
                            ((P3DKDrawerLayout) findViewById(R.id.drawerLayout)).setM_disallowIntercept(true);
                            //click is inside the button
                            boolean rc = super.dispatchTouchEvent(ev);
                            ((P3DKDrawerLayout) findViewById(R.id.drawerLayout)).setM_disallowIntercept(false);

                            return rc;
                        }
                    }
                }

                // Touches on the mode buttons or the how-to text go to the drawer layout's first
                // child and clear touchStartedOnPlayer.
                if (player.contains((int) ev.getX(), (int) ev.getY()) || viewHowto.contains((int) ev.getX(), (int) ev.getY())) {
                    touchStartedOnPlayer = false;
                    ViewGroup view = findViewById(R.id.drawerLayout);

                    return view.getChildAt(0).dispatchTouchEvent(ev);
                } else {
                    // Both DOWN and POINTER_DOWN mark the gesture as started on the player.
                    if (ev.getAction() == ev.ACTION_DOWN || ev.getAction() == ev.ACTION_POINTER_DOWN) {
                        // remember that the touch started on the player
                        touchStartedOnPlayer = true;
                    }
                    // pass the gesture to the unity view
                    ev.setLocation(ev.getX() + pxValue, ev.getY());
                    // The event's x was moved by 160 dp, the amount the player is scrolled when
                    // the drawer is fully open. Example: at density 2.625 a touch at x=100 reaches
                    // Unity at x=520. The event is changed in place.
                    return mUnityPlayer.onTouchEvent(ev);
                }
            }
        }
        // With the sidebar closed, the Unity player sees every event first unless it is blocked.
        // The result returned is the one from the normal hierarchy.
        if (!blockUnityTouches) {
            mUnityPlayer.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * currentMode is stored before the switch, so it changes even when MODE_MODEL returns early
     * during a context change.
     */
    void switchMode(int mode) {
        currentMode = mode;
        switch (currentMode) {
            default:
                break;
            // Hides the trigger outline first. If a context change is in progress it returns
            // before changing context or the marker button; otherwise it switches to TOUCH only
            // when that is not already the context.
            case MODE_MODEL: {
                P3DKApi.hideTriggerOutline();
                if (this._changingContext)
                    return;
                if (this._controllerContext != P3DKContext.TOUCH)
                    this.changeContext(P3DKContext.TOUCH);
                findViewById(R.id.ib_marker_settings).setVisibility(View.GONE);
            }
            break;
            // ARCore devices switch to the LifeSize context, while others start marker AR and hide
            // the outline and the marker settings. The edit session is then ended, reconfigured
            // with move off, scale and rotate on and life size off, and started again.
            case MODE_MINI: {
                if (supportsArCore()) {
                    this.changeContext(P3DKContext.LifeSize);
                } else {
                    didPressStartAR();
                    P3DKApi.hideTriggerOutline();
                    findViewById(R.id.ib_marker_settings).setVisibility(View.GONE);
                }

                P3DKApi.finishEditingScene();
                P3DKApi.configParam("p3d.augmented.edit.move", false);
                P3DKApi.configParam("p3d.augmented.edit.scale", true);
                P3DKApi.configParam("p3d.augmented.edit.rotate", true);
                P3DKApi.configParam("p3d.ontable.lifesize", false);
                P3DKApi.unsetLifesizeForOnTable();
                P3DKApi.startEditingScene();
            }
            break;
            // Without ARCore, marker AR starts with the stored marker size, the outline shows only
            // while the sidebar is open, and the marker settings button appears. Editing restarts
            // in life size with rotate on, scale off, and move on only for ARCore.
            case MODE_1TO1: {
                if (supportsArCore()) {
                    this.changeContext(P3DKContext.LifeSize);
                } else {
                    didPressStartAR();
                    P3DKApi.setProjectionMarkerSize(marker_size);
                    if (isSideBarOpen) {
                        P3DKApi.showTriggerOutline();
                    }
                    findViewById(R.id.ib_marker_settings).setVisibility(View.VISIBLE);
                }
                P3DKApi.finishEditingScene();
                P3DKApi.setLifesizeForOnTable();
                if (supportsArCore()) {
                    P3DKApi.configParam("p3d.augmented.edit.move", true);
                } else {
                    P3DKApi.configParam("p3d.augmented.edit.move", false);
                }
                P3DKApi.configParam("p3d.augmented.edit.scale", false);
                P3DKApi.configParam("p3d.augmented.edit.rotate", true);
                P3DKApi.configParam("p3d.ontable.lifesize", true);
                P3DKApi.startEditingScene();
            }
            break;
        }
    }

    /**
     * Remembers a cardboard session, so that leaving it reopens the sidebar once.
     */
    private boolean wasInCardBoard = false;

    @Override
    protected void playerStateChanged(PLAYER_STATE oldState, PLAYER_STATE newState) {
        super.playerStateChanged(oldState, newState);
        // All three ego states hide the mode buttons, and any other state shows them again.
        if (newState == PLAYER_STATE.EGO_MODE_CARDBOARD || newState == PLAYER_STATE.EGO_MODE_GYRO || newState == PLAYER_STATE.EGO_MODE_TOUCH) {
            this.isInEgo = true;
            if (findViewById(R.id.viewModeContainer) != null) {
                findViewById(R.id.viewModeContainer).setVisibility(View.INVISIBLE);
            }
        } else {
            this.isInEgo = false;
            if (findViewById(R.id.viewModeContainer) != null) {
                findViewById(R.id.viewModeContainer).setVisibility(View.VISIBLE);
            }
        }

        // Cardboard closes the sidebar, hides its button, locks the drawer closed and stops it
        // intercepting. Leaving cardboard unlocks the drawer and, unless the behavior is exactly
        // "disabled", restores the button and opens the sidebar.
        if (newState == PLAYER_STATE.EGO_MODE_CARDBOARD) {
            // if we enter cardboard mode, do not allow a drawer
            findViewById(R.id.openDrawer).setVisibility(View.GONE);
            mSidebarFragment.close();
            wasInCardBoard = true;
            ((P3DKDrawerLayout) findViewById(R.id.drawerLayout)).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            ((P3DKDrawerLayout) findViewById(R.id.drawerLayout)).setM_disallowIntercept(true);
        } else {
            ((P3DKDrawerLayout) findViewById(R.id.drawerLayout)).setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            ((P3DKDrawerLayout) findViewById(R.id.drawerLayout)).setM_disallowIntercept(false);
            if (wasInCardBoard) {
                wasInCardBoard = false;
                if (!((VFFeature) configObject).getSidebarBehavior().equals("disabled")) {
                    findViewById(R.id.openDrawer).setVisibility(View.VISIBLE);
                    mSidebarFragment.open();
                }
            }
        }

        // Resets the highlight and currentMode to the model view directly, without calling
        // switchMode or sending engine commands.
        if (newState == PLAYER_STATE.VIRTUAL_MODEL) {
            switchButtonColor(findViewById(R.id.ar_view_frame), true);
            switchButtonColor(findViewById(R.id.mini_holo_frame), false);
            switchButtonColor(findViewById(R.id.to1_holo_frame), false);
            currentMode = MODE_MODEL;
            findViewById(R.id.ib_marker_settings).setVisibility(View.GONE);
            findViewById(R.id.ib_marker_settings).setVisibility(View.GONE);
            if (findViewById(R.id.tv_navbarText) != null) {
                ((TextView) findViewById(R.id.tv_navbarText)).setTextColor(Color.BLACK);
            }

        }

        if (newState == PLAYER_STATE.VIRTUAL_MODEL_AR) {
            if (findViewById(R.id.openDrawer) != null) {
                ((ImageButton) findViewById(R.id.openDrawer)).setColorFilter(Color.WHITE);
            }
            if (findViewById(R.id.tv_navbarText) != null) {
                ((TextView) findViewById(R.id.tv_navbarText)).setTextColor(Color.WHITE);
            }
            findViewById(R.id.ar_control_container).setVisibility(View.VISIBLE);
            // A 56 dp inset at index 2 while in AR, 112 px at density 2.0. The else branch resets
            // it to 0 and sends the offset again.
            playerInsets[2] = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 56, getResources().getDisplayMetrics());
            P3DKApi.performCommand("setStandardViewportOffset", playerInsets[0] + ", " + playerInsets[1] + ", " + playerInsets[2] + ", " + playerInsets[3]);
            // If the sidebar is already open, the AR overlay is scrolled by the same 160 dp as the
            // other views, because onDrawerSlide does not run for a drawer that is already open.
            if (findViewById(R.id.p3d_arcoreOverlay) != null && isSideBarOpen) {
                findViewById(R.id.p3d_arcoreOverlay).scrollTo((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 160, getResources().getDisplayMetrics()), 0);
            }
        } else {
            if (findViewById(R.id.openDrawer) != null) {
                ((ImageButton) findViewById(R.id.openDrawer)).setColorFilter(Color.BLACK);
            }
            if (findViewById(R.id.ar_control_container) != null) {
                findViewById(R.id.ar_control_container).setVisibility(View.GONE);
            }
            playerInsets[2] = 0;
            P3DKApi.performCommand("setStandardViewportOffset", playerInsets[0] + ", " + playerInsets[1] + ", " + playerInsets[2] + ", " + playerInsets[3]);
        }
    }

    private boolean arIsPaused = false;

    @Override
    public void didStartARController() {
        super.didStartARController();
        // The check is on p3d_ar_control_container, but the view hidden is ar_control_container.
        if (findViewById(R.id.p3d_ar_control_container) != null) {
            findViewById(R.id.ar_control_container).setVisibility(View.GONE);
        }
    }

    /**
     * Null input is ignored. Active gives a black background with white text, inactive the
     * reverse; only direct TextView children are recolored.
     */
    void switchButtonColor(FrameLayout element, boolean active) {
        if (element == null) {
            return;
        }
        if (active) {
            element.setBackgroundColor(Color.BLACK);
        } else {
            element.setBackgroundColor(Color.WHITE);
        }
        for (int i = 0; i < element.getChildCount(); i++) {
            if (element.getChildAt(i) instanceof TextView) {
                if (active) {
                    ((TextView) element.getChildAt(i)).setTextColor(Color.WHITE);
                } else {
                    ((TextView) element.getChildAt(i)).setTextColor(Color.BLACK);
                }
            }
        }
    }

    /**
     * The work is posted to the UI thread, so isSideBarOpen becomes true only when the runnable
     * runs, not on return. The 160 dp inset is sent only after the first scene load, and the
     * trigger outline is shown only in MODE_1TO1.
     */
    public void hideNavBar() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.headerFrame).setVisibility(View.GONE);
                if (initialLoadDone) {
                    playerInsets[1] = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 160, getResources().getDisplayMetrics());
                    P3DKApi.performCommand("setStandardViewportOffset", playerInsets[0] + ", " + playerInsets[1] + ", " + playerInsets[2] + ", " + playerInsets[3]);
                }
                if (!isInEgo && findViewById(R.id.viewModeContainer) != null) {
                    findViewById(R.id.viewModeContainer).setVisibility(View.VISIBLE);
                }
                isSideBarOpen = true;
                if (currentMode == MODE_1TO1) {
                    P3DKApi.showTriggerOutline();
                } else {
                    P3DKApi.hideTriggerOutline();
                }
            }
        });
    }

    /**
     * Runs on the caller's thread, unlike hideNavBar. It always hides the outline, clears inset
     * index 1 and resends the offset.
     */
    public void showNavBar() {
        findViewById(R.id.headerFrame).setVisibility(View.VISIBLE);
        isSideBarOpen = false;
        P3DKApi.hideTriggerOutline();
        playerInsets[1] = 0;
        P3DKApi.performCommand("setStandardViewportOffset", playerInsets[0] + ", " + playerInsets[1] + ", " + playerInsets[2] + ", " + playerInsets[3]);
    }

}
