/*
 * Shows students to choose from in the course schedule. A row whose user id is in the checked list
 * shows the check view on the bg background; other rows hide it and use white. Names and avatars
 * come from each ActivityStudyBean.
 */
package com.dalvolor.teacher.adapter.recycleview;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvolor.teacher.R;
import com.dalvolor.teacher.bean.ActivityStudyBean;
import com.dalvolor.teacher.util.AppTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 授课课表，学生列表选择
 *
 */

public class ClassStudentListAdapter extends BaseQuickAdapter<ActivityStudyBean, BaseViewHolder> {

    /**
     * Holds user ids, matched against each item's getUser_id with equals.
     */
    private List<String> mCheckChild = new ArrayList<>();

    public ClassStudentListAdapter( ArrayList<ActivityStudyBean> data) {
        super(R.layout.adapter_choose_student_item, data);
    }


    @Override
    protected void convert(BaseViewHolder holder, ActivityStudyBean item) {
        if (mCheckChild.contains(item.getUser_id())) {
            holder.setVisible(R.id.item_check, true);
            holder.setBackgroundRes(R.id.ll_main, R.color.bg);
        } else {
            holder.setVisible(R.id.item_check, false);
            holder.setBackgroundRes(R.id.ll_main, R.color.white);
        }
        holder.setText(R.id.item_name, item.getUser_name());
        // mContext is the field inherited from BaseQuickAdapter, because this class takes no
        // context in its constructor.
        AppTools.loadImg(mContext, item.getUser_avatar(), (ImageView) holder.getView(R.id.item_icon));
    }

    public List<String> getmCheckChild() {
        return mCheckChild;
    }

    public void setmCheckChild(ArrayList<String> mCheckChild) {
        // Replacing the list affects only rows bound after the adapter is notified.
        this.mCheckChild = mCheckChild;
    }
}
