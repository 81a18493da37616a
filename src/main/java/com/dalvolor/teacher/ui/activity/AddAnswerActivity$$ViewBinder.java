/*
 * Binds the title bar and the answer text field of the add-answer screen, found by resource id in
 * the source. A view that is not found makes ButterKnife throw. unbind sets both fields back to
 * null.
 */
package com.dalvolor.teacher.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvolor.teacher.R;
import com.dalvolor.teacher.view.CustomTextView;
import com.dalvolor.teacher.view.WordCountEditText;

public class AddAnswerActivity$$ViewBinder<T extends AddAnswerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.et_text, "field 'mEtContent'");
    target.mEtContent = finder.castView(view, R.id.et_text, "field 'mEtContent'");
  }

  @Override public void unbind(T target) {
    target.mTitleBar = null;
    target.mEtContent = null;
  }
}
