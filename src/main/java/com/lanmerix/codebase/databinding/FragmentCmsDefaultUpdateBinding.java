/*
 * Keeps ten views of the fragment_cms_default_update layout as public final fields that the
 * protected constructor assigns once. These include the download progress card, its cancel,
 * restart and error buttons, and the status text. The single static inflate method inflates that
 * layout under an optional parent with DataBindingUtil and the default DataBindingComponent, then
 * casts the result to this type.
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

/**
 * Binding for the fragment_cms_default_update layout. The fields hold the views that carry an id;
 * the root view's id is "root".
 */
public abstract class FragmentCmsDefaultUpdateBinding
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
  /**
   * This field is the RelativeLayout with id root. It is distinct from the constructor's _root
   * parameter, which is the view the binding wraps, and from the parent argument named root in
   * inflate.
   */
  @NonNull
  public final RelativeLayout root;
  @NonNull
  public final Button showErrorButton;

  /**
   * All ten views must be passed in this alphabetical order, and each is stored as given.
   */
  protected FragmentCmsDefaultUpdateBinding(DataBindingComponent bindingComponent, View _root, int localFieldCount, Button cancelDownloadButton, CardView cardProgressContainer, CardView cardView, RelativeLayout downloadContentView, TextView downloadTextView, ImageView iconImageView, ProgressBar progressView, Button restartDownloadButton, RelativeLayout root, Button showErrorButton)
  {
    super(bindingComponent, _root, localFieldCount);
    this.cancelDownloadButton = cancelDownloadButton;
    this.cardProgressContainer = cardProgressContainer;
    this.cardView = cardView;
    this.downloadContentView = downloadContentView;
    this.downloadTextView = downloadTextView;
    this.iconImageView = iconImageView;
    this.progressView = progressView;
    this.restartDownloadButton = restartDownloadButton;
    this.root = root;
    this.showErrorButton = showErrorButton;
  }

  @NonNull
  public static FragmentCmsDefaultUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot)
  {
    // Here root is the optional parent ViewGroup, not the root field. There is no overload taking
    // a DataBindingComponent, so the default one is always used.
    return (FragmentCmsDefaultUpdateBinding)DataBindingUtil.<FragmentCmsDefaultUpdateBinding>inflate(inflater, R.layout.fragment_cms_default_update, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
