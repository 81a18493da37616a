/*
 * Binds the three view fields of TabResearchFragment, the tab strip, the pager and the title bar,
 * by looking up their ids in the given source.
 */
package com.dalvolor.teacher.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.dalvolor.teacher.R;
import com.dalvolor.teacher.view.CustomTextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TabResearchFragment$$ViewBinder<T extends TabResearchFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.magic_indicator, "field 'magicIndicator'");
    // findRequiredView fails if the id is absent, and castView fails if the view does not match
    // the field's type; the quoted text names the field in either error.
    target.magicIndicator = finder.castView(view, R.id.magic_indicator, "field 'magicIndicator'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
    target.mViewpager = finder.castView(view, R.id.viewpager, "field 'mViewpager'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
  }

  @Override
  public void unbind(T target) {
    // Clears every bound field so the fragment stops referring to views from a destroyed
    // hierarchy.
    target.magicIndicator = null;
    target.mViewpager = null;
    target.mTitleBar = null;
  }
}
