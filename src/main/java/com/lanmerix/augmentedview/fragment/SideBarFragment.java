/*
 * Extends the kit's side bar to show an augmented view feature: its title, whether marker settings
 * appear, and a bookmark toggle for the current product. The feature must be passed in through
 * setFeature before setUp runs, because setUp reads it at once. setUp picks the first product as
 * the default and wires the button. The EventBus registration, held from onCreate to onDestroy,
 * keeps the button tint in step with the bookmark state held by the shared bookmark manager.
 */
package com.lanmerix.augmentedview.fragment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.lanmerix.atlasclient.model.actions.VFBaseAction;
import com.lanmerix.atlasclient.model.actions.VFBookmarkAction;
import com.lanmerix.atlasclient.utils.VFBookmarkManager;
import com.lanmerix.atlasclient.utils.VFBookmarkMessage;
import com.lanmerix.augmentedview.config.VFVirtualProduct;
import com.lanmerix.augmentedview.feature.VFAugmentedViewFeature;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SideBarFragment extends com.lanmerix.panic3dkit.fragment.SideBarFragment {

    /**
     * Product whose scene token and feature token together form the bookmark key; while it is
     * null, clicks add or remove nothing and it reads as not bookmarked.
     */
    private VFVirtualProduct currentProduct;
    private VFAugmentedViewFeature feature;
    /**
     * First bookmark action found among the feature's actions; it supplies the two tint colours,
     * and while it is null the button is hidden and never tinted.
     */
    private VFBookmarkAction bookmarkAction;

    public static SideBarFragment newInstance() {
        return new SideBarFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so bookmarkEvent is only delivered while
        // the fragment exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Only swaps the product; the button tint is recomputed on the next click or bookmark message,
     * not here.
     */
    public void onProductChanged(VFVirtualProduct currentProduct){
        this.currentProduct = currentProduct;
    }

    @Override
    public void setUp(DrawerLayout drawerLayout) {
        super.setUp(drawerLayout);

        // The first product becomes the default selection; an empty list leaves currentProduct as
        // it was.
        if(!this.feature.getProducts().isEmpty()){
            this.currentProduct = (VFVirtualProduct) this.feature.getProducts().get(0);
        }

        if(!this.feature.isEnable_lifesize()){
            this.binding.ibMarkerSettings.setVisibility(View.GONE);
        }

        // When bookmarks are disabled the button's visibility is left as the base layout set it;
        // otherwise it is shown here and hidden again below if no bookmark action exists.
        if (this.feature.isBookmark_enabled()){
            binding.buttonAddToList.setVisibility(View.VISIBLE);
            for(VFBaseAction baseAction: this.feature.getActions()){
                if(baseAction instanceof  VFBookmarkAction){
                    this.bookmarkAction = (VFBookmarkAction) baseAction;
                    break;
                }
            }

            if(bookmarkAction != null){
                updateBookmarkButton();
                binding.buttonAddToList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VFBookmarkManager bookmarkManager = VFBookmarkManager.getInstance();
                        // Toggles the bookmark: an existing one is removed and a missing one
                        // added, both keyed by scene token plus feature token; with no product
                        // neither happens, but the tint is still refreshed.
                        if(isCurrentProductVariationBookmarked()){
                            //Remove from bookmarks
                            if(currentProduct != null){
                                bookmarkManager.removeBookmark(currentProduct.getScene_token() , currentProduct.getFeatureToken());
                            }
                        }else{
                            // Add to bookmarks
                            if(currentProduct != null){
                                bookmarkManager.addBookmark(currentProduct.getScene_token() , currentProduct.getFeatureToken());
                            }
                        }

                        updateBookmarkButton();
                    }
                });
            }else{
                binding.buttonAddToList.setVisibility(View.GONE);
            }
        }
        binding.tvPageTitle.setText(feature.getTitle());
        updateCartButton();
    }

    private void updateCartButton(){
        if(currentProduct != null){

        }
    }

    private void updateBookmarkButton(){
        // A bookmarked product gets the unbookmark colour, since pressing will remove it; any
        // other state gets the bookmark colour.
        if(isCurrentProductVariationBookmarked()){
            if(this.bookmarkAction != null){
                ViewCompat.setBackgroundTintList(binding.buttonAddToList,
                        ColorStateList.valueOf(bookmarkAction.getUnbookmark_color()));
            }
        }else{
            if(this.bookmarkAction != null){
                ViewCompat.setBackgroundTintList(binding.buttonAddToList,
                        ColorStateList.valueOf(bookmarkAction.getBookmark_color()));
            }
        }
    }

    /**
     * Boxed result; returns false when no product is selected, so a missing product counts as not
     * bookmarked.
     */
    private Boolean isCurrentProductVariationBookmarked(){
        VFBookmarkManager bookmarkManager = VFBookmarkManager.getInstance();
        if(currentProduct != null){
            return bookmarkManager.isBookmarkExists(currentProduct.getScene_token() , currentProduct.getFeatureToken());
        }else{
            return false;
        }
    }

    @Subscribe
    public void bookmarkEvent(VFBookmarkMessage bookmarkMsg){
        updateBookmarkButton();
    }

    public void setFeature(VFAugmentedViewFeature feature) {
        this.feature = feature;
    }
}
