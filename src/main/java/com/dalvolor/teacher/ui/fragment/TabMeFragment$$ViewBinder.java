/*
 * Connects TabMeFragment's views to its fields and click handling through ButterKnife's Finder.
 * bind looks up six views by id, casts each to its field's type and stores it on the target. It
 * then gives eight more views a debouncing click listener that calls target.onClick with the
 * clicked view. unbind clears only the six fields, and the listeners stay on the views. The
 * target's fields must not be private, because this class assigns them directly.
 */
package com.dalvolor.teacher.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvolor.teacher.R;

public class TabMeFragment$$ViewBinder<T extends TabMeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that includes the given description when the id is not
    // in source, so every id bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    // castView casts the found view to the field's declared type. A view of another type makes
    // binding fail instead of leaving a wrongly typed field.
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.user_icon, "field 'mUserIcon'");
    target.mUserIcon = finder.castView(view, R.id.user_icon, "field 'mUserIcon'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'mUserName'");
    target.mUserName = finder.castView(view, R.id.user_name, "field 'mUserName'");
    view = finder.findRequiredView(source, R.id.user_school, "field 'mUserSchool'");
    target.mUserSchool = finder.castView(view, R.id.user_school, "field 'mUserSchool'");
    view = finder.findRequiredView(source, R.id.user_select_info, "field 'mUserSelectInfo'");
    target.mUserSelectInfo = finder.castView(view, R.id.user_select_info, "field 'mUserSelectInfo'");
    view = finder.findRequiredView(source, R.id.tv_tip_number, "field 'mTvTipNumber'");
    target.mTvTipNumber = finder.castView(view, R.id.tv_tip_number, "field 'mTvTipNumber'");
    view = finder.findRequiredView(source, R.id.tv_modify, "method 'onClick'");
    // DebouncingOnClickListener drops further clicks until the main thread's next turn, so a quick
    // double tap is handled once. All eight listeners forward to the same onClick, which
    // dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lyt_collect, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lyt_resource, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lyt_setting, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lyt_feedback, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lyt_about_us, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lyt_test, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lyt_device, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the bound fields are set back to null, so the fragment drops its view references. The
    // click listeners set in bind stay attached to their views.
    target.mTitleBar = null;
    target.mUserIcon = null;
    target.mUserName = null;
    target.mUserSchool = null;
    target.mUserSelectInfo = null;
    target.mTvTipNumber = null;
  }
}
