package com.lanmerix.panic3dkit;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.ArcoreOverlayBinding;
import com.unity3d.player.UnityPlayer;

import java.util.Stack;

/**
 * Hosts the 3D engine: its player view, the marker HUD above it and the overlay of the viewer on
 * top. It sends the controller changes to the engine and takes the engine's callbacks (through
 * P3DKManager), keeping the controller context, the player state, the scene layout and the
 * navigation stack that the viewers read. The callbacks run on the main thread.
 */
public class P3DKHybridActivity extends AppCompatActivity {

    public enum PLAYER_STATE {
        PREPARING, VIRTUAL_MODEL, VIRTUAL_MODEL_AR, EGO_MODE_TOUCH, EGO_MODE_GYRO, EGO_MODE_CARDBOARD
    }

    protected UnityPlayer mUnityPlayer;
    protected P3DKContext _controllerContext = P3DKContext.TOUCH;
    protected boolean _changingContext = false;
    /**
     * The scene layout the engine shows, as last reported by didChangeLayout.
     */
    protected String _currentLayout;
    /**
     * The trigger the engine activated last.
     */
    protected String _lastTrigger;
    protected ArcoreOverlayBinding arcoreOverlayBinding;

    private FrameLayout container;
    private View overlay;
    private View hud;
    private boolean hudShown = false;
    private boolean canShowHud = true;
    private boolean showOverlayOnSceneLoad = false;
    private PLAYER_STATE playerState = PLAYER_STATE.PREPARING;
    private Stack<P3DKBackstackItem> navigationStack = new Stack<>();

    /**
     * Builds the player and the HUD. The overlay follows with setOverlay, and onUnityViewCreated
     * runs once onCreate is done.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = new FrameLayout(this);
        mUnityPlayer = new UnityPlayer(this);
        container.addView(mUnityPlayer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(container);
        createHud();
        P3DKManager.setCurrentActivity(this);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!isFinishing()) {
                onUnityViewCreated();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        P3DKManager.setCurrentActivity(this);
        mUnityPlayer.resume();
    }

    @Override
    protected void onPause() {
        mUnityPlayer.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mUnityPlayer.destroy();
        super.onDestroy();
    }

    /**
     * Inflates the viewer's overlay over the player; a former overlay is replaced.
     */
    public void setOverlay(int layoutRes) {
        if (overlay != null) {
            container.removeView(overlay);
        }
        overlay = getLayoutInflater().inflate(layoutRes, container, false);
        container.addView(overlay);
    }

    public View getOverlay() {
        return overlay;
    }

    public View getHud() {
        return hud;
    }

    /**
     * (Re)builds the HUD and puts it right above the player.
     */
    public void createHud() {
        ViewGroup parent = (ViewGroup) mUnityPlayer.getParent();
        if (hud != null && hud.getParent() != null) {
            ((ViewGroup) hud.getParent()).removeView(hud);
        }
        hud = inflateHud(parent);
        parent.addView(hud, parent.indexOfChild(mUnityPlayer) + 1);
        showHud(hudShown);
    }

    /**
     * The marker HUD: what the camera should see, and a "how does it work" link to the help.
     */
    protected View inflateHud(ViewGroup hudContainer) {
        View view = LayoutInflater.from(this).inflate(R.layout.panic3dkit_ontable_hud, hudContainer, false);
        view.findViewById(R.id.panic3d_kit_textView_howWork).setOnClickListener(v -> showHelpDialog());
        view.findViewById(R.id.closeTutorialButton).setOnClickListener(v -> showHud(false));
        return view;
    }

    public void showHud(boolean show) {
        hudShown = show;
        hud.setVisibility(show && canShowHud ? View.VISIBLE : View.GONE);
    }

    public void setCanShowHud(boolean canShowHud) {
        this.canShowHud = canShowHud;
        showHud(hudShown);
    }

    protected void showHelpDialog() {
    }

    public void setShowOverLayOnSceneLoad(boolean show) {
        showOverlayOnSceneLoad = show;
    }

    public void killSelf() {
        finish();
    }

    /**
     * Closes this 3D view when an action opens another feature from it.
     */
    public void requestToFinishActivity() {
        finish();
    }

    public PLAYER_STATE getPlayerState() {
        return playerState;
    }

    public Stack<P3DKBackstackItem> getNavigationStack() {
        return navigationStack;
    }

    public void setNavigationStack(Stack<P3DKBackstackItem> navigationStack) {
        this.navigationStack = navigationStack;
    }

    /**
     * Shows or hides the loading state, as the engine's loadingChanged does.
     */
    public void setLoading(boolean loading) {
        loadingChanged(loading);
    }

    // ------------------------------------------------------------------ //
    // Controller changes sent to the engine
    // ------------------------------------------------------------------ //

    /**
     * The engine answers with didEnterContext; until then _changingContext is set.
     */
    public void changeContext(P3DKContext context) {
        _changingContext = true;
        P3DKManager.send("changeContext", String.valueOf(context.getCode()));
    }

    public void requestContext(int code) {
        changeContext(P3DKContext.fromCode(code));
    }

    public void enableTouch() {
        P3DKManager.send("enableTouch", "");
    }

    public void enableGyro() {
        P3DKManager.send("enableGyro", "");
    }

    public void enableCardboard() {
        P3DKManager.send("enableCardboard", "");
    }

    public void disableCardboard() {
        P3DKManager.send("disableCardboard", "");
    }

    /**
     * The marker database the engine tracks in AR.
     */
    public void forceSetTrackableSetPath(String path) {
        P3DKManager.send("setTrackableSetPath", path);
    }

    // ------------------------------------------------------------------ //
    // Engine callbacks (P3DKManager)
    // ------------------------------------------------------------------ //

    public void onUnityViewCreated() {
    }

    public void didStartPlayer() {
    }

    public void didResumePlayer() {
    }

    public void didPausePlayer() {
    }

    public void loadingChanged(boolean isLoading) {
    }

    public void didLoadScene(String scenePath) {
    }

    public void didCompleteSceneLoad() {
        if (showOverlayOnSceneLoad && overlay != null) {
            overlay.setVisibility(View.VISIBLE);
        }
    }

    public void didFailToLoadScene(String scenePath, String message) {
    }

    public void didChangeLayout(String layoutName) {
        _currentLayout = layoutName;
    }

    /**
     * The context change is done. The marker HUD shows in the AR contexts until the engine shows
     * AR content.
     */
    public void didEnterContext(int contextCode) {
        _controllerContext = P3DKContext.fromCode(contextCode);
        _changingContext = false;
        showHud(_controllerContext == P3DKContext.ON_TABLE || _controllerContext == P3DKContext.ON_SITE);
    }

    public void didTriggerEvent(int eventCode, String info) {
    }

    public void didActivateTrigger(int type, String triggerName, boolean succeeded) {
        _lastTrigger = triggerName;
    }

    public void onStartTour() {
    }

    public void didStartARController() {
    }

    public void didShowARContent() {
        showHud(false);
    }

    public void didHideARContent() {
        showHud(_controllerContext == P3DKContext.ON_TABLE || _controllerContext == P3DKContext.ON_SITE);
    }

    public void didTakeScreenshot(String filePath) {
    }

    void onPlayerState(PLAYER_STATE newState) {
        PLAYER_STATE oldState = playerState;
        playerState = newState;
        playerStateChanged(oldState, newState);
    }

    protected void playerStateChanged(PLAYER_STATE oldState, PLAYER_STATE newState) {
    }
}
