package com.lanmerix.atlasclient.model.queries;

import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.model.database.DBToken;
import com.lanmerix.atlasclient.model.database.VFApp;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Queries on the stored apps and the features they list. Features come in the content language
 * (VFApi.getUsedLang).
 */
public class VFAppQuery extends VFDBQuery {

    /** The newest stored version of the app, or null when it is not stored. */
    public static VFApp getApp(String token) {
        VFApp newest = null;
        for (VFApp app : VFItemQuery.getItems(VFApp.class, token)) {
            if (newest == null || app.isNewerThan(newest)) {
                newest = app;
            }
        }
        return newest;
    }

    /** The app's initial feature; null when the app or the feature is not stored. */
    public static VFFeatureItem getInitialFeatureInfo(String appToken) {
        VFApp app = getApp(appToken);
        if (app == null) {
            return null;
        }
        for (DBToken token : app.getFeatureTokens()) {
            if (token.getToken().equals(app.getInitialFeature())) {
                return feature(token);
            }
        }
        return null;
    }

    /** The app's stored features of a type, such as "app_theme", in the app's order. */
    public static List<VFFeatureItem> getFeaturesWithType(String appToken, String featureType) {
        List<VFFeatureItem> features = new ArrayList<>();
        VFApp app = getApp(appToken);
        if (app == null) {
            return features;
        }
        for (DBToken token : app.getFeatureTokens()) {
            VFFeatureItem feature = feature(token);
            if (feature != null && featureType.equals(feature.getFeatureType())) {
                features.add(feature);
            }
        }
        return features;
    }

    /** The first of getFeaturesWithType, or null. */
    public static VFFeatureItem getFirstFeatureWithType(String appToken, String featureType) {
        List<VFFeatureItem> features = getFeaturesWithType(appToken, featureType);
        return features.isEmpty() ? null : features.get(0);
    }

    private static VFFeatureItem feature(DBToken token) {
        return VFItemQuery.getItemForLanguage(VFFeatureItem.class, token.getToken(), token.getVersion(),
                VFApi.getUsedLang(applicationContext));
    }
}
