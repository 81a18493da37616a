/*
 * Wires the title bar and list fields of HomeworkChooseCompleteTimeActivity to its layout and
 * clears them again in unbind.
 */
package com.dalvolor.teacher.ui.activity;

import android.view.View;

import com.dalvolor.teacher.R;

public class HomeworkChooseCompleteTimeActivity$$ViewBinder<T extends com.dalvolor.teacher.ui.activity.HomeworkChooseCompleteTimeActivity> implements butterknife.ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // Each view is looked up by id and must exist. castView converts it to the field's type,
        // and the quoted text names the field in any error.
        View view;
        view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
        target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
        view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
        target.mRvList = finder.castView(view, R.id.rv_list, "field 'mRvList'");
    }

    @Override
    public void unbind(T target) {
        target.mTitleBar = null;
        target.mRvList = null;
    }
}
