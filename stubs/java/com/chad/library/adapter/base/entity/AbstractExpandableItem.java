package com.chad.library.adapter.base.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the BaseRecyclerViewAdapterHelper library (not served): an item that holds sub items
 * which BaseQuickAdapter#expand inserts after it and BaseQuickAdapter#collapse removes again.
 */
public abstract class AbstractExpandableItem<T> {
    protected boolean mExpanded = false;
    /** Null until the first sub item is added. */
    protected List<T> mSubItems;

    public boolean isExpanded() {
        return mExpanded;
    }

    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
    }

    /** The sub items, or null when none was ever added. */
    public List<T> getSubItems() {
        return mSubItems;
    }

    public void addSubItem(T subItem) {
        if (mSubItems == null) {
            mSubItems = new ArrayList<>();
        }
        mSubItems.add(subItem);
    }

    /** The depth of this item in the tree. */
    public abstract int getLevel();
}
