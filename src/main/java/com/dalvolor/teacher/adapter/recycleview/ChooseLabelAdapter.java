/*
 * Shows a checkable list of label strings. A row is drawn checked when its text is in the checked
 * list, and one of two divider views is shown depending on the line type fixed at construction.
 * Callers read or replace the checked list through the getter and setter.
 */
package com.dalvolor.teacher.adapter.recycleview;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvolor.teacher.R;

import java.util.ArrayList;

/**
 * 选择标签
 *
 */

public class ChooseLabelAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context mContext;
    private ArrayList<String> mCheckChild = new ArrayList<>();
    /**
     * Only 0 shows view_line; any other value shows view_line_1.
     */
    private int mLineType = 0;// 0  长分割line  1 短分割线

    public ChooseLabelAdapter(Context context, ArrayList<String> data) {
        super(R.layout.adapter_choose_label_item, data);
        this.mContext = context;
    }
    public ChooseLabelAdapter(Context context, ArrayList<String> data,int type) {
        super(R.layout.adapter_choose_label_item, data);
        this.mContext = context;
        this.mLineType = type;
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.item_namne, item);
        // Matching uses String.equals, so labels with equal text are checked or unchecked
        // together.
        if (mCheckChild.contains(item)) {
            holder.setImageResource(R.id.item_check, R.mipmap.icon_multiselect_on);
        } else {
            holder.setImageResource(R.id.item_check, R.mipmap.icon_multiselect_off);
        }
        if (mLineType == 0) {
            holder.setVisible(R.id.view_line, true);
            holder.setVisible(R.id.view_line_1, false);
        } else {
            holder.setVisible(R.id.view_line, false);
            holder.setVisible(R.id.view_line_1, true);
        }
    }

    public ArrayList<String> getmCheckChild() {
        return mCheckChild;
    }

    /**
     * Replaces the list reference; rows already drawn change only after the adapter is notified
     * and rebinds them.
     */
    public void setmCheckChild(ArrayList<String> mCheckChild) {
        this.mCheckChild = mCheckChild;
    }
}
