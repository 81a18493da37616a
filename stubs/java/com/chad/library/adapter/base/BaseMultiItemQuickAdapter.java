package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Stand-in for the BaseRecyclerViewAdapterHelper library (not served): an adapter whose rows use
 * the layout registered for their item's type.
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {
    private final SparseIntArray mLayouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    /** Rows whose item returns this type inflate this layout. */
    protected void addItemType(int type, int layoutResId) {
        mLayouts.put(type, layoutResId);
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getItemType();
    }

    @Override
    protected int getLayoutResId(int viewType) {
        int index = mLayouts.indexOfKey(viewType);
        if (index < 0) {
            throw new IllegalStateException("No layout registered for item type " + viewType);
        }
        return mLayouts.valueAt(index);
    }
}
