/*
 * Uses ButterKnife to connect SettingActivity's fields to its layout. bind looks up the title bar,
 * the cache-clearing row, the cache size label, the version label, the logout text and the version
 * row by id, and casts each one into the matching field. The cache row, the logout text and the
 * version row also get a debounced click listener. That listener forwards the clicked view to the
 * activity's onClick, which tells the three apart by id. unbind sets all six fields back to null.
 */
package com.dalvolor.teacher.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvolor.teacher.R;
import com.dalvolor.teacher.view.CustomTextView;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    // One lookup serves both the field and the click handler, so the description names both uses
    // in case the view is missing.
    view = finder.findRequiredView(source, R.id.rl_clear_memory, "field 'mRlClearMemory' and method 'onClick'");
    target.mRlClearMemory = finder.castView(view, R.id.rl_clear_memory, "field 'mRlClearMemory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain display views get a field only, with no listener.
    view = finder.findRequiredView(source, R.id.tv_memory_size, "field 'mTvMemorySize'");
    target.mTvMemorySize = finder.castView(view, R.id.tv_memory_size, "field 'mTvMemorySize'");
    view = finder.findRequiredView(source, R.id.tv_version_info, "field 'mTvVersionInfo'");
    target.mTvVersionInfo = finder.castView(view, R.id.tv_version_info, "field 'mTvVersionInfo'");
    view = finder.findRequiredView(source, R.id.tv_logout, "field 'mTvLogout' and method 'onClick'");
    target.mTvLogout = finder.castView(view, R.id.tv_logout, "field 'mTvLogout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_version, "field 'mLlVersion' and method 'onClick'");
    target.mLlVersion = finder.castView(view, R.id.ll_version, "field 'mLlVersion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields does not remove the click listeners set in bind.
    target.mTitleBar = null;
    target.mRlClearMemory = null;
    target.mTvMemorySize = null;
    target.mTvVersionInfo = null;
    target.mTvLogout = null;
    target.mLlVersion = null;
  }
}
