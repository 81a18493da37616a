/*
 * Binds question rows with the answer count, title, author, post time, round avatar and a joined
 * tag line. Releasing a touch on the button opens the answer screen, while clicking anywhere on
 * the row opens the question detail. Both screens get the item id.
 */
package com.dalvolor.teacher.adapter.recycleview;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvolor.teacher.R;
import com.dalvolor.teacher.bean.QuestionBean;
import com.dalvolor.teacher.bean.TagBean;
import com.dalvolor.teacher.ui.activity.AddAnswerActivity;
import com.dalvolor.teacher.ui.activity.QuestionDetailActivity;
import com.dalvolor.teacher.util.AppTools;

import java.util.ArrayList;

/**
 * desc：我的-问答 适配器
 */
public class QuestionListAdapter extends BaseQuickAdapter<QuestionBean, BaseViewHolder> {
    private Activity mContext;

    public QuestionListAdapter(Activity context, ArrayList<QuestionBean> mDatas) {
        super(R.layout.adapter_my_q_a_item, mDatas);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final QuestionBean item) {
        helper.setText(R.id.tv_number, item.getAnswer_num());
        helper.setText(R.id.tv_content, item.getTitle());// 文字
        helper.setText(R.id.tv_username, item.getUser_name());
        // The post time is turned into a string before it is converted to a date.
        helper.setText(R.id.tv_time, AppTools.getDate(AppTools.TimeStamp2Date(item.getPost_time()+"")));
        AppTools.loadCircleImg(mContext,item.getUser_avatar(), (ImageView) helper.getView(R.id.img_icon));
        // Tag names are joined with two spaces after each one. A null or empty tag list gives an
        // empty label.
        String tags="";
        if(item.getTags()!=null && item.getTags().size() > 0) {
            for(TagBean tag : item.getTags()){
                tags += tag.getTag_name()+"  ";
            }
        }
        helper.setText(R.id.tv_label, tags);
        helper.setOnTouchListener(R.id.tv_btn, new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Acts only on ACTION_UP. Returning false does not consume the event, so the
                // button's own touch handling still runs.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    AddAnswerActivity.startActivity(mContext, item.getId());
                }
                return false;
            }
        });
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QuestionDetailActivity.startActivity(mContext, item.getId());
            }
        });
    }
}
