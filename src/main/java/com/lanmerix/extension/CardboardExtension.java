/*
 * Carries no data of its own; VFConfiguratorFeature.isCardboardEnabled checks only for an instance
 * of this class among a feature's extensions.
 */
package com.lanmerix.extension;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Its presence turns on the cardboard (VR) mode of a simple SmartVu feature.
 */
public class CardboardExtension extends VFExtension {

    public CardboardExtension(JSONObject json, String featureToken) throws JSONException {
        super(json, featureToken);
    }

    protected CardboardExtension(Parcel in) {
        super(in);
    }

    /**
     * Lets the extension be recreated from a parcel; only the base class's data is restored.
     */
    public static final Creator<CardboardExtension> CREATOR = new Creator<CardboardExtension>() {
        public CardboardExtension createFromParcel(Parcel source) {return new CardboardExtension(source);}
        public CardboardExtension[] newArray(int size) {return new CardboardExtension[size];}
    };
}
