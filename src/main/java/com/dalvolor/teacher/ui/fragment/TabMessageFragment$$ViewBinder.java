/*
 * Wires TabMessageFragment's single title bar field: bind finds R.id.title_bar and casts it to the
 * field's type, failing if it is missing or of another type, and unbind clears it.
 */
package com.dalvolor.teacher.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvolor.teacher.R;

public class TabMessageFragment$$ViewBinder<T extends TabMessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
  }

  @Override
  public void unbind(T target) {
    target.mTitleBar = null;
  }
}
