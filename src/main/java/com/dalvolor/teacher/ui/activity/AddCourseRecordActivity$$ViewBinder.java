/*
 * Binds the title bar and the word-counting text field from the activity's layout into the
 * target's fields. It clears both fields again on unbind, so the target no longer holds the views.
 */
package com.dalvolor.teacher.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvolor.teacher.R;
import com.dalvolor.teacher.view.CustomTextView;
import com.dalvolor.teacher.view.WordCountEditText;

public class AddCourseRecordActivity$$ViewBinder<T extends AddCourseRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Butter Knife's findRequiredView throws when the id is missing from the layout, and the
    // quoted field name appears in the error message.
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
