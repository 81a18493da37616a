/*
 * Fills ModifySmesterActivity's view fields: bind finds the required title_bar and rv_list views
 * in source, casts each to its field type and assigns mTitleBar and mRvList, and unbind nulls both
 * so the activity drops its view references.
 */
package com.dalvolor.teacher.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dalvolor.teacher.R;
import com.dalvolor.teacher.view.CustomTextView;

public class ModifySmesterActivity$$ViewBinder<T extends ModifySmesterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both views are looked up as required, so a layout missing either id fails the bind.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
    target.mRvList = finder.castView(view, R.id.rv_list, "field 'mRvList'");
  }

  @Override public void unbind(T target) {
    target.mTitleBar = null;
    target.mRvList = null;
  }
}
