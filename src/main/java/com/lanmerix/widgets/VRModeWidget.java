package com.lanmerix.widgets;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.collect.ImmutableMap;
import com.lanmerix.codebase.databinding.VrmodeWidgetBinding;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The button that starts the VR (cardboard) mode: a tap goes to the host's listener for
 * "vr_mode_widget", and the host hides or shows it through the value "vr_mode_event" ("HIDE" or
 * "SHOW"). The hosts name the type; the class is not in the tree and takes its layout,
 * vrmode_widget.
 */
public class VRModeWidget extends Widget {

    public static final String TYPE = "vr_mode_widget";
    public static final String VR_MODE_EVENT = "vr_mode_event";

    private VrmodeWidgetBinding binding;

    public VRModeWidget() {
    }

    public VRModeWidget(JSONObject json, String featureToken) throws JSONException {
        super(json, featureToken);
    }

    protected VRModeWidget(Parcel in) {
        super(in);
    }

    @Override
    public VrmodeWidgetBinding inflateLayout(Context context, ViewGroup parent) {
        binding = VrmodeWidgetBinding.inflate(LayoutInflater.from(context), parent, true);
        binding.getRoot().setTag(this);
        return binding;
    }

    @Override
    public void init(Map<String, Object> values, Map<String, Widgets.WidgetOnClickListener> clickListeners) {
        super.init(values, clickListeners);
        binding.vrModeWidgetButton.setOnClickListener(v -> onClickListener.extendedOnClick(v, this, ImmutableMap.of(TYPE, TYPE)));
        onEvent(values);
    }

    @Override
    public void onEvent(Map<String, Object> values) {
        if (binding != null && values.containsKey(VR_MODE_EVENT)) {
            binding.getRoot().setVisibility("HIDE".equals(values.get(VR_MODE_EVENT)) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<VRModeWidget> CREATOR = new Parcelable.Creator<VRModeWidget>() {
        public VRModeWidget createFromParcel(Parcel source) {return new VRModeWidget(source);}
        public VRModeWidget[] newArray(int size) {return new VRModeWidget[size];}
    };
}
