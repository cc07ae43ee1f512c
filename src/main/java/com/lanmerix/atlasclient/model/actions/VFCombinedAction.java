/*
 * Stores an ordered list of action identifiers, with the parent identifier as feature token. At
 * call time it resolves each identifier against a list of candidates and calls the first match
 * without a callback. Candidates come from the callback's action list, or, without a callback,
 * from VFFeatureInfoQuery for the activity's app token and the stored feature token. The parcel
 * holds the base header, the identifier list and the feature token, in that order.
 */
package com.lanmerix.atlasclient.model.actions;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.lanmerix.atlasclient.IVFActionCallback;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.model.queries.VFFeatureInfoQuery;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs the feature's actions whose identifiers params "actions" lists (the key is not in the tree),
 * in that order. Hosts call it without a callback too (VFConfiguratorActivity), so the actions are
 * then looked up in the stored feature this action belongs to.
 */
public class VFCombinedAction extends VFBaseAction {

    private List<String> actions = new ArrayList<>();
    private String featureToken;

    public VFCombinedAction(JSONObject json, String parentIdentifier) throws JSONException {
        super(json, parentIdentifier);
        featureToken = parentIdentifier;
        // A missing "actions" array leaves the list empty, so calling the action only reports its
        // begin and finish; a non-string entry makes getString throw.
        JSONArray array = json.getJSONObject("params").optJSONArray("actions");
        for (int i = 0; array != null && i < array.length(); i++) {
            actions.add(array.getString(i));
        }
    }

    protected VFCombinedAction(Parcel in) {
        super(in);
        this.actions = in.createStringArrayList();
        this.featureToken = in.readString();
    }

    public List<String> getActions() {
        return actions;
    }

    @Override
    public void callAction(Activity activity, @Nullable IVFActionCallback callback) {
        if (callback != null) { callback.didBeginAction(this); }
        List<VFBaseAction> candidates = callback != null ? callback.getActionList()
                : VFFeatureInfoQuery.getActionsOfFeatureInfo(VFApi.getAppToken(activity), featureToken);
        for (String identifier : actions) {
            // A null candidate list counts as empty, so nothing runs. Each identifier calls only
            // its first match, and an identifier listed twice runs twice; for example ["a", "b",
            // "a"] calls a, then b, then a again.
            for (VFBaseAction action : candidates != null ? candidates : new ArrayList<VFBaseAction>()) {
                if (action.getIdentifier().equals(identifier)) {
                    // The inner action gets a null callback, so its own begin and finish are not
                    // reported; the outer callback learns of each inner action through
                    // onNextActionCalled instead.
                    action.callAction(activity, null);
                    if (callback != null) { callback.onNextActionCalled(action); }
                    break;
                }
            }
        }
        if (callback != null) { callback.didFinishAction(this); }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeStringList(this.actions);
        dest.writeString(this.featureToken);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<VFCombinedAction> CREATOR = new Parcelable.Creator<VFCombinedAction>() {
        public VFCombinedAction createFromParcel(Parcel source) {return new VFCombinedAction(source);}
        public VFCombinedAction[] newArray(int size) {return new VFCombinedAction[size];}
    };
}
