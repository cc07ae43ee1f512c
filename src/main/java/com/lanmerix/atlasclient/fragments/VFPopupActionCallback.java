package com.lanmerix.atlasclient.fragments;

/**
 * Told which action the button of a popup action overlay stands for.
 */
public interface VFPopupActionCallback {
    void didPressButtonWithActionId(String actionId);
}
