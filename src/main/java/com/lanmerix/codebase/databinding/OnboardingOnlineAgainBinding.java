/*
 * Declares the typed handle for the onboarding_online_again layout. It has three public final
 * fields for the title text, the card and the icon, set once by the protected constructor. Static
 * inflate and bind overloads create or find a binding through DataBindingUtil. Overloads without a
 * DataBindingComponent forward to their twin with the default component, so each entry point names
 * the layout id and the cast once.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

/**
 * This class holds all View Bindings for onboarding_online_again.xml
 */
public abstract class OnboardingOnlineAgainBinding extends ViewDataBinding {

    @NonNull
    public final TextView offlineTitleTextView;

    @NonNull
    public final CardView onboardingOnlineAgainCard;

    @NonNull
    public final ImageView onlineAgainIconImageView;

    /**
     * Concrete subclasses pass views from their binding array in exactly this parameter order.
     * _localFieldCount sizes the observable-field tracking in ViewDataBinding.
     */
    protected OnboardingOnlineAgainBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView offlineTitleTextView,
                                           CardView onboardingOnlineAgainCard,
                                           ImageView onlineAgainIconImageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.offlineTitleTextView = offlineTitleTextView;
        this.onboardingOnlineAgainCard = onboardingOnlineAgainCard;
        this.onlineAgainIconImageView = onlineAgainIconImageView;
    }

    @NonNull
    public static OnboardingOnlineAgainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot true the inflated view is added to root at once. With false, root only
     * supplies layout parameters, and a null root leaves them unresolved.
     */
    @NonNull
    public static OnboardingOnlineAgainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                       @Nullable DataBindingComponent component) {
        return (com.lanmerix.codebase.databinding.OnboardingOnlineAgainBinding) DataBindingUtil.<com.lanmerix.codebase.databinding.OnboardingOnlineAgainBinding>inflate(inflater,
                R.layout.onboarding_online_again, root, attachToRoot, component);
    }

    /**
     * Shortest entry point: no parent, the default component, ending in the parentless overload
     * below.
     */
    @NonNull
    public static OnboardingOnlineAgainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OnboardingOnlineAgainBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable DataBindingComponent component) {
        return (com.lanmerix.codebase.databinding.OnboardingOnlineAgainBinding) DataBindingUtil.<com.lanmerix.codebase.databinding.OnboardingOnlineAgainBinding>inflate(inflater,
                R.layout.onboarding_online_again, null, false, component);
    }

    public static OnboardingOnlineAgainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Finds or creates the binding for a view already inflated from onboarding_online_again; the
     * view must come from that layout for the cast to hold.
     */
    public static OnboardingOnlineAgainBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (OnboardingOnlineAgainBinding)bind(component, view, R.layout.onboarding_online_again);
    }
}
