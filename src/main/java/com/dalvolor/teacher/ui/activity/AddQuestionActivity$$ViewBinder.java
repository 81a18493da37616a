/*
 * Connects the question screen's fields to the views of its inflated layout and sends clicks on
 * the grade and tag rows to the activity's onClick. bind must run after the layout is in place,
 * because each lookup is by id in that layout. unbind clears the same eight fields that bind sets.
 */
package com.dalvolor.teacher.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvolor.teacher.R;
import com.dalvolor.teacher.view.CustomTextView;
import com.dalvolor.teacher.view.WordCountEditText;

public class AddQuestionActivity$$ViewBinder<T extends com.dalvolor.teacher.ui.activity.AddQuestionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair finds the view by id, then casts it to the field's type. The description string
    // names the field, and the library uses it in the error it raises when the id is missing or
    // the type does not match.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.lyt_grade, "field 'mLvGrade' and method 'onClick'");
    target.mLvGrade = finder.castView(view, R.id.lyt_grade, "field 'mLvGrade'");
    // The debouncing listener lets one click through and drops further clicks until it re-enables
    // itself on the main thread, so a quick double tap opens the chooser once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_grade, "field 'mTvGrade'");
    target.mTvGrade = finder.castView(view, R.id.tv_grade, "field 'mTvGrade'");
    view = finder.findRequiredView(source, R.id.lyt_tag, "field 'mLvTag' and method 'onClick'");
    target.mLvTag = finder.castView(view, R.id.lyt_tag, "field 'mLvTag'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tag, "field 'mTvTag'");
    target.mTvTag = finder.castView(view, R.id.tv_tag, "field 'mTvTag'");
    // The subject row is bound but gets no click listener, so tapping it does nothing here.
    view = finder.findRequiredView(source, R.id.lyt_subject, "field 'mLvSubject'");
    target.mLvSubject = finder.castView(view, R.id.lyt_subject, "field 'mLvSubject'");
    view = finder.findRequiredView(source, R.id.tv_subject, "field 'mTvSubject'");
    target.mTvSubject = finder.castView(view, R.id.tv_subject, "field 'mTvSubject'");
    view = finder.findRequiredView(source, R.id.et_text, "field 'mEtText'");
    target.mEtText = finder.castView(view, R.id.et_text, "field 'mEtText'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to the views; the click listeners stay
    // set on the views themselves.
    target.mTitleBar = null;
    target.mLvGrade = null;
    target.mTvGrade = null;
    target.mLvTag = null;
    target.mTvTag = null;
    target.mLvSubject = null;
    target.mTvSubject = null;
    target.mEtText = null;
  }
}
