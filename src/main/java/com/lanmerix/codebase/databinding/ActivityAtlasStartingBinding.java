/*
 * Holds typed references to four views of the activity_atlas_starting layout. It offers static
 * factories that inflate that layout or bind an existing view tree to it. Each overload without a
 * DataBindingComponent fills in DataBindingUtil's default component and delegates to the overload
 * that takes one. The class declares no bindable variables, so callers use only its view fields.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

public abstract class ActivityAtlasStartingBinding extends ViewDataBinding {
    @NonNull
    public final TextView atlasInstallingTextView;
    @NonNull
    public final FrameLayout overlayContainer;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final FrameLayout rootFrameLayout;
    /**
     * Called by the concrete subclass with the views it pulled from its bindings array.
     * _localFieldCount is the number of observable fields it watches.
     */
    protected ActivityAtlasStartingBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        TextView atlasInstallingTextView, FrameLayout overlayContainer, ProgressBar progressBar,
        FrameLayout rootFrameLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.atlasInstallingTextView = atlasInstallingTextView;
        this.overlayContainer = overlayContainer;
        this.progressBar = progressBar;
        this.rootFrameLayout = rootFrameLayout;
    }
    @NonNull
    public static ActivityAtlasStartingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAtlasStartingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable DataBindingComponent bindingComponent) {
        // root and attachToRoot behave as in LayoutInflater. With attachToRoot false, root only
        // supplies layout parameters and the view is not added to it.
        return DataBindingUtil.<ActivityAtlasStartingBinding>inflate(inflater, R.layout.activity_atlas_starting, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityAtlasStartingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAtlasStartingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the returned root view is detached and has no parent layout
        // parameters.
        return DataBindingUtil.<ActivityAtlasStartingBinding>inflate(inflater, R.layout.activity_atlas_starting, null, false, bindingComponent);
    }
    public static ActivityAtlasStartingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityAtlasStartingBinding bind(@NonNull View view,
        @Nullable DataBindingComponent bindingComponent) {
        // The layout id tells the shared lookup which binding class to build for the view, and the
        // cast assumes that the result is this type.
        return (ActivityAtlasStartingBinding)bind(bindingComponent, view, R.layout.activity_atlas_starting);
    }
}
