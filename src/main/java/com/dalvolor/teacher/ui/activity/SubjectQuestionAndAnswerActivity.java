/*
 * Subject Q&A screen with three pages in a ViewPager under a tab strip. The pages are two
 * QuestionListFragment lists created with "all_question" and "my_question", then a
 * MyAnsweFragment. initData loads the tab labels from the subject_question_and_answer array, then
 * initFragments fills mFragmentList, sets the pager adapter and builds the indicator. Tab count
 * comes from the label array but page count from mFragmentList, and tapping tab i selects page i,
 * so the array must list three labels in page order. The title bar's right text opens
 * AddQuestionActivity, and an AddQuestionSucEvent rebuilds the fragment list.
 */
package com.dalvolor.teacher.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.dalvolor.teacher.R;
import com.dalvolor.teacher.base.BaseActivity;
import com.dalvolor.teacher.base.BasePresenter;
import com.dalvolor.teacher.event.AddQuestionSucEvent;
import com.dalvolor.teacher.ui.fragment.MyAnsweFragment;
import com.dalvolor.teacher.ui.fragment.QuestionListFragment;
import com.dalvolor.teacher.view.CustomTextView;

import java.util.ArrayList;
import java.util.Arrays;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.greenrobot.eventbus.Subscribe;

/**
 * 学科答疑页面
 */

public class SubjectQuestionAndAnswerActivity extends BaseActivity {

    @Bind(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @Bind(R.id.viewpager)
    ViewPager mViewpager;
    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;
    private MyFrageStatePagerAdapter myFrageStatePagerAdapter;
    private FragmentContainerHelper mFragmentContainerHelper = new FragmentContainerHelper();
    /**
     * Pages shown by the adapter, which reads this list on every getItem and getCount call.
     */
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Tab labels; position i labels the fragment at position i in mFragmentList.
     */
    ArrayList<String> mDataTypeList;

    /**
     * 初始化内容
     */
    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_subject_question_answer);
    }

    /**
     * 初始化view
     */
    @Override
    protected void initView() {
        initTitleBar();
    }

    public void initTitleBar() {
        //设置字体加粗
        mTitleBar.getCenterTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // The right-hand text, which opens the add-question page, is bold as well.
        mTitleBar.getRightTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {

            @Override
            public void OnLeftImgClick() {
                super.OnLeftImgClick();
                onBackPressed();
            }

            @Override
            public void OnRightTvClick() {
                super.OnRightTvClick();
                // Opens the add-question page; this screen refreshes its pages on
                // AddQuestionSucEvent in onEventMainThread.
                AddQuestionActivity.startActivity(SubjectQuestionAndAnswerActivity.this);

            }
        });
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {

        // Copies the array resource into a list that the navigator adapter reads for count and
        // titles.
        mDataTypeList = new ArrayList<>(Arrays.asList(mContext.getResources().getStringArray(R.array.subject_question_and_answer)));
        // Labels must be loaded first, because initFragments builds the indicator, which reads
        // mDataTypeList.
        initFragments();

    }

    /**
     * 创建Presenter
     */
    @Override
    protected BasePresenter onCreatePresenter() {

        return null;
    }

    private void initMagicIndicator() {
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // Adjust mode spreads the tabs evenly across the full width instead of sizing them to
        // their text.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataTypeList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                //自定义 未选择 和选中样式
                View customLayout = LayoutInflater.from(context).inflate(R.layout.resource_pager_title_layout, null);
                final TextView titleText = (TextView) customLayout.findViewById(R.id.title_text);
                // index is below getCount, so it is a valid label position.
                titleText.setText(mDataTypeList.get(index));
                commonPagerTitleView.setContentView(customLayout);

                //选中与未选中时切换文字颜色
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
                    public void onClick(View view) {
                        // Tapping a title moves the pager to the same position.
                        mViewpager.setCurrentItem(index);
                    }
                });


                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The underline spans the whole tab width, unlike the text-width line on the news
                // screen.
                indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
                indicator.setColors(getResources().getColor(R.color.color_blue));
                return indicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        // Forwards pager scroll and selection changes to the tab strip.
        ViewPagerHelper.bind(magicIndicator, mViewpager);

    }

    @Subscribe
    public void onEventMainThread(AddQuestionSucEvent event) {
        // Rebuilds the same three pages in the same order with new instances, so the labels still
        // line up, then tells the adapter the data changed.
        mFragmentList.clear();
        mFragmentList.add(QuestionListFragment.newInstance("all_question"));
        mFragmentList.add(QuestionListFragment.newInstance("my_question"));
        mFragmentList.add(new MyAnsweFragment());
        myFrageStatePagerAdapter.notifyDataSetChanged();
    }

    private void initFragments() {
        // The adapter is created before the list is filled, which works because it reads
        // mFragmentList on each call.
        myFrageStatePagerAdapter = new MyFrageStatePagerAdapter(getSupportFragmentManager());
        mFragmentList.add(QuestionListFragment.newInstance("all_question"));
        mFragmentList.add(QuestionListFragment.newInstance("my_question"));
        mFragmentList.add(new MyAnsweFragment());

        // The adapter is set before initMagicIndicator so ViewPagerHelper.bind links the indicator
        // to a pager that already has pages.
        mViewpager.setAdapter(myFrageStatePagerAdapter);
        initMagicIndicator();
        mFragmentContainerHelper.handlePageSelected(0, false);
    }

    /**
     * 跳到本页面
     */
    public static void startActivity(Activity fromActivity) {
        Intent intent = new Intent(fromActivity, SubjectQuestionAndAnswerActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        fromActivity.startActivity(intent);

    }

    /**
     * FragmentStatePagerAdapter keeps only nearby pages alive and saves the state of the rest. The
     * fragments themselves are owned by mFragmentList.
     */
    class MyFrageStatePagerAdapter extends FragmentStatePagerAdapter {

        public MyFrageStatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance rather than a new one, so position must be within
            // 0..size-1 of mFragmentList.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }
    }

}
