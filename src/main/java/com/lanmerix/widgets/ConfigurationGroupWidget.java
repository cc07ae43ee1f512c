package com.lanmerix.widgets;

import android.animation.LayoutTransition;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.ConfigurationGroupWidgetBinding;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Display small header that will handle expanding/collapsing groups of widgets.
 */
public class ConfigurationGroupWidget extends Widget {
    //Used to init the type of this widget
    public static final String TYPE="configuration_group_widget";

    /**
     * Defines whether this groups children are visible to the user on start.
     */
    private boolean initiallyExpanded=false;

    /**
     * Title that is supposed to be displayed to the user.
     */
    private String title="";

    /**
     * If false this Configuration will be hidden at first.
     */
    private boolean shownOnStart=true;

    /**
     * String to identifier this group
     */
    private String group_id=null;
    /**
     * String to identifier parent of this group
     */
    private String parent_id=null;

    /**
     * An Option that should by default be selected.
     */
    private String initial_option="";

    /**
     * Binding for the inflated layout.
     */
    private ConfigurationGroupWidgetBinding binding;

    /**
     * Default Constructor
     */
    public ConfigurationGroupWidget(){

    }


    protected ConfigurationGroupWidget(Parcel in) {
        // Read order must match writeToParcel. The booleans travel as one byte each, with 0
        // meaning false.
        super(in);
        this.initiallyExpanded = in.readByte() != 0;
        this.title = in.readString();
        this.shownOnStart = in.readByte() != 0;
        this.group_id = in.readString();
        this.parent_id = in.readString();
        this.initial_option = in.readString();
    }

    /**
     * A missing "group_identifier" gives "", not null. parent_id is never read from JSON, so it
     * stays null unless setParent_id is called. A missing or null "show_on_start" means shown; a
     * missing or null "expanded_on_start" means collapsed. getBoolean throws JSONException on
     * values it cannot read as a boolean.
     */
    public ConfigurationGroupWidget(JSONObject jsonObject,String type) throws JSONException {
        super(jsonObject, type);
        if (getParams()!=null) {
            JSONObject params = new JSONObject(getParams());
            this.title=params.isNull("title") ? "" :params.getString("title");
            this.group_id = params.isNull("group_identifier") ? "" :params.getString("group_identifier");
            this.initial_option=params.isNull("initial_option_identifier") ? "" :params.getString("initial_option_identifier");
            this.shownOnStart=params.isNull("show_on_start") || params.getBoolean("show_on_start");
            if (params.isNull("expanded_on_start") || !params.getBoolean("expanded_on_start"))
            {
                initiallyExpanded=false;
            }

            else
            {
                initiallyExpanded = true;
            }
        }
    }


    @Override
    public ConfigurationGroupWidgetBinding inflateLayout(final Context context, final ViewGroup parent) {
        /*
        If a view tagged with parent_id is found inside the given parent, the widget is placed in it.
        Otherwise the widget is added to the given parent.
         */
        ViewGroup customParent=null;
        // findViewWithTag casts its result to the target type. A tagged view that is not a
        // ViewGroup throws ClassCastException, and the catch leaves customParent null, so the
        // given parent is used.
        if (parent_id!=null){
            try {
                customParent=parent.findViewWithTag(parent_id);
            } catch (ClassCastException e) {
            }
        }
        if (customParent ==null){
            customParent =parent;
        }
        ConfigurationGroupWidgetBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.configuration_group_widget, customParent,true);
        this.binding=binding;
        // Widgets whose parent_id equals this group_id find this container by tag and are nested
        // inside it.
        binding.configurationGroupContainer.setTag(group_id);
        // getLayoutTransition() is null unless the layout gives this view a LayoutTransition.
        // CHANGING animates size changes when the container collapses or expands.
        binding.rootConfigurationGroupLayout.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        if (shownOnStart){
            binding.rootConfigurationGroupLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            binding.rootConfigurationGroupLayout.setVisibility(View.GONE);
        }
        // expand and collapse use this.binding, which is assigned just above.
        if (!initiallyExpanded) {
            collapse();
        } else {
            expand();
        }
        binding.configurationGroupTitleTextView.setText(title);

        final ConfigurationGroupWidget widget=this;
        // Header and toggle both flip by the container's current visibility, not by
        // initiallyExpanded.
        binding.configurationHeaderFrame.setOnClickListener(view -> {
            if (widget.binding.configurationGroupContainer.getVisibility() == View.VISIBLE) {
                widget.collapse();
            } else {
                widget.expand();
            }
        });
        binding.configuratorGroupToggle.setOnClickListener(view -> {
            if (widget.binding.configurationGroupContainer.getVisibility() == View.VISIBLE) {
                widget.collapse();
            } else {
                widget.expand();
            }
        });
        binding.getRoot().setTag(this);

        return binding;
    }

    /**
     * Show all children configuration configuration_groups
     */
    public void expand(){
        binding.configurationGroupContainer.setVisibility(View.VISIBLE);
        // 180 degrees marks the expanded state; collapse puts it back to 0.
        binding.configuratorGroupToggle.setRotation(180);
    }
    /**
     * Hide all children configuration configuration_groups
     */
    public void collapse(){
        binding.configurationGroupContainer.setVisibility(View.GONE);
        binding.configuratorGroupToggle.setRotation(0);
    }

    @Override
    public void init(
            final Map<String, Object> context,
            final Map<String, Widgets.WidgetOnClickListener> onClickListeners
    ) {
        super.init(context, onClickListeners);
    }

    /**
     * Returns DataBinding layout
     * @return
     */
    public ConfigurationGroupWidgetBinding getBinding() {
        return binding;
    }

    public boolean isInitiallyExpanded() {
        return initiallyExpanded;
    }

    /**
     * Sets the state if Widget should be ex- or collapsed on start. Note: If it is already inflated, this won't have any effect.
     * @param initiallyExpanded
     */
    public void setInitiallyExpanded(boolean initiallyExpanded) {
        this.initiallyExpanded = initiallyExpanded;
    }

    public String getTitle() {
        return title;
    }

    /**
     * title, shownOnStart and group_id are read only in inflateLayout, so setting them after
     * inflation changes nothing on screen.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isShownOnStart() {
        return shownOnStart;
    }

    public void setShownOnStart(boolean shownOnStart) {
        this.shownOnStart = shownOnStart;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getInitial_option() {
        return initial_option;
    }

    public void setInitial_option(String initial_option) {
        this.initial_option = initial_option;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor field for field.
        super.writeToParcel(dest, flags);
        dest.writeByte(this.initiallyExpanded ? (byte) 1 : (byte) 0);
        dest.writeString(this.title);
        dest.writeByte(this.shownOnStart ? (byte) 1 : (byte) 0);
        dest.writeString(this.group_id);
        dest.writeString(this.parent_id);
        dest.writeString(this.initial_option);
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
     * @param params not used.
     */
    @Override
    public void onEvent(Map<String, Object> params) {

    }

    /**
     * A {@link Parcelable.Creator} to instantiate this from a {@link android.os.Parcel}
     */
    public static final Creator<ConfigurationGroupWidget> CREATOR = new Creator<ConfigurationGroupWidget>() {
        public ConfigurationGroupWidget createFromParcel(Parcel source) {
            return new ConfigurationGroupWidget(source);
        }

        public ConfigurationGroupWidget[] newArray(int size) {
            return new ConfigurationGroupWidget[size];
        }
    };
}
