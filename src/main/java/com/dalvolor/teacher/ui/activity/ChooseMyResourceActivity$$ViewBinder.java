/*
 * Connects the three view fields of ChooseMyResourceActivity to the views with matching ids in the
 * source, and clears them again on unbind.
 */
package com.dalvolor.teacher.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.dalvolor.teacher.R;
import com.dalvolor.teacher.view.CustomTextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ChooseMyResourceActivity$$ViewBinder<T extends com.dalvolor.teacher.ui.activity.ChooseMyResourceActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Each view is first found by id and then cast to the field's declared type; the quoted string
   * only names the field in the error ButterKnife raises when the view is missing or has the wrong
   * type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.magic_indicator, "field 'magicIndicator'");
    target.magicIndicator = finder.castView(view, R.id.magic_indicator, "field 'magicIndicator'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
    target.mViewpager = finder.castView(view, R.id.viewpager, "field 'mViewpager'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
  }

  /**
   * Nulling the same three fields means the activity holds no view references after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.magicIndicator = null;
    target.mViewpager = null;
    target.mTitleBar = null;
  }
}
