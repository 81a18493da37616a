/*
 * Attaches CourseEvaluateFragment's three views from an inflated layout to its fields, and wires
 * the add-evaluate layout's taps to the fragment's onclick method. bind must run before the
 * fragment touches those fields, and unbind drops the references afterwards.
 */
package com.dalvolor.teacher.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvolor.teacher.R;
import com.multistateview.MultiStateView;

public class CourseEvaluateFragment$$ViewBinder<T extends CourseEvaluateFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so the layout must
    // contain all three ids.
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'mMultiStateView'");
    target.mMultiStateView = finder.castView(view, R.id.multiStateView, "field 'mMultiStateView'");
    view = finder.findRequiredView(source, R.id.ll_add_evaluate, "field 'mLlAddEvaluate' and method 'onclick'");
    target.mLlAddEvaluate = finder.castView(view, R.id.ll_add_evaluate, "field 'mLlAddEvaluate'");
    // The debouncing listener collapses rapid repeated taps into a single onclick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
    target.mRvList = finder.castView(view, R.id.rv_list, "field 'mRvList'");
  }

  @Override
  public void unbind(T target) {
    target.mMultiStateView = null;
    target.mLlAddEvaluate = null;
    target.mRvList = null;
  }
}
