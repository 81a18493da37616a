package com.jude.swipbackhelper;

import android.app.Activity;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the SwipeBackHelper library (not served): a small working replacement that keeps
 * one {@link SwipeBackPage} per activity and, from {@link #onPostCreate(Activity)} on, lets a
 * drag from the left edge close the activity.
 */
public final class SwipeBackHelper {

    private static final Map<Activity, SwipeBackPage> PAGES = new WeakHashMap<>();

    private SwipeBackHelper() {
    }

    /** Creates the page of {@code activity}; its settings start with swipe-back enabled. */
    public static void onCreate(Activity activity) {
        getCurrentPage(activity);
    }

    /** Puts the edge-swipe layer between the window's decor view and its content. */
    public static void onPostCreate(Activity activity) {
        getCurrentPage(activity).attach();
    }

    /** Forgets the page of {@code activity}. */
    public static void onDestroy(Activity activity) {
        synchronized (PAGES) {
            PAGES.remove(activity);
        }
    }

    /** Returns the page of {@code activity}, creating it when onCreate was not called. */
    public static SwipeBackPage getCurrentPage(Activity activity) {
        synchronized (PAGES) {
            SwipeBackPage page = PAGES.get(activity);
            if (page == null) {
                page = new SwipeBackPage(activity);
                PAGES.put(activity, page);
            }
            return page;
        }
    }
}
