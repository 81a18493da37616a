package com.dalvolor.teacher.view.RemoveItemRecycleview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

/**
 * The swipe-to-delete list of the download tasks. It behaves as {@link ItemRemoveRecyclerView};
 * the progress bar in a task row keeps its own click listener (pause and resume).
 */
public class ItemLoadTaskRemoveRecyclerView extends ItemRemoveRecyclerView {

    public ItemLoadTaskRemoveRecyclerView(Context context) {
        super(context);
    }

    public ItemLoadTaskRemoveRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemLoadTaskRemoveRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
