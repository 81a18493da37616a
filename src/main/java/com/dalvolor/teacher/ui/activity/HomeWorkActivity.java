/*
 * Shows a teacher's classes as tabs over a view pager, one page per class. The right title-bar
 * action opens AddHomeWorkActivity. initData creates an empty class list, shares that list with
 * HomeWorkClassPagerAdapter and the tab navigator, then asks the presenter for the classes using
 * the access token. onStarted switches the state view to loading, and onGetClassSuccessd refills
 * the shared list, picks content or empty, and rebuilds the tabs. onFail shows an error or
 * network-error view, and tapping that view repeats the request.
 */
package com.dalvolor.teacher.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.dalvolor.teacher.R;
import com.dalvolor.teacher.adapter.HomeWorkClassPagerAdapter;
import com.dalvolor.teacher.base.BaseActivity;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.ClassBean;
import com.dalvolor.teacher.mvp.contract.HomeWorkContract;
import com.dalvolor.teacher.mvp.presenter.HomeWorktPresenter;
import com.dalvolor.teacher.util.AppTools;
import com.dalvolor.teacher.view.CustomTextView;
import com.multistateview.MultiStateView;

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

public class HomeWorkActivity extends BaseActivity<HomeWorktPresenter> implements HomeWorkContract.View<BaseBean<List<ClassBean>>> {
    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;
    @Bind(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @Bind(R.id.viewpager)
    ViewPager mViewpager;
    /**
     * The pager adapter and the navigator adapter are both given this one instance.
     * onGetClassSuccessd clears and refills it in place rather than assigning a new list.
     */
    private ArrayList<ClassBean> mDataList = null;
    private HomeWorkClassPagerAdapter mAdapter;
    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_home_work);
    }

    @Override
    protected void initView() {
        initTitleBar();

    }

    /**
     * Order matters here. The list and the adapter must exist before initMagicIndicator, whose
     * getCount reads mDataList. They must also exist before getClassList, whose success callback
     * clears the list and notifies the adapter.
     */
    @Override
    protected void initData() {
        mDataList = new ArrayList<>();
        mAdapter = new HomeWorkClassPagerAdapter(getSupportFragmentManager(),mDataList);
        mViewpager.setAdapter(mAdapter);
        initMagicIndicator();
        getClassList();
    }
    /**
     * Requests the class list with the stored access token. It serves both the first load and the
     * retries from the error views.
     */
    private void getClassList(){
        mPresenter.getMyClassList(mApp.getAccessTokenBean().getAccess_token());
    }
    /**
     * Builds a fresh CommonNavigator over mDataList and binds it to the pager. onGetClassSuccessd
     * calls this again after refilling the list, so the tabs match the loaded classes.
     */
    private void initMagicIndicator() {
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                View customLayout = LayoutInflater.from(context).inflate(R.layout.resource_pager_title_layout, null);
                final TextView titleText = (TextView) customLayout.findViewById(R.id.title_text);
                titleText.setText(mDataList.get(index).getClass_name() + "班");
                commonPagerTitleView.setContentView(customLayout);
                // Selection turns the tab text blue and deselection turns it black. The leave and
                // enter hooks are empty, so the colour switches at once instead of blending during
                // a swipe.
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
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setColors(getResources().getColor(R.color.color_blue));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, mViewpager);
    }


    @Override
    protected HomeWorktPresenter onCreatePresenter() {
        return new HomeWorktPresenter(this);
    }

    public static void startActivity(Activity fromActivity) {
        Intent intent = new Intent(fromActivity, HomeWorkActivity.class);
        fromActivity.startActivity(intent);
    }

    public void initTitleBar() {
        mTitleBar.getCenterTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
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
                AddHomeWorkActivity.startActivity(HomeWorkActivity.this);
            }
        });
    }

    /**
     * Clears the list first, so a response with null data empties the list and shows the empty
     * view. A non-null but empty list still switches to content. In both cases the adapter is
     * notified and the tabs are rebuilt.
     */
    @Override
    public void onGetClassSuccessd(BaseBean<List<ClassBean>> data) {
        mDataList.clear();
        if (data != null && data.getData() != null){
            mDataList.addAll(data.getData());
            mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
        }else {
            mMultiStateView.setViewState(MultiStateView.ViewState.EMPTY);
        }
        mAdapter.notifyDataSetChanged();
        initMagicIndicator();
    }

    @Override
    public void onGetHomeWorkSuccessd(BaseBean<List<ClassBean>> data) {

    }

    @Override
    public void onGetHomeWorkDetailSuccessd(BaseBean<List<ClassBean>> data) {

    }

    /**
     * Sets loading at the start of each presenter call. onFinish does nothing, so the state set by
     * success or failure stays in place.
     */
    @Override
    public void onStarted(String methodName) {
        mMultiStateView.setViewState(MultiStateView.ViewState.LOADING);
    }

    @Override
    public void onFinish() {

    }

    /**
     * Chooses the view by connectivity: a generic error when a network is available, a
     * network-error view when none is. In both cases, tapping the shown view calls getClassList
     * again.
     */
    @Override
    public void onFail(String methodName, String methodError) {
        if (AppTools.isNetworkAvailable(mContext)){
            mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
            mMultiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   getClassList();
                }
            });
        }else {
            mMultiStateView.setViewState(MultiStateView.ViewState.NETWORK_ERROR);
            mMultiStateView.getView(MultiStateView.ViewState.NETWORK_ERROR).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   getClassList();
                }
            });
        }
    }
}
