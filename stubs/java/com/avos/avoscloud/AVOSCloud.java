package com.avos.avoscloud;

/**
 * Stand-in for the LeanCloud SDK (not served): the chat service is not rebuilt, so this only keeps
 * the debug-log switch that the app sets.
 */
public final class AVOSCloud {

    private static volatile boolean sDebugLogEnabled;

    private AVOSCloud() {
    }

    public static void setDebugLogEnabled(boolean enabled) {
        sDebugLogEnabled = enabled;
    }
}
