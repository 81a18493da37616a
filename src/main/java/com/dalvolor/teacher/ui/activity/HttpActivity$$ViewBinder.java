/*
 * Wires HttpActivity's single message view to its layout and clears it again. The view must exist
 * in the layout, or binding fails with an error naming the field.
 */
package com.dalvolor.teacher.ui.activity;

import android.view.View;

import com.dalvolor.teacher.R;

public class HttpActivity$$ViewBinder<T extends com.dalvolor.teacher.ui.activity.HttpActivity> implements butterknife.ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_msg, "field 'mTvMsg'");
        target.mTvMsg = finder.castView(view, R.id.tv_msg, "field 'mTvMsg'");
    }

    @Override
    public void unbind(T target) {
        target.mTvMsg = null;
    }
}
