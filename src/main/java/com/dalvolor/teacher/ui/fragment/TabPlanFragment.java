/*
 * Shows a week-by-week lesson plan in a pager, with a title that names the week of the year.
 * initView sets the title to the current week. initData fills 200 week offsets, builds the pager
 * with a listener that rebuilds the title from the selected page's offset, and then jumps to the
 * middle page, which is the current week. Tapping the title can jump back to that page. Of the
 * presenter callbacks, onSucceed passes results to checkResultData and onFail shows an error
 * toast.
 */
package com.dalvolor.teacher.ui.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.dalvolor.teacher.R;
import com.dalvolor.teacher.adapter.WeekPlanPagerAdapter;
import com.dalvolor.teacher.base.BaseFragment;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.PlanBean;
import com.dalvolor.teacher.config.InterFaceResultMsg;
import com.dalvolor.teacher.mvp.contract.CoursePlanContract;
import com.dalvolor.teacher.mvp.presenter.CoursePlanPresenter;
import com.dalvolor.teacher.util.ToastUtil;
import com.dalvolor.teacher.view.CustomTextView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 整周教案
 */
public class TabPlanFragment extends BaseFragment<CoursePlanPresenter> implements CoursePlanContract.View<BaseBean<PlanBean>> {
    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;
    @Bind(R.id.viewpager)
    ViewPager mViewpager;

    private WeekPlanPagerAdapter mAdapter;
    /**
     * Holds one offset per pager page, with index i holding i - 100, so index 100 holds offset 0.
     */
    private ArrayList<Integer> mDayWeek;
    /**
     * Holds the week of the year read when the title bar is set up; it is used only for the first
     * title.
     */
    private int mWeekNum;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected View initContentLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab_plan, container, false);
    }

    @Override
    protected void initView() {
        initTitleBar();
    }

    /**
     * Reads today's week of the year and formats it into plan_week_title as a bold, centred title;
     * the click listener added here is what sends the pager back to the current week.
     */
    public void initTitleBar() {
        mWeekNum = Calendar.getInstance().get(Calendar.WEEK_OF_YEAR);
        mTitleBar.getCenterTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.getCenterTv().setText(String.format(mContext.getString(R.string.plan_week_title), mWeekNum + ""));
        mTitleBar.getCenterTv().setGravity(Gravity.CENTER);
        mTitleBar.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnRightImgClick() {
                super.OnRightImgClick();
            }


            @Override
            public void OnCenterTvClick() {
                super.OnCenterTvClick();
                // When this check passes, the pager is moved back to the middle page.
                if (mViewpager.getVerticalScrollbarPosition() != 100) {
                    getCurrWeek();
                }
            }
        });
    }

    @Override
    protected void initData() {
        mDayWeek = new ArrayList<>();
        // week offsets relative to the current week; the middle page is the current week
        for (int i = -100; i < 100; i++) {
            // Fills 200 entries: i = -100 goes to index 0, and i = 0 goes to index 100.
            mDayWeek.add(i);
        }
        // The child fragment manager is used so that the page fragments are nested inside this
        // fragment.
        mAdapter = new WeekPlanPagerAdapter(mContext, getChildFragmentManager(), mDayWeek);
        mViewpager.setAdapter(mAdapter);
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Calendar c = Calendar.getInstance();
                // Moves today by whole weeks: position 98 gives (98 - 100) * 7 = -14 days, two
                // weeks back, and that date's week of the year goes into the title.
                c.add(Calendar.DATE, (position - 100) * 7);
                // The current week uses plan_week_title; every other week uses plan_week_title1
                // with its last characters restyled.
                if (position == 100) {
                    mTitleBar.getCenterTv().setText(String.format(mContext.getString(R.string.plan_week_title), c.get(Calendar.WEEK_OF_YEAR) + ""));
                } else {
                    mTitleBar.getCenterTv().setText(String.format(mContext.getString(R.string.plan_week_title1), c.get(Calendar.WEEK_OF_YEAR) + ""));
                    SpannableString spannableString = new SpannableString(mTitleBar.getCenterTv().getText());
                    // The span covers only the last three characters of the formatted title, so
                    // plan_week_title1 must produce at least three characters or the start index
                    // goes negative.
                    spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.course_title_style), mTitleBar.getCenterTv().getText().length() - 3, mTitleBar.getCenterTv().getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTitleBar.getCenterTv().setText(spannableString, TextView.BufferType.SPANNABLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Runs after setAdapter so the jump has pages to land on; without it the pager opens at
        // index 0, which is offset -100.
        getCurrWeek();

    }

    private void getCurrWeek() {
        if (mDayWeek != null && mDayWeek.size() > 0) {
            // With 200 entries, size / 2 is 100, the page whose offset is 0; if the list is null
            // or empty, nothing happens.
            mViewpager.setCurrentItem(mDayWeek.size() / 2);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected CoursePlanPresenter onCreatePresenter() {
        // The presenter is given this fragment as its view, so its callbacks arrive in the methods
        // below.
        return new CoursePlanPresenter(this);
    }

    @Override
    public void onStarted(String methodName) {

    }

    @Override
    public void onSucceed(BaseBean<PlanBean> data) {
        // Only the result check runs here; the returned plan data is not read by this fragment.
        checkResultData(data);
    }

    @Override
    public void onFail(String functionName, String dataError) {
        ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext, functionName));
    }

    @Override
    public void onFinish() {

    }
}
