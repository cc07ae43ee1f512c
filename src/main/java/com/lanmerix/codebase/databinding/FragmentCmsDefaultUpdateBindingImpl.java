/*
 * Finds ten views of a layout and, on its first binding pass, gives its three buttons their
 * captions. The public constructor builds a ten-slot array with mapBindings. The private
 * constructor passes those slots to the superclass in the superclass's parameter order, clears the
 * binding tags and calls invalidateAll, which sets dirty bit 0 and requests a rebind.
 * executeBindings later reads and clears that bit under the object's lock. It then calls
 * DataBindingAdapters.setAtlasStringToView once per button, with a key string and the button's
 * string resource. Within this class only invalidateAll sets the dirty bit again.
 */
package com.lanmerix.codebase.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;
import com.lanmerix.professional_screen.util.DataBindingAdapters;

public class FragmentCmsDefaultUpdateBindingImpl
  extends FragmentCmsDefaultUpdateBinding
{
  /**
   * No included layouts, so mapBindings treats the view tree as a single layout.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps each view id to its slot in the bindings array; the static block fills it before any
   * instance is built.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  /**
   * Bit 0 means the captions still need setting. The constructor sets the field to -1L, with every
   * bit set, and invalidateAll then narrows it to 1L.
   */
  private long mDirtyFlags;

  /**
   * Slot 0 is the root, slots 1 to 3 the three buttons, found by their binding tags; the other
   * views are found by id.
   */
  static
  {
    sViewsWithIds.put(R.id.cardView, 4);
    sViewsWithIds.put(R.id.downloadContentView, 5);
    sViewsWithIds.put(R.id.iconImageView, 6);
    sViewsWithIds.put(R.id.cardProgressContainer, 7);
    sViewsWithIds.put(R.id.progressView, 8);
    sViewsWithIds.put(R.id.downloadTextView, 9);
  }

  public FragmentCmsDefaultUpdateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root)
  {
    // Ten slots, 0 to 9. mapBindings fills each slot from a binding tag or from sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private FragmentCmsDefaultUpdateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    // The slots are not passed in order: slot 1 goes first and the root RelativeLayout in slot 0
    // goes ninth. The 0 is the count of observable fields, which fits with onFieldChange never
    // reporting a change.
    super(bindingComponent, root, 0, (Button)bindings[1], (CardView)bindings[7], (CardView)bindings[4], (RelativeLayout)bindings[5], (TextView)bindings[9], (ImageView)bindings[6], (ProgressBar)bindings[8], (Button)bindings[2], (RelativeLayout)bindings[0], (Button)bindings[3]);
    mDirtyFlags = -1L;
    // Clears the binding tags on the four views found by tag, so their tags are free for other
    // use; views found by id are left alone.
    cancelDownloadButton.setTag(null);
    this.root.setTag(null);
    restartDownloadButton.setTag(null);
    showErrorButton.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll()
  {
    synchronized (this)
    {
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      return mDirtyFlags != 0L;
    }
  }

  protected void executeBindings()
  {
    long dirtyFlags;
    synchronized (this)
    {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    // Trace: after the constructor the flags are 1L, so 1 & 1 is nonzero and all three captions
    // are set. The flags are then 0, and hasPendingBindings returns false.
    if ((dirtyFlags & 1L) != 0L)
    {
      DataBindingAdapters.setAtlasStringToView(cancelDownloadButton, "card_view_download_item_not_found_no_internet_connection_alert_button_cancel", cancelDownloadButton.getResources().getString(R.string.cms_update_dialog_cancel_button_text));
      DataBindingAdapters.setAtlasStringToView(restartDownloadButton, "card_view_download_item_not_found_no_internet_connection_alert_button_retry", restartDownloadButton.getResources().getString(R.string.cms_update_dialog_restart_button_text));
      DataBindingAdapters.setAtlasStringToView(showErrorButton, "card_view_download_item_check_error_button", showErrorButton.getResources().getString(R.string.cms_update_dialog_show_error_button_text));
    }
  }

  /**
   * Stores nothing and reports any id as accepted.
   */
  public boolean setVariable(int variableId, @Nullable Object variable)
  {
    return true;
  }

  protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    return false;
  }
}
