/*
 * Connects the flow layout and the next button of ChooseSmesterActivity, and sends next-button
 * clicks to target.onClick through a debouncing listener that ignores rapid repeat clicks.
 */
package com.dalvolor.teacher.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvolor.teacher.R;

import zhouyou.flexbox.widget.TagFlowLayout;

public class ChooseSmesterActivity$$ViewBinder<T extends com.dalvolor.teacher.ui.activity.ChooseSmesterActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.flow_layout, "field 'mTagFlowLayout'");
    target.mTagFlowLayout = finder.castView(view, R.id.flow_layout, "field 'mTagFlowLayout'");
    // One lookup serves both the button field and the click listener, so the error text names both
    // of them.
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
    target.mBtnNext = finder.castView(view, R.id.btn_next, "field 'mBtnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the two fields are cleared here; the click listener set in bind is not removed.
   */
  @Override
  public void unbind(T target) {
    target.mTagFlowLayout = null;
    target.mBtnNext = null;
  }
}
