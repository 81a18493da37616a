/*
 * Binds the download list fragment's state container, its task list view and its refresh layout by
 * id. It clears all three on unbind. The list field is cast to ItemLoadTaskRemoveRecyclerView, so
 * the view under rv_list in the layout must be of that type or castView fails. A missing id fails
 * immediately during bind.
 */
package com.dalvolor.teacher.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dalvolor.teacher.R;
import com.dalvolor.teacher.view.RemoveItemRecycleview.ItemLoadTaskRemoveRecyclerView;
import com.multistateview.MultiStateView;

public class MyLoadingResourceListFragment$$ViewBinder<T extends MyLoadingResourceListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'mMultiStateView'");
    target.mMultiStateView = finder.castView(view, R.id.multiStateView, "field 'mMultiStateView'");
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
    target.mRvList = finder.castView(view, R.id.rv_list, "field 'mRvList'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
  }

  /**
   * Drops the view references so the fragment keeps no views once they are unbound.
   */
  @Override
  public void unbind(T target) {
    target.mMultiStateView = null;
    target.mRvList = null;
    target.mRefreshLayout = null;
  }
}
