/*
 * Binds the six view fields of a CommentActivity by finding each required view in the source
 * through the ButterKnife finder and casting it to the field's declared type. unbind clears the
 * same six fields so the activity stops holding the views. bind needs the layout that holds these
 * ids to be in place already, because each lookup is required.
 */
package com.dalvolor.teacher.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvolor.teacher.R;
import com.dalvolor.teacher.view.CustomTextView;
import com.dalvolor.teacher.view.WordCountEditText;
import com.hedgehog.ratingbar.RatingBar;

public class CommentActivity$$ViewBinder<T extends com.dalvolor.teacher.ui.activity.CommentActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two steps: find the view by id, then cast it to the field's type. The
    // quoted string names the field in the error the finder raises if the id is missing. The pairs
    // do not depend on one another, so their order is free.
    view = finder.findRequiredView(source, R.id.rtb_score, "field 'mRtbScore'");
    target.mRtbScore = finder.castView(view, R.id.rtb_score, "field 'mRtbScore'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.et_desc, "field 'mEtDesc'");
    target.mEtDesc = finder.castView(view, R.id.et_desc, "field 'mEtDesc'");
    view = finder.findRequiredView(source, R.id.tv_score_warn, "field 'mTvScoreWarn'");
    target.mTvScoreWarn = finder.castView(view, R.id.tv_score_warn, "field 'mTvScoreWarn'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scroll_view, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.ll_score, "field 'mLlScore'");
    target.mLlScore = finder.castView(view, R.id.ll_score, "field 'mLlScore'");
  }

  /**
   * Nulls exactly the fields that bind set, and no more. A field added to bind also has to be
   * cleared here.
   */
  @Override public void unbind(T target) {
    target.mRtbScore = null;
    target.mTitleBar = null;
    target.mEtDesc = null;
    target.mTvScoreWarn = null;
    target.mScrollView = null;
    target.mLlScore = null;
  }
}
