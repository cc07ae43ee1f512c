/*
 * Declares the typed view handles and the activity variable for the activity_simple_home_screen
 * layout. Static inflate and bind factories go through DataBindingUtil and return the concrete
 * subclass the library creates for that layout. The constructor sets the eight view fields once.
 * mActivity is only read here; subclasses write it through setActivity. Callers inflate or bind
 * first, then set the activity.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;
import com.lanmerix.parallax_imageview.ParallaxImageView;
import com.lanmerix.simplehomescreen.activities.VFSimpleHomeScreenActivity;

public abstract class ActivitySimpleHomeScreenBinding extends ViewDataBinding {
  @NonNull
  public final ViewFlipper backgroundImageSwitcher;

  @NonNull
  public final ParallaxImageView backgroundImageViewOne;

  @NonNull
  public final ParallaxImageView backgroundImageViewTwo;

  @NonNull
  public final View centerMenuDivider;

  @NonNull
  public final LinearLayout leftMenuButtonContainer;

  @NonNull
  public final FrameLayout logoContainer;

  @NonNull
  public final LinearLayout rightMenuButtonContainer;

  /**
   * Root of the layout; subclasses pass mapped slot 0 here.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Written only by the subclass setActivity, and null until then.
   */
  @Bindable
  protected VFSimpleHomeScreenActivity mActivity;

  /**
   * _localFieldCount is the number of observable fields the subclass watches; both subclasses in
   * this package pass 0.
   */
  protected ActivitySimpleHomeScreenBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ViewFlipper backgroundImageSwitcher, ParallaxImageView backgroundImageViewOne,
      ParallaxImageView backgroundImageViewTwo, View centerMenuDivider,
      LinearLayout leftMenuButtonContainer, FrameLayout logoContainer,
      LinearLayout rightMenuButtonContainer, RelativeLayout rootView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundImageSwitcher = backgroundImageSwitcher;
    this.backgroundImageViewOne = backgroundImageViewOne;
    this.backgroundImageViewTwo = backgroundImageViewTwo;
    this.centerMenuDivider = centerMenuDivider;
    this.leftMenuButtonContainer = leftMenuButtonContainer;
    this.logoContainer = logoContainer;
    this.rightMenuButtonContainer = rightMenuButtonContainer;
    this.rootView = rootView;
  }

  public abstract void setActivity(@Nullable VFSimpleHomeScreenActivity activity);

  @Nullable
  public VFSimpleHomeScreenActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivitySimpleHomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent, which is null unless one has been
    // registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySimpleHomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // When attachToRoot is false, root only supplies layout parameters and the caller attaches the
    // view itself.
    return (ActivitySimpleHomeScreenBinding)DataBindingUtil.<ActivitySimpleHomeScreenBinding>inflate(inflater, R.layout.activity_simple_home_screen, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySimpleHomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySimpleHomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent, so the result is detached and gets no parent layout parameters.
    return (ActivitySimpleHomeScreenBinding)DataBindingUtil.<ActivitySimpleHomeScreenBinding>inflate(inflater, R.layout.activity_simple_home_screen, null, false, component);
  }

  public static ActivitySimpleHomeScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivitySimpleHomeScreenBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Wraps a view already inflated from activity_simple_home_screen. The layout id tells the
    // library which binding class to create.
    return (ActivitySimpleHomeScreenBinding)bind(component, view, R.layout.activity_simple_home_screen);
  }
}
