/*
 * Maps feature type strings to VFFeature classes in one static table. It looks up a stored feature
 * item by app and feature token, creates the registered class through its no-argument constructor
 * and initialises it from the item. loadFeature then either starts the feature on the given
 * activity or, when the item's files are not yet loadable from the database, opens the on-demand
 * download screen with the tokens instead. The table is filled when the class loads, and
 * addAvailableFeature adds to it or replaces entries at run time.
 */
package com.lanmerix.atlasclient.utils;

import android.app.Activity;
import android.content.Intent;

import com.lanmerix.app_login_addon.AppLoginAddon;
import com.lanmerix.app_login_addon.VFAppLoginFeature;
import com.lanmerix.atlasclient.VFEasyAtlas;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.cms.VFCMSOnDemandDownloadActivity;
import com.lanmerix.atlasclient.feature.AppExpirationAddon;
import com.lanmerix.atlasclient.feature.VFAppStyleFeature;
import com.lanmerix.atlasclient.feature.VFEmailFeature;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;
import com.lanmerix.atlasclient.model.queries.VFFeatureInfoQuery;
import com.lanmerix.augmentedview.feature.VFAugmentedViewFeature;
import com.lanmerix.basic360feature.feature.Basic360Feature;
import com.lanmerix.building3d.feature.VFBuilding3dFeature;
import com.lanmerix.configurator.feature.VFConfiguratorFeature;
import com.lanmerix.gridnavigationpage.config.VFGridNavigationPageFeature;
import com.lanmerix.imagemap.config.VFImageMapFeature;
import com.lanmerix.launchscreen.feature.VFLaunchScreenFeature;
import com.lanmerix.magazinepage.config.VFMagazineFeature;
import com.lanmerix.map_contact_feature.config.VFMapContactFeature;
import com.lanmerix.pdfviewer.config.VFPdfFeature;
import com.lanmerix.picker_navigation.config.VFPickerNavigationFeature;
import com.lanmerix.professional_screen.model.VFProfessionalFeature;
import com.lanmerix.simple_list.VFSimpleListFeature;
import com.lanmerix.simplehomescreen.config.VFSimpleHomeScreenConfig;
import com.lanmerix.simplesmartvu.feature.VFSimpleSmartvuFeature;
import com.lanmerix.smartview_browser.config.VFSmartViewBrowserFeature;
import com.lanmerix.smartview_collection.model.VFSMartviewCollectionFeature;
import com.lanmerix.smartvu_list.model.VFSmartVuListPageFeature;
import com.lanmerix.videoviewer.config.VFVideoFeature;
import com.lanmerix.virtualshowcase.feature.VFVirtualShowcaseFeature;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds features from their stored items: the item's feature type picks the VFFeature class,
 * which is filled from the item and started. Every loader knows the same types.
 */
public class VFFeatureLoader {

    /**
     * Static, so an entry added through any instance is seen by all of them. A put on an existing
     * type replaces the earlier class.
     */
    private static final Map<String, Class<? extends VFFeature>> availableFeatures = new HashMap<>();
    private static VFFeatureLoader sharedInstance;

    // Type strings that the code names; those marked "inferred" come from the feature's package,
    // analytics name or the seeds the surveys describe. VFStaticSetupHelper adds "content_login_addon".
    static {
        availableFeatures.put(VFAppStyleFeature.FEATURE_NAME, VFAppStyleFeature.class);
        availableFeatures.put(AppExpirationAddon.FEATURE_NAME, AppExpirationAddon.class);
        availableFeatures.put(AppLoginAddon.ADDON_IDENTIFIER, VFAppLoginFeature.class);
        availableFeatures.put("smartview_collection", VFSMartviewCollectionFeature.class);
        availableFeatures.put("list_screen_advanced", VFSmartVuListPageFeature.class);
        availableFeatures.put("smartview_browser", VFSmartViewBrowserFeature.class);
        // 3D types accepted by VFOpenPageOrViewAction; their classes are inferred.
        availableFeatures.put("ar_browser_view", VFSmartViewBrowserFeature.class);
        availableFeatures.put("building_3d_view", VFBuilding3dFeature.class);
        availableFeatures.put("virtual_product_view", VFAugmentedViewFeature.class);
        availableFeatures.put("virtual_showcase_view", VFVirtualShowcaseFeature.class);
        availableFeatures.put("configurator_view_3d", VFConfiguratorFeature.class);
        // inferred
        availableFeatures.put("launch_screen", VFLaunchScreenFeature.class);
        availableFeatures.put("grid_navigation_page", VFGridNavigationPageFeature.class);
        availableFeatures.put("magazine", VFMagazineFeature.class);
        availableFeatures.put("picker_navigation", VFPickerNavigationFeature.class);
        availableFeatures.put("pdf_page", VFPdfFeature.class);
        availableFeatures.put("movie_player", VFVideoFeature.class);
        availableFeatures.put("image_map", VFImageMapFeature.class);
        availableFeatures.put("professional_screen", VFProfessionalFeature.class);
        availableFeatures.put("simple_list", VFSimpleListFeature.class);
        availableFeatures.put("simple_home_screen", VFSimpleHomeScreenConfig.class);
        availableFeatures.put("map_contact", VFMapContactFeature.class);
        availableFeatures.put("email", VFEmailFeature.class);
        availableFeatures.put("basic_360", Basic360Feature.class);
        availableFeatures.put("simple_smartvu", VFSimpleSmartvuFeature.class);
    }

    /**
     * Creates the loader on the first call and returns that one afterwards. The type table lives
     * apart from it, so the instance itself holds no state.
     */
    public static VFFeatureLoader getSharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new VFFeatureLoader();
        }
        return sharedInstance;
    }

    /**
     * Later registrations win: registering a known type again swaps its class for all later loads.
     */
    public void addAvailableFeature(String featureType, Class<? extends VFFeature> featureClass) {
        availableFeatures.put(featureType, featureClass);
    }

    /** The feature of a stored feature item, built but not started; null when unknown. */
    public VFFeature getFeatureByToken(String appToken, String featureToken) {
        // No activity and no previous token are passed, so the feature is only initialised, never
        // started or checked for preview.
        VFFeatureItem item = VFFeatureInfoQuery.getFeatureInfo(appToken, featureToken);
        return item == null ? null : loadFeatureWithoutStarting(appToken, item, null, null, false);
    }

    public boolean loadFeature(String appToken, String featureToken, Activity activity) {
        // Same as the four-argument form with no previous feature token.
        return loadFeature(appToken, featureToken, null, activity);
    }

    /**
     * Starts the feature, or the download of its missing files, which starts it afterwards. False
     * when the token or its type is unknown.
     */
    public boolean loadFeature(String appToken, String featureToken, String previousFeatureToken, Activity activity) {
        VFFeatureItem item = VFFeatureInfoQuery.getFeatureInfo(appToken, featureToken);
        if (item == null) {
            return false;
        }
        // Built before the loadability check, so an unknown type returns false without opening the
        // download screen.
        VFFeature feature = loadFeatureWithoutStarting(appToken, item, previousFeatureToken, activity, false);
        if (feature == null) {
            return false;
        }
        if (!VFEasyAtlas.isItemLoadableFromDB(activity, appToken, item)) {
            // The download screen receives the app, feature and previous feature tokens under
            // these extra keys. The feature built above is not started here, yet true is returned
            // as for a started feature.
            activity.startActivity(new Intent(activity, VFCMSOnDemandDownloadActivity.class)
                    .putExtra("AppToken", appToken)
                    .putExtra("FeatureToken", featureToken)
                    .putExtra("PreviousFeatureToken", previousFeatureToken));
            return true;
        }
        feature.startFeature(activity);
        return true;
    }

    /**
     * Builds the feature of the item. Null when no class is registered for its type, or when a
     * preview is asked of a feature that does not support one.
     */
    public VFFeature loadFeatureWithoutStarting(String appToken, VFFeatureItem item, String previousFeatureToken,
                                                Activity activity, boolean isPreview) {
        // Lookup is by exact string, so case and spelling must match the registered type.
        Class<? extends VFFeature> featureClass = availableFeatures.get(item.getFeatureType());
        if (featureClass == null) {
            return null;
        }
        VFFeature feature;
        try {
            // Each registered class needs a constructor without arguments that newInstance can
            // reach. Any reflective failure becomes an IllegalStateException naming the class
            // rather than a null result.
            feature = featureClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create the feature " + featureClass, e);
        }
        // The feature is initialised before the preview check, so a preview request for an
        // unsupported feature still runs this initialisation before null is returned.
        feature.initFeatureWithPrevious(item, previousFeatureToken);
        if (isPreview && !feature.isPreviewSupported()) {
            return null;
        }
        return feature;
    }
}
