/*
 * Binds the four views that the study list screen uses. bind finds each one by its resource id in
 * the given source, casts it to the type of the matching field and stores it on the target
 * activity. A view that is not found makes ButterKnife throw, and the quoted field description
 * goes into the error message. unbind sets the same four fields back to null so the activity stops
 * holding those views.
 */
package com.dalvolor.teacher.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dalvolor.teacher.R;
import com.dalvolor.teacher.view.CustomTextView;
import com.multistateview.MultiStateView;

public class ActivityStudyListActivity$$ViewBinder<T extends ActivityStudyListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
    target.mRvList = finder.castView(view, R.id.rv_list, "field 'mRvList'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'mMultiStateView'");
    target.mMultiStateView = finder.castView(view, R.id.multiStateView, "field 'mMultiStateView'");
  }

  @Override public void unbind(T target) {
    target.mTitleBar = null;
    target.mRvList = null;
    target.mRefreshLayout = null;
    target.mMultiStateView = null;
  }
}
