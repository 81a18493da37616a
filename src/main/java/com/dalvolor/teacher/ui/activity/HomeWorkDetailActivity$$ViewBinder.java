/*
 * Wires the four view fields of HomeWorkDetailActivity to views in its layout and clears them
 * again. bind must run once the layout is set, and unbind undoes it field by field.
 */
package com.dalvolor.teacher.ui.activity;

import android.view.View;

import com.dalvolor.teacher.R;

public class HomeWorkDetailActivity$$ViewBinder<T extends com.dalvolor.teacher.ui.activity.HomeWorkDetailActivity> implements butterknife.ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // Each pair of calls finds a view by id under source and casts it to the field's declared
        // type. The view must exist, and the quoted text names the field in the error raised when
        // it is missing.
        View view;
        view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
        target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
        view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
        target.mRvList = finder.castView(view, R.id.rv_list, "field 'mRvList'");
        view = finder.findRequiredView(source, R.id.tv_endtime, "field 'mTvEndtime'");
        target.mTvEndtime = finder.castView(view, R.id.tv_endtime, "field 'mTvEndtime'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
        target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to its views.
        target.mTitleBar = null;
        target.mRvList = null;
        target.mTvEndtime = null;
        target.mTvContent = null;
    }
}
