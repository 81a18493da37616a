/*
 * Puts four views from the activity's layout into the fields of an ActivityStudyActivity, and
 * clears those fields again. bind looks up each id through the finder and casts the view to the
 * field's type. unbind sets each of the four fields back to null.
 */
package com.dalvolor.teacher.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvolor.teacher.R;
import com.dalvolor.teacher.view.CustomTextView;
import com.dalvolor.teacher.view.WordCountEditText;

public class ActivityStudyActivity$$ViewBinder<T extends ActivityStudyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is not in the layout,
    // so binding stops at the first missing view.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.et_title, "field 'mEtTitle'");
    target.mEtTitle = finder.castView(view, R.id.et_title, "field 'mEtTitle'");
    view = finder.findRequiredView(source, R.id.et_text, "field 'mEtContent'");
    target.mEtContent = finder.castView(view, R.id.et_text, "field 'mEtContent'");
    view = finder.findRequiredView(source, R.id.tv_title_word_num, "field 'mTvTitleWordNum'");
    target.mTvTitleWordNum = finder.castView(view, R.id.tv_title_word_num, "field 'mTvTitleWordNum'");
  }

  /**
   * Setting the fields to null drops the screen's references to its views.
   */
  @Override public void unbind(T target) {
    target.mTitleBar = null;
    target.mEtTitle = null;
    target.mEtContent = null;
    target.mTvTitleWordNum = null;
  }
}
