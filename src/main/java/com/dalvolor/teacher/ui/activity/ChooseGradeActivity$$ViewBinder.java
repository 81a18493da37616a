/*
 * Wires the multi-state view, title bar and recycler list of a ChooseGradeActivity: bind finds
 * each view by id in the source, casts it to the field's type and assigns it, and unbind sets all
 * three fields back to null so they stop referring to the layout's views.
 */
package com.dalvolor.teacher.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dalvolor.teacher.R;
import com.dalvolor.teacher.view.CustomTextView;
import com.multistateview.MultiStateView;

public class ChooseGradeActivity$$ViewBinder<T extends ChooseGradeActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.multiStateView, "field 'mMultiStateView'");
    target.mMultiStateView = (MultiStateView) finder.castView(view, R.id.multiStateView, "field 'mMultiStateView'");
    view = (View) finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = (CustomTextView) finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = (View) finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
    target.mRvList = (RecyclerView) finder.castView(view, R.id.rv_list, "field 'mRvList'");
  }

  /**
   * Once this runs, any later access to these fields sees null.
   */
  @Override 
  public void unbind(T target) {
    target.mMultiStateView = null;
    target.mTitleBar = null;
    target.mRvList = null;
  }
}
