/*
 * Binds the homework screen's four views into a HomeWorkActivity: the multi-state container, the
 * tab indicator, the title bar and the view pager. Each is looked up with findRequiredView, which
 * fails with the quoted field name when the id is missing, and is then cast into its field.
 */
package com.dalvolor.teacher.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.dalvolor.teacher.R;
import com.dalvolor.teacher.view.CustomTextView;
import com.multistateview.MultiStateView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeWorkActivity$$ViewBinder<T extends HomeWorkActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'mMultiStateView'");
    target.mMultiStateView = finder.castView(view, R.id.multiStateView, "field 'mMultiStateView'");
    view = finder.findRequiredView(source, R.id.magic_indicator, "field 'magicIndicator'");
    target.magicIndicator = finder.castView(view, R.id.magic_indicator, "field 'magicIndicator'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
    target.mViewpager = finder.castView(view, R.id.viewpager, "field 'mViewpager'");
  }

  /**
   * Sets all four fields back to null, dropping the references to views of the unbound layout.
   */
  @Override
  public void unbind(T target) {
    target.mMultiStateView = null;
    target.magicIndicator = null;
    target.mTitleBar = null;
    target.mViewpager = null;
  }
}
