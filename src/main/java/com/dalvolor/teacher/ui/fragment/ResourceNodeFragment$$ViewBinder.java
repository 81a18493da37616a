/*
 * Binds a ResourceNodeFragment to its layout. bind finds the multi-state container and the list by
 * id and casts each into the target's fields, failing if either is missing. unbind nulls both
 * fields so the fragment stops holding the views.
 */
package com.dalvolor.teacher.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dalvolor.teacher.R;
import com.multistateview.MultiStateView;

public class ResourceNodeFragment$$ViewBinder<T extends ResourceNodeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'mMultiStateView'");
    target.mMultiStateView = finder.castView(view, R.id.multiStateView, "field 'mMultiStateView'");
    view = finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mMultiStateView = null;
    target.mRecyclerView = null;
  }
}
