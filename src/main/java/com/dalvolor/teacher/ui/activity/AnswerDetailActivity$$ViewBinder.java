/*
 * Fills AnswerDetailActivity's view fields from source and wires its click handlers. bind looks up
 * each required view by id, casts it to the field's declared type and assigns it, then puts a
 * debounced click listener on three ids that all forward to target.onClick. The views must already
 * exist in source when bind runs, because findRequiredView fails on a missing id and uses the
 * quoted text to name the field or method in its error. unbind clears only the fields and leaves
 * the click listeners on their views.
 */
package com.dalvolor.teacher.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dalvolor.teacher.R;
import com.dalvolor.teacher.view.CustomTextView;
import com.multistateview.MultiStateView;

/**
 * Typed on T so the same binder serves AnswerDetailActivity or any subclass, whose package-visible
 * fields it assigns directly.
 */
public class AnswerDetailActivity$$ViewBinder<T extends AnswerDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable reused for every lookup, since each view is needed only until it is
    // cast or given its listener.
    View view;
    // The third argument is only a description for the failure message, not a lookup key; the id
    // alone selects the view.
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'mMultiStateView'");
    // castView checks the view against the field's type, so changing a view's class in the layout
    // without changing the field fails here rather than later.
    target.mMultiStateView = finder.castView(view, R.id.multiStateView, "field 'mMultiStateView'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'mIvIcon'");
    target.mIvIcon = finder.castView(view, R.id.iv_icon, "field 'mIvIcon'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'mTvUserName'");
    target.mTvUserName = finder.castView(view, R.id.tv_username, "field 'mTvUserName'");
    view = finder.findRequiredView(source, R.id.tv_role, "field 'mTvUserRole'");
    target.mTvUserRole = finder.castView(view, R.id.tv_role, "field 'mTvUserRole'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.ll_detail, "field 'mLlDetail'");
    target.mLlDetail = finder.castView(view, R.id.ll_detail, "field 'mLlDetail'");
    view = finder.findRequiredView(source, R.id.tv_agree, "field 'mTvAgree'");
    target.mTvAgree = finder.castView(view, R.id.tv_agree, "field 'mTvAgree'");
    view = finder.findRequiredView(source, R.id.tv_against, "field 'mTvAgainst'");
    target.mTvAgainst = finder.castView(view, R.id.tv_against, "field 'mTvAgainst'");
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mCommentList'");
    target.mCommentList = finder.castView(view, R.id.rv_list, "field 'mCommentList'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.nsv_scroller, "field 'nsvScroller'");
    target.nsvScroller = finder.castView(view, R.id.nsv_scroller, "field 'nsvScroller'");
    view = finder.findRequiredView(source, R.id.ll_detail_bottom, "field 'llDetailBottom'");
    target.llDetailBottom = finder.castView(view, R.id.ll_detail_bottom, "field 'llDetailBottom'");
    view = finder.findRequiredView(source, R.id.cl_main, "field 'mCoordinatorLayout'");
    target.mCoordinatorLayout = finder.castView(view, R.id.cl_main, "field 'mCoordinatorLayout'");
    // The id is ll_view but the field is a TextView, so the layout element with that id has to be
    // a TextView or the cast fails.
    view = finder.findRequiredView(source, R.id.ll_view, "field 'mView'");
    target.mView = finder.castView(view, R.id.ll_view, "field 'mView'");
    // These three ids get listeners only and no field, so nothing for them is cleared in unbind.
    view = finder.findRequiredView(source, R.id.lyt_agree, "method 'onClick'");
    // DebouncingOnClickListener ignores a click that comes in while an earlier debounced click is
    // still being handled, which stops a double tap from sending two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lyt_against, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id is spelled with a double underscore and must match the layout and the activity's
    // switch exactly.
    view = finder.findRequiredView(source, R.id.lyt__comment, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears every field assigned in bind so the activity no longer references its views; the
   * listeners set in bind are not removed.
   */
  @Override
  public void unbind(T target) {
    target.mMultiStateView = null;
    target.mTitleBar = null;
    target.mTvTitle = null;
    target.mIvIcon = null;
    target.mTvUserName = null;
    target.mTvUserRole = null;
    target.mTvContent = null;
    target.mLlDetail = null;
    target.mTvAgree = null;
    target.mTvAgainst = null;
    target.mCommentList = null;
    target.mRefreshLayout = null;
    target.nsvScroller = null;
    target.llDetailBottom = null;
    target.mCoordinatorLayout = null;
    target.mView = null;
  }
}
