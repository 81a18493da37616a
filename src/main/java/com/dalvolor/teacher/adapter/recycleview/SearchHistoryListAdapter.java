/*
 * Shows saved search strings, one per row. Tapping a row runs that search through the owning
 * SearchResourceActivity. Tapping the delete control removes the entry from the shared list,
 * refreshes the whole list and saves the remaining list as JSON in the app cache.
 */
package com.dalvolor.teacher.adapter.recycleview;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvolor.teacher.App;
import com.dalvolor.teacher.R;
import com.dalvolor.teacher.ui.activity.SearchResourceActivity;
import com.google.gson.Gson;

import java.util.ArrayList;

public class SearchHistoryListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private ArrayList<String> data;
    private SearchResourceActivity activity;

    public SearchHistoryListAdapter(SearchResourceActivity activity, ArrayList<String> data) {
        super(R.layout.adapter_search_list_item, data);
        this.data = data;
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_content, item);
        //删除单条
        holder.getView(R.id.ll_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the first entry equal to this text; the list is the adapter's own data,
                // so the refresh shows the removal.
                data.remove(item);
                SearchHistoryListAdapter.this.notifyDataSetChanged();
                //持久化
                try { App.getInstance().getaCache().put("dodo_cache_resource_search_history", new Gson().toJson(data).toString()); } catch (Exception e) {}
            }
        });
        //搜索
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no activity, a tap on a row does nothing.
                if(activity != null)
                    activity.onSearch(item);

            }
        });
    }
}
