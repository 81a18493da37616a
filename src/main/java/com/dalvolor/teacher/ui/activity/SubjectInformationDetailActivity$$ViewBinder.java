/*
 * Connects the detail screen's layout to its activity. bind looks up each view by resource id in
 * the given source, casts it to the field's declared type and stores it on the target. It then
 * attaches click handlers to three bottom-bar buttons, and all three forward to the activity's
 * single Onclick method. unbind later nulls the same sixteen view fields. bind must run after the
 * layout is inflated, because every lookup is required.
 */
package com.dalvolor.teacher.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dalvolor.teacher.R;
import com.dalvolor.teacher.view.CustomTextView;

import zhouyou.flexbox.widget.TagFlowLayout;

/**
 * The type parameter lets the same binder serve subclasses of the activity. It writes the fields
 * directly, so each bound field must be visible from this package.
 */
public class SubjectInformationDetailActivity$$ViewBinder<T extends SubjectInformationDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so an id missing from the layout makes the finder raise an error,
    // and the quoted description names the field in that message. castView reports a view of the
    // wrong type the same way.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = (CustomTextView) finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = (BGARefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName'");
    target.mTvUserName = (TextView) finder.castView(view, R.id.tv_user_name, "field 'mTvUserName'");
    view = finder.findRequiredView(source, R.id.iv_user_icon, "field 'mImgUserIcon'");
    target.mImgUserIcon = (ImageView) finder.castView(view, R.id.iv_user_icon, "field 'mImgUserIcon'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.tv_views, "field 'mTvViews'");
    target.mTvViews = (TextView) finder.castView(view, R.id.tv_views, "field 'mTvViews'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mWebContent'");
    target.mWebContent = (WebView) finder.castView(view, R.id.tv_content, "field 'mWebContent'");
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
    target.mRvList = (RecyclerView) finder.castView(view, R.id.rv_list, "field 'mRvList'");
    view = finder.findRequiredView(source, R.id.ll_detail_bottom, "field 'llDetailBottom'");
    target.llDetailBottom = (FrameLayout) finder.castView(view, R.id.ll_detail_bottom, "field 'llDetailBottom'");
    view = finder.findRequiredView(source, R.id.nsv_scroller, "field 'nsvScroller'");
    target.nsvScroller = (NestedScrollView) finder.castView(view, R.id.nsv_scroller, "field 'nsvScroller'");
    view = finder.findRequiredView(source, R.id.ll_view, "field 'mView'");
    target.mView = (TextView) finder.castView(view, R.id.ll_view, "field 'mView'");
    view = finder.findRequiredView(source, R.id.img_like, "field 'mTvLike'");
    target.mTvLike = (TextView) finder.castView(view, R.id.img_like, "field 'mTvLike'");
    view = finder.findRequiredView(source, R.id.ll_detail, "field 'mLlDetail'");
    target.mLlDetail = (LinearLayout) finder.castView(view, R.id.ll_detail, "field 'mLlDetail'");
    view = finder.findRequiredView(source, R.id.cl_main, "field 'mCoordinatorLayout'");
    target.mCoordinatorLayout = (CoordinatorLayout) finder.castView(view, R.id.cl_main, "field 'mCoordinatorLayout'");
    view = finder.findRequiredView(source, R.id.flow_layout, "field 'mTagFlowLayout'");
    target.mTagFlowLayout = (TagFlowLayout) finder.castView(view, R.id.flow_layout, "field 'mTagFlowLayout'");
    // All three bottom buttons share one handler, and the activity tells them apart by view id.
    // The debouncing listener drops further clicks until the first one has been handled on the
    // main thread, so a quick double tap does not fire two like or share actions.
    view = finder.findRequiredView(source, R.id.iv_detail_bottom_like, "method 'Onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_detail_bottom_comment, "method 'Onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_detail_bottom_share, "method 'Onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the view fields are cleared here; the click listeners set in bind stay on the views.
    target.mTitleBar = null;
    target.mRefreshLayout = null;
    target.mTvTitle = null;
    target.mTvUserName = null;
    target.mImgUserIcon = null;
    target.mTvTime = null;
    target.mTvViews = null;
    target.mWebContent = null;
    target.mRvList = null;
    target.llDetailBottom = null;
    target.nsvScroller = null;
    target.mView = null;
    target.mTvLike = null;
    target.mLlDetail = null;
    target.mCoordinatorLayout = null;
    target.mTagFlowLayout = null;
  }
}
