package com.multistateview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for the MultiStateView library (not served): a FrameLayout that shows exactly one of
 * its state views. The child given in XML is the CONTENT view; the LOADING, EMPTY, ERROR and
 * NETWORK_ERROR views are inflated from the layouts named by the msv_loadingView, msv_emptyView,
 * msv_errorView and msv_netErrorView attributes the first time they are needed.
 */
public class MultiStateView extends FrameLayout {

    public enum ViewState {
        CONTENT, LOADING, EMPTY, ERROR, NETWORK_ERROR
    }

    private final Map<ViewState, Integer> mLayouts = new EnumMap<>(ViewState.class);
    private final Map<ViewState, View> mViews = new EnumMap<>(ViewState.class);
    private ViewState mViewState = ViewState.CONTENT;

    public MultiStateView(Context context) {
        this(context, null);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiStateView, defStyleAttr, 0);
        putLayout(a, R.styleable.MultiStateView_msv_loadingView, ViewState.LOADING);
        putLayout(a, R.styleable.MultiStateView_msv_emptyView, ViewState.EMPTY);
        putLayout(a, R.styleable.MultiStateView_msv_errorView, ViewState.ERROR);
        putLayout(a, R.styleable.MultiStateView_msv_netErrorView, ViewState.NETWORK_ERROR);
        int state = a.getInt(R.styleable.MultiStateView_msv_viewState, 0);
        if (state >= 0 && state < ViewState.values().length) {
            mViewState = ViewState.values()[state];
        }
        a.recycle();
    }

    private void putLayout(TypedArray a, int index, ViewState state) {
        int layout = a.getResourceId(index, 0);
        if (layout != 0) {
            mLayouts.put(state, layout);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setViewState(mViewState);
    }

    /** The first child that is not a state view becomes the CONTENT view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (!mViews.containsValue(child) && !mViews.containsKey(ViewState.CONTENT)) {
            mViews.put(ViewState.CONTENT, child);
            child.setVisibility(mViewState == ViewState.CONTENT ? VISIBLE : GONE);
        }
        super.addView(child, index, params);
    }

    public ViewState getViewState() {
        return mViewState;
    }

    /** Shows the view of this state (inflating it if needed) and hides all the others. */
    public void setViewState(ViewState state) {
        mViewState = state;
        getView(state);
        for (Map.Entry<ViewState, View> entry : mViews.entrySet()) {
            entry.getValue().setVisibility(entry.getKey() == state ? VISIBLE : GONE);
        }
    }

    /**
     * The view of this state, inflated and added (hidden unless it is the current state) on first
     * use. Null when no layout was given for the state.
     */
    public View getView(ViewState state) {
        View view = mViews.get(state);
        if (view == null && mLayouts.containsKey(state)) {
            view = LayoutInflater.from(getContext()).inflate(mLayouts.get(state), this, false);
            mViews.put(state, view);
            view.setVisibility(state == mViewState ? VISIBLE : GONE);
            addView(view);
        }
        return view;
    }
}
