package com.lanmerix.atlasclient;

import com.lanmerix.atlasclient.model.actions.VFBaseAction;

import java.util.List;

/**
 * The host of a running action: it hands over the feature's actions, which an action may chain to,
 * and hears when an action begins, calls the next one and finishes (by default it does nothing then).
 */
public interface IVFActionCallback {
    List<VFBaseAction> getActionList();

    default void didBeginAction(VFBaseAction action) {
    }

    default void onNextActionCalled(VFBaseAction action) {
    }

    default void didFinishAction(VFBaseAction action) {
    }
}
