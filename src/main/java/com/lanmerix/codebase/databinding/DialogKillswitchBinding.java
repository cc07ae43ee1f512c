/*
 * Exposes the kill-switch dialog's button and reason text view, and offers static entry points
 * that either inflate the dialog_killswitch layout or attach to a view already inflated from it.
 * Each overload without a DataBindingComponent forwards to its sibling with
 * DataBindingUtil.getDefaultComponent(). The full overloads pass the layout id to the library,
 * which returns the binding for that layout, and the cast narrows it to this type.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

/**
 * This class holds all View Bindings for dialog_killswitch.xml
 */
public abstract class DialogKillswitchBinding extends ViewDataBinding {

    @NonNull
    public final Button bottomButton;

    @NonNull
    public final TextView disabledReasonTextView;

    /**
     * A subclass supplies both views once, the button first, and the fields never change
     * afterwards.
     */
    protected DialogKillswitchBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, Button bottomButton,
                                      TextView disabledReasonTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomButton = bottomButton;
        this.disabledReasonTextView = disabledReasonTextView;
    }

    @NonNull
    public static DialogKillswitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogKillswitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                  @Nullable DataBindingComponent component) {
        // root and attachToRoot behave as in LayoutInflater. With attachToRoot true, the new views
        // are added to root; in either case a non-null root supplies the layout parameters.
        return (com.lanmerix.codebase.databinding.DialogKillswitchBinding) DataBindingUtil.<com.lanmerix.codebase.databinding.DialogKillswitchBinding>inflate(inflater,
                R.layout.dialog_killswitch, root, attachToRoot, component);
    }

    @NonNull
    public static DialogKillswitchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogKillswitchBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable DataBindingComponent component) {
        // With a null parent, the root view's layout attributes that need a parent are not
        // applied, and the caller must add the root view to a container itself.
        return (com.lanmerix.codebase.databinding.DialogKillswitchBinding) DataBindingUtil.<com.lanmerix.codebase.databinding.DialogKillswitchBinding>inflate(inflater,
                R.layout.dialog_killswitch, null, false, component);
    }

    public static DialogKillswitchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DialogKillswitchBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The view must come from dialog_killswitch, since the library picks the binding class by
        // the layout id passed here.
        return (DialogKillswitchBinding)bind(component, view, R.layout.dialog_killswitch);
    }
}
