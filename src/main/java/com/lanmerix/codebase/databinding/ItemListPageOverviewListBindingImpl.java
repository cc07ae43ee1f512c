/*
 * Concrete binding for R.layout.item_list_page_overview_list. It resolves twenty-one views in one
 * mapBindings pass, hands twenty of them to the parent, and keeps the share label privately. Its
 * only binding work is labelling four text views. invalidateAll sets the single dirty bit, then
 * the rebind runs executeBindings. That method clears the bit and passes each view a string key
 * and a resource string through DataBindingAdapters.setAtlasStringToView.
 */
package com.lanmerix.codebase.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

public class ItemListPageOverviewListBindingImpl extends ItemListPageOverviewListBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  /**
   * Covers slots 5 to 20, which are found by id. Slot 0 is the root, and slots 1 to 4 hold the
   * four labelled views, which are found through their layout tags. That is why those five slots
   * have no entry here.
   */
  @Nullable
  private static final SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    viewsWithIds.put(R.id.belowView, 5);
    viewsWithIds.put(R.id.bewloCardContainer, 6);
    viewsWithIds.put(R.id.deleteButtonBackground, 7);
    viewsWithIds.put(R.id.deleteButtonFrame, 8);
    viewsWithIds.put(R.id.deleteButton, 9);
    viewsWithIds.put(R.id.shareBackground, 10);
    viewsWithIds.put(R.id.deleteContentButton, 11);
    viewsWithIds.put(R.id.swipeView, 12);
    viewsWithIds.put(R.id.card_view, 13);
    viewsWithIds.put(R.id.appIconImageView, 14);
    viewsWithIds.put(R.id.notDownloadedOverlayView, 15);
    viewsWithIds.put(R.id.currentlyDownloadDingProgressView, 16);
    viewsWithIds.put(R.id.appTitleTextView, 17);
    viewsWithIds.put(R.id.appLastUpdatedTextView, 18);
    viewsWithIds.put(R.id.privateTextView, 19);
    viewsWithIds.put(R.id.statusIndicatorContainer, 20);
  }
  /**
   * The parent has no field for the share label, so this class keeps it itself from slot 2.
   */
  @NonNull
  private final TextView shareButtonTextView;
  /**
   * The value -1 sets every bit, so the binding reports pending work even before the constructor
   * calls invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public ItemListPageOverviewListBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The 21 slots are the root plus the twenty views in slots 1 to 20.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 21, includes, viewsWithIds));
  }
  private ItemListPageOverviewListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the parent's parameter order, not slot order. For example, appIconImageView
    // comes from slot 14 and swipeLayout from slot 0, the root.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[14]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[17]
        , (android.widget.FrameLayout) bindings[5]
        , (androidx.cardview.widget.CardView) bindings[6]
        , (androidx.cardview.widget.CardView) bindings[13]
        , (android.widget.ProgressBar) bindings[16]
        , (android.widget.ImageView) bindings[9]
        , (androidx.percentlayout.widget.PercentFrameLayout) bindings[7]
        , (android.widget.FrameLayout) bindings[8]
        , (android.widget.TextView) bindings[1]
        , (android.widget.FrameLayout) bindings[11]
        , (android.widget.TextView) bindings[3]
        , (android.view.View) bindings[15]
        , (android.widget.TextView) bindings[19]
        , (android.widget.FrameLayout) bindings[10]
        , (android.widget.LinearLayout) bindings[20]
        , (com.daimajia.swipe.SwipeLayout) bindings[0]
        , (android.widget.RelativeLayout) bindings[12]
        , (android.widget.Button) bindings[4]
        );
    // These five views were located by their layout tags. The tags are cleared once the references
    // are held.
    this.deleteButtonTextView.setTag(null);
    this.deleteContentButtonTextView.setTag(null);
    this.shareButtonTextView = (android.widget.TextView) bindings[2];
    this.shareButtonTextView.setTag(null);
    this.swipeLayout.setTag(null);
    this.updateAppContentButton.setTag(null);
    // Stores this binding on the root view so that a later bind on the same view can return it.
    setRootTag(root);
    // Schedules the first bind, which writes the four labels.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Non-zero from construction or invalidateAll until executeBindings has run.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Accepts any variableId without storing it, since no label here depends on a variable.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // Bit 0x1 is the only flag. So the labels are written on the first bind, and again only after
    // another invalidateAll.
    if ((dirtyFlags & 0x1L) != 0) {
        // Each call passes a fixed key plus the text of a string resource, read through the target
        // view's own Resources. What finally appears is decided inside DataBindingAdapters.
        com.lanmerix.professional_screen.util.DataBindingAdapters.setAtlasStringToView(this.deleteButtonTextView, "professional_view_cell_item_delete_button", this.deleteButtonTextView.getResources().getString(R.string.prof_delete));
        com.lanmerix.professional_screen.util.DataBindingAdapters.setAtlasStringToView(this.deleteContentButtonTextView, "professional_bookmark_view_cell_item_delete_content_button", this.deleteContentButtonTextView.getResources().getString(R.string.prof_delete_content));
        com.lanmerix.professional_screen.util.DataBindingAdapters.setAtlasStringToView(this.shareButtonTextView, "professional_view_cell_item_share_button", this.shareButtonTextView.getResources().getString(R.string.prof_share));
        // updateAppContentButton is a Button, which extends TextView, so it goes through the same
        // adapter as the three text labels.
        com.lanmerix.professional_screen.util.DataBindingAdapters.setAtlasStringToView(this.updateAppContentButton, "card_view_update_button", this.updateAppContentButton.getResources().getString(R.string.update_text_prof));
    }
  }
}
