/*
 * Looks up feature items through their app. Each method loads the app with VFAppQuery.getApp,
 * walks its feature tokens, and fetches the stored VFFeatureItem by that token's token and version
 * through VFItemQuery. The language-aware lookup retries once in the app's standard language.
 * getActionsOfFeatureInfo reuses VFFeature parsing to turn a found item into its actions.
 */
package com.lanmerix.atlasclient.model.queries;

import android.app.Activity;
import android.util.Log;

import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.actions.VFBaseAction;
import com.lanmerix.atlasclient.model.database.DBToken;
import com.lanmerix.atlasclient.model.database.VFApp;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;

import java.util.ArrayList;
import java.util.List;

public class VFFeatureInfoQuery extends VFDBQuery {

    /**
     * gets a  VFFeatureItem of the given token and version
     *
     * @param appToken The Token of the App
     * @param featureToken  The Token of the VFFeatureItem you wish to receive
     * @return VFFeatureItem Object of the token or null if no features found
     */
    public static VFFeatureItem getFeatureInfo(String appToken, String featureToken){
        VFApp liveApp = VFAppQuery.getApp(appToken);
        if(liveApp == null) return null;

        for(DBToken token : liveApp.getFeatureTokens()){
            if(token.getToken().equals(featureToken)) {
                // Returns at the first matching token and reads it in the app's current language
                // with no fallback, so a feature missing in that language comes back as null even
                // though its token was found.
                return VFItemQuery.getItemForLanguage(VFFeatureItem.class, token.getToken(), token.getVersion(),
                        VFApi.getUsedLang(VFStaticSetupHelper.applicationContext));
            }
        }

        Log.e("DataBase", "Feature not found in Database(VFItemQuery)");
        return null;
    }

    public static VFFeatureItem getFeatureInfo(String appToken, String featureToken, String language){
        VFApp liveApp = VFAppQuery.getApp(appToken);
        if(liveApp == null) return null;

        for(DBToken token : liveApp.getFeatureTokens()){
            Log.d("johannestoken","featuretoken: " + featureToken + " DBToken: " + token);
            if(token.getToken().equals(featureToken)) {
                VFFeatureItem item = VFItemQuery.getItemForLanguage(VFFeatureItem.class,token.getToken(),token.getVersion(),language);
                if (item == null){
                    String standardLanguage = VFApi.getAppStandartLanguage(VFStaticSetupHelper.applicationContext);
                    //Fall back to the standard language only once
                    if (standardLanguage != null && !standardLanguage.equals(language)) {
                        // The recursive call passes standardLanguage as its language, so its own
                        // equality check stops any further retry. A request in a missing language
                        // therefore recurses exactly once and returns whatever the standard
                        // language yields, possibly null.
                        item = getFeatureInfo(appToken,featureToken, standardLanguage);
                    }
                }
                return item;
            }
        }

        Log.e("DataBase", "Feature not found in Database(VFItemQuery)");
        return null;
    }

    /**
     * gets all VFFeatureItems of the App
     *
     * @param token The Token of the App
     * @return A list of VFFeatureItems
     */
    public static List<VFFeatureItem> getFeatures(String token) {
        List<VFFeatureItem> softwareInfos = new ArrayList<>();
        VFApp liveApp = VFAppQuery.getApp(token);
        // An unknown app gives an empty list rather than null. Tokens whose item is not stored are
        // skipped, so the list can be shorter than the app's feature tokens.
        if (liveApp == null) return softwareInfos;
        for (DBToken dbToken : liveApp.getFeatureTokens()) {
            VFFeatureItem item = VFItemQuery.getItem(VFFeatureItem.class, dbToken.getToken(), dbToken.getVersion());
            if (item != null) {
                softwareInfos.add(item);
            }
        }
        return softwareInfos;
    }

    public static List<VFBaseAction> getActionsOfFeatureInfo(String appToken, String featureToken){
        VFFeatureItem item = getFeatureInfo(appToken, featureToken);
        if(item != null){
            // This VFFeature is built only so initFeature can read the item into actions. Its
            // start methods do nothing, and the licence-check variant ignores its flag and
            // delegates to the empty one.
            VFFeature feature = new VFFeature() {
                @Override
                public void startFeature(Activity currentContext) {

                }

                @Override
                protected void mapFeatureFields() {

                }

                @Override
                public void startFeature(Activity currentContext, boolean checkIfLicenseIsValid) {
                    startFeature(currentContext);
                }
            };
            feature.initFeature(item);
            return feature.getActions();
        }
        // Null here means the app or the feature item was not found, unlike getFeatures, which
        // returns an empty list.
        return null;
    }
}
