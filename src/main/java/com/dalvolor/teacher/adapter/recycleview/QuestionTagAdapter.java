/*
 * Shows each tag's name in a single text view per row, with no click handling.
 */
package com.dalvolor.teacher.adapter.recycleview;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvolor.teacher.R;
import com.dalvolor.teacher.bean.TagBean;

import java.util.ArrayList;

/**
 * desc：我的-问答-详情 适配器 QuestionTagAdapter
 */
public class QuestionTagAdapter extends BaseQuickAdapter<TagBean, BaseViewHolder> {
    private Context mContext;

    public QuestionTagAdapter(Context context, ArrayList<TagBean> mDatas) {
        super(R.layout.adapter_question_tag_item, mDatas);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TagBean item) {
        helper.setText(R.id.tv_name, item.getTag_name());
    }
}
