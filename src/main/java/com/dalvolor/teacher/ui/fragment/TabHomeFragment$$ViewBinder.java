/*
 * Connects a TabHomeFragment to its layout. bind finds eight required views by id and casts each
 * into the matching target field. It also attaches a debouncing click listener to two more views;
 * each listener forwards the click to target.onClick after casting the clicked view to TextView.
 * unbind clears the eight fields but leaves both click listeners attached to their views.
 */
package com.dalvolor.teacher.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvolor.teacher.R;
import com.dalvolor.teacher.view.CustomTextView;
import com.youth.banner.Banner;

public class TabHomeFragment$$ViewBinder<T extends TabHomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.rvc_zy_list, "field 'mZyRcvList'");
    target.mZyRcvList = finder.castView(view, R.id.rvc_zy_list, "field 'mZyRcvList'");
    view = finder.findRequiredView(source, R.id.rvc_yx_list, "field 'mYxRcvList'");
    target.mYxRcvList = finder.castView(view, R.id.rvc_yx_list, "field 'mYxRcvList'");
    view = finder.findRequiredView(source, R.id.banner, "field 'mBanner'");
    target.mBanner = finder.castView(view, R.id.banner, "field 'mBanner'");
    view = finder.findRequiredView(source, R.id.rgp_type, "field 'mRgpBtn'");
    target.mRgpBtn = finder.castView(view, R.id.rgp_type, "field 'mRgpBtn'");
    view = finder.findRequiredView(source, R.id.rbtn_type1, "field 'mRgbBtn1'");
    target.mRgbBtn1 = finder.castView(view, R.id.rbtn_type1, "field 'mRgbBtn1'");
    view = finder.findRequiredView(source, R.id.rbtn_type2, "field 'mRgbBtn2'");
    target.mRgbBtn2 = finder.castView(view, R.id.rbtn_type2, "field 'mRgbBtn2'");
    view = finder.findRequiredView(source, R.id.rbtn_type3, "field 'mRgbBtn3'");
    target.mRgbBtn3 = finder.castView(view, R.id.rbtn_type3, "field 'mRgbBtn3'");
    // Both buttons share target.onClick, which tells them apart by view id. The debouncing
    // listener ignores rapid repeat clicks, so a double tap opens one screen rather than two.
    view = finder.findRequiredView(source, R.id.viewZyBtn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam fails if the clicked view is not a TextView, so both ids must refer to
        // TextViews in the layout.
        target.onClick(finder.<TextView>castParam(p0, "doClick", 0, "onClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.viewYxBtn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(finder.<TextView>castParam(p0, "doClick", 0, "onClick", 0));
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTitleBar = null;
    target.mZyRcvList = null;
    target.mYxRcvList = null;
    target.mBanner = null;
    target.mRgpBtn = null;
    target.mRgbBtn1 = null;
    target.mRgbBtn2 = null;
    target.mRgbBtn3 = null;
  }
}
