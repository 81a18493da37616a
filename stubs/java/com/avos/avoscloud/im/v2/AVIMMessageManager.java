package com.avos.avoscloud.im.v2;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the LeanCloud SDK (not served): records the custom message classes the app
 * registers. The in-memory kit keeps message objects as they are, so nothing needs decoding.
 */
public final class AVIMMessageManager {

    private static final Set<Class<?>> sTypes = Collections.synchronizedSet(new LinkedHashSet<Class<?>>());

    private AVIMMessageManager() {
    }

    public static void registerAVIMMessageType(Class<?> messageType) {
        sTypes.add(messageType);
    }
}
