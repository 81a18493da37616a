/*
 * Uses ButterKnife to connect SearchResourceActivity to its layout. bind looks up the state view,
 * the search box and the list by id and casts each one into the matching field of the activity. It
 * also attaches a debounced click listener to the cancel view that calls Onclick. unbind sets the
 * three fields back to null.
 */
package com.dalvolor.teacher.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvolor.teacher.R;
import com.multistateview.MultiStateView;

public class SearchResourceActivity$$ViewBinder<T extends SearchResourceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the layout, and the quoted text names the field
    // in that failure message.
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'mMultiStateView'");
    target.mMultiStateView = finder.castView(view, R.id.multiStateView, "field 'mMultiStateView'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch'");
    target.mEtSearch = finder.castView(view, R.id.et_search, "field 'mEtSearch'");
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'Onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the view fields are cleared; the click listener set in bind stays attached to the
    // cancel view.
    target.mMultiStateView = null;
    target.mEtSearch = null;
    target.mRecyclerView = null;
  }
}
