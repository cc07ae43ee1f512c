/*
 * Runs an image-tracking AR browser screen whose scenes, target mappings, actions, widgets and
 * languages all come from a feature config passed in the launching intent. Startup loads an empty
 * scene; when that scene reports loaded, the activity asks for camera access and switches to
 * on-table mode. Tracking callbacks from the 3D player then drive the work: a found target loads
 * its mapped scene and runs its action, a lost target unloads every recorded scene, and a
 * showing-model event pushes external textures into the scene. Sidebar widgets, the language
 * spinner and scene triggers all resolve action identifiers against the same feature action list.
 * Scene-loading actions started through the sidebar also save and reset the navigation stack
 * through the shared action callback.
 */
package com.lanmerix.smartview_browser.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.google.common.collect.ImmutableMap;
import com.orhanobut.logger.Logger;
import com.lanmerix.atlasclient.IVFActionCallback;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.actions.VFBaseAction;
import com.lanmerix.atlasclient.model.actions.VFLoadSceneAction;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.atlasclient.model.queries.VFFeatureInfoQuery;
import com.lanmerix.atlasclient.model.queries.VFItemQuery;
import com.lanmerix.atlasclient.utils.VFFeatureLoader;
import com.lanmerix.atlasclient.utils.VFFlagUtil;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.atlasclient.utils.VFStringUtil;
import com.lanmerix.codebase.R;
import com.lanmerix.extension.LanguageSwitcherExtension;
import com.lanmerix.extension.VFExtension;
import com.lanmerix.logging_analytics.VFIAnalyticsScreen;
import com.lanmerix.panic3dkit.P3DKApi;
import com.lanmerix.panic3dkit.P3DKBackstackItem;
import com.lanmerix.panic3dkit.P3DKSidebarActivity;
import com.lanmerix.panic3dkit.fragment.SideBarFragment;
import com.lanmerix.smartview_browser.SimpleImageArrayAdapter;
import com.lanmerix.smartview_browser.config.VFSmartViewBrowserFeature;
import com.lanmerix.widgets.Widget;
import com.lanmerix.widgets.Widgets;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class SmartViewBrowser_Activity extends P3DKSidebarActivity implements VFIAnalyticsScreen {

    /**
     * Event ids compared against the eventId passed to didTriggerEvent; only FOUND, LOST and
     * SHOWING_3D_MODEL are handled here.
     */
    protected static final int TRACKABLE_FOUND = 17001;
    protected static final int TRACKABLE_LOST = 17002;
    protected static final int TRACKABLE_AR_BROWSER_EVENT = 17003;
    protected static final int TRACKABLE_WILL_LOAD_3D_MODEL = 17004;
    protected static final int TRACKABLE_SHOWING_3D_MODEL = 17005;
    protected static final int TRACKABLE_DELETED_CACHED_3D_MODEL = 17006;

    private SideBarFragment sidebarFragment;

    /**
     * Request code sent with the camera permission request and matched again in
     * onRequestPermissionsResult to route its result.
     */
    private static final int SMARTVIEWBROWSER_CAMERA = 876;

    /**
     * Parsed config for this screen; set in onCreate and replaced in place by initFeature when the
     * language changes, so every later lookup sees the current language.
     */
    VFSmartViewBrowserFeature feature = null;

    /**
     * Holds the on-load action of the most recent scene-loading action, written by the action
     * callback.
     */
    private String onChildLoadAction = null;

    private String currentScene;

    private String currentActionId;

    /**
     * Scenes that were current before each scene-loading action, pushed in the order they were
     * left.
     */
    Stack<String> sceneStack = new Stack<String>();
    /**
     * Navigation stack saved per scene token, so each left scene keeps its own back history while
     * the new scene starts with an empty stack.
     */
    Map<String,Stack<P3DKBackstackItem>> backStackMap = new HashMap<String,Stack<P3DKBackstackItem>>();

    /**
     * Last trigger active in each left scene, keyed by that scene's token.
     */
    Map<String,String> lastTriggerMap = new HashMap<String,String>();

    private final List<String> loadedScenePaths = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The intent must carry the config under CONFIG_OBJECT_EXTRA, because the marker path is
        // read from it right after.
        super.onCreate(savedInstanceState);
        feature = getIntent().getParcelableExtra("CONFIG_OBJECT_EXTRA");
        // Loading the empty scene first is what later reaches didLoadScene with "emptyscene" and
        // starts the camera permission flow.
        P3DKApi.performCommand("loadEmptyScene");
        forceSetTrackableSetPath(feature.getMarkerFilePath());
    }

    @Override
    protected int getOverlayLayout() {
        return R.layout.smartview_browser_layout;
    }

    @Override
    public void didEnterContext(int contextId) {
        super.didEnterContext(contextId);
        // Forces a new layout pass of the player view each time a context is entered.
        mUnityPlayer.requestLayout();
    }

    @Override
    public void onUnityViewCreated() {

        // The sidebar fragment is looked up before the superclass setup runs.
        sidebarFragment = (SideBarFragment) getFragmentManager().findFragmentById(R.id.sidebar_drawer);
        super.onUnityViewCreated();

        // The title view is updated on the UI thread because this callback may arrive from the
        // player thread.
        runOnUiThread(new Runnable() {
            public void run() {
                TextView tv_title = findViewById(R.id.tv_page_title);
                tv_title.setText(feature.getTitle());
            }
        });

        // The language spinner is set up once for each LanguageSwitcherExtension in the list; with
        // none, the spinner keeps its layout visibility.
        for(VFExtension extension: feature.getExtensions())
        {
            if (extension instanceof LanguageSwitcherExtension) {
                setupLanguageSpinner();
            }
        }
        setupSideBar();
    }

    /**
     * Rebuilds the sidebar from scratch, so it can be called again after a language change without
     * leaving stale widgets behind.
     */
    private void setupSideBar() {
        ViewGroup linearLayout = findViewById(R.id.widgetsRootLinearLayout);
        linearLayout.removeAllViews();

        // Both maps are passed to every widget's init; the title map supplies the feature title
        // and the button map supplies the click handler.
        Map titleWidgetTaskMap = ImmutableMap.builder().put("title_widget_title", feature.getTitle()).build();
        // Clicks look up the action whose identifier equals the clicked widget's ACTION_ID and run
        // only the first match, passing actionCallback so scene-loading actions update the scene
        // and back-stack bookkeeping.
        Map buttonWidgetTaskMap = ImmutableMap.builder().put("action_button_widget", new Widgets.WidgetOnClickListener() {
            @Override
            public Object extendedOnClick(View view, Widget widget, Map<String, Object> map) {
                for (VFBaseAction action: feature.getActions()){
                    if (action.getIdentifier().equals(map.get("ACTION_ID"))) {
                        action.callAction(SmartViewBrowser_Activity.this, actionCallback);
                        return null;
                    }
                }
                return null;
            }

        }).build();

        // Each widget inflates its own view into the emptied container before it is initialised
        // with the maps.
        for (Widget widget : feature.getWidgets()){
            widget.inflateLayout(this, linearLayout);
            widget.init(titleWidgetTaskMap, buttonWidgetTaskMap);
            Log.d("tester_ar","initwidgets");
        }
    }

    /**
     * Swaps the whole screen to another language by refetching the feature item for that language
     * and reinitialising the shared feature object.
     */
    private void changeLanguage(String onselectedLanguage) {

        VFFeatureItem newFeatureItem = VFFeatureInfoQuery.getFeatureInfo(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), feature.getToken(),onselectedLanguage);

        feature.initFeature(newFeatureItem);
        // The marker file path can differ per language, so the trackable set is reset before the
        // sidebar is rebuilt.
        forceSetTrackableSetPath(feature.getMarkerFilePath());

        setupSideBar();

        TextView textView = findViewById(R.id.tv_page_title);
        textView.setText(feature.getTitle());
    }

    /**
     * Builds the spinner from every language the feature token has items for, with the app's
     * current language moved to the front.
     */
    private void setupLanguageSpinner() {
        List<VFFeatureItem> languages =VFItemQuery.getItems(VFFeatureItem.class, feature.getToken());

        List <String> languageNames = new ArrayList <>();

        // Duplicates are skipped and the current language is inserted at index 0; for item
        // languages de, en, de, fr with current en the list becomes en, de, fr.
        for (VFFeatureItem item:languages) {
            if (!languageNames.contains(item.getLanguage())) {
                if (item.getLanguage().equals(VFApi.getUsedLang(activity))) {
                    languageNames.add(0, item.getLanguage());
                } else {
                    languageNames.add(item.getLanguage());
                }
            }
        }

        String [] finalLanguageNames = languageNames.toArray(new String[languageNames.size()]);
        Integer [] finalLanguageIcons = new Integer[finalLanguageNames.length];
        // Icons are looked up by language name, falling back to the placeholder entry when a
        // language has no flag.
        for (int i=0; i<finalLanguageIcons.length; i++) {
            Integer maybeIcon = VFFlagUtil.flagMap.get(finalLanguageNames[i]);
            if (maybeIcon == null) {
                maybeIcon = VFFlagUtil.flagMap.get("placeholder");

            }
            finalLanguageIcons[i] = maybeIcon;
        }

        for (String names:finalLanguageNames) {
            Log.d("tester_langaga","names:"+names);
        }
        for (Integer ids:finalLanguageIcons) {
            Log.d("tester_langaga","ids:"+ids);
        }


        // Each entry pairs a name with its icon; only the first entry is read back below.
        List langItems = new ArrayList<>();
        for (int i=0; i<finalLanguageNames.length; i++) {
            HashMap item = new HashMap<String,String>();
            item.put("Name", finalLanguageNames[i]);
            item.put("Icon", finalLanguageIcons[i]);
            langItems.add(item);
        }

        ImageView iv = new ImageView(this);
        iv.setBackgroundResource((Integer) ((HashMap) langItems.get(0)).get("Icon"));
        String langName = (String) ((HashMap) langItems.get(0)).get("Name");

        Spinner spinner = (Spinner) findViewById(R.id.languageSpinner);

        // The adapter only gets the icon array, so a spinner position is mapped back to a language
        // through the same index in finalLanguageNames.
        SimpleImageArrayAdapter adapter = new SimpleImageArrayAdapter(SmartViewBrowser_Activity.this,finalLanguageIcons);
        spinner.setAdapter(adapter);

        // Each selection reloads the feature for the chosen language through changeLanguage.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                changeLanguage(finalLanguageNames[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The spinner is only made visible when there is more than one language to choose from.
        if(finalLanguageNames.length > 1) {
            spinner.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int RC, String[] per, int[] PResult) {

        super.onRequestPermissionsResult(RC, per, PResult);

        switch (RC) {
            case SMARTVIEWBROWSER_CAMERA:

                // Only the first result is checked because only the camera permission is requested
                // with this code; a denied or empty result shows a toast instead of switching to
                // on-table mode.
                if (PResult.length > 0 && PResult[0] == PackageManager.PERMISSION_GRANTED) {
                    P3DKApi.performCommand("changeToOnTable");
                } else {
                    Toast.makeText(this, VFStringUtil.getString(this,"smartview_ar_camera_access_not_enabled_alert_title",R.string.panic3dkit_cantOpenCamera), Toast.LENGTH_LONG).show();

                }
                break;

            default:
                break;
        }


    }


    @Override
    public void didLoadScene(String scenePath) {
        super.didLoadScene(scenePath);
        setCanShowHud(false);
        if (scenePath.toLowerCase().equals("emptyscene")) {
            didCompleteSceneLoad();
            didTriggerEvent(1001,null);


            // With camera access already granted, on-table mode starts at once; otherwise the
            // permission result is handled in onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // When Android says a rationale should be shown, a dialog explains why the camera
                // is needed and only its positive button sends the request; cancel just closes the
                // dialog.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(this);
                    alert.setMessage(VFStringUtil.getString(this,"smartview_ar_camera_permission_not_granted_rationale",R.string.panic3dkit_cameraPermissionRationale));
                    alert.setPositiveButton(VFStringUtil.getString(this,"smartview_start_module_not_supported_alert_button",android.R.string.ok), (dialogInterface, i) -> {
                        ActivityCompat.requestPermissions(SmartViewBrowser_Activity.this,new String[]{ Manifest.permission.CAMERA}, SMARTVIEWBROWSER_CAMERA);
                        dialogInterface.dismiss();
                    });
                    alert.setNegativeButton(VFStringUtil.getString(this,"smartview_ar_camera_access_not_enabled_alert_button_cancel",android.R.string.cancel), (dialogInterface, i) -> dialogInterface.dismiss());
                    alert.show();

                } else {
                    ActivityCompat.requestPermissions(this,new String[]{ Manifest.permission.CAMERA}, SMARTVIEWBROWSER_CAMERA);
                }
            } else {
                P3DKApi.performCommand("changeToOnTable");
            }

            // Every child of the view mode container is hidden, so no view-mode switch is offered
            // in this screen.
            ViewGroup viewMode = findViewById(R.id.viewModeContainer);
            for(int i = 0; i < ((ViewGroup) viewMode).getChildCount(); ++i) {
                View child = viewMode.getChildAt(i);
                child.setVisibility(View.GONE);
            }

            runOnUiThread(() -> setShowSegmentedControls(false));

        }
    }

    @Override
    public void hideNavBar() {
        super.hideNavBar();
    }

    @Override
    public void didTriggerEvent(int eventId, String eventMessage) {
        // The superclass handles the event first; the branches below only add this screen's
        // reactions and all fall through to the final log line.
        super.didTriggerEvent(eventId, eventMessage);

        if (eventId == TRACKABLE_FOUND) {
            // A mapping matches when its target_id contains the event message, so more than one
            // mapping can react to the same found target.
            for (VFSmartViewBrowserFeature.TargetMapping tm : feature.getTargetMappings()) {
                if (tm.target_id.contains(eventMessage)){
                    // A progress indicator is shown until the TRACKABLE_SHOWING_3D_MODEL event
                    // hides it again.
                    if (tm.scene_token != null && !tm.scene_token.equals("")) {
                        runOnUiThread(() -> {
                            findViewById(R.id.center_progress).setVisibility(View.VISIBLE);
                        });
                        // The command argument is semicolon-separated in this order: scene path,
                        // size, 0, rotation, 0, posx, posy, posz.
                        P3DKApi.performCommand("loadSceneOnImageTrackable", VFPathUtil.scenePathFromToken(tm.scene_token) + ";" + String.valueOf(tm.size) + ";" + "0" + ";" + String.valueOf(tm.rotation) + ";" + "0" + ";" + String.valueOf(tm.posx) + ";" + String.valueOf(tm.posy) + ";" + String.valueOf(tm.posz));
                    }
                    // Every path loaded by a matching mapping is recorded. TRACKABLE_LOST unloads
                    // all recorded paths and then clears them.
                    if (tm.scene_token != null && !tm.scene_token.equals("")) {
                        String loadedScenePath = VFPathUtil.scenePathFromToken(tm.scene_token);
                        if (!loadedScenePaths.contains(loadedScenePath)) {
                            loadedScenePaths.add(loadedScenePath);
                        }
                    }

                    // Target actions are run with no callback, so they do not touch the scene
                    // stack or back-stack maps kept by actionCallback.
                    if (tm.action_id != null && !tm.action_id.equals("")) {

                        Iterator<VFBaseAction> it = feature.getActions().iterator();
                        while (it.hasNext()) {
                            VFBaseAction action = it.next();
                            if (action.getIdentifier().equals(tm.action_id)) {
                                action.callAction(this,null);
                                break;
                            }
                        }
                    }

                    //show button
                    if (tm.detail_button_action != null && !tm.detail_button_action.equals("") && tm.detail_button_title != null && !tm.detail_button_title.equals("")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MaterialButton button = (MaterialButton) findViewById(R.id.smartViewBottomButton);
                                // The tag lets the TRACKABLE_LOST branch find this button and
                                // hide it.
                                button.setTag("TargetActionButton");
                                button.setVisibility(View.VISIBLE);
                                button.setText(tm.detail_button_title);
                                button.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The AR browser is ended first and the follow-up is
                                        // delayed by 250 ms before loading the target feature or
                                        // action.
                                        P3DKApi.performCommand("endARBrowser");
                                        runOnUiThread(() -> {
                                            findViewById(R.id.center_progress).setVisibility(View.VISIBLE);
                                        });
                                        Handler handler = new Handler();
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // long identifiers are feature tokens, short ones are action ids
                                                if (tm.detail_button_action.replace("action","").length() > 15){
                                                        VFFeatureLoader.getSharedInstance().loadFeature(VFApi.getAppToken(v.getContext()),
                                                                tm.detail_button_action, feature.getToken(), SmartViewBrowser_Activity.this);

                                                } else {

                                                    Iterator<VFBaseAction> it = feature.getActions().iterator();
                                                    while (it.hasNext()) {
                                                        VFBaseAction action = it.next();
                                                        if (action.getIdentifier().equals(tm.detail_button_action)) {
                                                            action.callAction(SmartViewBrowser_Activity.this, null);
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }, 250);


                                    }
                                });
                            }
                        });
                    }
                }
            }
        }

        //unload
        if (eventId == TRACKABLE_LOST) {
            // Unloading happens only once per loaded path because the paths are cleared right after.
            for (String path : loadedScenePaths) {
                P3DKApi.performCommand("unloadSceneOnImageTrackable", path);
            }
            loadedScenePaths.clear();
            // The button is looked up by its tag and hidden on the UI thread, but only if it has
            // been tagged by a found event.
            if (getOverlay().findViewWithTag("TargetActionButton") != null) {
                runOnUiThread(()-> {
                    getOverlay().findViewWithTag("TargetActionButton").setVisibility(View.GONE);
                });
            }
        }


        // The model is showing, so the progress indicator started on target found is hidden.
        if (eventId == TRACKABLE_SHOWING_3D_MODEL){
            runOnUiThread(()-> {
                findViewById(R.id.center_progress).setVisibility(View.GONE);
            });
            for (VFSmartViewBrowserFeature.TargetMapping tm : feature.getTargetMappings()) {
                // The first mapping whose scene token appears in the event message is taken as the
                // current scene; later mappings are not checked.
                if (tm.scene_token != null && !tm.scene_token.equals("") && eventMessage.contains(tm.scene_token)){
                    //found current scene
                    for (Map.Entry<String, String> entry : tm.sceneTextureSlots.entrySet()){
                        // Each texture slot becomes one command with argument image path, comma,
                        // slot key.
                        P3DKApi.performCommand("loadExternalTextureIntoPath", VFPathUtil.imagePathFromToken(entry.getValue()) +"," + entry.getKey());
                    }
                    break;
                }
            }


        }


        Logger.e("eventCode: " + eventId + "\n" +
                "param: " + eventMessage);
    }

    @Override
    public void didActivateTrigger(int triggerId, String triggerName, boolean isActive){
        super.didActivateTrigger(triggerId, triggerName,isActive);
        Iterator <VFSmartViewBrowserFeature.TargetMapping> it_tm = feature.getTargetMappings().iterator();
        while (it_tm.hasNext()) {
            VFSmartViewBrowserFeature.TargetMapping tm = it_tm.next();
            for (Map.Entry<String,String> entry: tm.sceneMappedTriggers.entrySet()) {
                // Once a trigger name matches, the method returns after the first action found; if
                // no action has that id, the inner loop breaks and the next mapping is searched.
                if (entry.getKey().equals(triggerName)) {
                    Iterator<VFBaseAction> it = feature.getActions().iterator();
                    while (it.hasNext()) {
                        VFBaseAction action = it.next();
                        if (action.getIdentifier().equals(entry.getValue())) {
                            VFBaseAction theAction = action;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    theAction.callAction(SmartViewBrowser_Activity.this, null);
                                }
                            });

                            return;
                        }
                    }
                    break;
                }
            }
        }
    }

    @Override
    public Object getFeature() {
        return feature;
    }

    @Override
    public String getScreenTitle() {
        return this.feature.getTitle();
    }

    @Override
    public String getAppTitle() {
        // Any failure while reading the app record yields an empty title instead of an exception.
        try {
            return VFAppQuery.getApp(VFApi.getAppToken(this)).getTitle();
        } catch(Exception e) {
            return "";
        }
    }

    @Override
    protected void playerStateChanged(PLAYER_STATE oldState, PLAYER_STATE newPlayerState) {
        super.playerStateChanged(oldState, newPlayerState);

        if (newPlayerState == PLAYER_STATE.VIRTUAL_MODEL && oldState != PLAYER_STATE.PREPARING) {
            P3DKApi.performCommand("endARBrowser");
            // After 250 ms the activity is killed and then the whole app process as well.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    killSelf();
                    Process.killProcess(Process.myPid()); 
                }
            }, 250);

        }
    }

    @Override
    public String getFeatureName() {
        return "SmartView";
    }

    /**
     * Shared callback passed to sidebar actions; only VFLoadSceneAction instances change state
     * here, other action types are ignored.
     */
    private IVFActionCallback actionCallback = new IVFActionCallback() {

        @Override
        public void didBeginAction(VFBaseAction action) {
            // Before the new scene loads, the current layout is pushed onto the navigation stack,
            // that stack is saved under the current scene, and a fresh empty stack is installed.
            if (action instanceof VFLoadSceneAction){

                final Stack<P3DKBackstackItem> navigationStack = getNavigationStack();
                navigationStack.push(new P3DKBackstackItem(P3DKBackstackItem.TYPE.UNKNOWN, _currentLayout));
                backStackMap.put(currentScene,navigationStack);
                setNavigationStack(new Stack<P3DKBackstackItem>());
                // The last trigger is saved for the scene being left and cleared so the new scene
                // starts without one.
                lastTriggerMap.put(currentScene,_lastTrigger);
                _lastTrigger = null;
                // The left scene is pushed and currentScene switches to the action's scene token;
                // on the first load currentScene may still be null, which HashMap accepts as a
                // key.
                sceneStack.push(currentScene);
                currentScene = ((VFLoadSceneAction) action).getSceneFileToken();

            }
        }

        @Override
        public void didFinishAction(VFBaseAction action) {
            if (action instanceof VFLoadSceneAction){
                // Only the on-load action is recorded when a scene-loading action finishes, since
                // the stack bookkeeping already ran in didBeginAction.
                onChildLoadAction = ((VFLoadSceneAction) action).getOnLoadAction();
                Logger.e("Setting on Child loaded action from FinishAction");
            }
        }

        @Override
        public void onNextActionCalled(VFBaseAction action) {
            // Performs the same save-and-switch steps as didBeginAction and also records the
            // on-load action, for scene loads reached as a next action.
            if (action instanceof VFLoadSceneAction) {

                final Stack<P3DKBackstackItem> navigationStack = getNavigationStack();
                navigationStack.push(new P3DKBackstackItem(P3DKBackstackItem.TYPE.UNKNOWN, _currentLayout));
                backStackMap.put(currentScene,navigationStack);
                setNavigationStack(new Stack<P3DKBackstackItem>());
                lastTriggerMap.put(currentScene,_lastTrigger);
                _lastTrigger = null;
                sceneStack.push(currentScene);
                currentScene = ((VFLoadSceneAction) action).getSceneFileToken();
                onChildLoadAction = ((VFLoadSceneAction) action).getOnLoadAction();
                Logger.e("Setting on Child loaded action from NextAction");
            }
        }

        @Override
        public List<VFBaseAction> getActionList() {
            return feature.getActions();
        }
    };

}
