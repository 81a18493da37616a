/*
 * Connects the detail screen's layout to its activity. bind finds each required view by id in
 * source, casts it to the type of the matching target field and stores it there. It then gives the
 * like, comment and share buttons debounced click listeners that all forward to target.Onclick,
 * which tells them apart by view id. unbind clears the same fields again, so bind must run before
 * the activity touches them and unbind after it stops.
 */
package com.dalvolor.teacher.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvolor.teacher.R;

/**
 *  活动与研修智库详情
 */
public class ActivityStudyDetailActivity$$ViewBinder<T extends ActivityStudyDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws an exception carrying the quoted description when an id is missing
     * from source, so a layout that lacks any of these ids fails here rather than later with a
     * null field.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.multiStateView, "field 'mMultiStateView'");
        // castView returns the view typed as the field, so a layout element whose class does not
        // match the declared field type is reported at bind time.
        target.mMultiStateView = finder.castView(view, R.id.multiStateView, "field 'mMultiStateView'");
        view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
        target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
        target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName'");
        target.mTvUserName = finder.castView(view, R.id.tv_user_name, "field 'mTvUserName'");
        view = finder.findRequiredView(source, R.id.iv_user_icon, "field 'mImgUserIcon'");
        target.mImgUserIcon = finder.castView(view, R.id.iv_user_icon, "field 'mImgUserIcon'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
        target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
        view = finder.findRequiredView(source, R.id.tv_views, "field 'mTvViews'");
        target.mTvViews = finder.castView(view, R.id.tv_views, "field 'mTvViews'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
        target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
        view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
        target.mRvList = finder.castView(view, R.id.rv_list, "field 'mRvList'");
        view = finder.findRequiredView(source, R.id.ll_detail_bottom, "field 'llDetailBottom'");
        target.llDetailBottom = finder.castView(view, R.id.ll_detail_bottom, "field 'llDetailBottom'");
        view = finder.findRequiredView(source, R.id.nsv_scroller, "field 'nsvScroller'");
        target.nsvScroller = finder.castView(view, R.id.nsv_scroller, "field 'nsvScroller'");
        view = finder.findRequiredView(source, R.id.ll_view, "field 'mView'");
        target.mView = finder.castView(view, R.id.ll_view, "field 'mView'");
        // The img_like view is stored in the field named mTvLike; the activity flips its selected
        // state to show whether the item is liked.
        view = finder.findRequiredView(source, R.id.img_like, "field 'mTvLike'");
        target.mTvLike = finder.castView(view, R.id.img_like, "field 'mTvLike'");
        view = finder.findRequiredView(source, R.id.ll_detail, "field 'mLlDetail'");
        target.mLlDetail = finder.castView(view, R.id.ll_detail, "field 'mLlDetail'");

        // The three bottom buttons are not stored in fields; only their listeners are set, and
        // each one passes the clicked view on to the same handler.
        view = finder.findRequiredView(source, R.id.iv_detail_bottom_like, "method 'Onclick'");
        // DebouncingOnClickListener filters out rapid repeated clicks, so a double tap on like or
        // share sends one request.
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
     * Only the fields are nulled; the click listeners stay attached to the views and keep a
     * reference to target.
     */
    @Override public void unbind(T target) {
        target.mMultiStateView = null;
        target.mTitleBar = null;
        target.mRefreshLayout = null;
        target.mTvTitle = null;
        target.mTvUserName = null;
        target.mImgUserIcon = null;
        target.mTvTime = null;
        target.mTvViews = null;
        target.mTvContent = null;
        target.mRvList = null;
        target.llDetailBottom = null;
        target.nsvScroller = null;
        target.mView = null;
        target.mTvLike = null;
        target.mLlDetail = null;
    }
}
