/*
 * Connects the three views of ChooseGradeForQuestionActivity to the layout widgets with matching
 * ids, and unbind clears them again. bind looks up each id with findRequiredView and casts the
 * view to the field's type.
 */
package com.dalvolor.teacher.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dalvolor.teacher.R;
import com.dalvolor.teacher.view.CustomTextView;
import com.multistateview.MultiStateView;

public class ChooseGradeForQuestionActivity$$ViewBinder <T extends ChooseGradeForQuestionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field text is used by the finder's error message when the id is missing or the
    // view has the wrong type.
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'mMultiStateView'");
    target.mMultiStateView = (MultiStateView) finder.castView(view, R.id.multiStateView, "field 'mMultiStateView'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = (CustomTextView) finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
    target.mRvList = (RecyclerView) finder.castView(view, R.id.rv_list, "field 'mRvList'");
  }

  @Override
  public void unbind(T target) {
    // Clears the same three fields that bind set, so the activity keeps no views after unbinding.
    target.mMultiStateView = null;
    target.mTitleBar = null;
    target.mRvList = null;
  }
}
