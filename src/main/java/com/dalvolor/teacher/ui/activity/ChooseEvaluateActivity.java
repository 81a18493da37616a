/*
 * Lets the user pick an encouraging or critical medal for a course, then opens AddEvaluateActivity
 * to write the remark. initData reads the tab titles and the course and class extras, and asks
 * CoursePlanPresenter for the medal lists. The presenter's callbacks show the loading dialog in
 * onStarted, keep the data in onSucceed and build the pages in onFinish. The two pages are
 * CourseEvaluateInfoFragment instances fed the by and pp lists as JSON, switched by a tab strip
 * that also sets the medal type to "+" or "-". The right title button proceeds only once
 * setmCheckMedal has stored a medal, and a matching result from that screen closes this one.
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
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.dalvolor.teacher.R;
import com.dalvolor.teacher.base.BaseActivity;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.CourseEvaluateBean;
import com.dalvolor.teacher.bean.MedalEvealuateBean;
import com.dalvolor.teacher.config.InterFaceResultMsg;
import com.dalvolor.teacher.mvp.contract.CoursePlanContract;
import com.dalvolor.teacher.mvp.presenter.CoursePlanPresenter;
import com.dalvolor.teacher.ui.fragment.CourseEvaluateInfoFragment;
import com.dalvolor.teacher.util.ToastUtil;
import com.dalvolor.teacher.view.CustomTextView;
import com.google.gson.Gson;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * 选择勋章并填写评语
 */
public class ChooseEvaluateActivity extends BaseActivity<CoursePlanPresenter> implements CoursePlanContract.View<BaseBean<MedalEvealuateBean>> {

    @Bind(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;
    /**
     * Tab titles from R.array.course_evaluate_type; their count sets how many tabs the indicator
     * draws, and tab i shows page i of mFragmentList.
     */
    private String[] evaluateTypeArr;//课程评价
    /**
     * Stays empty when there are no extras, but becomes null if the extras exist without
     * course_id, a case the right-button check rejects.
     */
    private String mCourseId = "";//课程id,评价的对应的id
    private String mClassId;//班级id
    private String mClassName;//班级名称
    private static String COURSE_ID = "course_id";
    private static final String ClASS_ID = "class_id";
    private static final String CLASS_NAME = "CLASS_NAME";
    /**
     * Null until onSucceed receives data; onFinish builds the pages only once it is set.
     */
    private MedalEvealuateBean mMedalEvealuateBean;

    /**
     * Moves the indicator's selection by hand, because pages are swapped with fragment
     * transactions rather than a pager; each tab change calls it together with switchPages.
     */
    private FragmentContainerHelper mFragmentContainerHelper = new FragmentContainerHelper();
    /**
     * Index 0 holds the by page and index 1 the pp page, matching the tab order and the medal type
     * tied to each tab.
     */
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();

    /**
     * The medal the user picked, stored through setmCheckMedal; while it is null the right button
     * only shows a toast.
     */
    private CourseEvaluateBean mCheckMedal;
    private String mCheckMedalType = "+";//鼓励和批评 默认鼓励

    public void setmCheckMedal(CourseEvaluateBean mCheckMedal) {
        this.mCheckMedal = mCheckMedal;
    }

    /**
     * Request code passed to AddEvaluateActivity; onActivityResult compares the returned result
     * code with this same value.
     */
    private static int QEQUEST_CODE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_select_evaluate);
    }

    @Override
    protected void initView() {
        initTitleBar();
    }

    @Override
    protected void initData() {
        evaluateTypeArr = getResources().getStringArray(R.array.course_evaluate_type);
        // The request goes out before the extras are read; its result arrives later through
        // onStarted, onSucceed and onFinish.
        mPresenter.getEvaluateMedalList(mApp.getAccessTokenBean().getAccess_token());

        // Without extras the course id stays empty and the class id and name stay null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mCourseId = bundle.getString(COURSE_ID);
            mClassId = bundle.getString(ClASS_ID);
            mClassName = bundle.getString(CLASS_NAME);
        }
    }

    private void initFragments() {
        // Each list is turned into a JSON string so it can be handed to
        // CourseEvaluateInfoFragment.newInstance.
        String by_string = new Gson().toJson(mMedalEvealuateBean.getBy());
        String pp_string = new Gson().toJson(mMedalEvealuateBean.getPp());
        mFragmentList.add(CourseEvaluateInfoFragment.newInstance(by_string));
        mFragmentList.add(CourseEvaluateInfoFragment.newInstance(pp_string));
        // After the activity is recreated, the fragment manager may already hold pages under the
        // tags switchPages uses; reusing them stops switchPages from adding a second copy on top
        // of a restored one.
        for (int i = 0; i < mFragmentList.size(); i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag("choose_evaluate_page_" + i);
            if (restored != null) {
                mFragmentList.set(i, restored);
            }
        }

        initMagicIndicator();

        // Selects tab 0 without animation and shows its page, which matches the default medal type
        // "+".
        mFragmentContainerHelper.handlePageSelected(0, false);
        switchPages(0);
    }

    private void initMagicIndicator() {
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the tabs across the full width instead of letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return evaluateTypeArr.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                View customLayout = LayoutInflater.from(context).inflate(R.layout.resource_pager_title_layout, null);
                final TextView titleText = (TextView) customLayout.findViewById(R.id.title_text);
                titleText.setTextColor(getResources().getColor(R.color.color_black));
                titleText.setText(evaluateTypeArr[index]);
                commonPagerTitleView.setContentView(customLayout);
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The helper moves the indicator and switchPages swaps the fragment, then
                        // the medal type follows the tab: tab 0 gives "+" and any other tab gives
                        // "-".
                        mFragmentContainerHelper.handlePageSelected(index);
                        switchPages(index);
                        if (index == 0) {
                            mCheckMedalType = "+";
                        } else {
                            mCheckMedalType = "-";
                        }
                    }
                });
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // Selected tab text turns blue and deselected text goes back to black; the
                        // leave and enter callbacks do nothing.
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
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // The line takes its width from the item_title_width dimension, not from the
                // title's width.
                linePagerIndicator.setLineWidth(getResources().getDimension(R.dimen.item_title_width));
                //固定线宽模式
                linePagerIndicator.setMode(2);
                linePagerIndicator.setColors(getResources().getColor(R.color.color_blue));
                return linePagerIndicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        mFragmentContainerHelper.attachMagicIndicator(magicIndicator);
    }

    /**
     * Builds one transaction that hides every added page except index, then shows that page, or
     * adds it on its first visit to fragment_container under the tag "choose_evaluate_page_" plus
     * index. For example, the first call to switchPages(1) hides page 0 and adds page 1 with the
     * tag choose_evaluate_page_1.
     */
    private void switchPages(int index) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        int count = mFragmentList.size();
        for (int i = 0; i < count; i++) {
            if (i == index) {
                continue;
            }
            Fragment fragment = mFragmentList.get(i);
            // Only pages already in the manager are hidden; a page never visited has nothing to
            // hide.
            if (fragment.isAdded()) {
                ft.hide(fragment);
            }
        }
        Fragment fragment = mFragmentList.get(index);
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.fragment_container, fragment, "choose_evaluate_page_" + index);
        }
        // Lets the commit go through even after state has been saved, for instance when onFinish
        // arrives while the activity is in the background; such a commit can be lost if the
        // activity is later restored.
        ft.commitAllowingStateLoss();
    }

    public void initTitleBar() {
        mTitleBar.getCenterTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.getRightTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnLeftImgClick() {
                super.OnLeftImgClick();
                // The back arrow behaves like the system back key.
                onBackPressed();
            }

            @Override
            public void OnRightTvClick() {
                super.OnRightTvClick();
                //进入点评页
                if (mCheckMedal == null) {
                    ToastUtil.show(mContext, "请选择一个勋章吧");
                } else {
                    // mCourseId is null only when extras existed without course_id.
                    if (mCourseId != null && mCheckMedalType != null) {
                        // Started with QEQUEST_CODE so that onActivityResult can close this page
                        // when that screen returns the same value as its result code.
                        AddEvaluateActivity.startActivity((Activity) mContext, mCheckMedal,mCheckMedalType, mCourseId, mClassId, mClassName,QEQUEST_CODE);
                    } else {
                        ToastUtil.show(mContext, "参数错误");
                    }
                }
            }
        });
    }

    @Override
    protected CoursePlanPresenter onCreatePresenter() {
        return new CoursePlanPresenter(this);
    }

    /**
     * 进入选择勋章并填写评语页
     */
    public static void startActivity(Activity fromActivity, String course_id, String class_id, String class_name) {
        Intent intent = new Intent(fromActivity, ChooseEvaluateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(COURSE_ID, course_id);
        bundle.putString(ClASS_ID, class_id);
        bundle.putString(CLASS_NAME, class_name);
        intent.putExtras(bundle);
        fromActivity.startActivity(intent);
    }

    @Override
    public void onSucceed(BaseBean<MedalEvealuateBean> data) {
        checkResultData(data);
        if (data != null && data.getData() != null) {
            // Only non-null data replaces the stored bean, so a response without data leaves it
            // null and onFinish builds no pages.
            mMedalEvealuateBean = data.getData();
        }
    }

    @Override
    public void onFail(String functionName, String dataError) {
        // The toast text comes from the name of the failed call; the dataError text passed in is
        // not shown.
        ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext, functionName));
    }

    @Override
    public void onStarted(String methodName) {
        // The dialog stays up until onFinish dismisses it.
        mLoadingDialog.show();
    }

    /**
     * Runs after the request ends: onSucceed has set mMedalEvealuateBean only when the request
     * succeeded, so after a failure there are no medal lists to show.
     */
    @Override
    public void onFinish() {
        mLoadingDialog.dismiss();
        if (mMedalEvealuateBean != null) {
            initFragments();
        }
    }

    //点评完毕后，关闭本页

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 100 closes this page whatever the request code was; any other result
        // leaves the user here to choose again.
        if (resultCode == QEQUEST_CODE && resultCode == QEQUEST_CODE) {
            finish();
        }
    }
}
