/*
 * Connects the question detail screen's fields and click handling to the views in its inflated
 * layout. bind looks up each required view by resource id, casts it to the field's type and stores
 * it on the target. The last argument of each lookup describes the binding and is used in the
 * error raised when a view is missing or has the wrong type. Three views get a click listener that
 * forwards to the target's onClick: the content text and the answer and collect buttons at the
 * bottom. unbind clears the same fields so the target no longer holds its views.
 */
package com.dalvolor.teacher.ui.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dalvolor.teacher.R;
import com.dalvolor.teacher.view.CustomTextView;
import com.multistateview.MultiStateView;

import zhouyou.flexbox.widget.TagFlowLayout;

/**
 * Typed to the activity or a subclass, so it can write the activity's package-visible annotated
 * fields directly.
 */
public class QuestionDetailActivity$$ViewBinder<T extends QuestionDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'mMultiStateView'");
    target.mMultiStateView = finder.castView(view, R.id.multiStateView, "field 'mMultiStateView'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.rv_answer, "field 'mRvList'");
    target.mRvList = finder.castView(view, R.id.rv_answer, "field 'mRvList'");
    view = finder.findRequiredView(source, R.id.rv_photo, "field 'mRvPhoto'");
    target.mRvPhoto = finder.castView(view, R.id.rv_photo, "field 'mRvPhoto'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.btn_collecton, "field 'mTvCollection'");
    target.mTvCollection = finder.castView(view, R.id.btn_collecton, "field 'mTvCollection'");
    // The content view is both stored in a field and clickable, so its description names the field
    // and the method together.
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent' and method 'onClick'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a fast
    // double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_detail_bottom, "field 'llDetailBottom'");
    target.llDetailBottom = finder.castView(view, R.id.ll_detail_bottom, "field 'llDetailBottom'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'mIvIcon'");
    target.mIvIcon = finder.castView(view, R.id.iv_icon, "field 'mIvIcon'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_username, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_collecton, "field 'mCollTotal'");
    target.mCollTotal = finder.castView(view, R.id.tv_collecton, "field 'mCollTotal'");
    view = finder.findRequiredView(source, R.id.tv_answer, "field 'mAnswerTotal'");
    target.mAnswerTotal = finder.castView(view, R.id.tv_answer, "field 'mAnswerTotal'");
    view = finder.findRequiredView(source, R.id.nsv_scroller, "field 'nsvScroller'");
    target.nsvScroller = finder.castView(view, R.id.nsv_scroller, "field 'nsvScroller'");
    view = finder.findRequiredView(source, R.id.flow_layout, "field 'mTagFlowLayout'");
    target.mTagFlowLayout = finder.castView(view, R.id.flow_layout, "field 'mTagFlowLayout'");
    // The bottom answer and collect buttons are bound only for clicks, and no field keeps them.
    view = finder.findRequiredView(source, R.id.iv_detail_bottom_answer, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_detail_bottom_collect, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears only the fields that bind assigned; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mMultiStateView = null;
    target.mRefreshLayout = null;
    target.mTitleBar = null;
    target.mRvList = null;
    target.mRvPhoto = null;
    target.mTvTitle = null;
    target.mTvCollection = null;
    target.mTvContent = null;
    target.llDetailBottom = null;
    target.mIvIcon = null;
    target.mTvName = null;
    target.mCollTotal = null;
    target.mAnswerTotal = null;
    target.nsvScroller = null;
    target.mTagFlowLayout = null;
  }
}
