/*
 * Lists homework attachments, showing only each attachment's file name in the adapter_file_item
 * layout.
 */
package com.dalvolor.teacher.adapter.recycleview;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvolor.teacher.R;
import com.dalvolor.teacher.bean.HomeWorkAttachmentBean;

import java.util.ArrayList;

/**
 * 作业附件列表适配器
 */
public class AccessoryFileListAdapter extends BaseQuickAdapter<HomeWorkAttachmentBean, BaseViewHolder> {
    private Context mContext;

    public AccessoryFileListAdapter(Context context, ArrayList<HomeWorkAttachmentBean> data) {
        super(R.layout.adapter_file_item, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeWorkAttachmentBean item) {
        holder.setText(R.id.tv_content, item.getFilename());
    }
}
