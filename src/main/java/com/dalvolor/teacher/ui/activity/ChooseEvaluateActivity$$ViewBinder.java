/*
 * Wires the layout's magic indicator and title bar into a ChooseEvaluateActivity: bind looks each
 * view up by id in the source and casts it to the field's type, and unbind nulls both fields so
 * the activity stops referring to those views.
 */
package com.dalvolor.teacher.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvolor.teacher.R;
import com.dalvolor.teacher.view.CustomTextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ChooseEvaluateActivity$$ViewBinder<T extends ChooseEvaluateActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with an error that names the quoted field.
    view = (View) finder.findRequiredView(source, R.id.magic_indicator, "field 'magicIndicator'");
    target.magicIndicator = (MagicIndicator) finder.castView(view, R.id.magic_indicator, "field 'magicIndicator'");
    view = (View) finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = (CustomTextView) finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
  }

  @Override 
  public void unbind(T target) {
    target.magicIndicator = null;
    target.mTitleBar = null;
  }
}
