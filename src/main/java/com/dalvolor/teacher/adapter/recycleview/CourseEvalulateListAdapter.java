/*
 * Lists course evaluations. Each row shows the medal name and icon, and a short list of the users
 * who received the medal.
 */
package com.dalvolor.teacher.adapter.recycleview;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvolor.teacher.R;
import com.dalvolor.teacher.bean.CourseEvaluateBean;
import com.dalvolor.teacher.bean.CourseEvaluateUserBean;
import com.dalvolor.teacher.util.AppTools;

import java.util.ArrayList;

/**
 * 授课课程评价适配器
 */

public class CourseEvalulateListAdapter extends BaseQuickAdapter<CourseEvaluateBean, BaseViewHolder> {

    public CourseEvalulateListAdapter(ArrayList<CourseEvaluateBean> data) {
        super(R.layout.adapter_course_evalulate_list_item, data);
    }


    @Override
    protected void convert(BaseViewHolder holder, CourseEvaluateBean item) {
        holder.setText(R.id.tv_evalulate_name, item.getMedal_name());
        String userName = "";
        // Names are appended until the counter passes 3, so at most four are shown; with six users
        // the text is four names followed by "等6人". A null or empty user list leaves the text
        // empty.
        if (item.getTarget_user() != null && item.getTarget_user().size() > 0) {
            int p = 0;
            for (CourseEvaluateUserBean user : item.getTarget_user()) {
                userName += user.getUser_name() + " ";
                p++;
                if (p > 3) {
                    break;
                }
            }
            userName += "等" + item.getTarget_user().size() + "人";
        }
        holder.setText(R.id.tv_users, userName);
        // mContext is inherited from BaseQuickAdapter.
        AppTools.loadImg(mContext, item.getMedal_icon(), (ImageView) holder.getView(R.id.iv_icon));
    }
}
