/*
 * Builds the configurator sidebar from a feature's properties, categories, options and actions,
 * using one of two paths. setupUI turns the config data into widget objects, inflates them into
 * the root layout and wires click listeners that run the feature's actions.
 * setupLegacyConfiguratorUI inflates data-bound header and option rows directly instead.
 * setFeature must run before either path or onShowWidgets, since all of them read mFeature. Both
 * paths schedule a one-second delayed pass that applies each property's initial option, and group
 * visibility can later be captured, restored or switched through the snapshot methods and
 * onShowWidgets.
 */
package com.lanmerix.configurator.fragment;

import android.animation.LayoutTransition;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.google.common.collect.ImmutableMap;
import com.squareup.picasso.Picasso;
import com.lanmerix.atlasclient.model.actions.VF3dCommand;
import com.lanmerix.atlasclient.model.actions.VF3dCommandAction;
import com.lanmerix.atlasclient.model.actions.VFBaseAction;
import com.lanmerix.atlasclient.model.actions.VFShowWidgetsAction;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.CategoryHeaderBinding;
import com.lanmerix.codebase.databinding.ElementLayoutBinding;
import com.lanmerix.configurator.Utils;
import com.lanmerix.configurator.activity.VFConfiguratorActivity;
import com.lanmerix.configurator.feature.VFConfiguratorFeature;
import com.lanmerix.configurator.model.ConfigCategories;
import com.lanmerix.configurator.model.ConfigOptions;
import com.lanmerix.configurator.model.ConfigProperties;
import com.lanmerix.panic3dkit.P3DKContext;
import com.lanmerix.widgets.ConfigurationGroupWidget;
import com.lanmerix.widgets.ConfigurationWidget;
import com.lanmerix.widgets.TextWidget;
import com.lanmerix.widgets.Widget;
import com.lanmerix.widgets.Widgets;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Relies on the inherited binding for the page title view and for widgetsRootLinearLayout, which
 * every method here fills or scans.
 */
public class SideBarFragment extends com.lanmerix.panic3dkit.fragment.SideBarFragment {

    /**
     * Source of all widgets, config data and actions; it stays null until setFeature is called.
     */
    private VFConfiguratorFeature mFeature;
    /**
     * Filled only by setupLegacyConfiguratorUI, one entry per config property in property order,
     * and searched to attach each option to its header.
     */
    private List<PropHeader> propHeaders = new ArrayList<>();
    /**
     * Every legacy option row ever inflated; each row's click handler scans this list to deselect
     * the other rows that share its property_id.
     */
    private List<OptionItem> optionItems = new ArrayList<>();

    /**
     * Stores the feature and shows its title right away, so the binding must already exist when
     * this is called.
     */
    public void setFeature(VFConfiguratorFeature feature) {
        mFeature = feature;
        binding.tvPageTitle.setText(feature.getTitle());
    }

    /**
     * Assembles the widget list in order: the feature's own widgets, then any injected groups,
     * then category headers and option widgets. It inflates and initialises each one, then
     * schedules the initial-option pass.
     */
    public void setupUI() {

        // If any widget is already a ConfigurationGroupWidget, no groups are injected; otherwise
        // one group is created per config property below.
        boolean is_using_legacy_configurator = true;
        for (Widget widget : mFeature.getWidgets()) {
            if (widget instanceof ConfigurationGroupWidget) {
                is_using_legacy_configurator = false;
                break;
            }
        }

        // The injected and generated widgets are appended to the list returned by getWidgets, and
        // their add order is the order in which they are inflated into the layout.
        List<Widget> abstractedWidgets = mFeature.getWidgets();

        /// Inject config group widgets for legacy support
        if (is_using_legacy_configurator) {
            for (ConfigProperties configProp : mFeature.getConfigProps()) {
                // A property with a null or empty identifier gets no group, so its options have no
                // group id that can act as their parent.
                if (configProp.identifier == null || configProp.identifier.equals("")) {
                    continue;
                }
                ConfigurationGroupWidget injectedWidget = new ConfigurationGroupWidget();
                injectedWidget.setTitle(configProp.title);
                injectedWidget.setGroup_id(configProp.identifier);
                // The initial option id is read back in the delayed pass, which uses it to find
                // and preselect that option's widget.
                injectedWidget.setInitial_option(configProp.initial_option);

                abstractedWidgets.add(injectedWidget);
            }
        }

        // A text widget is built for every category, but one is only added to the layout just
        // before the first option that names it.
        List<Widget> categoryWidgets = new ArrayList<>();
        /// Create category widgets
        for (ConfigCategories category : mFeature.getConfigCategories()) {
            TextWidget textWidget = new TextWidget();
            textWidget.setHtml_text(category.title);
            textWidget.setId(category.identifier);

            categoryWidgets.add(textWidget);
        }

        /// Inject configuration widgets (provided option widgets)
        List<String> addedCatIDs = new ArrayList<>();
        // Each option becomes a ConfigurationWidget whose parent id is its property id; its
        // setup_actions value is stored as the action id that the delayed pass later matches.
        for (ConfigOptions option : mFeature.getConfigOptions()) {
            ConfigurationWidget optionWidget = new ConfigurationWidget();
            optionWidget.setId(option.identifier);
            optionWidget.setTitle(option.title);
            optionWidget.setSubtitle(option.subtitle);
            optionWidget.setParent_id(option.property_id);
            optionWidget.setColor(option.preview_color);
            optionWidget.setPreviewImagePath(VFPathUtil.imagePathFromToken(option.preview_icon_token));
            optionWidget.setAction_id(option.setup_actions);

            /// Add category to sidebar if the config option has a specified category
            if (option.category_id != null && !option.category_id.equals("")) {

                for(Widget widget : categoryWidgets) {
                    if (widget.getId().equals(option.category_id) && !addedCatIDs.contains(option.category_id)) {

                        TextWidget textWidget = (TextWidget) widget;
                        textWidget.setParent_id( option.property_id );

                        abstractedWidgets.add(widget);
                        addedCatIDs.add(option.category_id);
                        break;
                    }
                }
            }
            abstractedWidgets.add(optionWidget);
        }

        // Every widget receives these same init values, all taken from the first scene token, so
        // an empty token array throws ArrayIndexOutOfBoundsException here.
        Map<String, Object> initParams = ImmutableMap.<String, Object>builder()
                .put("title_widget_title", Utils.getTitleFromItemToken(mFeature.getSceneTokens()[0]) )
                .put("description_widget_description", Utils.getDescriptionFromItemToken(mFeature.getSceneTokens()[0]) )
                .put("HASHTAG_WIDGET_HASHTAGS", Utils.getHashTagsFromItem(mFeature.getSceneTokens()[0]) )
                .put("force_show_list", false)
                .build();

        // Works in two passes, each stopping at its first match. It runs the action whose
        // identifier equals the config's ACTION_ID, then finds the option with this widget's id.
        // For that option it shows a toast in the EGO context, sets its scene-mapped triggers and
        // runs its on_select_action. The casts require the host activity to be a
        // VFConfiguratorActivity.
        Widgets.WidgetOnClickListener optionClickListener = (view, widget, config) -> {
            for (final VFBaseAction action : mFeature.getActions()) {
                if (action.getIdentifier().equals(config.get("ACTION_ID"))) {
                    action.callAction( getActivity(), ((VFConfiguratorActivity)getActivity()).getActionCallback() );
                    break;
                }
            }

            for (final ConfigOptions option : mFeature.getConfigOptions()) {
                if (option.identifier.equals( widget.getId() ) ) {

                    if (((VFConfiguratorActivity) getActivity()).getP3DContext() == P3DKContext.EGO) {
                        Toast.makeText(getActivity(), "Configuration " + option.title + " changed!", Toast.LENGTH_SHORT).show();
                    }

                    ((VFConfiguratorActivity) getActivity()).setSceneMappedTriggers( option.content_mapped_triggers );

                    for (final VFBaseAction action : mFeature.getActions()) {
                        if (action.getIdentifier().equals( option.on_select_action ) ) {
                            action.callAction( getActivity(), ((VFConfiguratorActivity)getActivity()).getActionCallback() );
                            break;
                        }
                    }

                    break;
                }
            }
            return null;
        };
        // Only starts cardboard mode on the host activity; the widget and config arguments are
        // ignored.
        Widgets.WidgetOnClickListener vrButtonClickListener = (view, widget, config) -> {
            ((VFConfiguratorActivity)getActivity()).didPressStartCardboard();
            return null;
        };
        // Action buttons and configuration widgets share one option listener; only the
        // vr_mode_widget key gets the cardboard listener.
        Map<String, Widgets.WidgetOnClickListener> clickListeners = ImmutableMap.<String, Widgets.WidgetOnClickListener>builder()
                .put("action_button_widget", optionClickListener)
                .put("configuration_widget", optionClickListener)
                .put("vr_mode_widget", vrButtonClickListener)
                .build();

        // getLayoutTransition returns null when the layout has no transition set, so the root
        // layout must define one. CHANGING also animates bounds changes when children resize or
        // change visibility.
        binding.widgetsRootLinearLayout.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        // Inflate and initialize each widget
        for (Widget widget : abstractedWidgets) {
            // Each widget inflates into the root layout before init runs, and every widget gets
            // the same params and listener map.
            widget.inflateLayout(binding.widgetsRootLinearLayout.getContext(), binding.widgetsRootLinearLayout);
            widget.init(initParams, clickListeners);
        }

        final List<Widget> finalAbstractedWidgets = abstractedWidgets;
        // Runs one second later on the thread that created the Handler. The activity check skips
        // the pass if the fragment has been detached during the wait.
        new Handler().postDelayed( () -> {
            if (getActivity() == null) {
                return;
            }

            for (Widget widget : finalAbstractedWidgets) {
                // For each group, this searches the whole widget list for the option widget whose
                // id equals the group's initial option.
                if (widget instanceof ConfigurationGroupWidget) {
                    String initialOptionID = ((ConfigurationGroupWidget) widget).getInitial_option();

                    for (Widget subWidget : finalAbstractedWidgets) {
                        if (subWidget instanceof ConfigurationWidget) {
                            ConfigurationWidget configurationWidget = (ConfigurationWidget) subWidget;

                            if (subWidget.getId().equals( initialOptionID )) {

                                for (final ConfigOptions option : mFeature.getConfigOptions()) {
                                    // This compares each option's identifier with the initial
                                    // option id. It sets the
                                    // scene-mapped triggers of the first option that matches.
                                    if (option.identifier.equals( initialOptionID ) ) {
                                        ((VFConfiguratorActivity) getActivity()).setSceneMappedTriggers(option.content_mapped_triggers);
                                        System.out.println("Setting content mapped triggers");
                                        break;
                                    }
                                }

                                // Strips the "!action" marker so that, for example, "paint!action"
                                // and "paint" compare as the same identifier.
                                String show_widget_action_identifier = configurationWidget.getAction_id().replace("!action", "");
                                // Stays true unless a VFShowWidgetsAction shares the stripped
                                // identifier; in that case this pass runs no action for the
                                // option.
                                boolean is_no_action = true;
                                for (final VFBaseAction action : mFeature.getActions()) {
                                    if (action instanceof VFShowWidgetsAction) {
                                        String identifier = action.getIdentifier().replace("!action", "");
                                        if (identifier.equals(show_widget_action_identifier)) {
                                            is_no_action = false;
                                            break;
                                        }
                                    }
                                }

                                // No show-widgets action matches: run the matching actions directly
                                if (is_no_action) {

                                    // Unlike the click listener, this loop has no break, so every
                                    // action with the stripped identifier runs, of any type.
                                    for (final VFBaseAction action : mFeature.getActions()) {
                                        String identifier = action.getIdentifier().replace("!action", "");
                                        if (identifier.equals(show_widget_action_identifier)) {
                                            action.callAction(getActivity(), ((VFConfiguratorActivity) getActivity()).getActionCallback() );
                                        }
                                    }
                                }

                                configurationWidget.setActive( false );
                            }
                        }
                    }
                }
            }

        }, 1000);

    }

    /**
     * Maps each group id to its view's current visibility constant (VISIBLE, INVISIBLE or GONE).
     * Only children whose tag is a ConfigurationGroupWidget count, and if ids repeat, the later
     * child's value wins.
     */
    public HashMap<String, Integer> getWidgetSnapshot() {
        HashMap<String, Integer> map = new HashMap<>();
        for (int i = 0; i < binding.widgetsRootLinearLayout.getChildCount(); i++) {
            Object tag = binding.widgetsRootLinearLayout.getChildAt(i).getTag();
            if (!(tag instanceof ConfigurationGroupWidget)) {
                continue;
            }
            map.put(((ConfigurationGroupWidget) tag).getId(), binding.widgetsRootLinearLayout.getChildAt(i).getVisibility() );
        }

        return map;
    }

    /**
     * An empty map returns early. Otherwise each group child takes the visibility stored under its
     * id, so the map should come from getWidgetSnapshot on the same layout.
     */
    public void restoreWidgetSnapshot(HashMap<String, Integer> map) {
        if (map.isEmpty()) {
            return;
        }

        for (int i = 0; i < binding.widgetsRootLinearLayout.getChildCount(); i++) {
            Object tag = binding.widgetsRootLinearLayout.getChildAt(i).getTag();

            if (!(tag instanceof ConfigurationGroupWidget)) {
                continue;
            }

            binding.widgetsRootLinearLayout.getChildAt(i).setVisibility( map.get(((ConfigurationGroupWidget) tag).getId()) );
        }
    }

    /**
     * Shows every group whose id is listed and hides the other groups whose id appears in
     * mFeature.getWidgets(). For example, with open list [g1] and feature ids [g1, g2], g1 becomes
     * VISIBLE, g2 GONE, and a group g3 in neither list keeps its visibility.
     */
    public void onShowWidgets(List<String> widgetIDsToOpen) {

        List<String> allWidgetIDs = new ArrayList<>();
        for (Widget widget : mFeature.getWidgets()) {
            allWidgetIDs.add(widget.getId());
        }

        for (int i = 0; i < binding.widgetsRootLinearLayout.getChildCount(); i++) {
            Object tag = binding.widgetsRootLinearLayout.getChildAt(i).getTag();

            if (!(tag instanceof ConfigurationGroupWidget)) {
                continue;
            }

            ConfigurationGroupWidget configurationGroupWidget = (ConfigurationGroupWidget) tag;

            if (widgetIDsToOpen.contains( configurationGroupWidget.getId() ) ) {
                binding.widgetsRootLinearLayout.getChildAt(i).setVisibility( View.VISIBLE );
            }
            else if (allWidgetIDs.contains( configurationGroupWidget.getId() ) ) {
                binding.widgetsRootLinearLayout.getChildAt(i).setVisibility( View.GONE );
            }
        }
    }

    /**
     * Uses a legacy config view.
     */
    public void setupLegacyConfiguratorUI() {

        // The root layout must define a LayoutTransition here too, or this call fails on null.
        binding.widgetsRootLinearLayout.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);

        // Each header is inflated with attachToRoot true, so headers are appended to the root
        // layout in property order.
        for (final ConfigProperties prop : mFeature.getConfigProps()) {

            PropHeader propHeader = new PropHeader();
            propHeader.prop = prop;
            propHeader.binding = DataBindingUtil.inflate(LayoutInflater.from(binding.getRoot().getContext()), R.layout.category_header, binding.widgetsRootLinearLayout, true);

            final PropHeader header = propHeader;
            header.binding.setConfigProp(prop);
            // The options container needs its own LayoutTransition so that expanding a header
            // animates too.
            header.binding.optionsContainer.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);

            // Shared by the arrow and the title: it flips the options container between VISIBLE
            // and GONE and rotates the arrow to 180 while open and back to 0 when closed.
            View.OnClickListener btnListener = new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (header.binding.optionsContainer.getVisibility() == View.VISIBLE) {
                        header.binding.optionsContainer.setVisibility(View.GONE);
                        header.binding.ibToggle.setRotation(0);
                    }
                    else {
                        header.binding.optionsContainer.setVisibility(View.VISIBLE);
                        header.binding.ibToggle.setRotation(180);
                    }
                }
            };

            header.binding.ibToggle.setOnClickListener( btnListener );
            header.binding.tvTitle.setOnClickListener( btnListener );

            // Pushes the property's data into the header views now, before any option rows are
            // added under it.
            header.binding.executePendingBindings();

            /// Start as in-active to show less available options until category clicked
            header.binding.optionsContainer.setVisibility(View.GONE);

            propHeaders.add(header);

        }

        // Each option goes under the first header whose property identifier equals its
        // property_id; options with no matching header are never shown.
        for (final ConfigOptions optionConfig : mFeature.getConfigOptions()) {
            /// Skip options without an identifier
            if (optionConfig.identifier == null || optionConfig.identifier.equals("")) {
                continue;
            }
            for (final PropHeader propHeader : propHeaders) {

                if (propHeader.prop.identifier.equals( optionConfig.property_id )) {

                    final OptionItem item = new OptionItem();

                    // Options are grouped per header by category_id. TextUtils.equals treats two
                    // nulls as equal, so all uncategorised options of a property share one
                    // container.
                    CategoryContainer categoryContainer = getCategoryContainerByID( propHeader, optionConfig.category_id );
                    if (categoryContainer == null) {
                        categoryContainer = new CategoryContainer();
                        categoryContainer.categoryID = optionConfig.category_id;

                        // A bold category label is added only when a matching category has a
                        // non-empty title. The container below is created even if no category
                        // matches.
                        for (ConfigCategories category : mFeature.getConfigCategories()) {
                            if (!category.identifier.equals( optionConfig.category_id )) {
                                continue;
                            }

                            // Create a new TextView
                            TextView newTextView = new TextView(propHeader.binding.optionsContainer.getContext());

                            // Set the text for the TextView
                            newTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                            newTextView.setText(category.title);
                            newTextView.setTextColor( ContextCompat.getColor( propHeader.binding.getRoot().getContext(), R.color.optionItemInactive ) );
                            newTextView.setMaxLines(1);
                            newTextView.setEllipsize(TextUtils.TruncateAt.END);
                            newTextView.setTypeface(null, Typeface.BOLD);

                            if (!category.title.equals("")) {
                                // Add the TextView to the LinearLayout

                                propHeader.binding.optionsContainer.addView(newTextView);

                                // Set a small top margin for the TextView
                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) newTextView.getLayoutParams();
                                // Converts 2dp to pixels using display density and truncates, for
                                // example 2dp at density 3.0 gives 6 pixels.
                                params.setMargins(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()), 0, 0);
                                newTextView.setLayoutParams(params);
                            }

                            break;
                        }

                        // A vertical container placed after its label holds every option row of
                        // this category, so later options with the same category_id stack under
                        // the same label.
                        LinearLayout linearLayout = new LinearLayout( propHeader.binding.optionsContainer.getContext() );
                        linearLayout.setOrientation(LinearLayout.VERTICAL);
                        categoryContainer.categoryContainer = linearLayout;

                        propHeader.binding.optionsContainer.addView( linearLayout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );

                        propHeader.categories.add(categoryContainer);
                    }

                    // Rows are inflated and attached in option order inside their category
                    // container.
                    item.binding = DataBindingUtil.inflate(LayoutInflater.from(binding.getRoot().getContext()), R.layout.element_layout, categoryContainer.categoryContainer, true);
                    item.binding.setConfigOption(optionConfig);
                    item.options = optionConfig;

                    // The subtitle view is made visible only when the subtitle is non-null and
                    // non-empty.
                    if (!(optionConfig.subtitle == null) && !optionConfig.subtitle.equals("")) {
                        item.binding.tvSubtitle.setVisibility(View.VISIBLE);
                    }

                    item.binding.executePendingBindings();
                    // The fill always shows the preview colour, and the preview text is set to
                    // white or black so it contrasts with that colour.
                    item.binding.checkboxFill.setBackgroundColor( item.options.preview_color );

                    if (isColorDark(item.options.preview_color)) {
                        item.binding.tvPreviewText.setTextColor(Color.WHITE);
                    }
                    else {
                        item.binding.tvPreviewText.setTextColor(Color.BLACK);
                    }

                    if (!(item.options.preview_icon_token == null) && !item.options.preview_icon_token.equals("")) {

                        // The icon is decoded at a 48dp square, for example 96 by 96 pixels at
                        // density 2.0, and center-cropped into the icon view.
                        final int sizeInDp = 48;

                        int dpAsPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeInDp, getResources().getDisplayMetrics());

                        Picasso.get().load( new File( VFPathUtil.imagePathFromToken( item.options.preview_icon_token ) )).resize(dpAsPixels, dpAsPixels).centerCrop().into(item.binding.ivPreviewIcon);
                    }

                    // Acts like a radio button within a property: it selects this row, deselects
                    // sibling rows with the same property_id, then runs the first action whose
                    // identifier or target token equals setup_actions. Unlike setupUI, it passes a
                    // null callback.
                    item.binding.getRoot().setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            setOptionClickedState( item );

                            for (final OptionItem optionItem : optionItems) {
                                if (optionItem.options.property_id.equals( item.options.property_id )) {
                                    if (optionItem != item) {
                                        setOptionUnClickedState( optionItem );
                                    }
                                }
                            }

                            String actionIdentifierToRun = item.options.setup_actions;

                            for (final VFBaseAction action : mFeature.getActions()) {
                                if (action.getIdentifier().equals( actionIdentifierToRun ) || action.getTargetToken().equals( actionIdentifierToRun )) {
                                    action.callAction( (VFConfiguratorActivity) getActivity(), null );
                                    break;
                                }
                            }
                        }
                    });

                    // The click handler reads optionItems when clicked, not when created, so rows
                    // added after this one are still deselected correctly.
                    optionItems.add(item);

                    // Only the property's initial option gets a delayed one-second preselection.
                    if (propHeader.prop.initial_option.equals( optionConfig.identifier )) {

                        // Sets the option's triggers first. If a matching 3d command action holds
                        // an activateTrigger command, the row is queued in the activity's initial
                        // view trigger list and no click is simulated. Otherwise the row is
                        // clicked programmatically, which runs the normal selection and action.
                        new Handler().postDelayed( new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() == null) {
                                    return;
                                }

                                String actionIdentifierToRun = item.options.setup_actions;

                                ((VFConfiguratorActivity)getActivity()).setSceneMappedTriggers( item.options.content_mapped_triggers );

                                for (final VFBaseAction action : mFeature.getActions()) {
                                    if (action.getIdentifier().equals( actionIdentifierToRun ) || action.getTargetToken().equals( actionIdentifierToRun )) {

                                        // Matching actions of other types are skipped here, so
                                        // they only run through the simulated click below.
                                        if (!(action instanceof VF3dCommandAction)) {
                                            continue;
                                        }

                                        for (final VF3dCommand command : ((VF3dCommandAction)action).getCommands()) {
                                            if (command.getCommand().contains("activateTrigger")) {
                                                List<View> initialViewTriggerList = ((VFConfiguratorActivity)getActivity()).getInitialViewTriggerList();
                                                initialViewTriggerList.add( item.binding.getRoot() );
                                                ((VFConfiguratorActivity)getActivity()).setInitialViewTriggerList( initialViewTriggerList );

                                                return;
                                            }
                                        }
                                    }
                                }

                                item.binding.getRoot().callOnClick();
                            }
                        }, 1000);

                    }
                    // Stops after the first matching header, so each option appears at most once.
                    break;
                }
            }
        }
    }

    /**
     * A preview_color of 0 equals Color.TRANSPARENT, so such options get the inactive colour as
     * their fill to still look checked when selected.
     */
    private void setOptionClickedState(final OptionItem item) {
        item.binding.selectedFrame.setVisibility(View.VISIBLE);
        item.binding.tvTitle.setTextColor( ContextCompat.getColor( item.binding.getRoot().getContext(), R.color.optionItemActive ) );
        if (item.options.preview_color == 0) {
            item.binding.checkboxFill.setBackgroundColor( ContextCompat.getColor( item.binding.getRoot().getContext(), R.color.optionItemInactive ) );
        }
    }

    /**
     * Options with colour 0 go back to a transparent fill, while coloured options keep their
     * preview colour whether selected or not.
     */
    private void setOptionUnClickedState(final OptionItem item) {
        item.binding.selectedFrame.setVisibility(View.GONE);
        item.binding.tvTitle.setTextColor( ContextCompat.getColor( item.binding.getRoot().getContext(), R.color.optionItemInactive ) );
        if (item.options.preview_color == 0) {
            item.binding.checkboxFill.setBackgroundColor( Color.TRANSPARENT );
        }
    }

    /**
     * Linear scan of the header's containers. A null result tells the caller to create and
     * register a new container for this id.
     */
    private CategoryContainer getCategoryContainerByID(PropHeader propHeader, String id) {
        for (CategoryContainer catContainer : propHeader.categories) {
            if (TextUtils.equals(catContainer.categoryID, id)) {
                return catContainer;
            }
        }
        return null;
    }

    /**
     * Weighted brightness from the RGB channels, ignoring alpha. White gives darkness 0, which is
     * light. Pure red gives 1 - 76.245/255 = 0.701, which is dark. Grey 128 gives 1 - 128/255 =
     * 0.498, which is just light.
     */
    private static boolean isColorDark(int color) {
        double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        if (darkness < 0.5){
            return false; // It's a light color
        }else{
            return true; // It's a dark color
        }
    }

    /**
     * Links a config property to its inflated header and to the category containers created under
     * it in the legacy path.
     */
    private class PropHeader {
        public ConfigProperties prop;
        public CategoryHeaderBinding binding;
        public List<CategoryContainer> categories = new ArrayList<>();
    }

    /**
     * The categoryID may be null, which marks the shared container for options that have no
     * category.
     */
    private class CategoryContainer {
        public String categoryID;
        public LinearLayout categoryContainer;
    }

    /**
     * Pairs an option's data with its inflated row so that the click handlers can restyle rows and
     * look up the option's property and actions.
     */
    private class OptionItem {
        public ConfigOptions options;
        public ElementLayoutBinding binding;
    }

}
