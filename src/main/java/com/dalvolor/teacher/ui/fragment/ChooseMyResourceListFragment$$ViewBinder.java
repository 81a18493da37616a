/*
 * Wires three views of ChooseMyResourceListFragment for ButterKnife: bind finds each id in the
 * inflated layout and assigns it to the matching package-visible field, and unbind clears those
 * same fields.
 */
package com.dalvolor.teacher.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dalvolor.teacher.R;
import com.multistateview.MultiStateView;

public class ChooseMyResourceListFragment$$ViewBinder<T extends ChooseMyResourceListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field, when the layout lacks the id, and castView throws
    // when the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'mMultiStateView'");
    target.mMultiStateView = finder.castView(view, R.id.multiStateView, "field 'mMultiStateView'");
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
    target.mRvList = finder.castView(view, R.id.rv_list, "field 'mRvList'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields releases the fragment's references to the views, so later code that
    // touches them sees null.
    target.mMultiStateView = null;
    target.mRvList = null;
    target.mRefreshLayout = null;
  }
}
