/*
 * Puts the multi-state container, the record text view and the add-record row into
 * CourseRecordFragment. Taps on the add row go to onclick through a debouncing listener, and
 * unbind clears all three fields.
 */
package com.dalvolor.teacher.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvolor.teacher.R;
import com.multistateview.MultiStateView;

public class CourseRecordFragment$$ViewBinder<T extends CourseRecordFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'mMultiStateView'");
    target.mMultiStateView = finder.castView(view, R.id.multiStateView, "field 'mMultiStateView'");
    // Layout id tv_record_content fills the field named mTvContent.
    view = finder.findRequiredView(source, R.id.tv_record_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_record_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.ll_add_course_record, "field 'mLlAddCourseRecord' and method 'onclick'");
    target.mLlAddCourseRecord = finder.castView(view, R.id.ll_add_course_record, "field 'mLlAddCourseRecord'");
    // Clicks that arrive while one is already being handled are dropped, so the add-record screen
    // opens once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields means the fragment no longer holds onto views that have been destroyed.
    target.mMultiStateView = null;
    target.mTvContent = null;
    target.mLlAddCourseRecord = null;
  }
}
