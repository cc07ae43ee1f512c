/*
 * Gives typed access to the views of the activity_ondemand_download layout: three buttons, two
 * cards, a content container, an icon, a progress bar and a text view, each held in a final field.
 * Callers get an instance from the static inflate or bind methods, which pass the layout id to
 * DataBindingUtil and cast the binding it returns. A concrete subclass passes the located views to
 * the protected constructor. No bindable variables are declared, so this class only exposes views
 * and leaves updating them to its subclass.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

public abstract class ActivityOndemandDownloadBinding
  extends ViewDataBinding
{
  @NonNull
  public final Button cancelDownloadButton;
  @NonNull
  public final CardView cardProgressContainer;
  @NonNull
  public final CardView cardView;
  @NonNull
  public final RelativeLayout downloadContentView;
  @NonNull
  public final TextView downloadTextView;
  @NonNull
  public final ImageView iconImageView;
  @NonNull
  public final ProgressBar progressView;
  @NonNull
  public final Button restartDownloadButton;
  @NonNull
  public final Button showErrorButton;
  
  /**
   * Keeps the views exactly as the subclass hands them over; localFieldCount goes unchanged to
   * ViewDataBinding.
   */
  protected ActivityOndemandDownloadBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, Button cancelDownloadButton, CardView cardProgressContainer, CardView cardView, RelativeLayout downloadContentView, TextView downloadTextView, ImageView iconImageView, ProgressBar progressView, Button restartDownloadButton, Button showErrorButton)
  {
    super(bindingComponent, root, localFieldCount);
    this.cancelDownloadButton = cancelDownloadButton;
    this.cardProgressContainer = cardProgressContainer;
    this.cardView = cardView;
    this.downloadContentView = downloadContentView;
    this.downloadTextView = downloadTextView;
    this.iconImageView = iconImageView;
    this.progressView = progressView;
    this.restartDownloadButton = restartDownloadButton;
    this.showErrorButton = showErrorButton;
  }
  
  @NonNull
  public static ActivityOndemandDownloadBinding inflate(@NonNull LayoutInflater inflater)
  {
    // Uses DataBindingUtil's default component, which is null unless the app registered one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  
  @NonNull
  public static ActivityOndemandDownloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent)
  {
    // Inflates with no parent and attachToParent false, so the root comes back detached and takes
    // no layout parameters from a parent; the cast holds because this layout id maps to this
    // binding type.
    return (ActivityOndemandDownloadBinding)DataBindingUtil.inflate(inflater, R.layout.activity_ondemand_download, null, false, bindingComponent);
  }
  
  @NonNull
  public static ActivityOndemandDownloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
  {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }
  
  @NonNull
  public static ActivityOndemandDownloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable DataBindingComponent bindingComponent)
  {
    // The parent supplies layout parameters and, when attachToParent is true, receives the
    // inflated root.
    return (ActivityOndemandDownloadBinding)DataBindingUtil.inflate(inflater, R.layout.activity_ondemand_download, parent, attachToParent, bindingComponent);
  }
  
  public static ActivityOndemandDownloadBinding bind(@NonNull View view)
  {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  
  public static ActivityOndemandDownloadBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent)
  {
    // Wraps a view already inflated from activity_ondemand_download instead of inflating a new
    // one; the layout id tells the runtime which binding class to build.
    return (ActivityOndemandDownloadBinding)bind(bindingComponent, view, R.layout.activity_ondemand_download);
  }
}
