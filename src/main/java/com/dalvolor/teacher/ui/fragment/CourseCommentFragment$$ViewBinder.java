/*
 * Wires four views of CourseCommentFragment for ButterKnife, including the rating bar: bind finds
 * each id in the inflated layout and assigns it to the matching package-visible field, and unbind
 * resets those same four fields.
 */
package com.dalvolor.teacher.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dalvolor.teacher.R;
import com.hedgehog.ratingbar.RatingBar;
import com.multistateview.MultiStateView;

public class CourseCommentFragment$$ViewBinder<T extends CourseCommentFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field, when the id is absent from the layout, and
    // castView throws when the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'mMultiStateView'");
    target.mMultiStateView = finder.castView(view, R.id.multiStateView, "field 'mMultiStateView'");
    view = finder.findRequiredView(source, R.id.ratingbar, "field 'mRtbScore'");
    target.mRtbScore = finder.castView(view, R.id.ratingbar, "field 'mRtbScore'");
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
    target.mRvList = finder.castView(view, R.id.rv_list, "field 'mRvList'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the fragment's hold on the views; code that touches them afterwards
    // sees null.
    target.mMultiStateView = null;
    target.mRtbScore = null;
    target.mRvList = null;
    target.mRefreshLayout = null;
  }
}
