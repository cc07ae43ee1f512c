/*
 * Base class for a binding to R.layout.title_widget, exposing its single TextView. The inflate
 * overloads load that layout through DataBindingUtil and return the concrete subclass typed as
 * this class. The bind overloads attach to a view that is already inflated. Overloads without a
 * component pass DataBindingUtil's default component.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

public abstract class TitleWidgetBinding extends ViewDataBinding {

    /**
     * Assigned once in the constructor from the mapped view array and never reassigned.
     */
    @NonNull
    public final TextView titleTextWidgetText;

    protected TitleWidgetBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView titleTextWidgetText
) {
        // localFieldCount tells the superclass how many observable fields the subclass tracks.
        super(bindingComponent, root, localFieldCount);
        this.titleTextWidgetText = titleTextWidgetText;
    }

    @NonNull
    public static TitleWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Forwards with the default component; parent and attach behave as in LayoutInflater.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TitleWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (TitleWidgetBinding)DataBindingUtil.<TitleWidgetBinding>inflate(inflater, R.layout.title_widget, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TitleWidgetBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component and the no-parent overload below.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TitleWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent and attach false, the root gets no layout params from a parent.
        return (TitleWidgetBinding)DataBindingUtil.<TitleWidgetBinding>inflate(inflater, R.layout.title_widget, null, false, bindingComponent);
    }
    public static TitleWidgetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static TitleWidgetBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Casts the binding for the view; the view is expected to come from title_widget.
        return (TitleWidgetBinding)bind(bindingComponent, view, R.layout.title_widget);
    }

}
