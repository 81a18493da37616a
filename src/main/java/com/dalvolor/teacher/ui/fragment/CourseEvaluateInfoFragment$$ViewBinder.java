/*
 * Attaches CourseEvaluateInfoFragment's five RecyclerViews to its fields by id, and clears them
 * again in unbind. bind must run before the fragment collects the lists in initView.
 */
package com.dalvolor.teacher.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dalvolor.teacher.R;

public class CourseEvaluateInfoFragment$$ViewBinder<T extends CourseEvaluateInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the field's description when its id is missing, so the layout must
    // define all five lists.
    view = finder.findRequiredView(source, R.id.rl_dimension_pd, "field 'mRvListPd'");
    target.mRvListPd = finder.castView(view, R.id.rl_dimension_pd, "field 'mRvListPd'");
    view = finder.findRequiredView(source, R.id.rl_dimension_xy, "field 'mRvListXy'");
    target.mRvListXy = finder.castView(view, R.id.rl_dimension_xy, "field 'mRvListXy'");
    view = finder.findRequiredView(source, R.id.rl_dimension_sx, "field 'mRvListSx'");
    target.mRvListSx = finder.castView(view, R.id.rl_dimension_sx, "field 'mRvListSx'");
    view = finder.findRequiredView(source, R.id.rl_dimension_xq, "field 'mRvListXq'");
    target.mRvListXq = finder.castView(view, R.id.rl_dimension_xq, "field 'mRvListXq'");
    view = finder.findRequiredView(source, R.id.rl_dimension_sj, "field 'mRvListSj'");
    target.mRvListSj = finder.castView(view, R.id.rl_dimension_sj, "field 'mRvListSj'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields lets the fragment drop its view references once its view is gone.
    target.mRvListPd = null;
    target.mRvListXy = null;
    target.mRvListSx = null;
    target.mRvListXq = null;
    target.mRvListSj = null;
  }
}
