/*
 * Fills the preview dialog's base-class view fields and tracks changed inputs in a bit mask. On
 * each rebind it copies title, description, size and preview image from the current ShareItem into
 * the views. setShareItem and invalidateAll set bits and request a rebind; executeBindings later
 * takes and clears the mask under a lock and applies only what the bits call for. Share-button
 * clicks reach _internalCallbackOnClick, which hands the view and the current item to
 * DataBindingHelper.onShareClicked.
 */
package com.lanmerix.preview_app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.atlasclient.model.ShareItem;
import com.lanmerix.preview_app.R;
import com.lanmerix.preview_app.generated.callback.OnClickListener;

public class DialogItemPreviewBindingImpl extends DialogItemPreviewBinding implements OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to slots 6 through 18 of the bindings array; slots 0 through 5 hold the root and
   * the five views that expressions write to.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.progressViewContainer, 6);
    sViewsWithIds.put(R.id.progOverlayBG, 7);
    sViewsWithIds.put(R.id.progressView, 8);
    sViewsWithIds.put(R.id.descriptionScrollView, 9);
    sViewsWithIds.put(R.id.hashTagsView, 10);
    sViewsWithIds.put(R.id.downloadViewButton, 11);
    sViewsWithIds.put(R.id.cancelDownloadButton, 12);
    sViewsWithIds.put(R.id.updateViewButton, 13);
    sViewsWithIds.put(R.id.addBookmarkTextView, 14);
    sViewsWithIds.put(R.id.removeBookmarkTextView, 15);
    sViewsWithIds.put(R.id.closeButtonContainer, 16);
    sViewsWithIds.put(R.id.closeButton, 17);
    sViewsWithIds.put(R.id.shareButtonContainer, 18);
  }
  @Nullable
  private final View.OnClickListener mCallback1;

  public DialogItemPreviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills a 19-element array, enough for the highest slot, 18, which the private
    // constructor then casts into the base fields.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }
  private DialogItemPreviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast follows the slot table: descriptionTextView comes from slot 3 and shareButton from
    // slot 5, and a slot holding the wrong view type would throw ClassCastException here.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[14]
        , (androidx.appcompat.widget.AppCompatButton) bindings[12]
        , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[17]
        , (android.widget.FrameLayout) bindings[16]
        , (android.widget.ScrollView) bindings[9]
        , (android.widget.TextView) bindings[3]
        , (androidx.appcompat.widget.AppCompatButton) bindings[11]
        , (android.widget.TextView) bindings[10]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[7]
        , (com.lanmerix.professional_screen.view.ProgressPieView) bindings[8]
        , (androidx.percentlayout.widget.PercentFrameLayout) bindings[6]
        , (android.widget.TextView) bindings[15]
        , (androidx.percentlayout.widget.PercentRelativeLayout) bindings[0]
        , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[5]
        , (android.widget.FrameLayout) bindings[18]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (androidx.appcompat.widget.AppCompatButton) bindings[13]
        );
    // Clears the tags of the expression-bound views once they are located, then tags the root with
    // this binding so it can be found from the root view.
    this.descriptionTextView.setTag(null);
    this.previewImageView.setTag(null);
    this.rootDialogFrame.setTag(null);
    this.shareButton.setTag(null);
    this.sizeTextView.setTag(null);
    this.titleTextView.setTag(null);
    setRootTag(root);
    // Built once with source id 1 and reused; every full rebind attaches this same object.
    mCallback1 = new OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 10 is the generated id of the shareItem variable
    if (10 == variableId) {
      setShareItem((ShareItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setShareItem(@Nullable ShareItem ShareItem) {
    this.mShareItem = ShareItem;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Takes and zeroes the mask inside the lock, so a setShareItem arriving mid-pass sets fresh
    // bits and causes another rebind instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String shareItemDescription = null;
    long shareItemFileSize = 0L;
    java.lang.String shareItemPreviewImageUrlPath = null;
    java.lang.String sizeTextViewAndroidStringBytesToHuman = null;
    java.lang.String shareItemTitle = null;
    com.lanmerix.atlasclient.model.ShareItem shareItem = mShareItem;

    // With a null item the strings stay null and the size stays 0L, so bytesToHuman(0) is still
    // called and its result shown in sizeTextView.
    if ((dirtyFlags & 0x3L) != 0) {



            if (shareItem != null) {
                // read shareItem.description
                shareItemDescription = shareItem.getDescription();
                // read shareItem.previewImageUrlPath
                shareItemPreviewImageUrlPath = shareItem.getPreviewImageUrlPath();
                // read shareItem.title
                shareItemTitle = shareItem.getTitle();
                // read shareItem.fileSize
                shareItemFileSize = shareItem.getFileSize();
            }


            // read com.lanmerix.atlasclient.utils.VFHumanReadableFilesizeConverter.bytesToHuman(shareItem.fileSize)
            sizeTextViewAndroidStringBytesToHuman = com.lanmerix.atlasclient.utils.VFHumanReadableFilesizeConverter.bytesToHuman(shareItemFileSize);
    }
    if ((dirtyFlags & 0x3L) != 0) {

        com.lanmerix.preview_app.Utils.DataBindingHelper.textFromHTML(this.descriptionTextView, shareItemDescription);
        com.lanmerix.preview_app.Utils.DataBindingHelper.loadImageURL(this.previewImageView, shareItemPreviewImageUrlPath);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sizeTextView, sizeTextViewAndroidStringBytesToHuman);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTextView, shareItemTitle);
    }
    if ((dirtyFlags & 0x2L) != 0) {

        // Runs only when bit 0x2 is set, as after the constructor's invalidateAll.
        this.shareButton.setOnClickListener(mCallback1);
    }
  }
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // mShareItem is read at click time, so the handler sees the latest item even before a pending
    // rebind, and null if none was set; sourceId is not used.
    com.lanmerix.preview_app.Utils.DataBindingHelper.onShareClicked(callbackArg_0, mShareItem);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): shareItem
        flag 1 (0x2L): null
    flag mapping end*/
}
