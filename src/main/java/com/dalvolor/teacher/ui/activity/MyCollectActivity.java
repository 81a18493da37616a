/*
 * Reuses the tab screen of MyResourceActivity with its own layout, titles and two pages. The first
 * page is QuestionCollectionListFragment; the second is the nested fragment listing the research
 * activities kept in the app's ACache through CollectionUtil. The parent's initView still looks up
 * title_bar, magic_indicator and viewpager, so this layout must hold those ids.
 */
package com.dalvolor.teacher.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dalvolor.teacher.App;
import com.dalvolor.teacher.R;
import com.dalvolor.teacher.adapter.recycleview.ResearchActivityListAdapter;
import com.dalvolor.teacher.bean.ResearchActivityBean;
import com.dalvolor.teacher.ui.fragment.QuestionCollectionListFragment;
import com.dalvolor.teacher.util.CollectionUtil;

import java.util.ArrayList;

/**
 * 我的收藏
 * <p>
 * Two tabs: the collected questions (from the server) and the research activities collected on
 * this device ({@link CollectionUtil}).
 */
public class MyCollectActivity extends MyResourceActivity {

    @Override
    protected void initContentLayout() {
        // This layout must provide the view ids that the parent's initView looks up.
        setContentView(R.layout.activity_my_collect);
    }

    @Override
    protected int tabTitles() {
        // Two titles, in the same order as the pages added below; title i selects page i.
        return R.array.my_collect_tab_type;
    }

    @Override
    protected void addPages(ArrayList<Fragment> pages) {
        pages.add(QuestionCollectionListFragment.newInstance());
        // Created directly; the public no-argument constructor below lets the system recreate it.
        pages.add(new CollectedActivityListFragment());
    }

    public static void startActivity(Activity fromActivity) {
        Intent intent = new Intent(fromActivity, MyCollectActivity.class);
        fromActivity.startActivity(intent);
    }

    /**
     * The research activities collected on this device. The list is read again on every resume,
     * so an activity un-collected on its detail page is gone on return.
     */
    public static class CollectedActivityListFragment extends Fragment {

        private RecyclerView mRvList;
        private TextView mTvEmpty;
        /**
         * The same list object is handed to the adapter, so it is refilled in place and never
         * replaced.
         */
        private ArrayList<ResearchActivityBean> mDataList = new ArrayList<>();
        private ResearchActivityListAdapter mAdapter;

        public CollectedActivityListFragment() {
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            Context context = inflater.getContext();
            FrameLayout root = new FrameLayout(context);
            // Views are built in code: the list fills the frame and the empty text is stacked on
            // top of it.
            mRvList = new RecyclerView(context);
            mRvList.setLayoutManager(new LinearLayoutManager(context));
            root.addView(mRvList, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Overlays the list and is shown only while the list is empty.
            mTvEmpty = new TextView(context);
            mTvEmpty.setText(R.string.no_data);
            mTvEmpty.setGravity(Gravity.CENTER);
            root.addView(mTvEmpty, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            mAdapter = new ResearchActivityListAdapter(context, mDataList);
            mRvList.setAdapter(mAdapter);
            mRvList.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // position indexes mDataList, which is the list the adapter shows, so the
                    // clicked row's bean goes to the detail screen.
                    ResearchDetailActivity.startActivity(getActivity(), mDataList.get(position));
                }

                @Override
                public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                }
            });
            return root;
        }

        @Override
        public void onResume() {
            super.onResume();
            // Cleared and reloaded on every resume so changes made on the detail screen show on
            // return; onCreateView must have run first, since it creates mAdapter.
            mDataList.clear();
            mDataList.addAll(CollectionUtil.getCollection(App.getInstance().getaCache()));
            mAdapter.notifyDataSetChanged();
            // The "no data" text covers the list only when nothing is collected.
            mTvEmpty.setVisibility(mDataList.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
