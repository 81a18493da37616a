/*
 * Connects ResourceDetailActivity's layout to its fields and its click handler through
 * ButterKnife's binder contract. bind looks up each view by resource id in source, casts it to the
 * field's declared type and stores it on the target. It then hooks six clickable views to the
 * target's single Onclick method through debouncing listeners. unbind nulls each of the 24 view
 * fields that bind assigned. It does not detach the click listeners, which stay on the views.
 */
package com.dalvolor.teacher.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dalvolor.teacher.R;
import com.dalvolor.teacher.view.ExpandTextView.ExpandTextView;
import com.hedgehog.ratingbar.RatingBar;
import com.multistateview.MultiStateView;

/**
 * Generic over subclasses of the activity, so one binder can fill any target whose fields can be
 * seen from this package. For that reason the bound fields and Onclick must not be private.
 */
public class ResourceDetailActivity$$ViewBinder<T extends ResourceDetailActivity> implements ButterKnife.ViewBinder<T> {
    public ResourceDetailActivity$$ViewBinder() {
    }

    /**
     * The description string given to each lookup appears only in the exception message when a
     * view is missing or has the wrong type. findRequiredView throws instead of returning null, so
     * every id listed here must exist in the inflated layout.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each field is bound in two steps: find the view, then cast it. If a layout change swaps
        // a widget's type, castView fails with the field name in its message.
        View view = (View)finder.findRequiredView(source, R.id.multiStateView, "field 'mMultiStateView'");
        target.mMultiStateView = (MultiStateView)finder.castView(view, R.id.multiStateView, "field 'mMultiStateView'");
        View view1 = (View)finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
        target.mRvList = (RecyclerView)finder.castView(view1, R.id.rv_list, "field 'mRvList'");
        View view2 = (View)finder.findRequiredView(source, R.id.tb_toolbar, "field 'mToolBar'");
        target.mToolBar = (Toolbar)finder.castView(view2, R.id.tb_toolbar, "field 'mToolBar'");
        View view3 = (View)finder.findRequiredView(source, R.id.appbar_layout, "field 'mAppBarLayout'");
        target.mAppBarLayout = (AppBarLayout)finder.castView(view3, R.id.appbar_layout, "field 'mAppBarLayout'");
        View view4 = (View)finder.findRequiredView(source, R.id.img_top_bg, "field 'mTopBg'");
        target.mTopBg = (ImageView)finder.castView(view4, R.id.img_top_bg, "field 'mTopBg'");
        View view5 = (View)finder.findRequiredView(source, R.id.img_cover, "field 'mResourceCover'");
        target.mResourceCover = (ImageView)finder.castView(view5, R.id.img_cover, "field 'mResourceCover'");
        View view6 = (View)finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = (TextView)finder.castView(view6, R.id.tv_title, "field 'mTvTitle'");
        View view7 = (View)finder.findRequiredView(source, R.id.tv_down, "field 'mTvDown'");
        target.mTvDown = (TextView)finder.castView(view7, R.id.tv_down, "field 'mTvDown'");
        View view8 = (View)finder.findRequiredView(source, R.id.tv_view, "field 'mTvView'");
        target.mTvView = (TextView)finder.castView(view8, R.id.tv_view, "field 'mTvView'");
        View view9 = (View)finder.findRequiredView(source, R.id.tv_type, "field 'mTvType'");
        target.mTvType = (TextView)finder.castView(view9, R.id.tv_type, "field 'mTvType'");
        View view10 = (View)finder.findRequiredView(source, R.id.tv_size, "field 'mTvSize'");
        target.mTvSize = (TextView)finder.castView(view10, R.id.tv_size, "field 'mTvSize'");
        View view11 = (View)finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
        target.mTvTime = (TextView)finder.castView(view11, R.id.tv_time, "field 'mTvTime'");
        View view12 = (View)finder.findRequiredView(source, R.id.tv_user, "field 'mTvUser'");
        target.mTvUser = (TextView)finder.castView(view12, R.id.tv_user, "field 'mTvUser'");
        View view13 = (View)finder.findRequiredView(source, R.id.tv_total, "field 'mTvTotal'");
        target.mTvTotal = (TextView)finder.castView(view13, R.id.tv_total, "field 'mTvTotal'");
        View view14 = (View)finder.findRequiredView(source, R.id.etv, "field 'mExpandTextView'");
        target.mExpandTextView = (ExpandTextView)finder.castView(view14, R.id.etv, "field 'mExpandTextView'");
        View view15 = (View)finder.findRequiredView(source, R.id.tv_detail, "field 'mTvDetail'");
        target.mTvDetail = (TextView)finder.castView(view15, R.id.tv_detail, "field 'mTvDetail'");
        View view16 = (View)finder.findRequiredView(source, R.id.ll_detail_bottom, "field 'llDetailBottom'");
        target.llDetailBottom = (FrameLayout)finder.castView(view16, R.id.ll_detail_bottom, "field 'llDetailBottom'");
        // mImgCollection is cast to TextView, not ImageView, so the layout must hold a TextView or
        // a subclass under img_collection.
        View view17 = (View)finder.findRequiredView(source, R.id.img_collection, "field 'mImgCollection'");
        target.mImgCollection = (TextView)finder.castView(view17, R.id.img_collection, "field 'mImgCollection'");
        View view18 = (View)finder.findRequiredView(source, R.id.nsv_scroller, "field 'nsvScroller'");
        target.nsvScroller = (NestedScrollView)finder.castView(view18, R.id.nsv_scroller, "field 'nsvScroller'");
        View view19 = (View)finder.findRequiredView(source, R.id.ratingbar, "field 'mRatingBar'");
        target.mRatingBar = (RatingBar)finder.castView(view19, R.id.ratingbar, "field 'mRatingBar'");
        View view20 = (View)finder.findRequiredView(source, R.id.cl_main, "field 'mCoordinatorLayout'");
        target.mCoordinatorLayout = (CoordinatorLayout)finder.castView(view20, R.id.cl_main, "field 'mCoordinatorLayout'");
        View view21 = (View)finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
        target.mRefreshLayout = (BGARefreshLayout)finder.castView(view21, R.id.refresh_layout, "field 'mRefreshLayout'");
        // tv_view_resource is the only view that is both a field and a click target. One lookup
        // serves both purposes, and its description names both the field and the method.
        View view22 = (View)finder.findRequiredView(source, R.id.tv_view_resource, "field 'mTvViewResource' and method 'Onclick'");
        target.mTvViewResource = (TextView)finder.castView(view22, R.id.tv_view_resource, "field 'mTvViewResource'");
        // DebouncingOnClickListener forwards to doClick only when no other debounced click is
        // pending, which drops rapid double taps across all six targets. Every target routes to
        // the same Onclick, which dispatches on the view id.
        view22.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Onclick(p0);
            }
        });
        // Onclick compares mTvLoad's text to decide between opening a downloaded file and starting
        // a download.
        View view23 = (View)finder.findRequiredView(source, R.id.tv_load, "field 'mTvLoad'");
        target.mTvLoad = (TextView)finder.castView(view23, R.id.tv_load, "field 'mTvLoad'");
        // The remaining five views only take clicks: they are looked up to attach a listener and
        // are never stored, so unbind has nothing to clear for them.
        View view24 = (View)finder.findRequiredView(source, R.id.img_bak, "method 'Onclick'");
        view24.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Onclick(p0);
            }
        });
        View view25 = (View)finder.findRequiredView(source, R.id.iv_detail_bottom_download, "method 'Onclick'");
        view25.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Onclick(p0);
            }
        });
        View view26 = (View)finder.findRequiredView(source, R.id.iv_detail_bottom_collect, "method 'Onclick'");
        view26.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Onclick(p0);
            }
        });
        View view27 = (View)finder.findRequiredView(source, R.id.iv_detail_bottom_comment, "method 'Onclick'");
        view27.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Onclick(p0);
            }
        });
        View view28 = (View)finder.findRequiredView(source, R.id.iv_detail_bottom_share, "method 'Onclick'");
        view28.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Onclick(p0);
            }
        });
    }

    /**
     * After this runs the activity holds no view references, and any later use of these fields
     * sees null.
     */
    @Override
    public void unbind(T target) {
        target.mMultiStateView = null;
        target.mRvList = null;
        target.mToolBar = null;
        target.mAppBarLayout = null;
        target.mTopBg = null;
        target.mResourceCover = null;
        target.mTvTitle = null;
        target.mTvDown = null;
        target.mTvView = null;
        target.mTvType = null;
        target.mTvSize = null;
        target.mTvTime = null;
        target.mTvUser = null;
        target.mTvTotal = null;
        target.mExpandTextView = null;
        target.mTvDetail = null;
        target.llDetailBottom = null;
        target.mImgCollection = null;
        target.nsvScroller = null;
        target.mRatingBar = null;
        target.mCoordinatorLayout = null;
        target.mRefreshLayout = null;
        target.mTvViewResource = null;
        target.mTvLoad = null;
    }
}
