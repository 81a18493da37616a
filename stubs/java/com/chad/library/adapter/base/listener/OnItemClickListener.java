package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Stand-in for the BaseRecyclerViewAdapterHelper library (not served): a touch listener for a
 * RecyclerView whose adapter is a BaseQuickAdapter. A single tap on a row calls onSimpleItemClick,
 * a long press calls onSimpleItemLongClick, each with the row's item view and adapter position.
 */
public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {
    private RecyclerView mRecyclerView;
    private GestureDetector mGestureDetector;

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (mRecyclerView != rv || mGestureDetector == null) {
            mRecyclerView = rv;
            mGestureDetector = new GestureDetector(rv.getContext(), new ItemGestureListener());
        }
        mGestureDetector.onTouchEvent(e);
        // Never take the gesture over, so rows and their children still get their touches.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private class ItemGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
            int position = positionOf(child);
            if (position != RecyclerView.NO_POSITION) {
                onSimpleItemClick((BaseQuickAdapter) mRecyclerView.getAdapter(), child, position);
                return true;
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
            int position = positionOf(child);
            if (position != RecyclerView.NO_POSITION) {
                onSimpleItemLongClick((BaseQuickAdapter) mRecyclerView.getAdapter(), child, position);
            }
        }

        private int positionOf(View child) {
            if (child == null || !(mRecyclerView.getAdapter() instanceof BaseQuickAdapter)) {
                return RecyclerView.NO_POSITION;
            }
            return mRecyclerView.getChildAdapterPosition(child);
        }
    }
}
