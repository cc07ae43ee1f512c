package com.lanmerix.augmentedview;

import com.lanmerix.augmentedview.config.VFVirtualProduct;

/**
 * Receives the product picks of the augmented view's sidebar list (SideBarAdapter).
 */
public interface IVFSideBarListener {
    void onProductSelected(VFVirtualProduct product);
}
