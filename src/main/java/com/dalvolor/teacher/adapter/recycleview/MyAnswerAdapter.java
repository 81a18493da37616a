/*
 * Shows answers in a list, each row pairing the question it answers with the answer text, time and
 * agree, against and comment counts. A row has two tap regions: the question block opens the
 * question detail screen by question id, and the answer block opens the answer detail screen with
 * the answer id and the question title.
 */
package com.dalvolor.teacher.adapter.recycleview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvolor.teacher.R;
import com.dalvolor.teacher.bean.AnswerBean;
import com.dalvolor.teacher.ui.activity.AnswerDetailActivity;
import com.dalvolor.teacher.ui.activity.QuestionDetailActivity;
import com.dalvolor.teacher.util.AppTools;

import java.util.ArrayList;

public class MyAnswerAdapter extends BaseQuickAdapter<AnswerBean, BaseViewHolder> {
    private Context mContext;
    public MyAnswerAdapter(Context context, ArrayList<AnswerBean> list) {
        super(R.layout.adapter_my_answer_item, list);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final AnswerBean item) {
        helper.setText(R.id.tv_question_title, item.getQ_title());
        // The avatar shown is the asker's (q_user_avatar), loaded as a circle, not the answerer's.
        AppTools.loadCircleImg(mContext, item.getQ_user_avatar(), (ImageView) helper.getView(R.id.iv_icon));
        helper.setText(R.id.tv_my_answer, item.getContent());
        // Concatenating with an empty string turns post_time into a String for TimeStamp2Date,
        // whose result getDate then formats for display.
        helper.setText(R.id.tv_answer_time, AppTools.getDate(AppTools.TimeStamp2Date(item.getPost_time() + "")));
        helper.setText(R.id.tv_agree_num, item.getAgree_count());
        helper.setText(R.id.tv_ageist_num, item.getAgainst_count());
        helper.setText(R.id.tv_comment_num, item.getComment_count());

        helper.setOnClickListener(R.id.lyt_question, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QuestionDetailActivity.startActivity(mContext, item.getQ_id());
            }
        });

        helper.setOnClickListener(R.id.lyt_answer, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnswerDetailActivity.startActivity(mContext, item.getId(), item.getQ_title());
            }
        });
    }

}
