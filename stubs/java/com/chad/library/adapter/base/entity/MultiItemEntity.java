package com.chad.library.adapter.base.entity;

/**
 * Stand-in for the BaseRecyclerViewAdapterHelper library (not served): an item whose type picks its
 * layout in a BaseMultiItemQuickAdapter.
 */
public interface MultiItemEntity {

    /** The view type, registered with BaseMultiItemQuickAdapter#addItemType. */
    int getItemType();
}
