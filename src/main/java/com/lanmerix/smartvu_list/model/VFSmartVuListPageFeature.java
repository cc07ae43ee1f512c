package com.lanmerix.smartvu_list.model;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;

import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;
import com.lanmerix.professional_screen.model.VFProfessionalFeature;
import com.lanmerix.smartvu_list.activity.VFSmartVuListPageFeaturedActivity;

/**
 * Configuration of the list page (feature type "list_screen_advanced"). It reads the seed fields of
 * the professional screen, plus whether the toolbar offers to add a share item.
 */
public class VFSmartVuListPageFeature extends VFProfessionalFeature {
    private boolean showAddSmartVuButton = true;

    public VFSmartVuListPageFeature() {
    }

    @Override
    protected void mapFeatureFields() {
        super.mapFeatureFields();
        // The seed key is inferred from the getter's name; without it the button is shown.
        showAddSmartVuButton = new VFSeedJsonParserHelper(getFields())
                .getBooleanOrDefaultValue("show_add_smartvu_button", 0, "value", true, false);
    }

    @Override
    public void startFeature(Activity activity) {
        Intent intent = new Intent(activity, VFSmartVuListPageFeaturedActivity.class);
        intent.putExtra("CONFIG_OBJECT_EXTRA", this);
        activity.startActivity(intent);
    }

    public boolean getShowAddSmartVuButton() {
        return showAddSmartVuButton;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (showAddSmartVuButton ? 1 : 0));
    }

    protected VFSmartVuListPageFeature(Parcel in) {
        super(in);
        showAddSmartVuButton = in.readByte() != 0;
    }

    public static final Creator<VFSmartVuListPageFeature> CREATOR = new Creator<VFSmartVuListPageFeature>() {
        @Override
        public VFSmartVuListPageFeature createFromParcel(Parcel source) {
            return new VFSmartVuListPageFeature(source);
        }

        @Override
        public VFSmartVuListPageFeature[] newArray(int size) {
            return new VFSmartVuListPageFeature[size];
        }
    };
}
