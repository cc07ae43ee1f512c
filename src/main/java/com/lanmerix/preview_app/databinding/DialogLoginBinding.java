/*
 * Exposes the two views of the dialog_login layout, an EditText named keyboardhack and a WebView,
 * with the same inflate and bind factories as the other bindings, all resolving to
 * R.layout.dialog_login through DataBindingUtil. No variables are declared, so callers use it only
 * to reach the views.
 */
package com.lanmerix.preview_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.preview_app.R;

@SuppressWarnings("unchecked")
public abstract class DialogLoginBinding extends ViewDataBinding {
  @NonNull
  public final EditText keyboardhack;

  @NonNull
  public final WebView webView;

  /**
   * Stores views already resolved by the subclass; with no variables the local field count passed
   * to ViewDataBinding is 0.
   */
  protected DialogLoginBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, EditText keyboardhack, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.keyboardhack = keyboardhack;
    this.webView = webView;
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // Every inflate path ends here; attachToRoot true adds the tree to root, false uses root only
    // for layout parameters.
    return DataBindingUtil.<DialogLoginBinding>inflate(inflater, R.layout.dialog_login, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent and no attaching, so the caller must add the returned root view itself.
    return DataBindingUtil.<DialogLoginBinding>inflate(inflater, R.layout.dialog_login, null, false, bindingComponent);
  }

  public static DialogLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogLoginBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast relies on the view having come from dialog_login.
    return (DialogLoginBinding)bind(bindingComponent, view, R.layout.dialog_login);
  }
}
