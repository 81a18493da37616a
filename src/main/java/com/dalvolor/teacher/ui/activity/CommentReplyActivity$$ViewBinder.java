/*
 * Binds and clears the title bar and reply text field of the reply screen, looking up each view by
 * resource ID and casting it to the field's type.
 */
package com.dalvolor.teacher.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvolor.teacher.R;

public class CommentReplyActivity$$ViewBinder<T extends com.dalvolor.teacher.ui.activity.CommentReplyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.et_desc, "field 'mEtDesc'");
    target.mEtDesc = finder.castView(view, R.id.et_desc, "field 'mEtDesc'");
  }

  /**
   * Nulls both fields bind set.
   */
  @Override public void unbind(T target) {
    target.mTitleBar = null;
    target.mEtDesc = null;
  }
}
