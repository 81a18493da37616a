/*
 * Feeds a ListView with one row per VersionBean, showing its name in the item_bottom_pop_window
 * layout. The adapter keeps the list it was given, not a copy.
 */
package com.dalvolor.teacher.adapter.recycleview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvolor.teacher.R;
import com.dalvolor.teacher.bean.VersionBean;

import java.util.ArrayList;

/**
 * Rows of BottomPopupWindow's ListView: the name of each VersionBean.
 */
public class BottomPopWindowAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<VersionBean> mDataList;

    public BottomPopWindowAdapter(Context context, ArrayList<VersionBean> dataList) {
        this.mContext = context;
        this.mDataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getItem and getView are never asked for a position.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public VersionBean getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so it identifies no bean once the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; inflating with attachToRoot false still applies the
        // parent's layout params.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_bottom_pop_window, parent, false);
        }
        // The TextView is looked up on every bind, since no view holder is kept on the row.
        TextView name = (TextView) convertView.findViewById(R.id.tv_pop_item_name);
        name.setText(getItem(position).getName());
        return convertView;
    }
}
