/*
 * Shows one selectable option row with a title, an optional subtitle, a color swatch with
 * contrasting preview text and an optional preview image. Among ConfigurationWidgets that share a
 * parent view, at most one is marked active at a time. Clicking the row makes it active and
 * reports its action id to the inherited click listener. Its own fields come from setters or a
 * Parcel, since the JSON constructor only passes through to Widget. The order of use is:
 * inflateLayout, then init, before any call to setActive or isActive.
 */
package com.lanmerix.widgets;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.google.common.collect.ImmutableMap;
import com.squareup.picasso.Picasso;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.ConfigurationWidgetBinding;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigurationWidget extends Widget {
    /**
     * Set this as Widget type to create a ConfigurationWidget
     */
    public static final String TYPE = "configuration_widget";
    /**
     * Key under which the action id, with "!action" removed, is sent to the click listener.
     */
    public static final String WIDGET_ACTION_ID = "ACTION_ID";

    private String title = "";
    private String subtitle = null;
    private String parent_id = null; //tag of the view this widget should be placed in
    /**
     * A value of 0 (fully transparent) is read by setActive and setInactive as no color picked.
     */
    private int color_2 = Color.GRAY; //Use as color for color fill
    private String previewImagePath = ""; //Use as image for custom preview theme

    private String preview_text = "";

    private String action_id = "";
    private ConfigurationWidgetBinding binding;

    /**
     * Default Constructor
     */
    public ConfigurationWidget() {

    }

    /**
     * Reads in exactly the order writeToParcel writes: superclass data, title, subtitle,
     * parent_id, color_2, previewImagePath, action_id and preview_text.
     */
    protected ConfigurationWidget(Parcel in) {
        super(in);
        this.title = in.readString();
        this.subtitle = in.readString();
        this.parent_id = in.readString();
        this.color_2 = in.readInt();
        this.previewImagePath = in.readString();
        this.action_id = in.readString();
        this.preview_text = in.readString();
    }

    public ConfigurationWidget(JSONObject jsonObject, String type) throws JSONException {
        super(jsonObject, type);
    }

    @Override
    public ConfigurationWidgetBinding inflateLayout(final Context context, final ViewGroup parent) {
        /*
        If a view tagged with parent_id is found inside the given parent, the widget is placed in it.
        Otherwise the widget is added to the given parent.
         */

        ViewGroup customParent = null;
        if (parent_id != null) {
            try {
                // findViewWithTag searches parent and all of its descendants. The
                // ConfigurationGroupWidget tags its container with its group id, so a parent_id
                // equal to that id puts this row inside that group. A matching view that is not a
                // ViewGroup raises ClassCastException, and the row then falls back to parent.
                customParent = parent.findViewWithTag(parent_id);
            } catch (ClassCastException e) {
            }
        }
        if (customParent == null) {
            customParent = parent;
        }
        // Attaching to customParent makes the rows in the same container siblings, which setActive
        // relies on.
        ConfigurationWidgetBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.configuration_widget, customParent, true);
        this.binding = binding;

        // setActive finds sibling widgets through this tag, so it must be set on each row's root
        // view.
        binding.getRoot().setTag(this);

        binding.configurationWidgetTitle.setText(title);

        // The subtitle is only made visible when non-empty; otherwise it keeps the visibility set
        // in the layout.
        if (subtitle != null && !subtitle.equals("")) {
            binding.tvSubtitle.setVisibility(View.VISIBLE);
            binding.tvSubtitle.setText(subtitle);
        }
        final ConfigurationWidget widget = this;
        binding.rootConfigurationContainer.setOnClickListener(view -> {
            widget.setActive();
        });
        binding.checkboxFill.setBackgroundColor(color_2);

        // Picks a preview text color that contrasts with the swatch fill.
        if (isColorDark(color_2)) {
            binding.tvPreviewText.setTextColor(Color.WHITE);
        } else {
            binding.tvPreviewText.setTextColor(Color.BLACK);
        }

        binding.tvPreviewText.setText(preview_text);
        if (previewImagePath!=null && !previewImagePath.equals("")) {
            // Converts 48 dp to pixels for the screen density, truncating the result: at density
            // 2.0 this gives 96, so the image is loaded as a 96×96 square.
            int pixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, binding.getRoot().getContext().getResources().getDisplayMetrics());
            // Picasso decodes the file off the UI thread, resizes it and center-crops it to the
            // square before setting it on the view.
            Picasso.get().load(new File(previewImagePath)).resize(pixel, pixel).centerCrop().into(binding.ivPreviewIcon);
        }

        // Only a row placed straight into the given parent loses its left margin, so rows nested
        // in a group keep their indent. The cast assumes the container's layout params are
        // LinearLayout params.
        if (customParent == parent) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.rootConfigurationContainer.getLayoutParams();
            layoutParams.leftMargin = 0;
            binding.rootConfigurationContainer.setLayoutParams(layoutParams);
        }


        return binding;
    }

    public boolean isActive() {
        // Active state is not stored in a field but read from the selected frame's visibility, so
        // it needs an inflated binding.
        return binding.selectedFrame.getVisibility() == View.VISIBLE;
    }

    /**
     * Sets this configuration as active and propagates to underlying API and breaks active state of all other Configurations on the same layout
     */
    public void setActive() {
        // Shorthand that also notifies the listener, as a user click does.
        setActive(true);
    }

    /**
     * Sets Configuration active
     *
     * @param propagate true or false if the change should be propagated to update API
     */
    public void setActive(boolean propagate) {
        /*
        Reset all siblings first
         */
        ViewGroup parent = (ViewGroup) binding.getRoot().getParent();
        // Walks every child of the shared parent, including this row, and clears any active
        // ConfigurationWidget, so that only this one ends up active. Children whose tag is not a
        // ConfigurationWidget are skipped.
        for (int i = 0; i < parent.getChildCount(); i++) {
            Object child = parent.getChildAt(i).getTag();
            if ((child instanceof ConfigurationWidget)) {
                ConfigurationWidget widget = (ConfigurationWidget) child;
                if (widget.isActive()) {
                    widget.setInactive();
                }
            }
        }
        binding.selectedFrame.setVisibility(View.VISIBLE);
        binding.configurationWidgetTitle.setTextColor(ContextCompat.getColor(binding.getRoot().getContext(), R.color.optionItemActive));

        // With no color picked, the swatch is filled with the optionItemInactive color while
        // active. setInactive clears it back to transparent.
        if(color_2 == 0) //not picked color
        {
            binding.checkboxFill.setBackgroundColor(ContextCompat.getColor(binding.getRoot().getContext(), R.color.optionItemInactive));
        }

        // Pass false to restore the active look without notifying the listener.
        if (propagate) {

            // replace removes every "!action", so "theme!action" becomes "theme". ImmutableMap.of
            // rejects null values, so action_id must not be null here. onClickListener must
            // already be set by the time this runs.
            onClickListener.extendedOnClick(binding.getRoot(), this,
                    ImmutableMap.of(WIDGET_ACTION_ID, action_id.replace("!action", "")));

        }

    }

    /**
     * Sets Option inactive
     */
    private void setInactive() {
        // Undoes the visual part of setActive. It does not notify the listener.
        binding.selectedFrame.setVisibility(View.GONE);
        binding.configurationWidgetTitle.setTextColor(ContextCompat.getColor(binding.getRoot().getContext(), R.color.optionItemInactive));
        if(color_2 == 0) //not picked color
        {
            binding.checkboxFill.setBackgroundColor(0); //fully transparent
        }
    }


    @Override
    public void init(
            final Map<String, Object> context,
            final Map<String, Widgets.WidgetOnClickListener> onClickListeners
    ) {
        super.init(context, onClickListeners);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public int getColor() {
        return color_2;
    }

    public void setColor(int color) {
        this.color_2 = color;
    }

    public String getPreviewImagePath() {
        return previewImagePath;
    }

    public void setPreviewImagePath(String previewImagePath) {
        this.previewImagePath = previewImagePath;
    }

    public String getAction_id() {
        return action_id;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setAction_id(String action_id) {
        this.action_id = action_id;
    }

    private static boolean isColorDark(int color) {
        // Weights the channels by how bright they look, then inverts. For Color.GRAY, where r = g
        // = b = 136, the weighted sum is 136, and 136/255 ≈ 0.533 gives a darkness of about 0.467,
        // so the preview text is black. Pure blue (0,0,255) gives 1 − 0.114 = 0.886, so it is
        // white.
        double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        // A darkness of exactly 0.5 counts as dark. The alpha channel is ignored, so 0
        // (transparent) counts as dark black.
        return !(darkness < 0.5);

    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in the same order as the Parcel constructor's reads, or every later field gets
        // the wrong value.
        super.writeToParcel(dest, flags);
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeString(this.parent_id);
        dest.writeInt(this.color_2);
        dest.writeString(this.previewImagePath);
        dest.writeString(this.action_id);
        dest.writeString(this.preview_text);
    }


    /**
     * One default {@link Parcelable#describeContents()}
     */
    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Does nothing for this widget.
     *
     * @param params not used.
     */
    @Override
    public void onEvent(Map<String, Object> params) {

    }

    /**
     * A {@link Parcelable.Creator} to instantiate this from a {@link android.os.Parcel}
     */
    public static final Creator<ConfigurationWidget> CREATOR = new Creator<ConfigurationWidget>() {
        public ConfigurationWidget createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which reads the superclass data before this
            // class's fields.
            return new ConfigurationWidget(source);
        }

        public ConfigurationWidget[] newArray(int size) {
            return new ConfigurationWidget[size];
        }
    };
}
