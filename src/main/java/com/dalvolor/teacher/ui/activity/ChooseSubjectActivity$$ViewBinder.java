/*
 * Copies four views from the activity's layout into its bound fields and sends taps on the next
 * button to the activity's onClick, then clears those fields on unbind. Each view is looked up as
 * required, so a layout missing one of these ids fails during bind with a message naming the
 * field.
 */
package com.dalvolor.teacher.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvolor.teacher.R;
import com.dalvolor.teacher.view.CustomTextView;
import com.multistateview.MultiStateView;

import zhouyou.flexbox.widget.TagFlowLayout;

public class ChooseSubjectActivity$$ViewBinder<T extends ChooseSubjectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'mMultiStateView'");
    target.mMultiStateView = finder.castView(view, R.id.multiStateView, "field 'mMultiStateView'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.flow_layout, "field 'mTagFlowLayout'");
    target.mTagFlowLayout = finder.castView(view, R.id.flow_layout, "field 'mTagFlowLayout'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
    target.mBtnNext = finder.castView(view, R.id.btn_next, "field 'mBtnNext'");
    // The debouncing listener collapses rapid repeated taps, so a quick double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // The tapped view is cast to TextView to match the parameter type of onClick.
        target.onClick(finder.<TextView>castParam(view, "doClick", 0, "onClick", 0));
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mMultiStateView = null;
    target.mTitleBar = null;
    target.mTagFlowLayout = null;
    target.mBtnNext = null;
  }
}
