/*
 * Declares the typed handle for the onewheel_overlay layout, exposing 39 views as public final
 * fields. Callers reach its buttons, frames, picker list, progress bar and drawer without
 * findViewById. The protected constructor takes the views in the same order as the fields and
 * stores each once. The static inflate and bind overloads create or look up a binding through
 * DataBindingUtil. Overloads that omit a DataBindingComponent forward to the matching overload
 * with the default component, so the layout id and the cast appear once per entry point.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lanmerix.codebase.R;
import com.lanmerix.panic3dkit.view.P3DKDrawerLayout;

/**
 * This class holds all View Bindings for onewheel_overlay.xml
 */
public abstract class OnewheelOverlayBinding extends ViewDataBinding {

    /**
     * Every field here is final and annotated non-null, so the layout must supply each view and
     * the references stay fixed for the binding's life.
     */
    @NonNull
    public final RelativeLayout actionButtonContainer;

    @NonNull
    public final ImageButton actionButtonStart3D;

    @NonNull
    public final ImageButton actionButtonStartEgo;

    /**
     * arControlContainer, arViewFrame and the other FrameLayout fields stack their children at the
     * same origin, so the child added last draws on top.
     */
    @NonNull
    public final FrameLayout arControlContainer;

    /**
     * arPauseButton, arResetButton and deleteScreenShotButton are Material FloatingActionButton
     * views, which offer animated show and hide beyond plain visibility changes.
     */
    @NonNull
    public final FloatingActionButton arPauseButton;

    @NonNull
    public final FloatingActionButton arResetButton;

    @NonNull
    public final FrameLayout arViewFrame;

    @NonNull
    public final LinearLayout categoryContainer;

    /**
     * A HorizontalScrollView holds a single direct child and throws IllegalStateException if a
     * second one is added, so new content must go inside that child.
     */
    @NonNull
    public final HorizontalScrollView categoryScrollView;

    @NonNull
    public final ProgressBar centerProgress;

    @NonNull
    public final ImageButton closeScreenshotModeButton;

    @NonNull
    public final FloatingActionButton deleteScreenShotButton;

    @NonNull
    public final P3DKDrawerLayout drawerLayout;

    @NonNull
    public final ImageButton enableScreenshotButton;

    @NonNull
    public final FrameLayout flashView;

    @NonNull
    public final FrameLayout headerFrame;

    @NonNull
    public final ImageButton ibMarkerSettings;

    @NonNull
    public final ImageView logoView;

    @NonNull
    public final FrameLayout miniHoloFrame;

    @NonNull
    public final RelativeLayout oneWheellayoutconainer;

    /**
     * An AppCompatCheckBox: its state is read with isChecked and reported through
     * setOnCheckedChangeListener.
     */
    @NonNull
    public final AppCompatCheckBox onetooneRadio;

    @NonNull
    public final ImageButton openDrawer;

    /**
     * A RecyclerView shows nothing until a LayoutManager and an adapter are set on it, which this
     * class does not do.
     */
    @NonNull
    public final RecyclerView pickerRecycler;

    @NonNull
    public final ImageButton resetArButton;

    @NonNull
    public final LinearLayout rightNavBarIconContainer;

    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final TextView saveScreenShotButton;

    /**
     * screenShotButton, screenShotButtonOutlineReset and screenShowPreviewView are
     * AppCompatImageView, which supports tinting through AppCompat on older API levels.
     */
    @NonNull
    public final AppCompatImageView screenShotButton;

    @NonNull
    public final FrameLayout screenShotButtonContainer;

    @NonNull
    public final AppCompatImageView screenShotButtonOutlineReset;

    @NonNull
    public final FrameLayout screenShowPreviewContainer;

    @NonNull
    public final AppCompatImageView screenShowPreviewView;

    @NonNull
    public final TextView shareScreenShotButton;

    @NonNull
    public final ImageButton showArTutorialButton;

    @NonNull
    public final FrameLayout to1HoloFrame;

    /**
     * The LinearLayout fields lay their children out in one row or one column, as the orientation
     * in the layout sets.
     */
    @NonNull
    public final LinearLayout topRightButtonsContainer;

    @NonNull
    public final TextView tvProductTitleView;

    @NonNull
    public final TextView tvTitleView;

    @NonNull
    public final LinearLayout viewModeContainer;

    /**
     * Parameters follow the field order, and callers must pass views in that order. Swapping two
     * parameters of the same type, such as two FrameLayout ones, would compile and bind the wrong
     * views. _localFieldCount tells ViewDataBinding how many observable fields to watch.
     */
    protected OnewheelOverlayBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, RelativeLayout actionButtonContainer,
                                     ImageButton actionButtonStart3D,
                                     ImageButton actionButtonStartEgo,
                                     FrameLayout arControlContainer,
                                     FloatingActionButton arPauseButton,
                                     FloatingActionButton arResetButton,
                                     FrameLayout arViewFrame,
                                     LinearLayout categoryContainer,
                                     HorizontalScrollView categoryScrollView,
                                     ProgressBar centerProgress,
                                     ImageButton closeScreenshotModeButton,
                                     FloatingActionButton deleteScreenShotButton,
                                     P3DKDrawerLayout drawerLayout,
                                     ImageButton enableScreenshotButton,
                                     FrameLayout flashView,
                                     FrameLayout headerFrame,
                                     ImageButton ibMarkerSettings,
                                     ImageView logoView,
                                     FrameLayout miniHoloFrame,
                                     RelativeLayout oneWheellayoutconainer,
                                     AppCompatCheckBox onetooneRadio,
                                     ImageButton openDrawer,
                                     RecyclerView pickerRecycler,
                                     ImageButton resetArButton,
                                     LinearLayout rightNavBarIconContainer,
                                     RelativeLayout rootLayout,
                                     TextView saveScreenShotButton,
                                     AppCompatImageView screenShotButton,
                                     FrameLayout screenShotButtonContainer,
                                     AppCompatImageView screenShotButtonOutlineReset,
                                     FrameLayout screenShowPreviewContainer,
                                     AppCompatImageView screenShowPreviewView,
                                     TextView shareScreenShotButton,
                                     ImageButton showArTutorialButton,
                                     FrameLayout to1HoloFrame,
                                     LinearLayout topRightButtonsContainer,
                                     TextView tvProductTitleView,
                                     TextView tvTitleView,
                                     LinearLayout viewModeContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButtonContainer = actionButtonContainer;
        this.actionButtonStart3D = actionButtonStart3D;
        this.actionButtonStartEgo = actionButtonStartEgo;
        this.arControlContainer = arControlContainer;
        this.arPauseButton = arPauseButton;
        this.arResetButton = arResetButton;
        this.arViewFrame = arViewFrame;
        this.categoryContainer = categoryContainer;
        this.categoryScrollView = categoryScrollView;
        this.centerProgress = centerProgress;
        this.closeScreenshotModeButton = closeScreenshotModeButton;
        this.deleteScreenShotButton = deleteScreenShotButton;
        this.drawerLayout = drawerLayout;
        this.enableScreenshotButton = enableScreenshotButton;
        this.flashView = flashView;
        this.headerFrame = headerFrame;
        this.ibMarkerSettings = ibMarkerSettings;
        this.logoView = logoView;
        this.miniHoloFrame = miniHoloFrame;
        this.oneWheellayoutconainer = oneWheellayoutconainer;
        this.onetooneRadio = onetooneRadio;
        this.openDrawer = openDrawer;
        this.pickerRecycler = pickerRecycler;
        this.resetArButton = resetArButton;
        this.rightNavBarIconContainer = rightNavBarIconContainer;
        this.rootLayout = rootLayout;
        this.saveScreenShotButton = saveScreenShotButton;
        this.screenShotButton = screenShotButton;
        this.screenShotButtonContainer = screenShotButtonContainer;
        this.screenShotButtonOutlineReset = screenShotButtonOutlineReset;
        this.screenShowPreviewContainer = screenShowPreviewContainer;
        this.screenShowPreviewView = screenShowPreviewView;
        this.shareScreenShotButton = shareScreenShotButton;
        this.showArTutorialButton = showArTutorialButton;
        this.to1HoloFrame = to1HoloFrame;
        this.topRightButtonsContainer = topRightButtonsContainer;
        this.tvProductTitleView = tvProductTitleView;
        this.tvTitleView = tvTitleView;
        this.viewModeContainer = viewModeContainer;
    }

    /**
     * Forwards with the default component. With attachToRoot true the view is added to root; with
     * false, root only lends layout parameters.
     */
    @NonNull
    public static OnewheelOverlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflate paths with a parent end here, passing R.layout.onewheel_overlay to DataBindingUtil
     * and casting its result to this type.
     */
    @NonNull
    public static OnewheelOverlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                 @Nullable DataBindingComponent component) {
        return (com.lanmerix.codebase.databinding.OnewheelOverlayBinding) DataBindingUtil.<com.lanmerix.codebase.databinding.OnewheelOverlayBinding>inflate(inflater,
                R.layout.onewheel_overlay, root, attachToRoot, component);
    }

    @NonNull
    public static OnewheelOverlayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and attachToRoot false, so layout attributes on the root are not
     * resolved and the caller must attach the view.
     */
    @NonNull
    public static OnewheelOverlayBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable DataBindingComponent component) {
        return (com.lanmerix.codebase.databinding.OnewheelOverlayBinding) DataBindingUtil.<com.lanmerix.codebase.databinding.OnewheelOverlayBinding>inflate(inflater,
                R.layout.onewheel_overlay, null, false, component);
    }

    /**
     * Uses the default component to bind a view that was already inflated from onewheel_overlay.
     */
    public static OnewheelOverlayBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast holds only when the view came from onewheel_overlay, since the layout id passed
     * selects which binding class is created.
     */
    public static OnewheelOverlayBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (OnewheelOverlayBinding)bind(component, view, R.layout.onewheel_overlay);
    }
}
