/*
 * Binds SubjectInfomationActivity's tab indicator, ViewPager and custom title bar to views found
 * by id in the given source. unbind clears those three fields. Every lookup is required, so a
 * missing id fails at bind time rather than leaving a null field.
 */
package com.dalvolor.teacher.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.dalvolor.teacher.R;
import com.dalvolor.teacher.view.CustomTextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SubjectInfomationActivity$$ViewBinder<T extends SubjectInfomationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The quoted text names the field in the error raised if the id is missing or the view has the
    // wrong type.
    view = finder.findRequiredView(source, R.id.magic_indicator, "field 'magicIndicator'");
    target.magicIndicator = finder.castView(view, R.id.magic_indicator, "field 'magicIndicator'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
    target.mViewpager = finder.castView(view, R.id.viewpager, "field 'mViewpager'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
  }

  @Override
  public void unbind(T target) {
    // Releases the three view references so they are not kept after the views go away.
    target.magicIndicator = null;
    target.mViewpager = null;
    target.mTitleBar = null;
  }
}
