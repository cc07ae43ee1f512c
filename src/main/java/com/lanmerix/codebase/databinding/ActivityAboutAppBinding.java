/*
 * Holds typed references to eighteen views of activity_about_app, one LinearLayout and seventeen
 * TextViews. The subclass passes them in once at construction, and the final fields keep them
 * fixed for the binding's life. No variables or observable fields are declared, so the class
 * carries views only and no state that a binding pass would update.
 */
package com.lanmerix.codebase.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.activity_about_app: the value views of the About screen's rows.
 */
public abstract class ActivityAboutAppBinding extends ViewDataBinding {
  /**
   * The only field that is a LinearLayout rather than a TextView; tvDeviceLanguage is a separate
   * field.
   */
  @NonNull
  public final LinearLayout deviceLanguageLayout;

  @NonNull
  public final TextView tv3dDeviceType;

  @NonNull
  public final TextView tv3dRuntimeApi;

  @NonNull
  public final TextView tv3dRuntimeVersion;

  @NonNull
  public final TextView tvAppClientVersion;

  @NonNull
  public final TextView tvAppUpdateCheck;

  @NonNull
  public final TextView tvAppstore;

  @NonNull
  public final TextView tvCmsMode;

  @NonNull
  public final TextView tvCmsRevision;

  @NonNull
  public final TextView tvConfig;

  @NonNull
  public final TextView tvDeviceLanguage;

  @NonNull
  public final TextView tvPackagename;

  @NonNull
  public final TextView tvSourceCms;

  @NonNull
  public final TextView tvThirdParty;

  @NonNull
  public final TextView tvUpdateCheck;

  @NonNull
  public final TextView tvUrlScheme;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvViewStorepage;

  /**
   * Parameters are sorted by field name in ASCII order (tvAppUpdateCheck comes before tvAppstore),
   * not in layout order. The subclass must pass each view in the matching position; since
   * seventeen of them are TextViews, a swapped pair would still compile and fill the wrong field.
   */
  protected ActivityAboutAppBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, LinearLayout deviceLanguageLayout, TextView tv3dDeviceType, TextView tv3dRuntimeApi, TextView tv3dRuntimeVersion, TextView tvAppClientVersion, TextView tvAppUpdateCheck, TextView tvAppstore, TextView tvCmsMode, TextView tvCmsRevision, TextView tvConfig, TextView tvDeviceLanguage, TextView tvPackagename, TextView tvSourceCms, TextView tvThirdParty, TextView tvUpdateCheck, TextView tvUrlScheme, TextView tvVersion, TextView tvViewStorepage) {
    // _localFieldCount is the number of observable fields the binding tracks; the subclass passes
    // 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceLanguageLayout = deviceLanguageLayout;
    this.tv3dDeviceType = tv3dDeviceType;
    this.tv3dRuntimeApi = tv3dRuntimeApi;
    this.tv3dRuntimeVersion = tv3dRuntimeVersion;
    this.tvAppClientVersion = tvAppClientVersion;
    this.tvAppUpdateCheck = tvAppUpdateCheck;
    this.tvAppstore = tvAppstore;
    this.tvCmsMode = tvCmsMode;
    this.tvCmsRevision = tvCmsRevision;
    this.tvConfig = tvConfig;
    this.tvDeviceLanguage = tvDeviceLanguage;
    this.tvPackagename = tvPackagename;
    this.tvSourceCms = tvSourceCms;
    this.tvThirdParty = tvThirdParty;
    this.tvUpdateCheck = tvUpdateCheck;
    this.tvUrlScheme = tvUrlScheme;
    this.tvVersion = tvVersion;
    this.tvViewStorepage = tvViewStorepage;
  }
}
