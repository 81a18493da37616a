/*
 * Subject news screen: a ViewPager of news categories with a tab strip above it. It starts with a
 * single "全部" tab and is rebuilt when the presenter returns the category list. initData builds the
 * list, adapter and indicator, then requests categories only if an access token and a subject code
 * exist. onSucceed resets the list to "全部" plus the returned entries and rebuilds adapter and
 * indicator. mDataTypeList drives both pager pages and tab titles, and the navigator reads it
 * directly for its count and titles. After any change to the list, the adapter and
 * initMagicIndicator must both be redone so tabs and pages match.
 */
package com.dalvolor.teacher.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.dalvolor.teacher.R;
import com.dalvolor.teacher.adapter.SubjectInfomationTypePagerAdapter;
import com.dalvolor.teacher.base.BaseActivity;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.SubjectInfomationTypeBean;
import com.dalvolor.teacher.config.InterFaceResultMsg;
import com.dalvolor.teacher.mvp.contract.SubjectInfomationContract;
import com.dalvolor.teacher.mvp.presenter.SubjectInfomationPresenter;
import com.dalvolor.teacher.util.ToastUtil;
import com.dalvolor.teacher.view.CustomTextView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * 学科资讯页面
 */

public class SubjectInfomationActivity extends BaseActivity<SubjectInfomationPresenter>
        implements SubjectInfomationContract.View<BaseBean<List<SubjectInfomationTypeBean>>> {

    @Bind(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @Bind(R.id.viewpager)
    ViewPager mViewpager;
    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;

    /**
     * Tab and page entries, with the "全部" entry (empty code) always first once initData or
     * onSucceed has run.
     */
    private ArrayList<SubjectInfomationTypeBean> mDataTypeList = null;
    private SubjectInfomationTypePagerAdapter mAdapter;

    /**
     * 初始化内容
     */
    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_subject_infomation);
    }

    /**
     * 初始化view
     */
    @Override
    protected void initView() {
        initTitleBar();
    }

    /**
     * Makes the centre title bold and maps the left image in the title bar to the back action.
     */
    public void initTitleBar() {
        //设置字体加粗
        mTitleBar.getCenterTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {

            @Override
            public void OnLeftImgClick() {
                super.OnLeftImgClick();
                // Leaves the page the same way as the system back key.
                onBackPressed();
            }
        });
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        mDataTypeList = new ArrayList<SubjectInfomationTypeBean>();
        mAdapter = new SubjectInfomationTypePagerAdapter(getSupportFragmentManager(), mDataTypeList);
        // The placeholder tab with an empty code is added before any request, so the pager has one
        // page even when the request is skipped or fails.
        mDataTypeList.add(new SubjectInfomationTypeBean("", "全部"));
        mAdapter = new SubjectInfomationTypePagerAdapter(getSupportFragmentManager(), mDataTypeList);
        mViewpager.setAdapter(mAdapter);
        initMagicIndicator();

        // The request needs both a token and a subject code; if either is null, only the "全部" tab
        // is shown.
        if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null
                && mApp.getSubject() != null && mApp.getSubject().getCode() != null) {
            mPresenter.getSubjectInfomationType(mApp.getAccessTokenBean().getAccess_token(), mApp.getSubject().getCode());
        }

    }

    /**
     * Builds a navigator whose tab count and titles come from mDataTypeList at call time, then
     * links it to the pager. It is called again after the list changes so new tabs appear.
     */
    private void initMagicIndicator() {
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Read on each call, so the tab count follows the current list size.
                return mDataTypeList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                //自定义 未选择 和选中样式
                View customLayout = LayoutInflater.from(context).inflate(R.layout.resource_pager_title_layout, null);
                final TextView titleText = (TextView) customLayout.findViewById(R.id.title_text);
                // index is in 0..size-1 because the navigator asks only for positions below
                // getCount.
                titleText.setText(mDataTypeList.get(index).getName());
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
                        // Tapping a title moves the pager to the same index, which relies on tab i
                        // and page i coming from the same list entry.
                        mViewpager.setCurrentItem(index);
                    }
                });


                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The underline is as wide as the title text rather than the whole tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(getResources().getColor(R.color.color_blue));
                return indicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection changes to the indicator so the underline
        // follows swipes.
        ViewPagerHelper.bind(magicIndicator, mViewpager);

    }

    @Override
    protected SubjectInfomationPresenter onCreatePresenter() {

        // The presenter is given this view, and results come back through onSucceed and onFail.
        return new SubjectInfomationPresenter(this);
    }

    @Override
    public void onStarted(String methodName) {

    }

    @Override
    public void onSucceed(BaseBean<List<SubjectInfomationTypeBean>> data) {
        checkResultData(data);

        // Clearing and re-adding "全部" keeps that tab first and stops repeated successes from
        // piling up duplicates. For example, three returned categories give four tabs.
        mDataTypeList.clear();
        mDataTypeList.add(new SubjectInfomationTypeBean("", "全部"));

        // A null or empty data list leaves only the "全部" tab.
        if (data.getData() != null && data.getData().size() > 0) {
            mDataTypeList.addAll(data.getData());
        }
        // A new adapter and navigator are built so the pages and tabs reflect the refilled list.
        mAdapter = new SubjectInfomationTypePagerAdapter(getSupportFragmentManager(), mDataTypeList);
        mViewpager.setAdapter(mAdapter);
        initMagicIndicator();
    }

    @Override
    public void onFail(String functionName, String dataError) {

        // The toast text is looked up from functionName; dataError is not shown.
        ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext, functionName));

    }

    @Override
    public void onFinish() {

    }

    /**
     * 跳到本页面
     */
    public static void startActivity(Activity fromActivity) {
        // Nothing is passed; the screen reads its inputs from mApp in initData.
        Intent intent = new Intent(fromActivity, SubjectInfomationActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        fromActivity.startActivity(intent);

    }

}
