/*
 * Binds the two view fields of TabPlanFragment by looking up the title_bar and viewpager ids in
 * the given source, and clears both fields again on unbind.
 */
package com.dalvolor.teacher.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.dalvolor.teacher.R;
import com.dalvolor.teacher.view.CustomTextView;

public class TabPlanFragment$$ViewBinder<T extends TabPlanFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    // castView turns the found view into the field's declared type, and the quoted description
    // names the field if the lookup or the cast fails.
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
    target.mViewpager = finder.castView(view, R.id.viewpager, "field 'mViewpager'");
  }

  @Override
  public void unbind(T target) {
    // Nulling both fields drops the fragment's references to the old view hierarchy, so the views
    // are not held after they are gone.
    target.mTitleBar = null;
    target.mViewpager = null;
  }
}
