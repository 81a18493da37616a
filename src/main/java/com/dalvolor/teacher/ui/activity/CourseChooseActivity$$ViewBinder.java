/*
 * Uses ButterKnife to look up the multi-state view, the title bar and the list in
 * CourseChooseActivity's source view and assign them to the activity's fields. Each lookup is
 * required by id, and unbind sets all three fields back to null.
 */
package com.dalvolor.teacher.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvolor.teacher.R;

public class CourseChooseActivity$$ViewBinder<T extends CourseChooseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'mMultiStateView'");
    target.mMultiStateView = finder.castView(view, R.id.multiStateView, "field 'mMultiStateView'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
    target.mRvList = finder.castView(view, R.id.rv_list, "field 'mRvList'");
  }

  @Override public void unbind(T target) {
    target.mMultiStateView = null;
    target.mTitleBar = null;
    target.mRvList = null;
  }
}
