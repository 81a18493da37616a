/*
 * Shows a list of users from course evaluation data, one row per CourseEvaluateUserBean, binding
 * each user's name and loading the avatar into the row icon through AppTools.
 */
package com.dalvolor.teacher.adapter.recycleview;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvolor.teacher.R;
import com.dalvolor.teacher.bean.CourseEvaluateUserBean;
import com.dalvolor.teacher.util.AppTools;

import java.util.ArrayList;

public class EvaluateStudentsAdapter extends BaseQuickAdapter<CourseEvaluateUserBean, BaseViewHolder> {
    private Context mContext;
    public EvaluateStudentsAdapter(Context context, ArrayList<CourseEvaluateUserBean> userInfoList) {
        super(R.layout.adapter_evaluate_student_item, userInfoList);
        this.mContext = context;

    }

    /**
     * BaseQuickAdapter calls this for each bound row; the context kept from the constructor is
     * what AppTools.loadImg uses to load the avatar image.
     */
    @Override
    protected void convert(BaseViewHolder helper, final CourseEvaluateUserBean item) {
        helper.setText(R.id.item_name, item.getUser_name());
        AppTools.loadImg(mContext, item.getUser_avatar(), (ImageView) helper.getView(R.id.item_icon));


    }



}
