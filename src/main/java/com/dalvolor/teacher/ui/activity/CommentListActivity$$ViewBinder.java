/*
 * Binds the five view fields of the comment list screen from its layout and clears them again.
 * bind looks up each view by resource ID and casts it to the field's type, and unbind sets every
 * field back to null.
 */
package com.dalvolor.teacher.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvolor.teacher.R;

public class CommentListActivity$$ViewBinder<T extends com.dalvolor.teacher.ui.activity.CommentListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the ID is not in the layout,
    // so all five IDs must exist in the layout the screen sets.
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'mMultiStateView'");
    target.mMultiStateView = finder.castView(view, R.id.multiStateView, "field 'mMultiStateView'");
    view = finder.findRequiredView(source, R.id.ratingbar, "field 'mRtbScore'");
    target.mRtbScore = finder.castView(view, R.id.ratingbar, "field 'mRtbScore'");
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
    target.mRvList = finder.castView(view, R.id.rv_list, "field 'mRvList'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
  }

  /**
   * Nulls the same five fields bind set, so the target no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.mMultiStateView = null;
    target.mRtbScore = null;
    target.mRvList = null;
    target.mTitleBar = null;
    target.mRefreshLayout = null;
  }
}
