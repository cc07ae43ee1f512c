/*
 * A marker extension with no fields beyond those of VFExtension: the constructors only pass the
 * JSON or the parcel to the base class.
 */
package com.lanmerix.extension;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Its presence shows the language spinner of the SmartView browser.
 */
public class LanguageSwitcherExtension extends VFExtension {

    public LanguageSwitcherExtension(JSONObject json, String featureToken) throws JSONException {
        super(json, featureToken);
    }

    protected LanguageSwitcherExtension(Parcel in) {
        super(in);
    }

    /**
     * Lets the extension be recreated from a parcel; the base class restores all of its state.
     */
    public static final Creator<LanguageSwitcherExtension> CREATOR = new Creator<LanguageSwitcherExtension>() {
        public LanguageSwitcherExtension createFromParcel(Parcel source) {return new LanguageSwitcherExtension(source);}
        public LanguageSwitcherExtension[] newArray(int size) {return new LanguageSwitcherExtension[size];}
    };
}
