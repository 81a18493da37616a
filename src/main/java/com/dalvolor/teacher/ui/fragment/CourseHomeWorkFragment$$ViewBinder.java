/*
 * Puts the views of the homework list layout into CourseHomeWorkFragment's fields and sends taps
 * on the add-homework row to the fragment's onclick method. unbind clears those fields again. Each
 * lookup passes a description string, which ButterKnife uses in its error message when a required
 * id is not found in the source view.
 */
package com.dalvolor.teacher.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvolor.teacher.R;
import com.multistateview.MultiStateView;

public class CourseHomeWorkFragment$$ViewBinder<T extends CourseHomeWorkFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'mMultiStateView'");
    target.mMultiStateView = finder.castView(view, R.id.multiStateView, "field 'mMultiStateView'");
    // The description names both the field and the method because this one view supplies the
    // mLlAddHomework field and also takes the click listener.
    view = finder.findRequiredView(source, R.id.ll_add_homework, "field 'mLlAddHomework' and method 'onclick'");
    target.mLlAddHomework = finder.castView(view, R.id.ll_add_homework, "field 'mLlAddHomework'");
    // ButterKnife's DebouncingOnClickListener drops further clicks until the current one has been
    // handled, so a fast double tap opens the add-homework screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
    target.mRvList = finder.castView(view, R.id.rv_list, "field 'mRvList'");
    view = finder.findRequiredView(source, R.id.view, "field 'mView'");
    // mView is declared as a plain View, so it is assigned without the castView step the other
    // fields need.
    target.mView = view;
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields means the fragment no longer holds references to a view tree that has
    // been torn down.
    target.mMultiStateView = null;
    target.mLlAddHomework = null;
    target.mRvList = null;
    target.mView = null;
  }
}
