package com.lanmerix.common_tools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

/**
 * Sets up the default EventBus, which the modules post to with EventBus.getDefault().
 */
public class VFEventBus {

    /**
     * Installs the default bus with the given subscriber index. Once the default bus exists it
     * stays as it is, and its subscribers are found by reflection instead.
     */
    public static void registerIndex(SubscriberInfoIndex index) {
        try {
            EventBus.builder().addIndex(index).installDefaultEventBus();
        } catch (EventBusException alreadyInstalled) {
            // the default bus was created before: keep it
        }
    }
}
