package zhouyou.flexbox.adapter;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import zhouyou.flexbox.interfaces.OnFlexboxSubscribeListener;
import zhouyou.flexbox.widget.TagFlowLayout;

/**
 * Stand-in for the flexbox tag library (not served): supplies one view per item of a source list
 * to a TagFlowLayout and keeps the selection. By default one tag can be selected (single choice);
 * setMaxSelection(0) makes the tags plain labels and n > 1 allows up to n selected tags.
 */
public abstract class TagAdapter<V extends View, T> {
    protected Context mContext;
    /** The caller's list itself; refill it and call notifyDataSetChanged. */
    protected List<T> mSource;
    /** The selected items, never null. */
    protected List<T> mSelected = new ArrayList<>();

    private int mMaxSelection = 1;
    private OnFlexboxSubscribeListener<T> mListener;
    private TagFlowLayout mLayout;
    private final List<V> mViews = new ArrayList<>();

    public TagAdapter(Context context, List<T> source, List<T> selected) {
        mContext = context;
        mSource = source == null ? new ArrayList<T>() : source;
        if (selected != null) {
            mSelected.addAll(selected);
        }
    }

    /** Creates the view of one tag. */
    protected abstract V addTag(T item);

    /** Shows whether a tag is selected; by default through View#setSelected. */
    protected void onItemSelected(V view, boolean selected) {
        view.setSelected(selected);
    }

    /** 0: tags cannot be selected; 1: single choice (the default); n > 1: up to n tags. */
    protected void setMaxSelection(int max) {
        mMaxSelection = max;
    }

    public void setOnSubscribeListener(OnFlexboxSubscribeListener<T> listener) {
        mListener = listener;
    }

    public int getCount() {
        return mSource.size();
    }

    public T getItem(int position) {
        return mSource.get(position);
    }

    /** A copy of the selected items. */
    public List<T> getSelectedList() {
        return new ArrayList<>(mSelected);
    }

    /** Called by TagFlowLayout#setAdapter. */
    public void attachTo(TagFlowLayout layout) {
        mLayout = layout;
        notifyDataSetChanged();
    }

    /** Rebuilds every tag view in the attached layout from the source list. */
    public void notifyDataSetChanged() {
        // Selections whose item left the source list are dropped.
        mSelected.retainAll(mSource);
        mViews.clear();
        if (mLayout == null) {
            return;
        }
        mLayout.removeAllViews();
        for (int i = 0; i < mSource.size(); i++) {
            final T item = mSource.get(i);
            final V view = addTag(item);
            mViews.add(view);
            onItemSelected(view, mSelected.contains(item));
            if (mMaxSelection > 0) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggle(item);
                    }
                });
            }
            mLayout.addView(view);
        }
    }

    private void toggle(T item) {
        if (mSelected.contains(item)) {
            if (mMaxSelection == 1) {
                // Single choice keeps its one selection.
                return;
            }
            mSelected.remove(item);
        } else if (mMaxSelection == 1) {
            mSelected.clear();
            mSelected.add(item);
        } else if (mSelected.size() < mMaxSelection) {
            mSelected.add(item);
        } else {
            return;
        }
        for (int i = 0; i < mViews.size() && i < mSource.size(); i++) {
            onItemSelected(mViews.get(i), mSelected.contains(mSource.get(i)));
        }
        if (mListener != null) {
            mListener.onSubscribe(getSelectedList());
        }
    }
}
