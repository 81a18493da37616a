/*
 * Binds the three view fields of a ResourceListFragment to views looked up by id in the given
 * source, and clears them on unbind. bind looks up each view as required and casts it to the
 * field's type.
 */
package com.dalvolor.teacher.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvolor.teacher.R;

public class ResourceListFragment$$ViewBinder<T extends ResourceListFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // If any of these ids is absent from the inflated layout, ButterKnife's findRequiredView
    // throws with the quoted field description, so the layout must contain all three.
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'mMultiStateView'");
    target.mMultiStateView = finder.castView(view, R.id.multiStateView, "field 'mMultiStateView'");
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
    target.mRvList = finder.castView(view, R.id.rv_list, "field 'mRvList'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // unbind nulls the same three fields bind set, so the fragment keeps no view references after
    // its view is destroyed.
    target.mMultiStateView = null;
    target.mRvList = null;
    target.mRefreshLayout = null;
  }
}
