/*
 * Finds the three views the course detail screen uses in the given source, casts each one to its
 * field's type and stores it on the target activity. unbind then sets the same three fields back
 * to null.
 */
package com.dalvolor.teacher.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvolor.teacher.R;
import com.dalvolor.teacher.view.CustomTextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CourseDetailActivity$$ViewBinder<T extends CourseDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the layout lacks the id,
        // so a missing view shows up during bind instead of as a null field later.
        view = finder.findRequiredView(source, R.id.magic_indicator, "field 'magicIndicator'");
        target.magicIndicator = finder.castView(view, R.id.magic_indicator, "field 'magicIndicator'");
        view = finder.findRequiredView(source, R.id.tv_course_info, "field 'mTvCourseInfo'");
        target.mTvCourseInfo = finder.castView(view, R.id.tv_course_info, "field 'mTvCourseInfo'");
        view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
        target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    }

    /**
     * Pairs with bind: once this runs, the activity's bound view fields are null and must not be
     * touched.
     */
    @Override
    public void unbind(T target) {
        target.magicIndicator = null;
        target.mTvCourseInfo = null;
        target.mTitleBar = null;
    }
}
