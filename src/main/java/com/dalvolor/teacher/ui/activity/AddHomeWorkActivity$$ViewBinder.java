/*
 * Connects AddHomeWorkActivity to its inflated layout. bind looks up eighteen views by id in the
 * given source and stores each, cast to the field's declared type, in the matching activity field.
 * It also attaches listeners that pass changes on the two checkboxes to the activity's
 * onCheckedChanged and clicks on five rows to its onClick, so both handlers get the view itself
 * and branch on its id. unbind clears the same eighteen fields. bind must run once the layout
 * holding these ids exists, because every lookup is required.
 */
package com.dalvolor.teacher.ui.activity;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvolor.teacher.R;

public class AddHomeWorkActivity$$ViewBinder<T extends com.dalvolor.teacher.ui.activity.AddHomeWorkActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup here is required, so findRequiredView fails with an error that quotes the
    // description string if the source has no view with this id. No field is left null after bind
    // returns. castView then gives the view the field's declared type, for example CustomTextView
    // for mTitleBar.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.loopView, "field 'mLoopView'");
    target.mLoopView = finder.castView(view, R.id.loopView, "field 'mLoopView'");
    view = finder.findRequiredView(source, R.id.rv_class_student, "field 'mRvClassStudent'");
    target.mRvClassStudent = finder.castView(view, R.id.rv_class_student, "field 'mRvClassStudent'");
    view = finder.findRequiredView(source, R.id.lyt_student, "field 'mLytStudent'");
    target.mLytStudent = finder.castView(view, R.id.lyt_student, "field 'mLytStudent'");
    // The description names both a field and a method because this checkbox is stored in
    // mCbxAssignment and also gets a change listener. The listener passes the button and its new
    // checked state unchanged to target.onCheckedChanged, which tells this box from cbx_tomorrow
    // by id.
    view = finder.findRequiredView(source, R.id.cbx_assignment, "field 'mCbxAssignment' and method 'onCheckedChanged'");
    target.mCbxAssignment = finder.castView(view, R.id.cbx_assignment, "field 'mCbxAssignment'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.cbx_tomorrow, "field 'mCbxTomorrow' and method 'onCheckedChanged'");
    target.mCbxTomorrow = finder.castView(view, R.id.cbx_tomorrow, "field 'mCbxTomorrow'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_time_picker, "field 'mFlTimePicker'");
    target.mFlTimePicker = finder.castView(view, R.id.fl_time_picker, "field 'mFlTimePicker'");
    view = finder.findRequiredView(source, R.id.lyt_school, "field 'mLytSchool' and method 'onClick'");
    target.mLytSchool = finder.castView(view, R.id.lyt_school, "field 'mLytSchool'");
    // The clickable rows use ButterKnife's DebouncingOnClickListener, which ignores clicks that
    // come in quick succession, so a fast double tap opens one chooser screen rather than two.
    // doClick passes the row view to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_school, "field 'mTvSchool'");
    target.mTvSchool = finder.castView(view, R.id.tv_school, "field 'mTvSchool'");
    view = finder.findRequiredView(source, R.id.lyt_grade, "field 'mLytGrade' and method 'onClick'");
    target.mLytGrade = finder.castView(view, R.id.lyt_grade, "field 'mLytGrade'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_grade, "field 'mTvGrade'");
    target.mTvGrade = finder.castView(view, R.id.tv_grade, "field 'mTvGrade'");
    view = finder.findRequiredView(source, R.id.lyt_class, "field 'mLytClass' and method 'onClick'");
    target.mLytClass = finder.castView(view, R.id.lyt_class, "field 'mLytClass'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_class, "field 'mTvClass'");
    target.mTvClass = finder.castView(view, R.id.tv_class, "field 'mTvClass'");
    view = finder.findRequiredView(source, R.id.lyt_subject, "field 'mLytSubject' and method 'onClick'");
    target.mLytSubject = finder.castView(view, R.id.lyt_subject, "field 'mLytSubject'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_subject, "field 'mTvSubject'");
    target.mTvSubject = finder.castView(view, R.id.tv_subject, "field 'mTvSubject'");
    // et_text only fills mEtText here; the activity adds its own text watcher to it in initView.
    view = finder.findRequiredView(source, R.id.et_text, "field 'mEtText'");
    target.mEtText = finder.castView(view, R.id.et_text, "field 'mEtText'");
    view = finder.findRequiredView(source, R.id.lyt_complete_time, "field 'mLytCompleteTime' and method 'onClick'");
    target.mLytCompleteTime = finder.castView(view, R.id.lyt_complete_time, "field 'mLytCompleteTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_complete_time, "field 'mTvCompleteTime'");
    target.mTvCompleteTime = finder.castView(view, R.id.tv_complete_time, "field 'mTvCompleteTime'");
  }

  @Override
  public void unbind(T target) {
    // Sets every field that bind assigned back to null, so the activity stops referring to the
    // views once it is unbound.
    target.mTitleBar = null;
    target.mLoopView = null;
    target.mRvClassStudent = null;
    target.mLytStudent = null;
    target.mCbxAssignment = null;
    target.mCbxTomorrow = null;
    target.mFlTimePicker = null;
    target.mLytSchool = null;
    target.mTvSchool = null;
    target.mLytGrade = null;
    target.mTvGrade = null;
    target.mLytClass = null;
    target.mTvClass = null;
    target.mLytSubject = null;
    target.mTvSubject = null;
    target.mEtText = null;
    target.mLytCompleteTime = null;
    target.mTvCompleteTime = null;
  }
}
