/*
 * Puts the course resource fragment's layout into its fields. It looks up three views by id, casts
 * each one to its field's type and stores it on the fragment. It also gives the add row a click
 * listener that forwards to the fragment's onclick. bind needs the fragment's view to exist
 * already, and unbind clears the same three fields.
 */
package com.dalvolor.teacher.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvolor.teacher.R;
import com.dalvolor.teacher.view.RemoveItemRecycleview.ItemRemoveRecyclerView;
import com.multistateview.MultiStateView;

public class CourseResourceFragment$$ViewBinder<T extends CourseResourceFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'mMultiStateView'");
    target.mMultiStateView = finder.<MultiStateView>castView(view, R.id.multiStateView, "field 'mMultiStateView'");
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
    target.mRvList = finder.<ItemRemoveRecyclerView>castView(view, R.id.rv_list, "field 'mRvList'");
    view = finder.findRequiredView(source, R.id.ll_add_course, "field 'mLlAddCourse' and method 'onclick'");
    target.mLlAddCourse = finder.<LinearLayout>castView(view, R.id.ll_add_course, "field 'mLlAddCourse'");
    // The debouncing listener ignores further clicks until the main thread has handled the first
    // one, so a fast double tap reaches onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mMultiStateView = null;
    target.mRvList = null;
    target.mLlAddCourse = null;
  }
}
