/*
 * Lists comments in two layouts chosen by each bean's item type: type 1 is a plain comment, and
 * type 2 is a reply that also quotes the comment it answers. BaseMultiItemQuickAdapter picks the
 * layout registered by addItemType for the bean's type and then calls convert. convert switches on
 * the same view type to fill the matching views.
 */
package com.dalvolor.teacher.adapter.recycleview;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvolor.teacher.R;
import com.dalvolor.teacher.bean.CommentBean;
import com.dalvolor.teacher.util.AppTools;
import com.dalvolor.teacher.util.SpannableStringUtils;

import java.util.ArrayList;

public class CommentListAdapter extends BaseMultiItemQuickAdapter<CommentBean, BaseViewHolder> {
    private Context context;
    private ArrayList<CommentBean> data;

    public CommentListAdapter(ArrayList<CommentBean> data, Context ctx) {
        // Types are registered here, before any row binds; a bean of any other type has no layout
        // registered.
        super(data);
        // 普通评论
        addItemType(1, R.layout.adapter_comment_list_item);
        //回复
        addItemType(2, R.layout.adapter_comment_list_item_reply);
        this.data = data;
        this.context = ctx;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean item) {
        // The holder's view type equals the type given to addItemType, so each case fills only the
        // views of its own layout.
        switch (helper.getItemViewType()) {
            case 1:
                AppTools.loadCircleImg(mContext, item.getUser_avatar(), (ImageView) helper.getView(R.id.iv_user_icon));
                helper.setText(R.id.tv_name, item.getUser_name());
                helper.setText(R.id.tv_time, AppTools.getDateDeliverByString(item.getComment_time() + ""));
                helper.setText(R.id.tv_content, item.getContent());
                break;
            case 2:
                // The replier's avatar goes here; the target's avatar goes into the quoted block
                // below.
                AppTools.loadCircleImg(mContext, item.getUser_avatar(), (ImageView) helper.getView(R.id.iv_user_icon));
                helper.setText(R.id.tv_time, AppTools.getDateDeliverByString(item.getComment_time() + ""));
                helper.setText(R.id.tv_content, item.getContent());
                // Builds one line from the replier's name, the word "回复" and the target's name,
                // with a foreground color set on the builder before the target's name is appended.
                helper.setText(R.id.tv_name, SpannableStringUtils.getBuilder("")
                        .append(item.getUser_name())
                        .append("回复")
                        .setForegroundColor(mContext.getResources().getColor(R.color.button_text_color))
                        .append(item.getTarget().getUser_name())
                        .create());

                // Reply rows read getTarget several times, so a type 2 bean needs a non-null
                // target.
                helper.setText(R.id.tv_reply_name, item.getTarget().getUser_name());
                AppTools.loadCircleImg(mContext, item.getTarget().getUser_avatar(), (ImageView) helper.getView(R.id.item_reply_icon));
                helper.setText(R.id.tv_reply_time, AppTools.getDateDeliverByString(item.getTarget().getComment_time() + ""));
                helper.setText(R.id.tv_reply_comment, item.getTarget().getContent());
                break;
            // Beans of other types leave the row unfilled.
            default:
                break;
        }
    }
}
