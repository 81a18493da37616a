/*
 * Binds a ResearchDetailActivity's views to its fields and sends clicks from six of them to its
 * Onclick method. bind looks up each view by resource id in the source, casts it to the field's
 * declared type and stores it on the target. Where a view also handles clicks, bind attaches a
 * DebouncingOnClickListener to it. unbind sets to null the same 22 fields that bind assigned, so
 * it belongs after bind and leaves the activity with no view references.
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

import com.dalvolor.teacher.R;
import com.dalvolor.teacher.view.ExpandTextView.ExpandTextView;
import com.hedgehog.ratingbar.RatingBar;
import com.multistateview.MultiStateView;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The type parameter lets this binder serve any subclass of ResearchDetailActivity, because it
 * only touches fields and the Onclick method that such subclasses inherit. The fields must stay
 * non-private for these direct assignments to compile, since the binder sits in the same package.
 */
public class ResearchDetailActivity$$ViewBinder<T extends ResearchDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup goes through findRequiredView, so a layout that lacks any of these ids stops
     * binding with an error instead of leaving a null field. The quoted string names the field or
     * method for that error message. A single local view variable is reused for each lookup in
     * turn.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.multiStateView, "field 'mMultiStateView'");
        // castView converts the found view to the field's type, so the layout must hold a
        // MultiStateView under this id; the same rule applies to every pair below.
        target.mMultiStateView = finder.castView(view, R.id.multiStateView, "field 'mMultiStateView'");
        view = finder.findRequiredView(source, R.id.rv_recyclerview_horizontal, "field 'mRvList'");
        target.mRvList = finder.castView(view, R.id.rv_recyclerview_horizontal, "field 'mRvList'");
        view = finder.findRequiredView(source, R.id.rv_doc_list, "field 'mRvDocList'");
        target.mRvDocList = finder.castView(view, R.id.rv_doc_list, "field 'mRvDocList'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.tv_user, "field 'mTvUser'");
        target.mTvUser = finder.castView(view, R.id.tv_user, "field 'mTvUser'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
        target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
        // tv_join is both a stored field and a click source. The view is found once, assigned to
        // mTvJoin, and then given its listener.
        view = finder.findRequiredView(source, R.id.tv_join, "field 'mTvJoin' and method 'Onclick'");
        target.mTvJoin = finder.castView(view, R.id.tv_join, "field 'mTvJoin'");
        // The debouncing listener ignores further clicks until the current one has been handled on
        // the main thread, so a quick double tap reaches Onclick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                // Every click source forwards the view itself, because Onclick tells the sources
                // apart by view id.
                target.Onclick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ratingbar, "field 'mRtBarScore'");
        target.mRtBarScore = finder.castView(view, R.id.ratingbar, "field 'mRtBarScore'");
        view = finder.findRequiredView(source, R.id.tv_user_total, "field 'mTvUserTotal'");
        target.mTvUserTotal = finder.castView(view, R.id.tv_user_total, "field 'mTvUserTotal'");
        view = finder.findRequiredView(source, R.id.etv_detail, "field 'mEtvDetail'");
        target.mEtvDetail = finder.castView(view, R.id.etv_detail, "field 'mEtvDetail'");
        view = finder.findRequiredView(source, R.id.tv_detail, "field 'mTvDetail'");
        target.mTvDetail = finder.castView(view, R.id.tv_detail, "field 'mTvDetail'");
        view = finder.findRequiredView(source, R.id.video_player, "field 'mPlayer'");
        target.mPlayer = finder.castView(view, R.id.video_player, "field 'mPlayer'");
        view = finder.findRequiredView(source, R.id.nsv_scroller, "field 'mNsvScroller'");
        target.mNsvScroller = finder.castView(view, R.id.nsv_scroller, "field 'mNsvScroller'");
        view = finder.findRequiredView(source, R.id.ll_detail_bottom, "field 'llDetailBottom'");
        target.llDetailBottom = finder.castView(view, R.id.ll_detail_bottom, "field 'llDetailBottom'");
        view = finder.findRequiredView(source, R.id.cl_main, "field 'mCoordinatorLayout'");
        target.mCoordinatorLayout = finder.castView(view, R.id.cl_main, "field 'mCoordinatorLayout'");
        view = finder.findRequiredView(source, R.id.img_collection, "field 'mImgCollection'");
        target.mImgCollection = finder.castView(view, R.id.img_collection, "field 'mImgCollection'");
        view = finder.findRequiredView(source, R.id.ll_detail, "field 'mLlDetail'");
        target.mLlDetail = finder.castView(view, R.id.ll_detail, "field 'mLlDetail'");
        // The back icon, like tv_join, is stored as a field and also given a click listener.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'Onclick'");
        target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.Onclick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_resource_title, "field 'mLlResourceTitle'");
        target.mLlResourceTitle = finder.castView(view, R.id.ll_resource_title, "field 'mLlResourceTitle'");
        view = finder.findRequiredView(source, R.id.tv_study_count, "field 'mTvStudyCount'");
        target.mTvStudyCount = finder.castView(view, R.id.tv_study_count, "field 'mTvStudyCount'");
        view = finder.findRequiredView(source, R.id.tv_comment_count, "field 'mTvCommentCount'");
        target.mTvCommentCount = finder.castView(view, R.id.tv_comment_count, "field 'mTvCommentCount'");
        view = finder.findRequiredView(source, R.id.ll_view, "field 'mView'");
        target.mView = finder.castView(view, R.id.ll_view, "field 'mView'");
        // The four bottom-bar icons get only a listener and no field, which is why unbind has
        // nothing to clear for them.
        view = finder.findRequiredView(source, R.id.iv_detail_bottom_study, "method 'Onclick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.Onclick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_detail_bottom_collect, "method 'Onclick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.Onclick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_detail_bottom_comment, "method 'Onclick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.Onclick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_detail_bottom_share, "method 'Onclick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.Onclick(p0);
            }
        });
    }

    /**
     * Only the field references are dropped here; the click listeners stay attached to the views
     * themselves.
     */
    @Override public void unbind(T target) {
        target.mMultiStateView = null;
        target.mRvList = null;
        target.mRvDocList = null;
        target.mTvTitle = null;
        target.mTvUser = null;
        target.mTvTime = null;
        target.mTvJoin = null;
        target.mRtBarScore = null;
        target.mTvUserTotal = null;
        target.mEtvDetail = null;
        target.mTvDetail = null;
        target.mPlayer = null;
        target.mNsvScroller = null;
        target.llDetailBottom = null;
        target.mCoordinatorLayout = null;
        target.mImgCollection = null;
        target.mLlDetail = null;
        target.mIvBack = null;
        target.mLlResourceTitle = null;
        target.mTvStudyCount = null;
        target.mTvCommentCount = null;
        target.mView = null;
    }
}
