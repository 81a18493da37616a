/*
 * Connects the fragment's four view fields to the views with matching ids in its layout, and
 * clears them again. bind looks up each required view by id through the Finder, casts it to the
 * field's type and assigns it. unbind sets the same four fields back to null, so it should follow
 * bind once the views are no longer used.
 */
package com.dalvolor.teacher.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvolor.teacher.R;
import com.dalvolor.teacher.view.CustomTextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TabResourceFragment$$ViewBinder<T extends TabResourceFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description is passed along so the Finder can name the field if the view
    // with this id cannot be found or cast.
    view = (View) finder.findRequiredView(source, R.id.magic_indicator, "field 'magicIndicator'");
    target.magicIndicator = (MagicIndicator) finder.castView(view, R.id.magic_indicator, "field 'magicIndicator'");
    view = (View) finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
    target.mViewpager = (ViewPager) finder.castView(view, R.id.viewpager, "field 'mViewpager'");
    view = (View) finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = (CustomTextView) finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
  }

  @Override
  public void unbind(T target) {
    target.magicIndicator = null;
    target.mViewpager = null;
    target.mTitleBar = null;
    target.mTvTitle = null;
  }
}
