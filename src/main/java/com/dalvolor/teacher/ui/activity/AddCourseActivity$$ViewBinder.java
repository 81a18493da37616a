/*
 * Wires the views of AddCourseActivity's layout into its fields and routes clicks on six rows to
 * its single onClick method. bind looks up each id in the source, casts the view to the field's
 * declared type and stores it on the target. Where a click handler is bound, bind also attaches a
 * DebouncingOnClickListener. unbind later clears the fields again, and bind must run after the
 * layout is set because every lookup is required.
 */
package com.dalvolor.teacher.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvolor.teacher.R;
import com.dalvolor.teacher.view.CustomTextView;
import com.weigan.loopview.LoopView;

public class AddCourseActivity$$ViewBinder<T extends AddCourseActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView call fails with an exception whose message includes the quoted field
     * or method text if the id is absent from source, so a layout missing any of these ids cannot
     * be bound; castView then checks the view against the field's type.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
        target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
        // lyt_date is both stored as a field and given a click handler, which is why its
        // description names both the field and the method.
        view = finder.findRequiredView(source, R.id.lyt_date, "field 'mLytDate' and method 'onClick'");
        target.mLytDate = finder.castView(view, R.id.lyt_date, "field 'mLytDate'");
        // The debouncing wrapper drops rapid repeat clicks, so a quick double tap starts only one
        // chooser screen; it forwards the clicked view to onClick, which branches on the view's
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitleMsg'");
        target.mTvTitleMsg = finder.castView(view, R.id.tv_title, "field 'mTvTitleMsg'");
        view = finder.findRequiredView(source, R.id.tv_school, "field 'mTvSchool'");
        target.mTvSchool = finder.castView(view, R.id.tv_school, "field 'mTvSchool'");
        view = finder.findRequiredView(source, R.id.tv_grade, "field 'mTvGrade'");
        target.mTvGrade = finder.castView(view, R.id.tv_grade, "field 'mTvGrade'");
        view = finder.findRequiredView(source, R.id.tv_class, "field 'mTvClass'");
        target.mTvClass = finder.castView(view, R.id.tv_class, "field 'mTvClass'");
        view = finder.findRequiredView(source, R.id.tv_subject, "field 'mTvSubject'");
        target.mTvSubject = finder.castView(view, R.id.tv_subject, "field 'mTvSubject'");
        view = finder.findRequiredView(source, R.id.tv_repeat, "field 'mTvRepeat'");
        target.mTvRepeat = finder.castView(view, R.id.tv_repeat, "field 'mTvRepeat'");
        view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
        target.mTvDate = finder.castView(view, R.id.tv_date, "field 'mTvDate'");
        view = finder.findRequiredView(source, R.id.loopView, "field 'mLoopView'");
        target.mLoopView = finder.castView(view, R.id.loopView, "field 'mLoopView'");
        view = finder.findRequiredView(source, R.id.fl_select_time, "field 'mFlSelectTime'");
        target.mFlSelectTime = finder.castView(view, R.id.fl_select_time, "field 'mFlSelectTime'");
        // The remaining rows are only clickable and have no field, so their views are not kept
        // after binding.
        view = finder.findRequiredView(source, R.id.lyt_school, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.lyt_grade, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.lyt_class, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.lyt_repeat, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.lyt_subject, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears the same eleven fields that bind set, so the activity no longer holds its views; the
     * click listeners stay attached to the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.mTitleBar = null;
        target.mLytDate = null;
        target.mTvTitleMsg = null;
        target.mTvSchool = null;
        target.mTvGrade = null;
        target.mTvClass = null;
        target.mTvSubject = null;
        target.mTvRepeat = null;
        target.mTvDate = null;
        target.mLoopView = null;
        target.mFlSelectTime = null;
    }
}
