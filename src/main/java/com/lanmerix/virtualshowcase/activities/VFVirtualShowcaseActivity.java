/*
 * Runs a guided tour through a list of 3D scenes on top of the P3DK sidebar activity, showing each
 * entry's caption, description, optional tag button and setup action. onCreate reads the feature,
 * and onUnityViewCreated wires the sidebar fragment and the next and back buttons while keeping
 * the overlay hidden. When the FINISH_BUILDING_SCENE event arrives, didTriggerEvent reveals the
 * overlay and fills it from the current entry. nextEntry and prevEntry move a wrapping index, hide
 * the entry widgets and request the entry's streamed scene. The Cardboard events hide or restore
 * the tour overlay, and while the sidebar is open, touches on the overlay are held back from
 * Unity.
 */
package com.lanmerix.virtualshowcase.activities;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lanmerix.atlasclient.IVFActionCallback;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.model.actions.VFBaseAction;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.codebase.R;
import com.lanmerix.logging_analytics.VFIAnalyticsScreen;
import com.lanmerix.panic3dkit.P3DKApi;
import com.lanmerix.panic3dkit.P3DKSidebarActivity;
import com.lanmerix.virtualshowcase.feature.VFVirtualShowcaseEntry;
import com.lanmerix.virtualshowcase.feature.VFVirtualShowcaseFeature;
import com.lanmerix.virtualshowcase.fragment.SideBarFragment;

import java.io.File;
import java.util.List;

public class VFVirtualShowcaseActivity extends P3DKSidebarActivity implements VFIAnalyticsScreen {
    /**
     * Index into mFeature.getEntries(); the navigation methods keep it between 0 and size-1, so
     * the tour needs at least one entry.
     */
    private int currentEntry=0;
    private VFVirtualShowcaseFeature mFeature;
    private SideBarFragment sidebarFragment;
    /**
     * Gives actions started from this screen access to the feature's full action list; the
     * lifecycle hooks are empty.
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
    /**
     * Event ids compared against the eventId passed to didTriggerEvent.
     */
    public static final int FINISH_BUILDING_SCENE = 1001;
    public static final int CARDBOARD_ENABLED = 8101;
    public static final int CARDBOARD_DISABLED = 8102;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate so it applies to the views the base class
        // creates.
        setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        super.onCreate(savedInstanceState);
        // Uses the same literal key as VFVideoActivity.CONFIG_OBJECT_EXTRA.
        mFeature = getIntent().getParcelableExtra("CONFIG_OBJECT_EXTRA");
    }

    @Override
    protected int getOverlayLayout() {
        return R.layout.vshowcase_overlay;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // While the sidebar is open, touches on the tour overlay must not reach Unity
        if(isSideBarOpen())
        {
            Rect rect = new Rect();
            View mainOverlay = findViewById(R.id.tour_control_background_overlay);
            mainOverlay.getGlobalVisibleRect(rect);
            // Only touches that fall inside the overlay's on-screen rectangle are blocked; outside
            // it the flag stays as it was.
            if(rect.contains((int)ev.getX(),(int) ev.getY())) {
                setBlockUnityTouches(true);
            }
        }
        else{
            setBlockUnityTouches(false);
        }

        boolean retval = super.dispatchTouchEvent(ev);
        // Resetting after dispatch limits the block to this single event, so the next touch is
        // evaluated afresh.
        setBlockUnityTouches(false);
        return retval;
    }

    @Override
    public void onUnityViewCreated() {
        // The sidebar must already be in the layout when Unity's view is created; the cast assumes
        // the sidebar_drawer fragment is a SideBarFragment.
        sidebarFragment = (SideBarFragment)getFragmentManager().findFragmentById(R.id.sidebar_drawer);
        sidebarFragment.setFeature(mFeature);
        super.onUnityViewCreated();
        View rootLayout = findViewById(R.id.rootLayout);
        // The tour controls stay hidden until FINISH_BUILDING_SCENE reports that the first scene
        // is built.
        rootLayout.setVisibility(View.INVISIBLE);
        View butnNext = findViewById(R.id.bt_tour_next);
        butnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextEntry();
            }
        });
        View butnPrev = findViewById(R.id.bt_tour_back);
        butnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prevEntry();
            }
        });
        ViewGroup rl = findViewById(R.id.tour_control_background_overlay);
        // Enables CHANGING animations so layout changes inside the overlay, such as the padding
        // set in hideNavBar and showNavBar, are animated.
        rl.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        // The AR flag is inverted from the feature's disable_ar setting, while the start-AR button
        // is hidden either way.
        isArEnabled = !mFeature.isDisable_ar();
        findViewById(R.id.action_button_start_ar).setVisibility(View.GONE);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void didTriggerEvent(int eventId, String eventData) {
        super.didTriggerEvent(eventId, eventData);
        switch (eventId){
            case FINISH_BUILDING_SCENE:
                View rootLayout = findViewById(R.id.rootLayout);
                rootLayout.setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.tv_tour_caption)).setText(getCurrentEntry().getCaption()+ " (" + Integer.toString(currentEntry+1)+ "/" + mFeature.getEntries().size()+")");
                ((TextView)findViewById(R.id.tv_tour_description)).setText(getCurrentEntry().getSubtitle());
                // The tag button appears only when the entry has a non-empty menu icon token;
                // otherwise it is hidden.
                if(getCurrentEntry().getMenu_icon_token() != null && !getCurrentEntry().getMenu_icon_token().equals("")) {
                    Picasso.get().load(new File(VFPathUtil.imagePathFromToken(getCurrentEntry().getMenu_icon_token()))).into(((ImageButton) findViewById(R.id.tagButton)));
                    // Captured so the click handler uses the entry shown now, even if currentEntry
                    // changes before the tap.
                    final VFVirtualShowcaseEntry finalEntry = getCurrentEntry();
                    ((ImageButton) findViewById(R.id.tagButton)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            for(VFBaseAction action: mFeature.getActions())
                            {
                                // Every action whose identifier matches the menu action is run,
                                // since the loop does not stop at the first match.
                                if(action.getIdentifier().equals(finalEntry.getMenu_action())){
                                    action.callAction(VFVirtualShowcaseActivity.this, actionCallback);
                                }
                            }
                        }
                    });
                    ((ImageButton) findViewById(R.id.tagButton)).setVisibility(View.VISIBLE);
                }
                else{
                    ((ImageButton) findViewById(R.id.tagButton)).setVisibility(View.GONE);
                }
                ((TextView)findViewById(R.id.tv_tour_caption)).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.tv_tour_description)).setVisibility(View.VISIBLE);
                // Unlike the tag button, only the first action matching the setup identifier runs,
                // because of the break.
                if(getCurrentEntry().getSetup_actions() != null && !getCurrentEntry().getSetup_actions().equals("")){
                    for(VFBaseAction action: mFeature.getActions()){
                        if(action.getIdentifier().equals(getCurrentEntry().getSetup_actions())){
                            action.callAction(this, actionCallback);
                            break;
                        }
                    }
                }
                break;
            case CARDBOARD_ENABLED:
                findViewById(R.id.tour_control_background_overlay).setVisibility(View.INVISIBLE);
                findViewById(R.id.titleText).setVisibility(View.INVISIBLE);

                break;
            case CARDBOARD_DISABLED:
                findViewById(R.id.tour_control_background_overlay).setVisibility(View.VISIBLE);
                findViewById(R.id.titleText).setVisibility(View.VISIBLE);
                // Leaving Cardboard mode restores the overlay and then performs a back press.
                onBackPressed();

                break;
            default:
                break;
        }
    }

    private VFVirtualShowcaseEntry getCurrentEntry(){
        return mFeature.getEntries().get(currentEntry);
    }

    public void hideNavBar(){
        super.hideNavBar();
        findViewById(R.id.toolbar).setVisibility(View.GONE);
        findViewById(R.id.titleText).setVisibility(View.GONE);

        RelativeLayout overlay = findViewById(R.id.tour_control_background_overlay);

        // Adds 320dp of right padding converted to pixels, for example 640px on a display with
        // density 2.0.
        overlay.setPadding(0,0, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320.0f, getResources().getDisplayMetrics()), 0);
    }
    public void showNavBar(){
        super.showNavBar();
        findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
        findViewById(R.id.titleText).setVisibility(View.VISIBLE);
        RelativeLayout overlay = findViewById(R.id.tour_control_background_overlay);
        // Removes the padding that hideNavBar added, restoring the full overlay width.
        overlay.setPadding(0,0, 0, 0);
    }

    private void nextEntry(){
        currentEntry+=1;
        // Wraps forward, for example with 3 entries index 2 becomes 3 and then 0.
        if(currentEntry >= mFeature.getEntries().size()){
            currentEntry=0;
        }
        // The HUD, caption, description and tag button stay hidden until the next
        // FINISH_BUILDING_SCENE event shows them again.
        showHud(false);
        ((TextView)findViewById(R.id.tv_tour_caption)).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.tv_tour_description)).setVisibility(View.GONE);
        ((ImageButton)findViewById(R.id.tagButton)).setVisibility(View.GONE);
        // The scene file path is derived from the entry's content token.
        P3DKApi.loadStreamedSceneFromPath(VFPathUtil.scenePathFromToken(getCurrentEntry().getContent_token()));
    }

    private void prevEntry(){
        currentEntry-=1;
        // Wraps backward, for example with 3 entries index 0 becomes -1 and then 2.
        if(currentEntry<0){
            currentEntry=mFeature.getEntries().size()-1;
        }
        showHud(false);
        ((TextView)findViewById(R.id.tv_tour_caption)).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.tv_tour_description)).setVisibility(View.GONE);
        ((ImageButton)findViewById(R.id.tagButton)).setVisibility(View.GONE);
        P3DKApi.loadStreamedSceneFromPath(VFPathUtil.scenePathFromToken(getCurrentEntry().getContent_token()));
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
        try{
            return VFAppQuery.getApp(VFApi.getAppToken(this)).getTitle();
        }catch (Exception e){
            return "";
        }
    }

    @Override
    public String getFeatureName() {
        return "SmartView - Showcase";
    }
}
