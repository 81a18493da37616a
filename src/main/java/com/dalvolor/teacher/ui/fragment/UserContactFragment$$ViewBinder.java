/*
 * Binds the fragment's three view fields to views looked up by id in the source, and clears them
 * on unbind. Each lookup is required, so under ButterKnife a missing id fails during bind.
 * castView then gives the found view the field's type.
 */
package com.dalvolor.teacher.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dalvolor.teacher.R;
import com.gjiazhe.wavesidebar.WaveSideBar;
import com.multistateview.MultiStateView;

public class UserContactFragment$$ViewBinder<T extends UserContactFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error that is raised when the view is not found.
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'mMultiStateView'");
    target.mMultiStateView = finder.castView(view, R.id.multiStateView, "field 'mMultiStateView'");
    view = finder.findRequiredView(source, R.id.rv_contacts, "field 'mRvContact'");
    target.mRvContact = finder.castView(view, R.id.rv_contacts, "field 'mRvContact'");
    view = finder.findRequiredView(source, R.id.side_bar, "field 'mSideBar'");
    target.mSideBar = finder.castView(view, R.id.side_bar, "field 'mSideBar'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the fragment's references to the views of the destroyed layout.
    target.mMultiStateView = null;
    target.mRvContact = null;
    target.mSideBar = null;
  }
}
