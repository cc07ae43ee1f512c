/*
 * Landscape 3D configurator screen that ties player callbacks to a sidebar of configuration
 * widgets. The feature object arrives as an intent extra in onCreate and supplies the actions,
 * widgets and configuration options used from then on. Scene triggers become feature actions
 * through sceneMappedTriggers, which didCompleteSceneLoad fills from the initial option of
 * configuration group widgets. When the chosen action shows configuration groups, the sidebar's
 * widget state is saved and restored once the first seen layout comes back. The sidebar fragment
 * is only assigned in onUnityViewCreated, so the methods that use it depend on that callback
 * having run.
 */
package com.lanmerix.configurator.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.IVFActionCallback;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.model.actions.VF3dCommand;
import com.lanmerix.atlasclient.model.actions.VF3dCommandAction;
import com.lanmerix.atlasclient.model.actions.VFBaseAction;
import com.lanmerix.atlasclient.model.actions.VFCombinedAction;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.codebase.R;
import com.lanmerix.configurator.feature.VFConfiguratorFeature;
import com.lanmerix.configurator.fragment.SideBarFragment;
import com.lanmerix.configurator.model.ConfigOptions;
import com.lanmerix.logging_analytics.VFIAnalyticsScreen;
import com.lanmerix.panic3dkit.P3DKApi;
import com.lanmerix.panic3dkit.P3DKContext;
import com.lanmerix.panic3dkit.P3DKHybridActivity;
import com.lanmerix.panic3dkit.P3DKSidebarActivity;
import com.lanmerix.widgets.ConfigurationGroupWidget;
import com.lanmerix.widgets.Widget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class VFConfiguratorActivity extends P3DKSidebarActivity implements VFIAnalyticsScreen {

    /**
     * Read by nearly every callback, so onCreate must assign it before any player callback
     * arrives.
     */
    private VFConfiguratorFeature mFeature;
    private SideBarFragment sidebarFragment;
    /**
     * True until the first didChangeLayout, which clicks each view of initialViewTriggerList once
     * and then clears this flag.
     */
    private boolean initialTriggers = true;
    private List<View> initialViewTriggerList = new ArrayList<>();
    private boolean initialLoad = true;
    /**
     * Maps a trigger token to an action identifier or target token; replaced as a whole when an
     * option's mapping is applied.
     */
    private HashMap<String, String> sceneMappedTriggers = new HashMap<>();
    /**
     * Sidebar widget state saved before an action shows configuration groups; emptied after it is
     * restored.
     */
    private HashMap<String, Integer> widgetSnapshot = new HashMap<>();
    private HashMap<String, Integer> calledAnimationActions = new HashMap<>();
    /**
     * First layout token seen by didChangeLayout; each later return to this layout restores the
     * widget snapshot.
     */
    public String initialLayoutName = null;

    public List<View> getInitialViewTriggerList() {
        return initialViewTriggerList;
    }

    public void setInitialViewTriggerList(List<View> initialViewTriggerList) {
        this.initialViewTriggerList = initialViewTriggerList;
    }

    /**
     * Gives the action runner the feature's action list; the begin, finish and next notifications
     * are ignored.
     */
    private IVFActionCallback actionCallback = new IVFActionCallback() {
            @Override
            public List<VFBaseAction> getActionList() {
                return mFeature.getActions();
            }

            @Override
            public void didBeginAction(VFBaseAction action) {

            }

            @Override
            public void didFinishAction(VFBaseAction action) {

            }

            @Override
            public void onNextActionCalled(VFBaseAction action) {

            }

    };

    public IVFActionCallback getActionCallback() {
        return actionCallback;
    }

    private boolean arIsPaused = false;

    private boolean touchStartedOnPlayer = false;

    private boolean sideBarOpenBeforeCardboard = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be present, since the very next uses of mFeature call methods on it.
        mFeature = getIntent().getParcelableExtra("CONFIG_OBJECT_EXTRA");
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        isArEnabled = mFeature.isEnable_ar();
        setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
    }

    @Override
    public void execute3dCommands(VF3dCommandAction action){
        boolean activatesPivot = false;
        //if it's a snapshot, check to see if it has a pivot
        if (action != null) {
            try {
                // Only the meta content of the first scene token is read; a missing "triggers"
                // array or any other error lands in the outer catch, leaving activatesPivot false
                // so the action still runs.
                JSONArray triggers = mFeature.getMetaContentJSON(mFeature.getSceneTokens()[0]).getJSONArray("triggers");

                for (VF3dCommand command : action.getCommands()) {
                    // Example: a command containing "activateTrigger" plus any scene trigger of
                    // type "Pivot" (matched case-insensitively) marks the whole action as
                    // pivot-activating, whichever trigger the command names.
                    if (command.getCommand().contains("activateTrigger")) {
                        //it's a snapshot, so check to see if there's a pivot
                        for (int i = 0; i < triggers.length(); i++) {
                            try {
                                String tType = triggers.getJSONObject(i).getString("type");
                                if (tType.toLowerCase().equals("pivot")) {
                                    activatesPivot = true;
                                    break;
                                }
                            } catch (JSONException e) {
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }

        //if we're in EGO and it has a pivot, dont execute
        if(getP3DContext() == P3DKContext.EGO && activatesPivot){
            // In the EGO context a pivot-activating action is dropped entirely; in every other
            // context it runs normally.
            return;
        }
        super.execute3dCommands(action);

    }



    public HashMap<String, String> getSceneMappedTriggers() {
        return sceneMappedTriggers;
    }

    public void setSceneMappedTriggers(HashMap<String, String> sceneMappedTriggers) {
        this.sceneMappedTriggers = sceneMappedTriggers;
    }

    public P3DKContext getP3DContext(){
        return _controllerContext;
    }


    @Override
    protected int getOverlayLayout() {
        return R.layout.configurator_overlay;
    }


    @Override
    public void didStartPlayer(){
        super.didStartPlayer();
        // The sidebar is closed before the root layout is shown and its UI is built, then context
        // 1 is entered.
        sidebarFragment.close();
        findViewById(R.id.rootLayout).setVisibility(View.VISIBLE);
        sidebarFragment.setupUI();
        // didEnterContext shows the gyro toggle only if 1 equals the EGO context code.
        didEnterContext(1);
    }

    @Override
    public void didActivateTrigger(int contentToken, String triggerToken, boolean status){
        super.didActivateTrigger(contentToken, triggerToken, status);

        // Null when the trigger has no mapping; no identifier or target token then equals it, so
        // no action is called.
        String triggerMappedToAction =  sceneMappedTriggers.get(triggerToken);

        for(VFBaseAction action : mFeature.getActions()) {
            // Matches on identifier or target token; the break means only the first matching
            // action runs.
            if (action.getIdentifier().equals(triggerMappedToAction) || action.getTargetToken().equals(triggerMappedToAction)) {
                boolean actionIncludesShowConfigGroup = false;
                if (action.getActionType().contains("show_configuration_groups_action")) {
                    actionIncludesShowConfigGroup = true;
                } else if (action.getActionType().contains("combined_action")) {
                    // Member tokens of a combined action are resolved against the full action list
                    // to find a show-configuration-groups member.
                    List<String> combinedActonTokens = ((VFCombinedAction)action).getActions();

                    for (VFBaseAction cmbdAct : mFeature.getActions()) {
                        if (combinedActonTokens.contains(cmbdAct.getIdentifier())) {
                            if (cmbdAct.getActionType().contains("show_configuration_groups_action")) {
                                actionIncludesShowConfigGroup = true;
                                break;
                            }
                        }
                    }
                }

                if (actionIncludesShowConfigGroup == true) {
                    // The snapshot is taken before callAction, so it holds the widget state from
                    // before the groups change.
                    widgetSnapshot = sidebarFragment.getWidgetSnapshot();
                }


                action.callAction(VFConfiguratorActivity.this, null);
                break;
            }
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);


    }
    @Override
    public void onUnityViewCreated(){

        // The sidebar is looked up and handed the feature before the superclass callback runs.
        sidebarFragment = (SideBarFragment) getFragmentManager().findFragmentById(R.id.sidebar_drawer);
        sidebarFragment.setFeature(mFeature);

        super.onUnityViewCreated();

        ((DrawerLayout)findViewById(R.id.drawerLayout)).setScrimColor(ContextCompat.getColor(this, android.R.color.transparent));
        ((DrawerLayout)findViewById(R.id.drawerLayout)).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
        sidebarFragment.close();

        ((TextView)findViewById(R.id.tv_navbarText)).setTextColor(Color.BLACK);
        // MULTIPLY with black turns the icons' visible pixels black.
        toggleGyro.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        startCardboard.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        startAr.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        if (!mFeature.isArEnabled()) {
            findViewById(R.id.mini_holo_frame).setVisibility(View.GONE);
        }
        P3DKApi.setBackgroundColor(VFAppStyle.getBackgroundColor());
    }

    public void onShowWidgets(List<String> widgetToks) {
        // Sidebar views are changed on the UI thread, whichever thread calls this.
        runOnUiThread(() -> {
            sidebarFragment.onShowWidgets(widgetToks);
        });
    }

    @Override
    public void loadingChanged(boolean isVisible) {
        super.loadingChanged(isVisible);
    }


    @Override
    public void didCompleteSceneLoad() {
        super.didCompleteSceneLoad();

        // For each configuration group widget, the option whose identifier equals the widget's
        // initial option supplies the trigger mapping; if several match, the last one applied
        // wins.
        for (Widget w : mFeature.getWidgets()) {
            if (w instanceof ConfigurationGroupWidget) {
                for (ConfigOptions option : mFeature.getConfigOptions()) {
                    if (option.identifier.equals(((ConfigurationGroupWidget) w).getInitial_option())) {
                        setSceneMappedTriggers(option.content_mapped_triggers);
                    }
                }
            }
        }
    }

    @Override
    public void didEnterContext(int contextId) {
        super.didEnterContext(contextId);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The gyro toggle is visible only in the EGO context.
                if (contextId != P3DKContext.EGO.getCode()) {
                    toggleGyro.setVisibility(View.GONE);
                } else {
                    toggleGyro.setVisibility(View.VISIBLE);
                }

            }
        });

    }


    @Override
    public void didChangeLayout(String layoutToken) {

        super.didChangeLayout(layoutToken);

        // The stored trigger views are clicked exactly once, on the first layout change after
        // creation.
        if(initialTriggers){
            initialTriggers = false;
            for(View view : initialViewTriggerList) {
                view.callOnClick();
            }
        }


        ///WIDGET SNAPSHOT RESTORATION
        if (this.initialLayoutName == null) {
            // The first layout token is only recorded here; restoration happens on later calls
            // that report this same token.
            this.initialLayoutName = layoutToken;
        } else {
            if (this.initialLayoutName.equals(layoutToken)) {
                runOnUiThread(()-> {
                    // The map is replaced with an empty one after restoring, so later returns
                    // restore nothing until a new snapshot is taken.
                    sidebarFragment.restoreWidgetSnapshot(this.widgetSnapshot);
                    this.widgetSnapshot = new HashMap<>();
                });
            }
        }



        ///End WIDGET SNAPSHOT RESTORATION

    }


    /**
     * Checked gives a black background with white text, unchecked a white background with black
     * text; only direct TextView children are recolored.
     */
    void switchButtonColor(FrameLayout layout, boolean isChecked) {
        if (isChecked) {
            layout.setBackgroundColor(Color.BLACK);
        } else {
            layout.setBackgroundColor(Color.WHITE);
        }
        for (int i=0; i<layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof TextView) {
                if (isChecked) {
                    ((TextView)layout.getChildAt(i)).setTextColor(Color.WHITE);
                } else {
                    ((TextView)layout.getChildAt(i)).setTextColor(Color.BLACK);
                }
            }
        }
    }


    @Override
    protected void playerStateChanged(P3DKHybridActivity.PLAYER_STATE last_state, P3DKHybridActivity.PLAYER_STATE new_state) {
        super.playerStateChanged(last_state, new_state);

    }

    @Override
    public Object getFeature() {
        return mFeature;
    }

    @Override
    public String getScreenTitle() {
        return mFeature.getTitle();
    }

    @Override
    public String getAppTitle() {
        try {
            // Any failure while looking up the app, such as a missing app record, yields an empty
            // title.
            return VFAppQuery.getApp(VFApi.getAppToken(this)).getTitle();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public String getFeatureName() {
        // Fixed screen name reported for analytics.
        return "SmartView - Configurator";
    }
}
