/*
 * Wires AddEvaluateActivity's layout into its fields: the medal icon and name, the description
 * field, the title bar, the student grid, the student and score containers, the score radio group
 * and its five buttons. bind also puts a listener on the record checkbox that forwards every check
 * change to target.onCheckedChanged. The checkbox itself is not stored in any field. unbind nulls
 * the thirteen view fields but does not remove the checkbox listener, so that listener keeps its
 * reference to the target.
 */
package com.dalvolor.teacher.ui.activity;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;

import com.dalvolor.teacher.R;

public class AddEvaluateActivity$$ViewBinder<T extends AddEvaluateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_medal, "field 'mIvMedalIcon'");
    target.mIvMedalIcon = finder.castView(view, R.id.iv_medal, "field 'mIvMedalIcon'");
    view = finder.findRequiredView(source, R.id.tv_medal, "field 'mTvMedalName'");
    target.mTvMedalName = finder.castView(view, R.id.tv_medal, "field 'mTvMedalName'");
    view = finder.findRequiredView(source, R.id.et_desc, "field 'mEtDesc'");
    target.mEtDesc = finder.castView(view, R.id.et_desc, "field 'mEtDesc'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.rv_class_student, "field 'mRvClassStudent'");
    target.mRvClassStudent = finder.castView(view, R.id.rv_class_student, "field 'mRvClassStudent'");
    view = finder.findRequiredView(source, R.id.lyt_student, "field 'mLytStudent'");
    target.mLytStudent = finder.castView(view, R.id.lyt_student, "field 'mLytStudent'");
    view = finder.findRequiredView(source, R.id.lyt_recored, "field 'mLytRecored'");
    target.mLytRecored = finder.castView(view, R.id.lyt_recored, "field 'mLytRecored'");
    view = finder.findRequiredView(source, R.id.rgp_record, "field 'mRgbt'");
    target.mRgbt = finder.castView(view, R.id.rgp_record, "field 'mRgbt'");
    // The five score buttons are bound one by one; the activity later collects them in order, and
    // each button's list index plus one gives its score digit.
    view = finder.findRequiredView(source, R.id.rbt_1, "field 'mRbt1'");
    target.mRbt1 = finder.castView(view, R.id.rbt_1, "field 'mRbt1'");
    view = finder.findRequiredView(source, R.id.rbt_2, "field 'mRbt2'");
    target.mRbt2 = finder.castView(view, R.id.rbt_2, "field 'mRbt2'");
    view = finder.findRequiredView(source, R.id.rbt_3, "field 'mRbt3'");
    target.mRbt3 = finder.castView(view, R.id.rbt_3, "field 'mRbt3'");
    view = finder.findRequiredView(source, R.id.rbt_4, "field 'mRbt4'");
    target.mRbt4 = finder.castView(view, R.id.rbt_4, "field 'mRbt4'");
    view = finder.findRequiredView(source, R.id.rbt_5, "field 'mRbt5'");
    target.mRbt5 = finder.castView(view, R.id.rbt_5, "field 'mRbt5'");
    // The description names a method rather than a field because this view is looked up only to
    // attach the listener, and it is cast to CompoundButton for that.
    view = finder.findRequiredView(source, R.id.cbx_record, "method 'onCheckedChanged'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          // p0 is the checkbox and p1 its new checked state, both passed through unchanged.
          target.onCheckedChanged(p0, p1);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.mIvMedalIcon = null;
    target.mTvMedalName = null;
    target.mEtDesc = null;
    target.mTitleBar = null;
    target.mRvClassStudent = null;
    target.mLytStudent = null;
    target.mLytRecored = null;
    target.mRgbt = null;
    target.mRbt1 = null;
    target.mRbt2 = null;
    target.mRbt3 = null;
    target.mRbt4 = null;
    target.mRbt5 = null;
  }
}
