/*
 * Shows the detail screen for one course: a title line, a tab strip and five tab pages that share
 * one container. The CourseBean comes in the launching intent, written by startActivity. initData
 * reads it, and only when it and its id are present does it build the page fragments, then the tab
 * strip, and then select page 0. A tab click updates the strip through FragmentContainerHelper and
 * calls switchPages, which hides the other added pages and shows or adds the chosen one under a
 * tag built from its index. initFragments looks up those tags to reuse pages the fragment manager
 * has restored.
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
import com.dalvolor.teacher.base.BasePresenter;
import com.dalvolor.teacher.bean.CourseBean;
import com.dalvolor.teacher.ui.fragment.CourseCommentFragment;
import com.dalvolor.teacher.ui.fragment.CourseEvaluateFragment;
import com.dalvolor.teacher.ui.fragment.CourseHomeWorkFragment;
import com.dalvolor.teacher.ui.fragment.CourseRecordFragment;
import com.dalvolor.teacher.ui.fragment.CourseResourceFragment;
import com.dalvolor.teacher.util.AppTools;
import com.dalvolor.teacher.util.ToastUtil;
import com.dalvolor.teacher.view.CustomTextView;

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
 * 课程详情
 */
public class CourseDetailActivity extends BaseActivity {

    @Bind(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @Bind(R.id.tv_course_info)
    TextView mTvCourseInfo;
    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;
    /**
     * Tab labels from R.array.course_detail_type; label i names page i of mFragmentList, and the
     * array length sets the number of tabs.
     */
    private String[] courseTypeArr;
    /**
     * Holds the tab strip's selection state; initMagicIndicator attaches it to the indicator, and
     * each tab choice is passed to it before switchPages runs.
     */
    private FragmentContainerHelper mFragmentContainerHelper = new FragmentContainerHelper();
    private ArrayList<String> titles;
    /**
     * Pages in tab order: class materials, class recordings, class evaluation, assign homework,
     * course comments; initFragments fills it once and switchPages indexes into it.
     */
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();
    private CourseBean mCourse;
    /**
     * Extras key shared by startActivity, which writes the course, and initData, which reads it
     * back.
     */
    private static String COURSE_INFO_PARA = "dodo_course_info_para";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_course_detail);
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        // No presenter: the screen makes no requests itself, and each page fragment gets the
        // course fields it needs.
        return null;
    }

    @Override
    protected void initView() {
       initTitleBar();
    }

    /**
     * Bolds the centre title and makes the left image act as back; tapping the right image does
     * only what the base listener does.
     */
    public void initTitleBar() {
        mTitleBar.getCenterTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnLeftImgClick() {
                super.OnLeftImgClick();
                onBackPressed();
            }

            @Override
            public void OnRightImgClick() {
                super.OnRightImgClick();

            }
        });
    }

    @Override
    protected void initData() {
        titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.edit_course_info));
        // With no extras, or with a course that is null or has a null id, the screen keeps just
        // the title bar and shows no tabs or pages.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            mCourse = bundle.getParcelable(COURSE_INFO_PARA);
            if(mCourse != null && mCourse.getId() != null){
                mTvCourseInfo.setText(AppTools.getCourseTitle(mCourse));
                // Order matters: the indicator adapter reads courseTypeArr, which initFragments
                // sets, and switchPages needs the filled page list.
                initFragments();
                initMagicIndicator();
                // false moves the indicator to tab 0 without smooth scrolling; switchPages(0) then
                // shows the first page, so strip and content start in step.
                mFragmentContainerHelper.handlePageSelected(0,false);
                switchPages(0);
            }
        }


    }

    /**
     * Passes the course as a Parcelable under COURSE_INFO_PARA; initData shows nothing if the
     * course or its id is null.
     */
    public static void startActivity(Activity fromActivity, CourseBean course){
        Intent intent = new Intent(fromActivity,CourseDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(COURSE_INFO_PARA, course);
        intent.putExtras(bundle);
        fromActivity.startActivity(intent);

    }

    private void initFragments() {
        // Every page gets the course id; evaluation and homework also get the class id and name,
        // evaluation gets the formatted course date, and comments get the average appraisal score.
        mFragmentList.add(CourseResourceFragment.newInstance(mCourse.getId()));//上课资料
        mFragmentList.add(CourseRecordFragment.newInstance(mCourse.getId()));//课堂实录
        mFragmentList.add(CourseEvaluateFragment.newInstance(mCourse.getId(),mCourse.getClass_id(),mCourse.getClass_name(), AppTools.getCourseDate(mCourse)));//课堂评价
        mFragmentList.add(CourseHomeWorkFragment.newInstance(mCourse.getId(),mCourse.getClass_id(),mCourse.getClass_name()));//布置作业
        mFragmentList.add(CourseCommentFragment.newInstance(mCourse.getId(),mCourse.getAppraise_avg_score()));//课程评论
        // After a restore, the fragment manager can already hold pages that switchPages added
        // under "course_detail_page_" + index; putting those into the list keeps switchPages from
        // adding a second copy to the container.
        for (int i = 0; i < mFragmentList.size(); i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag("course_detail_page_" + i);
            if (restored != null) {
                mFragmentList.set(i, restored);
            }
        }
        courseTypeArr = getResources().getStringArray(R.array.course_detail_type);
        // Labels and pages must match one to one; on a mismatch the code only shows a toast and
        // carries on.
        if (courseTypeArr == null || courseTypeArr.length != mFragmentList.size()) {
            ToastUtil.show(this, "参数错误");
        }
    }

    /**
     * Builds the tab strip. Adjust mode spreads the tabs across the width, each title uses a
     * custom layout that turns blue when selected and black otherwise, and a fixed-width blue line
     * marks the current tab.
     */
    private void initMagicIndicator() {
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator_publish = new CommonNavigator(this);
        commonNavigator_publish.setAdjustMode(true);
        commonNavigator_publish.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows the label array, not the page list.
                return courseTypeArr.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                View customLayout = LayoutInflater.from(context).inflate(R.layout.resource_pager_title_layout, null);
                // The listener below keeps this reference so it can recolour this tab's text when
                // the selection changes.
                final TextView titleText = (TextView) customLayout.findViewById(R.id.title_text);
                titleText.setTextColor(getResources().getColor(R.color.color_black));
                titleText.setText(courseTypeArr[index]);
                commonPagerTitleView.setContentView(customLayout);
                // A click first moves the indicator and then swaps the visible page, so strip and
                // content stay in step.
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mFragmentContainerHelper.handlePageSelected(index);
                        switchPages(index);
                    }
                });
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        titleText.setTextColor(getResources().getColor(R.color.color_blue));
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleText.setTextColor(getResources().getColor(R.color.color_black));
                    }

                    // Scroll progress is ignored; only a full select or deselect recolours the
                    // title.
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
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineWidth(getResources().getDimension(R.dimen.item_title_width));
                // MODE_EXACTLY draws the line at the width set above, whatever the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(getResources().getColor(R.color.color_blue));
                return indicator;
            }

        });
        magicIndicator.setNavigator(commonNavigator_publish);
        mFragmentContainerHelper.attachMagicIndicator(magicIndicator);
    }



    /**
     * Shows page index and hides the others in one transaction. A page joins the container only
     * the first time it is chosen; after that it is just shown or hidden. Example: the start adds
     * page 0; choosing 2 hides 0 and adds 2; choosing 0 again hides 2 and shows 0.
     */
    private void switchPages(int index) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        int size = mFragmentList.size();
        for (int i = 0; i < size; i++) {
            if (i != index) {
                Fragment fragment = mFragmentList.get(i);
                // Pages that were never chosen are not in the manager yet, so they are not hidden.
                if (fragment.isAdded()) {
                    fragmentTransaction.hide(fragment);
                }
            }
        }
        Fragment fragment = mFragmentList.get(index);
        if (fragment.isAdded()) {
            fragmentTransaction.show(fragment);
        } else {
            fragmentTransaction.add(R.id.fragment_container, fragment, "course_detail_page_" + index);
        }
        // Lets a tab switch go through even after the activity's state is saved; that change is
        // then absent from the saved state.
        fragmentTransaction.commitAllowingStateLoss();
    }

}
