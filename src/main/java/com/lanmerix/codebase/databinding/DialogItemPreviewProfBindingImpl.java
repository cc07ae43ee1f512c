/*
 * Fills the preview dialog's views from a ShareItem and wires the share button's click.
 * setShareItem and invalidateAll mark stale parts in a dirty-flag mask and request a rebind.
 * executeBindings later takes and clears that mask under the object lock, applies fixed button
 * labels and the click listener when bit 0x2 is set, and copies the item's title, description,
 * preview image and formatted size when 0x1 or 0x2 is set.
 */
package com.lanmerix.codebase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmerix.codebase.BR;
import com.lanmerix.codebase.R;

public class DialogItemPreviewProfBindingImpl extends DialogItemPreviewProfBinding implements com.lanmerix.codebase.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Ids place views in slots 9 to 16; slots 0 to 8 hold views found by their binding tags,
    // making the 17 slots passed to mapBindings.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.progressViewContainer, 9);
    sViewsWithIds.put(R.id.progOverlayBG, 10);
    sViewsWithIds.put(R.id.progressView, 11);
    sViewsWithIds.put(R.id.descriptionScrollView, 12);
    sViewsWithIds.put(R.id.hashTagsView, 13);
    sViewsWithIds.put(R.id.closeButtonContainer, 14);
    sViewsWithIds.put(R.id.closeButton, 15);
    sViewsWithIds.put(R.id.shareButtonContainer, 16);
  }
    @Nullable
    private final android.view.View.OnClickListener mCallback18;

  public DialogItemPreviewProfBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the inflated tree once and returns the views indexed by slot, which the
    // private constructor casts into the typed fields.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }
  private DialogItemPreviewProfBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields means no observable fields are tracked, so onFieldChange returns false.
    super(bindingComponent, root, 0
      , (androidx.appcompat.widget.AppCompatButton) bindings[5]
      , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[15]
      , (android.widget.FrameLayout) bindings[14]
      , (android.widget.ScrollView) bindings[12]
      , (android.widget.TextView) bindings[3]
      , (androidx.appcompat.widget.AppCompatButton) bindings[4]
      , (android.widget.TextView) bindings[13]
      , (android.widget.ImageView) bindings[1]
      , (android.widget.ImageView) bindings[10]
      , (com.lanmerix.professional_screen.view.ProgressPieView) bindings[11]
      , (androidx.percentlayout.widget.PercentFrameLayout) bindings[9]
      , (androidx.percentlayout.widget.PercentRelativeLayout) bindings[0]
      , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[8]
      , (android.widget.FrameLayout) bindings[16]
      , (android.widget.TextView) bindings[7]
      , (android.widget.TextView) bindings[2]
      , (androidx.appcompat.widget.AppCompatButton) bindings[6]
      );
    // The views whose tags are reset are exactly slots 0 to 8, the ones located by tag; slots 9 to
    // 16 were located by id.
    this.cancelDownloadButton.setTag(null);
    this.descriptionTextView.setTag(null);
    this.downloadViewButton.setTag(null);
    this.previewImageView.setTag(null);
    this.rootDialogFrame.setTag(null);
    this.shareButton.setTag(null);
    this.sizeTextView.setTag(null);
    this.titleTextView.setTag(null);
    this.updateViewButton.setTag(null);
    setRootTag(root);
    // listeners
    mCallback18 = new com.lanmerix.codebase.generated.callback.OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assignment discards any pending bits and leaves 0x2; the item blocks test 0x3, so they
        // run as well: 0x2 & 0x3 = 0x2, non-zero.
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
    // Any other variable id returns false; a value that is not a ShareItem makes the cast throw
    // ClassCastException.
    if (BR.shareItem == variableId) {
      setShareItem((com.lanmerix.atlasclient.model.ShareItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setShareItem(@Nullable com.lanmerix.atlasclient.model.ShareItem ShareItem) {
    this.mShareItem = ShareItem;
    synchronized(this) {
      // ORing in 0x1 preserves a pending 0x2, so setting an item before the first pass does not
      // skip the label setup.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.shareItem);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and zeroing the mask inside the lock means a setShareItem call made during binding
      // sets new bits for the next pass instead of being dropped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String shareItemDescription = null;
    com.lanmerix.atlasclient.model.ShareItem shareItem = mShareItem;
    java.lang.String shareItemPreviewImageUrlPath = null;
    java.lang.String shareItemTitle = null;
    long shareItemFileSize = 0L;
    java.lang.String atlasUtilBytesToHumanShareItemFileSize = null;

    if ((dirtyFlags & 0x3L) != 0) {



            // For a null item the strings stay null and the size stays 0, so the title is set to
            // null and the size text shows the converter's result for 0 bytes.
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
                atlasUtilBytesToHumanShareItemFileSize = com.lanmerix.atlasclient.utils.VFHumanReadableFilesizeConverter.bytesToHuman(shareItemFileSize);
    }
    // Only invalidateAll sets 0x2, so labels and the listener are reapplied on full invalidations
    // but not on item-only changes: flags 0x1 give 0x1 & 0x2 = 0.
    if ((dirtyFlags & 0x2L) != 0) {

      com.lanmerix.professional_screen.util.DataBindingAdapters.setAtlasStringToView(this.cancelDownloadButton, "card_view_download_item_not_found_no_internet_connection_alert_button_cancel", this.cancelDownloadButton.getResources().getString(R.string.prof_action_delete_negative));
      com.lanmerix.professional_screen.util.DataBindingAdapters.setAtlasStringToView(this.downloadViewButton, "card_view_download_button", this.downloadViewButton.getResources().getString(R.string.prof_action_button_download));
      this.shareButton.setOnClickListener(mCallback18);
      com.lanmerix.professional_screen.util.DataBindingAdapters.setAtlasStringToView(this.updateViewButton, "card_view_update_button", this.updateViewButton.getResources().getString(R.string.prof_action_button_update));
    }
    if ((dirtyFlags & 0x3L) != 0) {

      com.lanmerix.professional_screen.util.DataBindingAdapters.textFromHTML(this.descriptionTextView, shareItemDescription);
      com.lanmerix.professional_screen.util.DataBindingAdapters.loadImageURL(this.previewImageView, shareItemPreviewImageUrlPath);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sizeTextView, atlasUtilBytesToHumanShareItemFileSize);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTextView, shareItemTitle);
    }
  }
  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // mShareItem is read when the click happens, not when the listener was attached, so the latest
    // item is passed, possibly null.
    com.lanmerix.professional_screen.util.DataBindingAdapters.onShareClicked(callbackArg_0, mShareItem);
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): shareItem
      flag 1 (0x2L): null
    flag mapping end*/
}
