/*
 * Binds StartMainActivity's five TextView fields to views found by id in the given source, and
 * routes clicks on the start button to the activity's onClick. unbind nulls the same five fields.
 * bind needs the layout already in place, because every lookup here is a required one.
 */
package com.dalvolor.teacher.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvolor.teacher.R;

public class StartMainActivity$$ViewBinder<T extends StartMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error instead of returning null when the id is missing. The
    // quoted text names the field and method in that error.
    view = finder.findRequiredView(source, R.id.btn_start, "field 'mBtnStart' and method 'onClick'");
    target.mBtnStart = finder.castView(view, R.id.btn_start, "field 'mBtnStart'");
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so a double
    // tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Casts the clicked View to TextView to match onClick's parameter. The strings only
        // describe the call if that cast fails.
        target.onClick(finder.<TextView>castParam(p0, "doClick", 0, "onClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.tv_semester, "field 'mTvSemester'");
    target.mTvSemester = finder.castView(view, R.id.tv_semester, "field 'mTvSemester'");
    view = finder.findRequiredView(source, R.id.tv_version, "field 'mTvVersion'");
    target.mTvVersion = finder.castView(view, R.id.tv_version, "field 'mTvVersion'");
    view = finder.findRequiredView(source, R.id.tv_subject, "field 'mTvSubject'");
    target.mTvSubject = finder.castView(view, R.id.tv_subject, "field 'mTvSubject'");
    view = finder.findRequiredView(source, R.id.tv_warn, "field 'mTvWarn'");
    target.mTvWarn = finder.castView(view, R.id.tv_warn, "field 'mTvWarn'");
  }

  @Override
  public void unbind(T target) {
    // Drops the view references so they are not kept after the views are released.
    target.mBtnStart = null;
    target.mTvSemester = null;
    target.mTvVersion = null;
    target.mTvSubject = null;
    target.mTvWarn = null;
  }
}
