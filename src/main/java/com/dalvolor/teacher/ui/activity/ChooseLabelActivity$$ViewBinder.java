/*
 * Connects the six view fields of ChooseLabelActivity to the layout widgets with matching ids and
 * clears them in unbind. For et_search it also installs an editor-action listener. That listener
 * forwards every action to target.onEditorAction and returns its result, so the activity's method
 * decides whether the event is consumed.
 */
package com.dalvolor.teacher.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvolor.teacher.R;
import com.dalvolor.teacher.view.CustomTextView;
import com.multistateview.MultiStateView;

public class ChooseLabelActivity$$ViewBinder <T extends ChooseLabelActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'mMultiStateView'");
    target.mMultiStateView = (MultiStateView) finder.castView(view, R.id.multiStateView, "field 'mMultiStateView'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = (CustomTextView) finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    // The description names both the field and the method, because this single lookup serves the
    // field cast and the listener.
    view = finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch' and method 'onEditorAction'");
    target.mEtSearch = (EditText) finder.castView(view, R.id.et_search, "field 'mEtSearch'");
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int p1, KeyEvent p2) {
        // target is final so this anonymous listener can keep calling the same activity instance.
        return target.onEditorAction(v, p1, p2);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search, "field 'mTvSearch'");
    target.mTvSearch = (TextView) finder.castView(view, R.id.tv_search, "field 'mTvSearch'");
    view = finder.findRequiredView(source, R.id.listview, "field 'mTagListView'");
    target.mTagListView = (RecyclerView) finder.castView(view, R.id.listview, "field 'mTagListView'");
    view = finder.findRequiredView(source, R.id.checked_listview, "field 'mCheckTagListView'");
    target.mCheckTagListView = (RecyclerView) finder.castView(view, R.id.checked_listview, "field 'mCheckTagListView'");
  }

  @Override
  public void unbind(T target) {
    // Clears the same six fields that bind set. The editor-action listener stays attached to the
    // search view.
    target.mMultiStateView = null;
    target.mTitleBar = null;
    target.mEtSearch = null;
    target.mTvSearch = null;
    target.mTagListView = null;
    target.mCheckTagListView = null;
  }
}
