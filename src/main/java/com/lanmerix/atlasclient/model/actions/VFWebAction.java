/*
 * Turns "params.website" into a URL and shows that page in a WebView inside a popup. callAction
 * hosts the view in a PopupActionDialogFragment, whose setup lambda stretches the card containers,
 * attaches the inflated layout and configures the WebView. showDialog builds the same view inside
 * a full-window AlertDialog and reports finish when that dialog is dismissed. Both variants share
 * the instance fields loadingFinished and redirect, which hide the progress bar only after the
 * final page of a redirect chain finishes. Only the URL is parceled.
 */
package com.lanmerix.atlasclient.model.actions;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.IVFActionCallback;
import com.lanmerix.codebase.R;
import com.lanmerix.inappbrowser.TouchyWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This action will open a webpage inside a popup dialog
 * The webpage will be loaded inside an WebView which will be inside a CardView
 */
public class VFWebAction extends VFBaseAction {

  private String websiteLink;

  public VFWebAction(JSONObject jsonBaseAction, String stepIdentifier) throws JSONException {
    super(jsonBaseAction, stepIdentifier);

    JSONObject jsonObjectParams = jsonBaseAction.getJSONObject("params");

    // A missing or JSON-null "website" stays null.
    String link = jsonObjectParams.isNull("website") ? null : jsonObjectParams.getString("website");

    if (link != null)
      websiteLink = !link.contains("http://") && !link.contains("https://") ? "http://" + link : link;
    else
      websiteLink = null;

    // String concatenation turns a null link into the title "Open null".
    setListTitle("Open " + websiteLink);
  }

  public String getWebsiteLink() {
    return websiteLink;
  }

  /**
   * This path reports begin only. It makes no didFinishAction call of its own.
   */
  @Override
  public void callAction(Activity context, @Nullable IVFActionCallback actionCallback) {
    if (actionCallback != null)
      actionCallback.didBeginAction(this);

    // The layout is inflated without a parent and is attached to the fragment's container inside
    // the setup lambda.
    View dialogContainer = LayoutInflater.from(context).inflate(R.layout.dialog_web_action, null);

    ProgressBar progressBar = dialogContainer.findViewById(R.id.progressBar);
    Drawable wrapDrawable = progressBar.getIndeterminateDrawable();
    // The tint color is multiplied into the spinner drawable, which is then set back on the bar.
    wrapDrawable.setColorFilter(VFAppStyle.getTintColor(), PorterDuff.Mode.MULTIPLY);
    progressBar.setIndeterminateDrawable(wrapDrawable);
    progressBar.setVisibility(View.VISIBLE);

    FragmentTransaction ft = null;
    // ft stays null when the Activity is not an AppCompatActivity.
    if(context instanceof AppCompatActivity){
      ft = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
    }

    // The lambda receives the fragment's binding and its content parent. It sets MATCH_PARENT on
    // the three containers so the card fills the dialog.
    final PopupActionDialogFragment popupActionDialogFragment = new PopupActionDialogFragment((binding, parent) -> {
      binding.cardContainer.setContentPadding(0, 0, 0, 0);

      ViewGroup.LayoutParams layoutParams = binding.cardContainer.getLayoutParams();
      layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
      layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
      binding.cardContainer.setLayoutParams(layoutParams);

      layoutParams = binding.contentContainer.getLayoutParams();
      layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
      layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
      binding.contentContainer.setLayoutParams(layoutParams);

      layoutParams = binding.linearLayoutCompat.getLayoutParams();
      layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
      layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
      binding.linearLayoutCompat.setLayoutParams(layoutParams);

      // Dp values are converted to pixels and truncated. At density 2.0, this gives 24 px left and
      // right and 16 px top and bottom.
      binding.topContainer.setPadding(
          (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics()),
          (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics()),
          (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics()),
          (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics())
      );

      parent.addView(dialogContainer);

      TouchyWebView webView = dialogContainer.findViewById(R.id.webView);

      layoutParams = webView.getLayoutParams();
      layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
      layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
      webView.setLayoutParams(layoutParams);
      webView.getSettings().setPluginState(WebSettings.PluginState.ON);
      webView.getSettings().setJavaScriptEnabled(true);
      webView.setWebChromeClient(new WebChromeClient());
      webView.getSettings().setDomStorageEnabled(true);
      webView.setHorizontalScrollBarEnabled(true);
      webView.setVerticalScrollBarEnabled(true);
      webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
      webView.getSettings().setBuiltInZoomControls(false);
      webView.getSettings().setSupportZoom(false);
      webView.getSettings().setAllowFileAccess(false);
      webView.getSettings().setAllowFileAccessFromFileURLs(false);
      webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
      // Scale 0 leaves the initial zoom to the WebView. Together with overview mode and a wide
      // viewport, the page is fitted to the view's width.
      webView.setInitialScale(0);
      webView.getSettings().setLoadWithOverviewMode(true);
      webView.measure(100, 100);
      webView.getSettings().setUseWideViewPort(true);
      // The background is a translucent dark tint while loading and is switched to white once the
      // final page finishes.
      webView.setBackgroundColor(Color.parseColor("#60000000"));

      webView.setWebViewClient(new WebViewClient() {
        // Say page A redirects to B while still loading. Because loadingFinished is false,
        // redirect becomes true. Then onPageFinished(A) only clears redirect, and
        // onPageFinished(B) hides the bar.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
          if (!loadingFinished) {
            redirect = true;
          }
          loadingFinished = false;
          view.loadUrl(url);
          // Returning true after loadUrl keeps every navigation inside this same WebView.
          return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
          super.onPageStarted(view, url, favicon);
          loadingFinished = false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
          super.onPageFinished(view, url);

          if (!redirect) {
            loadingFinished = true;
          }

          if (loadingFinished && !redirect) {
            dialogContainer.findViewById(R.id.progressBar).setVisibility(View.GONE);
            webView.setBackgroundColor(Color.WHITE);

          } else {
            redirect = false;
          }
        }
      });

      // The load starts after the client is set, so the first page passes through the redirect
      // tracking.
      webView.loadUrl(getWebsiteLink());
      binding.coordinator.forceLayout();
    });


    // The fragment is shown with the transaction taken from the support fragment manager, under
    // the tag "BasePopupDialogFrag".
    popupActionDialogFragment.show(ft, "BasePopupDialogFrag");
  }

  /**
   * Both WebViewClients in this class read and write these fields. Since they are not parceled, an
   * action recreated from a Parcel starts at true and false.
   */
  boolean loadingFinished = true;
  boolean redirect = false;

  /**
   * Builds the same web view inside an AlertDialog. Here the scroll bars are off, and the window
   * is widened to fill the screen after showing.
   */
  void showDialog(Activity context, @Nullable IVFActionCallback actionCallback) {

    View dialogContainer = LayoutInflater.from(context).inflate(R.layout.dialog_web_action, null);

    // Cancelling also dismisses, so the dismiss listener alone reports the finish, once.
    android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(context)
        .setView(dialogContainer)
        .setOnDismissListener(new DialogInterface.OnDismissListener() {
          @Override
          public void onDismiss(DialogInterface dialog) {
            if (actionCallback != null)
              actionCallback.didFinishAction(VFWebAction.this);
          }
        })
        .create();

    ((ProgressBar) dialogContainer.findViewById(R.id.progressBar)).getIndeterminateDrawable().setColorFilter(VFAppStyle.getTintColor(), PorterDuff.Mode.MULTIPLY);
    ((ProgressBar) dialogContainer.findViewById(R.id.progressBar)).setVisibility(View.VISIBLE);
    ((ProgressBar) dialogContainer.findViewById(R.id.progressBar)).animate();

    final WebView webView = dialogContainer.findViewById(R.id.webView);

    webView.getSettings().setPluginState(WebSettings.PluginState.ON);
    webView.getSettings().setJavaScriptEnabled(true);
    webView.setHorizontalScrollBarEnabled(false);
    webView.setVerticalScrollBarEnabled(false);
    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    webView.getSettings().setBuiltInZoomControls(false);
    webView.getSettings().setSupportZoom(false);
    webView.getSettings().setAllowFileAccess(false);
    webView.getSettings().setAllowFileAccessFromFileURLs(false);
    webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
    webView.setInitialScale(0);
    webView.getSettings().setLoadWithOverviewMode(true);
    webView.setBackgroundColor(Color.parseColor("#60000000"));
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!loadingFinished) {
          redirect = true;
        }
        loadingFinished = false;
        view.loadUrl(url);
        return true;
      }

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        loadingFinished = false;
      }

      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (!redirect) {
          loadingFinished = true;
        }

        if (loadingFinished && !redirect) {
          dialogContainer.findViewById(R.id.progressBar).setVisibility(View.GONE);
          // 0xFFFFFFFF is opaque white, the same value callAction uses through Color.WHITE.
          webView.setBackgroundColor(0xFFFFFFFF);

        } else {
          redirect = false;
        }
      } // end onPageFinished
    });

    webView.loadUrl(getWebsiteLink());

    dialog.show();

    // The window is read after show(), and the changed attributes are applied through
    // setAttributes. The margins are fractions of the screen, and 0 means none.
    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    lp.height = WindowManager.LayoutParams.MATCH_PARENT;
    lp.horizontalMargin = 0.0f;
    lp.verticalMargin = 0.0f;
    dialog.getWindow().setAttributes(lp);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    // Must mirror the Parcel constructor: base fields first, then websiteLink.
    dest.writeString(websiteLink);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  protected VFWebAction(Parcel in) {
    super(in);
    this.websiteLink = in.readString();
  }

  public static final Parcelable.Creator<VFWebAction> CREATOR = new Parcelable.Creator<VFWebAction>() {
    @Override
    public VFWebAction createFromParcel(Parcel source) {
      return new VFWebAction(source);
    }

    @Override
    public VFWebAction[] newArray(int size) {
      return new VFWebAction[size];
    }
  };
}
