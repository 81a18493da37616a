/*
 * Renders a single-choice list of beans, marking the row whose id, or code when the id is null,
 * equals the selected value. Binding the marked row also records that row's name and xd, so
 * getName and getXd report the selection only after that row has been bound. The class-choice type
 * adds "班" after each name.
 */
package com.dalvolor.teacher.adapter.recycleview;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvolor.teacher.R;
import com.dalvolor.teacher.bean.ValueNameBean;
import com.dalvolor.teacher.ui.activity.CourseChooseActivity;

import java.util.ArrayList;

/**
 * 选择列表适配器
 *
 */

public class ChooseListAdapter extends BaseQuickAdapter<ValueNameBean, BaseViewHolder> {

    private Context mContext;
    private String value;
    /**
     * Stays 0 with the two-argument constructor, so the "班" suffix needs the three-argument one.
     */
    private int valueType;
    private String name;
    private String xd;

    public ChooseListAdapter(Context context, ArrayList<ValueNameBean> data) {
        super(R.layout.adapter_choose_list_item, data);
        this.mContext = context;
    }

    public ChooseListAdapter(Context context, ArrayList<ValueNameBean> data, int type) {
        super(R.layout.adapter_choose_list_item, data);
        this.mContext = context;
        this.valueType = type;
    }

    @Override
    protected void convert(BaseViewHolder holder, ValueNameBean item) {
        if (valueType == CourseChooseActivity.CHOOSE_TYPE_CLASS) {
            holder.setText(R.id.tv_title, item.getName() + "班");
        } else {
            holder.setText(R.id.tv_title, item.getName());
        }
        String itemValue;
        // The id takes priority and the code is the fallback key; for example, a bean with a null
        // id and code "3" matches value "3".
        if (item.getId() == null) {
            itemValue = item.getCode();
        } else {
            itemValue = item.getId();
        }
        if (value != null && itemValue != null) {
            if (itemValue.equals(value)) {
                holder.getView(R.id.iv_check).setVisibility(View.VISIBLE);
                // Binding has a side effect here. name and xd follow the last matched row that was
                // drawn, and stay unchanged when no row matches.
                setName(item.getName());
                setXd(item.getXd());
            } else {
                holder.getView(R.id.iv_check).setVisibility(View.GONE);
            }
        } else {
            holder.getView(R.id.iv_check).setVisibility(View.GONE);
        }

    }

    public String getValue() {
        return value;
    }

    /**
     * Only stores the value; the check mark moves after the adapter is notified and rows rebind.
     */
    public void setValue(String value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getXd() {
        return xd;
    }

    public void setXd(String xd) {
        this.xd = xd;
    }
}
