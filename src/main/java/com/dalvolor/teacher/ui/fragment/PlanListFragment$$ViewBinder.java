/*
 * Connects PlanListFragment's view fields to views found by id. bind looks up the state container,
 * the list, the month label and the five weekday labels in the source, casts each to its field's
 * type and stores it on the target. unbind clears the same eight fields to null so the fragment no
 * longer holds the views.
 */
package com.dalvolor.teacher.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvolor.teacher.R;
import com.multistateview.MultiStateView;

public class PlanListFragment$$ViewBinder<T extends PlanListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field description if its id is missing from the layout.
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'mMultiStateView'");
    target.mMultiStateView = finder.castView(view, R.id.multiStateView, "field 'mMultiStateView'");
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
    target.mRvList = finder.castView(view, R.id.rv_list, "field 'mRvList'");
    view = finder.findRequiredView(source, R.id.tv_month, "field 'mTvMonth'");
    target.mTvMonth = finder.castView(view, R.id.tv_month, "field 'mTvMonth'");
    // tv_week_1 to tv_week_5 are the five day headers, filled in by PlanListFragment.initView.
    view = finder.findRequiredView(source, R.id.tv_week_1, "field 'mTvWeek1'");
    target.mTvWeek1 = finder.castView(view, R.id.tv_week_1, "field 'mTvWeek1'");
    view = finder.findRequiredView(source, R.id.tv_week_2, "field 'mTvWeek2'");
    target.mTvWeek2 = finder.castView(view, R.id.tv_week_2, "field 'mTvWeek2'");
    view = finder.findRequiredView(source, R.id.tv_week_3, "field 'mTvWeek3'");
    target.mTvWeek3 = finder.castView(view, R.id.tv_week_3, "field 'mTvWeek3'");
    view = finder.findRequiredView(source, R.id.tv_week_4, "field 'mTvWeek4'");
    target.mTvWeek4 = finder.castView(view, R.id.tv_week_4, "field 'mTvWeek4'");
    view = finder.findRequiredView(source, R.id.tv_week_5, "field 'mTvWeek5'");
    target.mTvWeek5 = finder.castView(view, R.id.tv_week_5, "field 'mTvWeek5'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field keeps the fragment from holding views after they are released.
    target.mMultiStateView = null;
    target.mRvList = null;
    target.mTvMonth = null;
    target.mTvWeek1 = null;
    target.mTvWeek2 = null;
    target.mTvWeek3 = null;
    target.mTvWeek4 = null;
    target.mTvWeek5 = null;
  }
}
