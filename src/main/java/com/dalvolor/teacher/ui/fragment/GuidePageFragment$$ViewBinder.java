/*
 * Takes the guide page's layout and puts its page image, text image and start button into the
 * fragment's fields, each cast to ImageView. It attaches no click listener to any of them, and
 * unbind clears all three fields again.
 */
package com.dalvolor.teacher.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dalvolor.teacher.R;

public class GuidePageFragment$$ViewBinder<T extends GuidePageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_page, "field 'mImgView'");
    target.mImgView = finder.<ImageView>castView(view, R.id.img_page, "field 'mImgView'");
    view = finder.findRequiredView(source, R.id.text_page, "field 'mImgTextView'");
    target.mImgTextView = finder.<ImageView>castView(view, R.id.text_page, "field 'mImgTextView'");
    view = finder.findRequiredView(source, R.id.btn_start_app, "field 'mBtnStartApp'");
    // The start button is held as an ImageView, and the fragment only toggles its visibility.
    target.mBtnStartApp = finder.<ImageView>castView(view, R.id.btn_start_app, "field 'mBtnStartApp'");
  }

  @Override
  public void unbind(T target) {
    target.mImgView = null;
    target.mImgTextView = null;
    target.mBtnStartApp = null;
  }
}
