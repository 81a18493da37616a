package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the BaseRecyclerViewAdapterHelper library (not served): a RecyclerView adapter over
 * a list it shares with the caller. Each row inflates the layout for its view type, gets a
 * BaseViewHolder and is filled by convert. Items that extend AbstractExpandableItem can be
 * expanded (their sub items are inserted after them) and collapsed.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /** Rows slide in from below the first time they appear. */
    public static final int SLIDEIN_BOTTOM = 0x00000004;

    private static final long ANIMATION_DURATION = 300L;

    /** The context of the RecyclerView, set when the first row is created. */
    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    protected int mLayoutResId;
    /** The caller's list itself, not a copy. */
    protected List<T> mData;

    private boolean mLoadMoreEnable = false;
    private boolean mOpenAnimationEnable = false;
    private int mAnimationType;
    private int mLastAnimatedPosition = -1;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLayoutResId = layoutResId;
    }

    /** For adapters that choose the layout per view type. */
    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    /** Fills one row. */
    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    /** The item at this position, or null when the position is outside the list. */
    public T getItem(int position) {
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    /** This adapter shows no load-more row; the flag is only kept. */
    public void setEnableLoadMore(boolean enable) {
        mLoadMoreEnable = enable;
    }

    /** Animates each row the first time it is attached (SLIDEIN_BOTTOM). */
    public void openLoadAnimation(int animationType) {
        mOpenAnimationEnable = true;
        mAnimationType = animationType;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /** The layout to inflate for a view type. */
    protected int getLayoutResId(int viewType) {
        return mLayoutResId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        View view = mLayoutInflater.inflate(getLayoutResId(viewType), parent, false);
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, getItem(position));
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        if (mOpenAnimationEnable && position > mLastAnimatedPosition) {
            mLastAnimatedPosition = position;
            if (mAnimationType == SLIDEIN_BOTTOM) {
                // A view animation moves only the drawing, so touches still hit the row's place.
                Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f,
                        Animation.RELATIVE_TO_SELF, 0f);
                animation.setDuration(ANIMATION_DURATION);
                animation.setInterpolator(new DecelerateInterpolator(1.3f));
                holder.itemView.startAnimation(animation);
            }
        }
    }

    /**
     * Inserts the sub items of the expandable item at this position right after it and marks it
     * expanded. Returns the number of rows inserted (0 when it was already expanded).
     */
    @SuppressWarnings("unchecked")
    public int expand(int position, boolean animate) {
        AbstractExpandableItem<?> expandable = getExpandableItem(position);
        if (expandable == null) {
            return 0;
        }
        int count = 0;
        if (!expandable.isExpanded()) {
            List<?> subItems = expandable.getSubItems();
            if (subItems != null && !subItems.isEmpty()) {
                mData.addAll(position + 1, (List<T>) subItems);
                count = subItems.size();
            }
            expandable.setExpanded(true);
        }
        if (animate) {
            notifyItemChanged(position);
            if (count > 0) {
                notifyItemRangeInserted(position + 1, count);
            }
        } else {
            notifyDataSetChanged();
        }
        return count;
    }

    /**
     * Removes the rows below the expandable item at this position that belong to it (collapsing
     * expanded sub items first) and marks it collapsed. Returns the number of rows removed.
     */
    public int collapse(int position, boolean animate) {
        AbstractExpandableItem<?> expandable = getExpandableItem(position);
        if (expandable == null) {
            return 0;
        }
        int count = removeSubItems(position);
        expandable.setExpanded(false);
        if (animate) {
            notifyItemChanged(position);
            if (count > 0) {
                notifyItemRangeRemoved(position + 1, count);
            }
        } else {
            notifyDataSetChanged();
        }
        return count;
    }

    private AbstractExpandableItem<?> getExpandableItem(int position) {
        T item = getItem(position);
        return item instanceof AbstractExpandableItem ? (AbstractExpandableItem<?>) item : null;
    }

    /** Removes the shown sub items of the expanded item at position, deepest first. */
    private int removeSubItems(int position) {
        AbstractExpandableItem<?> expandable = getExpandableItem(position);
        if (expandable == null || !expandable.isExpanded() || expandable.getSubItems() == null) {
            return 0;
        }
        List<?> subItems = expandable.getSubItems();
        int removed = 0;
        for (int i = subItems.size() - 1; i >= 0; i--) {
            Object subItem = subItems.get(i);
            int subPosition = indexOfAfter(subItem, position);
            if (subPosition < 0) {
                continue;
            }
            if (subItem instanceof AbstractExpandableItem
                    && ((AbstractExpandableItem<?>) subItem).isExpanded()) {
                removed += removeSubItems(subPosition);
                ((AbstractExpandableItem<?>) subItem).setExpanded(false);
            }
            mData.remove(subPosition);
            removed++;
        }
        return removed;
    }

    /** The position of this very object after position, or -1. */
    private int indexOfAfter(Object item, int position) {
        for (int i = position + 1; i < mData.size(); i++) {
            if (mData.get(i) == item) {
                return i;
            }
        }
        return -1;
    }
}
