/*
 * Uses ButterKnife to look up ContactActivity's title bar, search field and search label in the
 * source view and store them in the activity's fields. Each text change in the search field is
 * passed on to the activity's onTextChanged. The activity's fields are usable only after bind has
 * run, and unbind sets all three back to null.
 */
package com.dalvolor.teacher.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvolor.teacher.R;

public class ContactActivity$$ViewBinder<T extends ContactActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch' and method 'onTextChanged'");
    target.mEtSearch = finder.castView(view, R.id.et_search, "field 'mEtSearch'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0, p1, p2, p3);
      }

      // Only onTextChanged is bound, so the two other TextWatcher callbacks do nothing.
      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search, "field 'mTvSearch'");
    target.mTvSearch = finder.castView(view, R.id.tv_search, "field 'mTvSearch'");
  }

  @Override public void unbind(T target) {
    target.mTitleBar = null;
    target.mEtSearch = null;
    target.mTvSearch = null;
  }
}
