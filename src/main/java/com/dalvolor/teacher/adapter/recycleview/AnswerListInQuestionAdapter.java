/*
 * Binds the answers to a question. Each row shows the author's name and round avatar, the answer
 * text, a formatted post date, and the agree, against and comment counts.
 */
package com.dalvolor.teacher.adapter.recycleview;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvolor.teacher.R;
import com.dalvolor.teacher.bean.AnswerBean;
import com.dalvolor.teacher.util.AppTools;

import java.util.ArrayList;

/**
 * 答案列表适配器
 */

public class AnswerListInQuestionAdapter extends BaseQuickAdapter<AnswerBean, BaseViewHolder> {

    private Context mContext;

    public AnswerListInQuestionAdapter(Context context, ArrayList<AnswerBean> data) {
        super(R.layout.adapter_answer_list_item, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, AnswerBean item) {
        holder.setText(R.id.tv_answer_username, item.getUser_name());
        AppTools.loadCircleImg(mContext, item.getUser_avatar(), (ImageView) holder.getView(R.id.iv_icon));
        holder.setText(R.id.tv_my_answer, item.getContent());
        // The numeric post time is turned into a string for AppTools.getDataYMD, and the result is
        // placed into the question_anwer_time string resource through String.format.
        holder.setText(R.id.tv_answer_time, String.format(mContext.getString(R.string.question_anwer_time), AppTools.getDataYMD("" + item.getPost_time())));
        holder.setText(R.id.tv_agree_num, item.getAgree_count());
        holder.setText(R.id.tv_ageist_num, item.getAgainst_count());
        holder.setText(R.id.tv_comment_num, item.getComment_count());
    }
}
