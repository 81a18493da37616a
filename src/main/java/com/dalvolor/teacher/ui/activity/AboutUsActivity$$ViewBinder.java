/*
 * Binds AboutUsActivity's title bar, version text and two layouts by id, wires the share layout's
 * clicks to both handlers, and clears the fields on unbind.
 */
package com.dalvolor.teacher.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvolor.teacher.R;
import com.dalvolor.teacher.view.CustomTextView;

public class AboutUsActivity$$ViewBinder<T extends com.dalvolor.teacher.ui.activity.AboutUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.<CustomTextView>castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.tv_version, "field 'mTvVersion'");
    target.mTvVersion = finder.<TextView>castView(view, R.id.tv_version, "field 'mTvVersion'");
    // The description names every binding on this view, so a missing lyt_share is reported against
    // all of them.
    view = finder.findRequiredView(source, R.id.lyt_share, "field 'mLytShare', method 'onClick', and method 'Onclick'");
    target.mLytShare = finder.<LinearLayout>castView(view, R.id.lyt_share, "field 'mLytShare'");
    // DebouncingOnClickListener filters rapid repeat clicks; each accepted click calls onClick
    // first and then Onclick, so the share popup opens from the second call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
        target.Onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lyt_content, "field 'mLytContent'");
    target.mLytContent = finder.<LinearLayout>castView(view, R.id.lyt_content, "field 'mLytContent'");
  }

  @Override
  public void unbind(T target) {
    // Unbinding only drops the view references; the click listener stays set on the view.
    target.mTitleBar = null;
    target.mTvVersion = null;
    target.mLytShare = null;
    target.mLytContent = null;
  }
}
