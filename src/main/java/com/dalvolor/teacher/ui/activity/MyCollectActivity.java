package com.dalvolor.teacher.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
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
import com.dalvolor.teacher.base.BaseActivity;
import com.dalvolor.teacher.base.BasePresenter;
import com.dalvolor.teacher.bean.ResearchActivityBean;
import com.dalvolor.teacher.ui.fragment.QuestionCollectionListFragment;
import com.dalvolor.teacher.util.CollectionUtil;
import com.dalvolor.teacher.view.CustomTextView;

import java.util.ArrayList;
import java.util.Arrays;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * 我的收藏
 * <p>
 * Two tabs: the collected questions (from the server) and the research activities collected on
 * this device ({@link CollectionUtil}).
 */
public class MyCollectActivity extends BaseActivity {

    private MagicIndicator magicIndicator;
    private ViewPager mViewpager;
    private CustomTextView mTitleBar;
    private ArrayList<String> mDataTypeList;
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_my_collect);
    }

    @Override
    protected void initView() {
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        mViewpager = (ViewPager) findViewById(R.id.viewpager);
        mTitleBar = (CustomTextView) findViewById(R.id.title_bar);
        initTitleBar();
    }

    @Override
    protected void initData() {
        mDataTypeList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.my_collect_tab_type)));
        mFragmentList.add(QuestionCollectionListFragment.newInstance());
        mFragmentList.add(new CollectedActivityListFragment());
        mViewpager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return mFragmentList.size();
            }
        });
        initMagicIndicator();
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    private void initTitleBar() {
        mTitleBar.getCenterTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnLeftImgClick() {
                super.OnLeftImgClick();
                onBackPressed();
            }
        });
    }

    private void initMagicIndicator() {
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataTypeList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                View customLayout = LayoutInflater.from(context).inflate(R.layout.resource_pager_title_layout, null);
                final TextView titleText = (TextView) customLayout.findViewById(R.id.title_text);
                titleText.setText(mDataTypeList.get(index));
                commonPagerTitleView.setContentView(customLayout);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        titleText.setTextColor(getResources().getColor(R.color.color_blue));
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleText.setTextColor(getResources().getColor(R.color.color_black));
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                    }
                });
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewpager.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
                indicator.setColors(getResources().getColor(R.color.color_blue));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, mViewpager);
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
        private ArrayList<ResearchActivityBean> mDataList = new ArrayList<>();
        private ResearchActivityListAdapter mAdapter;

        public CollectedActivityListFragment() {
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            Context context = inflater.getContext();
            FrameLayout root = new FrameLayout(context);
            mRvList = new RecyclerView(context);
            mRvList.setLayoutManager(new LinearLayoutManager(context));
            root.addView(mRvList, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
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
            mDataList.clear();
            mDataList.addAll(CollectionUtil.getCollection(App.getInstance().getaCache()));
            mAdapter.notifyDataSetChanged();
            mTvEmpty.setVisibility(mDataList.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
