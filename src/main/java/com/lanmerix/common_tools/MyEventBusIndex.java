/*
 * Gives EventBus a prebuilt lookup from a subscriber class to its subscriber methods. The static
 * block fills it once, and getSubscriberInfo reads it.
 */
package com.lanmerix.common_tools;

import com.lanmerix.atlasclient.VFStaticSetupHelper;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class MyEventBusIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // Registers VFStaticSetupHelper with superclass checking enabled and one method named
        // dummy, whose event type is VFStaticSetupHelper itself.
        putIndex(new SimpleSubscriberInfo(VFStaticSetupHelper.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("dummy", VFStaticSetupHelper.class),
        }));

    }

    /**
     * Keys each entry by the info's own subscriber class, so a second entry for the same class
     * replaces the first.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // A class that was never registered yields null.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
