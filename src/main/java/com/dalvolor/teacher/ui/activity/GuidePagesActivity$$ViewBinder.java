/*
 * Binds the guide screen's pager and circle indicator into a GuidePagesActivity by id. Both are
 * looked up with findOptionalView, so a layout without either view leaves that field null instead
 * of failing, and unbind clears both.
 */
package com.dalvolor.teacher.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.dalvolor.teacher.R;
import com.dalvolor.teacher.view.CircleIndicator;

public class GuidePagesActivity$$ViewBinder<T extends GuidePagesActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.viewpager, null);
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
    view = finder.findOptionalView(source, R.id.indicator, null);
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
  }

  @Override
  public void unbind(T target) {
    target.mViewPager = null;
    target.indicator = null;
  }
}
