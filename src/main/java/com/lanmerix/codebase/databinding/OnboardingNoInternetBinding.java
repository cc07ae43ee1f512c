/*
 * Declares the typed handle for the onboarding_no_internet layout. Four public final fields give
 * direct access to the close icon, the offline icon, the title text and the card, and the
 * protected constructor fills each of them once. The static inflate and bind overloads create or
 * look up a binding through DataBindingUtil. Each overload without a DataBindingComponent forwards
 * to its twin with the default component, so the layout id and the cast appear once per entry
 * point.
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
 * This class holds all View Bindings for onboarding_no_internet.xml
 */
public abstract class OnboardingNoInternetBinding extends ViewDataBinding {

    @NonNull
    public final ImageView noInternetCloseIcon;

    @NonNull
    public final ImageView noInternetIconImageView;

    @NonNull
    public final TextView offlineTitleTextView;

    @NonNull
    public final CardView onboardingNoInternetCard;

    /**
     * Subclasses pass views from their binding array in exactly this parameter order; swapping the
     * two ImageView arguments would compile and silently exchange the icons. _localFieldCount
     * tells ViewDataBinding how many observable fields to track.
     */
    protected OnboardingNoInternetBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ImageView noInternetCloseIcon,
                                          ImageView noInternetIconImageView,
                                          TextView offlineTitleTextView,
                                          CardView onboardingNoInternetCard) {
        super(_bindingComponent, _root, _localFieldCount);
        this.noInternetCloseIcon = noInternetCloseIcon;
        this.noInternetIconImageView = noInternetIconImageView;
        this.offlineTitleTextView = offlineTitleTextView;
        this.onboardingNoInternetCard = onboardingNoInternetCard;
    }

    @NonNull
    public static OnboardingNoInternetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OnboardingNoInternetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                      @Nullable DataBindingComponent component) {
        return (com.lanmerix.codebase.databinding.OnboardingNoInternetBinding) DataBindingUtil.<com.lanmerix.codebase.databinding.OnboardingNoInternetBinding>inflate(inflater,
                R.layout.onboarding_no_internet, root, attachToRoot, component);
    }

    @NonNull
    public static OnboardingNoInternetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent, so the root's layout attributes are not resolved against any
     * container and the caller must attach the view itself.
     */
    @NonNull
    public static OnboardingNoInternetBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable DataBindingComponent component) {
        return (com.lanmerix.codebase.databinding.OnboardingNoInternetBinding) DataBindingUtil.<com.lanmerix.codebase.databinding.OnboardingNoInternetBinding>inflate(inflater,
                R.layout.onboarding_no_internet, null, false, component);
    }

    public static OnboardingNoInternetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Looks up or creates the binding for a view already inflated from onboarding_no_internet; the
     * cast holds only for views from that layout.
     */
    public static OnboardingNoInternetBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (OnboardingNoInternetBinding)bind(component, view, R.layout.onboarding_no_internet);
    }
}
