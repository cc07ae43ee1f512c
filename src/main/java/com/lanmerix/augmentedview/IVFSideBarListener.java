package com.lanmerix.augmentedview;

/**
 * Receives the product picks of the augmented view's sidebar list (SideBarAdapter).
 */
public interface IVFSideBarListener {
}
