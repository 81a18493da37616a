/*
 * Binds the four views in ModifySubjectActivity's layout to its annotated fields by id, and clears
 * them again in unbind. bind needs the layout already inflated into source, because each lookup
 * must find its view there.
 */
package com.dalvolor.teacher.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvolor.teacher.R;
import com.dalvolor.teacher.view.CustomTextView;
import com.multistateview.MultiStateView;

public class ModifySubjectActivity$$ViewBinder<T extends ModifySubjectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is not in the layout,
    // and castView converts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
    target.mRvList = finder.castView(view, R.id.rv_list, "field 'mRvList'");
    view = finder.findRequiredView(source, R.id.tv_select_info, "field 'mTvSelectInfo'");
    target.mTvSelectInfo = finder.castView(view, R.id.tv_select_info, "field 'mTvSelectInfo'");
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'mMultiStateView'");
    target.mMultiStateView = finder.castView(view, R.id.multiStateView, "field 'mMultiStateView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field drops the activity's hold on its views.
    target.mTitleBar = null;
    target.mRvList = null;
    target.mTvSelectInfo = null;
    target.mMultiStateView = null;
  }
}
