package com.lanmerix.building3d.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmerix.atlasclient.model.actions.VFBaseAction;
import com.lanmerix.building3d.feature.VFBuilding3dFeature;
import com.lanmerix.codebase.R;
import com.lanmerix.panic3dkit.P3DKApi;
import com.lanmerix.panic3dkit.P3DKContext;
import com.lanmerix.panic3dkit.P3DKStandardActivity;

import java.util.Arrays;

/**
 * The 3D building viewer: the standard 3D view in building_3d_overlay, whose tour controls (the
 * back and next buttons, the stop description and its background) drive the engine's tours. A
 * scene trigger the engine activates runs the action the shown scene maps it to. The view-mode bar
 * switches between the model and, where the feature offers AR, the on-table and life-size modes.
 */
public class VFBuilding3DStartupActivity extends P3DKStandardActivity {

    private int shownScene = 0;

    @Override
    protected int getOverlayLayout() {
        return R.layout.building_3d_overlay;
    }

    @Override
    public void onUnityViewCreated() {
        tour_control_background_overlay = (RelativeLayout) findViewById(R.id.tour_control_background_overlay);
        tv_tour_description = (TextView) findViewById(R.id.tv_tour_description);
        bt_tour_back = (ImageButton) findViewById(R.id.bt_tour_back);
        bt_tour_next = (ImageButton) findViewById(R.id.bt_tour_next);
        bt_tour_back.setOnClickListener(this::onPreviousTourButtonPressed);
        bt_tour_next.setOnClickListener(this::onNextTourButtonPressed);
        super.onUnityViewCreated();
        setNavigationToolElementsHidden(true);
        findViewById(R.id.ar_view_frame).setOnClickListener(v -> changeContext(P3DKContext.TOUCH));
        findViewById(R.id.mini_holo_frame).setOnClickListener(v -> switchArMode(false));
        findViewById(R.id.to1_holo_frame).setOnClickListener(v -> switchArMode(true));
        if (!isArEnabled) {
            findViewById(R.id.mini_holo_frame).setVisibility(View.GONE);
            findViewById(R.id.to1_holo_frame).setVisibility(View.GONE);
        }
    }

    /**
     * On table or life size, with the edit parameters P3DKSidebarActivity.switchMode sets.
     */
    private void switchArMode(boolean lifesize) {
        if (supportsArCore()) {
            changeContext(P3DKContext.LifeSize);
        } else {
            didPressStartAR();
        }
        P3DKApi.finishEditingScene();
        P3DKApi.configParam("p3d.augmented.edit.move", lifesize && supportsArCore());
        P3DKApi.configParam("p3d.augmented.edit.scale", !lifesize);
        P3DKApi.configParam("p3d.augmented.edit.rotate", true);
        P3DKApi.configParam("p3d.ontable.lifesize", lifesize);
        if (lifesize) {
            P3DKApi.setLifesizeForOnTable();
        } else {
            P3DKApi.unsetLifesizeForOnTable();
        }
        P3DKApi.startEditingScene();
    }

    @Override
    public void loadingChanged(boolean loading) {
        super.loadingChanged(loading);
        if (!loading) {
            findViewById(R.id.center_progress).setVisibility(View.GONE);
        }
    }

    @Override
    public void didLoadScene(String scenePath) {
        super.didLoadScene(scenePath);
        shownScene = Math.max(0, Arrays.asList(configObject.getScenePaths()).indexOf(scenePath));
    }

    @Override
    public void didActivateTrigger(int eventType, String eventName, boolean didSucceed) {
        Object actionId = ((VFBuilding3dFeature) configObject).getSceneMappedTriggers()[shownScene].get(eventName);
        VFBaseAction action = configObject.getActionWithIdentifier((String) actionId);
        if (action != null) {
            action.callAction(this, null);
        }
        super.didActivateTrigger(eventType, eventName, didSucceed);
    }
}
