/*
 * Fills MainActivity's tab host field: bind finds the required bottom_tab_host view in source,
 * casts it and stores it in mFragmenttabhost, and unbind clears that field so the activity drops
 * the view.
 */
package com.dalvolor.teacher.ui.activity;

import android.support.v4.app.FragmentTabHost;
import android.view.View;

import butterknife.ButterKnife;

import com.dalvolor.teacher.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bottom_tab_host, "field 'mFragmenttabhost'");
    target.mFragmenttabhost = finder.castView(view, R.id.bottom_tab_host, "field 'mFragmenttabhost'");
  }

  @Override public void unbind(T target) {
    target.mFragmenttabhost = null;
  }
}
