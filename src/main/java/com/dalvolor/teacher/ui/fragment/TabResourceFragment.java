/*
 * Shows the resource tab: a title bar with a grade picker and a search button, over a pager of
 * resource type pages with a tab strip. initData asks the presenter for the grade list, only when
 * semester, subject and version are known, and for the resource type list. The presenter answers
 * through onGetGradeSucceed and onGetTypeSucceed, which fill the shared lists and rebuild the
 * popup or the pager adapter and indicator. onStarted and onFinish show and hide one loading
 * dialog, hiding it after the second finished request. Picking a grade stores it in the app,
 * clears the node selection and posts a GradeRefreshEvent.
 */
package com.dalvolor.teacher.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.dalvolor.teacher.App;
import com.dalvolor.teacher.R;
import com.dalvolor.teacher.adapter.ResourceTypePagerAdapter;
import com.dalvolor.teacher.base.BaseFragment;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.ResourceTypeBean;
import com.dalvolor.teacher.bean.VersionBean;
import com.dalvolor.teacher.config.InterFaceResultMsg;
import com.dalvolor.teacher.event.GradeListGetSucEvent;
import com.dalvolor.teacher.event.GradeRefreshEvent;
import com.dalvolor.teacher.event.ResourceNodeRefreshEvent;
import com.dalvolor.teacher.mvp.contract.ResourceNodeContract;
import com.dalvolor.teacher.mvp.presenter.ResourceNodePresenter;
import com.dalvolor.teacher.ui.activity.ChooseAllResourceActivity;
import com.dalvolor.teacher.ui.activity.SearchResourceActivity;
import com.dalvolor.teacher.util.ToastUtil;
import com.dalvolor.teacher.view.BottomPopupWindow;
import com.dalvolor.teacher.view.CustomTextView;
import com.jude.swipbackhelper.SwipeBackHelper;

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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 首页
 *         主页面视图。包括知识结构资源列表、年级列表、搜索
 */
public class TabResourceFragment extends BaseFragment<ResourceNodePresenter> implements ResourceNodeContract.View<BaseBean<Object>> {

    /**
     * These fields are package-private so that the generated binder in the same package can assign
     * them; its unbind sets them back to null.
     */
    @Bind(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @Bind(R.id.viewpager)
    ViewPager mViewpager;
    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    /**
     * Shared by the pager adapter and the navigator adapter. Index 0 is an icon-only placeholder,
     * index 1 is "all", and the server's types follow. It stays null until initData runs.
     */
    private ArrayList<ResourceTypeBean> mDataTypeList = null;
    /**
     * Created lazily on a left title click or in setGradeList. After a grade is picked it is set
     * to null, so the next click builds a fresh popup.
     */
    private BottomPopupWindow mMoreClickPopupWindow;
    /**
     * The same list instance is handed to every popup, then cleared and refilled in setGradeList.
     */
    private ArrayList<VersionBean> mGradeList;
    private ResourceTypePagerAdapter mAdapter;
    /**
     * Only assigned through setmCheckResourceId, so it is null unless the host sets it. It is
     * passed into each new pager adapter.
     */
    private ArrayList<String> mCheckResourceId;
    /**
     * Counts requests finished, plus a skipped grade request; compared against 2 in onFinish.
     */
    private int mInterFaceTotal;

    public TabResourceFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Turns off the swipe-back gesture for the hosting activity's page before the base class
        // builds the view.
        SwipeBackHelper.getCurrentPage(getActivity())
                .setSwipeBackEnable(false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected View initContentLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab_resource, container, false);
    }

    @Override
    protected void initView() {
        initTitleBar();
        // Keeps up to four pages on each side alive, so the placeholder, "all" and nearby type
        // pages keep their state while the user switches tabs.
        mViewpager.setOffscreenPageLimit(4);
    }

    public void onResume() {
        super.onResume();

    }

    @Subscribe
    public void onEventMainThread(ResourceNodeRefreshEvent event) {
        // Jumps to page 1, the "all" page; page 0 is the icon-only placeholder.
        mViewpager.setCurrentItem(1);
    }

    /**
     * 自定义title初始化
     */
    public void initTitleBar() {
        mTitleBar.getLeftIV()
                .setVisibility(View.GONE);
        mTitleBar.getLeftTv()
                .setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        Drawable drawable_r = getResources().getDrawable(R.mipmap.arrow_down_s);
        // setCompoundDrawables draws using the drawable's own bounds, so they must be set first or
        // the arrow would not appear.
        drawable_r.setBounds(0, 0, drawable_r.getMinimumWidth(), drawable_r.getMinimumHeight());
        mTitleBar.getLeftTv()
                .setCompoundDrawables(null, null, drawable_r, null);
        mTitleBar.getLeftTv()
                .setCompoundDrawablePadding(10);
        mTvTitle.setText(R.string.structure_of_knowledge);
        mTitleBar.getRightIV()
                .setBackgroundResource(R.drawable.shape_circle);
        mTitleBar.getRightIV()
                .setPadding(20, 20, 20, 20);
        mTitleBar.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnLeftTvClick() {
                super.OnLeftTvClick();
                if (mMoreClickPopupWindow == null) {
                    // Built from mGradeList as it is now, which is still empty if the grade list
                    // has not arrived yet.
                    mMoreClickPopupWindow = new BottomPopupWindow(mContext, mGradeList, onItemClick);
                }
                //引用自定义样式popwindow显示到相对父窗体的位置（相对父窗体Gravity位置和偏移）
                mMoreClickPopupWindow.showAtLocation((View) getActivity().findViewById(R.id.rl_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }

            @Override
            public void OnRightImgClick() {
                super.OnRightImgClick();
                //搜索资源
                SearchResourceActivity.startActivity(getActivity());
            }

            @Override
            public void OnLeftImgClick() {
                super.OnLeftImgClick();
                getActivity().onBackPressed();
            }
        });
    }

    /**
     * 数据加载
     */
    @Override
    protected void initData() {
        mDataTypeList = new ArrayList<ResourceTypeBean>();
        mGradeList = new ArrayList<VersionBean>();
        // Neither request is sent without an access token, so in that case onStarted never shows
        // the loading dialog.
        if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean()
                .getAccess_token() != null) {
            // The grade request needs the semester, the subject code and the version code; if any
            // is missing the request is skipped.
            if(mApp.getSemester() != null && mApp.getSubject() != null && mApp.getSubject().getCode() != null && mApp.getVersion() != null && mApp.getVersion().getCode() != null){
                mPresenter.getGradeList(mApp.getAccessTokenBean().getAccess_token(),mApp.getSemester(),mApp.getSubject().getCode(),mApp.getVersion().getCode());
            } else {
                // The grade list is not requested, so it counts as already finished.
                mInterFaceTotal++;
            }
            mPresenter.getResourceTypeList(App.getInstance().getAccessTokenBean().getAccess_token());
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected ResourceNodePresenter onCreatePresenter() {
        // The presenter holds this fragment as its view and reports results through the callbacks
        // below.
        return new ResourceNodePresenter(this);
    }

    private void initMagicIndicator() {
        magicIndicator.setBackgroundColor(Color.WHITE);

        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setSkimOver(true);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count is read from mDataTypeList, so the navigator has to be rebuilt after
                // the list changes, as setResourceType does.
                return mDataTypeList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);

                View customLayout = LayoutInflater.from(context)
                        .inflate(R.layout.resource_pager_title_layout, null);
                final ImageView titleImg = (ImageView) customLayout.findViewById(R.id.title_img);
                final TextView titleText = (TextView) customLayout.findViewById(R.id.title_text);
                titleText.setText(mDataTypeList.get(index)
                        .getName());
                commonPagerTitleView.setContentView(customLayout);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        titleText.setTextColor(getResources().getColor(R.color.color_blue));
                        // The placeholder tab at index 0 shows only an icon, which switches
                        // between the active and normal images. Every other tab shows only its
                        // text, and its colour changes on selection.
                        if (index == 0)
                        {
                            titleImg.setImageResource(R.mipmap.icon_list_active);
                            titleText.setVisibility(View.GONE);
                        }
                        else {
                            titleImg.setImageDrawable(null);
                            titleText.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleText.setTextColor(getResources().getColor(R.color.color_black));
                        if (index == 0)
                        {
                            titleImg.setImageResource(R.mipmap.icon_list_normal);
                            titleText.setVisibility(View.GONE);
                        }
                        else {
                            titleImg.setImageDrawable(null);
                            titleText.setVisibility(View.VISIBLE);
                        }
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
                        // Tapping a tab selects the pager page with the same index.
                        mViewpager.setCurrentItem(index);
                    }
                });

                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // The underline takes the width of the tab's content rather than the whole tab.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setColors(getResources().getColor(R.color.color_blue));
                return linePagerIndicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection changes to the indicator so that the tab strip
        // follows swipes.
        ViewPagerHelper.bind(magicIndicator, mViewpager);
    }

    /**
     * 年级列表条目点击：切换年级并通知刷新
     */
    AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Drops the popup after use, so the next left title click builds a new one with the
            // current grade list.
            if (mMoreClickPopupWindow != null) {
                mMoreClickPopupWindow.dismiss();
                mMoreClickPopupWindow = null;
            }
            // The cast fails when the host is not a ChooseAllResourceActivity, and a missing
            // activity also throws. Both exceptions are swallowed, so the grade change below still
            // runs in any host.
            try {
                ChooseAllResourceActivity parentActivity = (ChooseAllResourceActivity)getActivity();
                parentActivity.clearResource();
            }catch (Exception e){

            }
            mTitleBar.getLeftTv()
                    .setText(mGradeList.get(position)
                            .getName());
            // The new grade is stored and the node selection cleared before the event is posted,
            // so that subscribers read the new state.
            mApp.setGrade(mGradeList.get(position));
            mApp.setNodeBean(null);
            EventBus.getDefault()
                    .post(new GradeRefreshEvent());

        }
    };

    /**
     * @param title 标题 超过10个字符时截取前8个并加省略号，不足8个字符时用空格补足到14个字符
     */
    public void updateTitle(String title) {
        // Example: a 12-character title becomes its first 8 characters plus "..." (11 characters
        // in all) and is not padded. A 5-character title gets 9 spaces, reaching 14. Titles of 8
        // to 10 characters are left unchanged.
        if (title.length() > 10) {
            title = title.substring(0, 8) + "...";
        }
        if (title.length() < 8) {
            int lens = 14 - title.length();
            for (int i = 0; i < lens; i++) {
                title += " ";
            }
        }
        mTvTitle.setText(title);
    }

    /**
     * 设置资源类型列表
     *
     * @param res_data 资源类型数据
     */
    private void setResourceType(List<ResourceTypeBean> res_data) {
        mDataTypeList.clear();
        // An id of "-1" with an empty name becomes the icon-only first tab.
        mDataTypeList.add(new ResourceTypeBean("-1", ""));
        mDataTypeList.add(new ResourceTypeBean("0", getResources().getString(R.string.all)));
        if (res_data != null && res_data.size() > 0) {

            mDataTypeList.addAll(res_data);
        }
        // A new adapter is built on every load, using the current checked-id list, which may be
        // null.
        mAdapter = new ResourceTypePagerAdapter(mContext, getChildFragmentManager(), mDataTypeList, mCheckResourceId);
        mViewpager.setAdapter(mAdapter);
        // The navigator is rebuilt after the list is refilled, because its tab count is read from
        // mDataTypeList.
        initMagicIndicator();
        // The pager opens on the "all" page instead of the icon page.
        mViewpager.setCurrentItem(1);

    }

    /**
     * 设置年级列表
     *
     * @param ver_data 年级列表数据
     */
    private void setGradeList(List<VersionBean> ver_data) {
        mGradeList.clear();
        if (ver_data != null && ver_data.size() > 0) {
            mGradeList.addAll(ver_data);
        }
        // A grade already stored in the app with a name and code is kept. Otherwise the first
        // received grade becomes the default and GradeListGetSucEvent is posted. With no stored
        // grade and an empty list, the title stays as it is and no event is sent.
        if (mApp.getGrade() != null && mApp.getGrade().getName() != null && mApp.getGrade().getCode() != null){
            mTitleBar.getLeftTv().setText(mApp.getGrade().getName());
        }else if (!mGradeList.isEmpty()) {
            mTitleBar.getLeftTv().setText(mGradeList.get(0).getName());
            mApp.setGrade(mGradeList.get(0));
            EventBus.getDefault().post(new GradeListGetSucEvent());
        }
        // The popup is rebuilt every time the list arrives, replacing any popup created earlier by
        // a click.
        mMoreClickPopupWindow = new BottomPopupWindow(mContext, mGradeList,
                onItemClick);
    }


    @Override
    public void onGetTypeSucceed(BaseBean<Object> data) {

        checkResultData(data);
        if (data != null && data.getData() != null) {
            // The cast is unchecked, so the element type is only checked when the adapters read
            // the entries.
            setResourceType((List<ResourceTypeBean>) data.getData());
        }

    }

    @Override
    public void onGetGradeSucceed(BaseBean<Object> data) {
        checkResultData(data);
        if (data != null && data.getData() != null) {
            setGradeList((List<VersionBean>) data.getData());
        }

    }

    @Override
    public void onFail(String functionName, String dataError) {
        // The toast text is chosen by the failing function's name; dataError is not shown.
        ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext, functionName));
    }

    @Override
    public void onStarted(String methodName) {
        // Runs for each request that starts, so the same dialog is shown for both the grade and
        // the type request.
        mLoadingDialog.show();
    }

    @Override
    public void onFinish() {
        // The loading dialog closes only when the second request finishes: the grade list and the
        // resource type list started in initData. A grade list that initData skips is counted there
        // in advance. The counter is never reset, so later finishes do
        // not dismiss it again.
        mInterFaceTotal++;
        if (mInterFaceTotal == 2)
            mLoadingDialog.dismiss();
    }


    public CustomTextView getmTitleBar() {
        return mTitleBar;
    }

    public void setmTitleBar(CustomTextView mTitleBar) {
        this.mTitleBar = mTitleBar;
    }

    public ArrayList<String> getmCheckResourceId() {
        return mCheckResourceId;
    }

    public void setmCheckResourceId(ArrayList<String> mCheckResourceId) {
        // Assigning this does not reach the current pages; call changeAdapter afterwards so that a
        // new adapter receives the ids.
        this.mCheckResourceId = mCheckResourceId;
    }

    //重新设置资源页面的适配器
    public void changeAdapter() {
        // Needs mDataTypeList to be non-null, so initData must run first. The tab strip is not
        // rebuilt here.
        mAdapter = new ResourceTypePagerAdapter(mContext, getChildFragmentManager(), mDataTypeList, mCheckResourceId);
        mViewpager.setAdapter(mAdapter);
    }

}
