/*
 * Binds the feedback screen's views into a FeedbackActivity. bind looks up the title bar and the
 * word-counting text field by id and casts each into its field on the target, and unbind sets both
 * fields back to null.
 */
package com.dalvolor.teacher.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvolor.teacher.R;
import com.dalvolor.teacher.view.CustomTextView;
import com.dalvolor.teacher.view.WordCountEditText;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView receives the field description so that a missing id can be reported by
    // field name.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.et_text, "field 'mEtContent'");
    target.mEtContent = finder.castView(view, R.id.et_text, "field 'mEtContent'");
  }

  @Override
  public void unbind(T target) {
    target.mTitleBar = null;
    target.mEtContent = null;
  }
}
