/*
 * Renders a two-level expandable tree of resource nodes and lets the user pick one as the current
 * node. Level-1 rows carry an arrow that expands or collapses their children; sub-item rows are
 * leaves. The selected node lives in the App singleton, not in the adapter: a row click stores a
 * copy there, posts ResourceNodeRefreshEvent for other listeners, and refreshes the whole list so
 * every row recomputes its highlight by id.
 */
package com.dalvolor.teacher.adapter.recycleview;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dalvolor.teacher.App;
import com.dalvolor.teacher.R;
import com.dalvolor.teacher.bean.ResourceNodeBean;
import com.dalvolor.teacher.event.ResourceNodeRefreshEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class GradeResourceListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private Activity context;
    private ArrayList<MultiItemEntity> mData;
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    public static final int TYPE_SUBITEM = 2;

    /**
     * Layouts are registered here for the level-1 and sub-item view types; the list passed in is
     * the same object handed to the base adapter and kept as mData.
     */
    public GradeResourceListAdapter(Activity activity, ArrayList<MultiItemEntity> data) {
        super(data);
        this.mData = data;
        this.context = activity;
        addItemType(TYPE_LEVEL_1, R.layout.item_expandable_lv1);
        addItemType(TYPE_SUBITEM, R.layout.item_expandable_lv2);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_1:
                final ResourceNodeBean lv1 = (ResourceNodeBean) item;

                // The arrow appears only when the node has at least one child; a null or empty
                // child list hides it, and its direction follows the node's current expanded flag.
                if (((ResourceNodeBean) item).getSubItems() != null && ((ResourceNodeBean) item).getSubItems().size() != 0) {
                    holder.setVisible(R.id.iv, true);
                    holder.setImageResource(R.id.iv, lv1.isExpanded() ? R.mipmap.arrow_up : R.mipmap.arrow_down);
                } else {
                    holder.setVisible(R.id.iv, false);
                }

                holder.setText(R.id.title, lv1.getName());
                holder.getView(R.id.ll_img).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than captured at bind time,
                        // because expanding or collapsing other groups shifts rows and a captured
                        // index could point at the wrong item.
                        int pos = holder.getAdapterPosition();
                        if (lv1.isExpanded()) {
                            collapse(pos, true);
                        } else {
                            expand(pos, true);
                        }
                    }
                });

                // A row is highlighted when its id equals the id of the node held by App; with no
                // node stored, or a node with a null id, the row stays unselected.
                if (App.getInstance().getNodeBean() != null && App.getInstance().getNodeBean().getId() != null && App.getInstance().getNodeBean().getId().equals(lv1.getId())) {
                    holder.getView(R.id.ll_detail).setSelected(true);
                } else {
                    holder.getView(R.id.ll_detail).setSelected(false);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A fresh bean holding only fid, id and name becomes the current node, and
                        // notifyDataSetChanged rebinds all rows so the previously selected one
                        // loses its highlight.
                        ResourceNodeBean nodeBean = new ResourceNodeBean(lv1.getFid(), lv1.getId(), lv1.getName());
                        App.getInstance().setNodeBean(nodeBean);
                        EventBus.getDefault().post(new ResourceNodeRefreshEvent());
                        GradeResourceListAdapter.this.notifyDataSetChanged();
                    }
                });
                break;
            case TYPE_SUBITEM:
                final ResourceNodeBean subItem = (ResourceNodeBean) item;
                holder.setText(R.id.tv, subItem.getName());
                // Sub-items use the same id comparison and the same click path as level-1 rows,
                // but have no arrow and cannot expand.
                if (App.getInstance().getNodeBean() != null && App.getInstance().getNodeBean().getId() != null && App.getInstance().getNodeBean().getId().equals(subItem.getId())) {
                    holder.getView(R.id.ll_detail).setSelected(true);
                } else {
                    holder.getView(R.id.ll_detail).setSelected(false);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ResourceNodeBean nodeBean = new ResourceNodeBean(subItem.getFid(), subItem.getId(), subItem.getName());
                        App.getInstance().setNodeBean(nodeBean);
                        EventBus.getDefault().post(new ResourceNodeRefreshEvent());
                        GradeResourceListAdapter.this.notifyDataSetChanged();
                    }
                });
                break;
        }
    }


}
