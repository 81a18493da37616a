/*
 * Finds the eight views of the evaluation detail screen (title bar, student list, medal name and
 * icon, time, publisher name, content and winner count) in the given source. Each is cast to its
 * field's type and stored on the target activity, and unbind sets the same eight fields back to
 * null.
 */
package com.dalvolor.teacher.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvolor.teacher.R;
import com.dalvolor.teacher.view.CustomTextView;

public class EvaluateDetailActivity$$ViewBinder<T extends EvaluateDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, so an id missing from the layout fails bind and names the
        // quoted field, instead of leaving the field null.
        view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
        target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
        view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
        target.mRvList = finder.castView(view, R.id.rv_list, "field 'mRvList'");
        view = finder.findRequiredView(source, R.id.tv_evaluate_name, "field 'mTvEvaluateName'");
        target.mTvEvaluateName = finder.castView(view, R.id.tv_evaluate_name, "field 'mTvEvaluateName'");
        // The id item_icon is bound to mIVEvaluateIcon, the ImageView that showData loads the
        // medal icon into.
        view = finder.findRequiredView(source, R.id.item_icon, "field 'mIVEvaluateIcon'");
        target.mIVEvaluateIcon = finder.castView(view, R.id.item_icon, "field 'mIVEvaluateIcon'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvEvaluateTime'");
        target.mTvEvaluateTime = finder.castView(view, R.id.tv_time, "field 'mTvEvaluateTime'");
        view = finder.findRequiredView(source, R.id.tv_publish_name, "field 'mTvPublishName'");
        target.mTvPublishName = finder.castView(view, R.id.tv_publish_name, "field 'mTvPublishName'");
        view = finder.findRequiredView(source, R.id.tv_eval_content, "field 'mTvContent'");
        target.mTvContent = finder.castView(view, R.id.tv_eval_content, "field 'mTvContent'");
        // The id winning_number is bound to mTvWinningNumber, which the activity uses for the
        // count of target students.
        view = finder.findRequiredView(source, R.id.winning_number, "field 'mTvWinningNumber'");
        target.mTvWinningNumber = finder.castView(view, R.id.winning_number, "field 'mTvWinningNumber'");
    }

    /**
     * Pairs with bind: it clears every field that bind set, so the activity no longer refers to
     * its views.
     */
    @Override
    public void unbind(T target) {
        target.mTitleBar = null;
        target.mRvList = null;
        target.mTvEvaluateName = null;
        target.mIVEvaluateIcon = null;
        target.mTvEvaluateTime = null;
        target.mTvPublishName = null;
        target.mTvContent = null;
        target.mTvWinningNumber = null;
    }
}
