/*
 * Shows research resources split by type, one pager page per type, with a scrollable tab strip
 * above the pager. initData starts with an empty type list, binds the pager and the tab strip to
 * it, and asks the presenter for the types when an access token is present. On success the list is
 * refilled with a leading "all" entry plus the returned types, and the adapter and tab strip are
 * rebuilt around the same list. A loading dialog covers the request from onStarted to onFinish,
 * and failures show a toast.
 */
package com.dalvolor.teacher.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.dalvolor.teacher.R;
import com.dalvolor.teacher.adapter.ResearchTypePagerAdapter;
import com.dalvolor.teacher.base.BaseFragment;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.ResourceTypeBean;
import com.dalvolor.teacher.config.InterFaceResultMsg;
import com.dalvolor.teacher.mvp.contract.ResearchContract;
import com.dalvolor.teacher.mvp.presenter.ResearchPresenter;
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

public class TabResearchFragment extends BaseFragment<ResearchPresenter> implements ResearchContract.View<BaseBean<List<ResourceTypeBean>>> {
    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;
    @Bind(R.id.viewpager)
    ViewPager mViewpager;

    private ResearchTypePagerAdapter mAdapter;
    @Bind(R.id.magic_indicator)
    MagicIndicator magicIndicator;

    /**
     * This one list is passed to each pager adapter and is read directly by the navigator's
     * getCount and getTitleView; onSucceed refills it in place.
     */
    private ArrayList<ResourceTypeBean> mDataTypeList = null;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected View initContentLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab_research, container, false);
    }

    @Override
    protected void initView() {
        initTitleBar();
    }

    /**
     * Makes the title bold and makes the left image act as a back press on the host activity.
     */
    public void initTitleBar() {
        mTitleBar.getCenterTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnLeftImgClick() {
                super.OnLeftImgClick();
                getActivity().onBackPressed();
            }
        });

    }

    @Override
    protected void initData() {
        // The list is created empty before any adapter, so the pager and tab strip start with zero
        // pages until data arrives.
        mDataTypeList = new ArrayList<>();
        mAdapter = new ResearchTypePagerAdapter(getChildFragmentManager(), mDataTypeList);
        mViewpager.setAdapter(mAdapter);
        initMagicIndicator();
        // The request needs a non-null access token; without one no request is made and the pager
        // stays empty.
        if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null)
            mPresenter.getResearchTypeList(mApp.getAccessTokenBean().getAccess_token());
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected ResearchPresenter onCreatePresenter() {
        return new ResearchPresenter(this);
    }


    private void initMagicIndicator() {
        magicIndicator.setBackgroundColor(Color.WHITE);
        // Each call builds a fresh navigator and replaces the one on magicIndicator, which is how
        // onSucceed makes the tabs match the refilled list.
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count is taken from the list as it stands when the navigator lays out
                // its titles.
                return mDataTypeList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                View customLayout = LayoutInflater.from(context).inflate(R.layout.resource_pager_title_layout, null);
                // titleText is final so the selection listener below can recolour the same
                // TextView that shows this type's name.
                final TextView titleText = (TextView) customLayout.findViewById(R.id.title_text);
                titleText.setText(mDataTypeList.get(index).getName());
                commonPagerTitleView.setContentView(customLayout);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // A selected tab shows blue text and a deselected one shows black, so
                        // exactly the current page's title stands out.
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
                        // A tap on a tab moves the pager to that tab's index, and the pager's
                        // change then reaches the tab strip through the binding below.
                        mViewpager.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // The underline's width follows the title content rather than the whole tab.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setColors(getResources().getColor(R.color.color_blue));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Links the strip to the pager so that swipes move the indicator and update the selected
        // title.
        ViewPagerHelper.bind(magicIndicator, mViewpager);
    }

    @Override
    public void onStarted(String methodName) {
        // The dialog is shown only if it is not already showing, so overlapping requests do not
        // show it twice.
        if (!mLoadingDialog.isShowIng())
            mLoadingDialog.show();
    }

    @Override
    public void onSucceed(BaseBean<List<ResourceTypeBean>> data) {
        checkResultData(data);
        // Clearing first keeps a repeated result from appending to old entries; if data or its
        // list is null, the list stays empty and no tabs are shown.
        mDataTypeList.clear();
        if (data != null && data.getData() != null) {
            // Puts an "all" entry with id "0" first whenever data is present, so 3 returned types
            // give 4 tabs, and an empty response still gives the one "all" tab.
            mDataTypeList.add(new ResourceTypeBean("0", getResources().getString(R.string.all)));
            if (data.getData() != null && data.getData().size() > 0)
                mDataTypeList.addAll(data.getData());
        }
        // Instead of notifying the old adapter, a new pager adapter and a new navigator are built
        // over the same list instance.
        mAdapter = new ResearchTypePagerAdapter(getChildFragmentManager(), mDataTypeList);
        mViewpager.setAdapter(mAdapter);
        initMagicIndicator();
    }

    @Override
    public void onFail(String functionName, String dataError) {
        ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext, functionName));
    }

    public CustomTextView getmTitleBar() {
        return mTitleBar;
    }

    public void setmTitleBar(CustomTextView mTitleBar) {
        this.mTitleBar = mTitleBar;
    }

    @Override
    public void onFinish() {
        // Dismisses the dialog shown in onStarted once the presenter reports that the request has
        // finished.
        mLoadingDialog.dismiss();
    }
}
