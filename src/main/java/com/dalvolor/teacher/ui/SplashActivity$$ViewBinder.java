/*
 * Binds the splash screen's root ConstraintLayout to SplashActivity.mClSplash when the activity
 * binds its views, and clears that field on unbind.
 */
package com.dalvolor.teacher.ui;

import android.support.constraint.ConstraintLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.dalvolor.teacher.R;

public class SplashActivity$$ViewBinder<T extends com.dalvolor.teacher.ui.SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks cl_splash.
    view = finder.findRequiredView(source, R.id.cl_splash, "field 'mClSplash'");
    target.mClSplash = finder.<ConstraintLayout>castView(view, R.id.cl_splash, "field 'mClSplash'");
  }

  @Override
  public void unbind(T target) {
    target.mClSplash = null;
  }
}
