/*
 * Screen for adding a course plan to a slot described by the CourseBean passed in its launch
 * intent. On start it fills a wheel with 26 week entries, shows the slot's description and asks
 * the presenter for the school list, preselecting the first school returned. The teacher then
 * picks school, grade, class, subject and repeat mode through CourseChooseActivity, whose results
 * come back in onActivityResult and reset any choices that depend on them; each pick is held in a
 * ValueNameBean field. The title bar's right text validates those picks and sends them to the
 * presenter, and a successful commit posts a CoursePlanEvent and closes the screen.
 */
package com.dalvolor.teacher.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dalvolor.teacher.R;
import com.dalvolor.teacher.base.BaseActivity;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.CourseBean;
import com.dalvolor.teacher.bean.ResultBean;
import com.dalvolor.teacher.bean.ValueNameBean;
import com.dalvolor.teacher.config.InterFaceResultMsg;
import com.dalvolor.teacher.event.CoursePlanEvent;
import com.dalvolor.teacher.mvp.contract.AddCourseContract;
import com.dalvolor.teacher.mvp.presenter.AddCoursePresenter;
import com.dalvolor.teacher.util.AppTools;
import com.dalvolor.teacher.util.ToastUtil;
import com.dalvolor.teacher.view.CustomTextView;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddCourseActivity extends BaseActivity<AddCoursePresenter> implements AddCourseContract.View<BaseBean<Object>> {
    /**
     * Extra key shared by startActivity, which stores the course under it, and initData, which
     * reads it back.
     */
    private static String COURSE_INFO_PARA = "dodo_course_info_para";
    private CourseBean mCourse;
    private List<String> mDataList;
    /**
     * The school and repeat beans are single objects that results update in place. Grade, class
     * and subject beans are replaced on each pick and set to null when a higher level changes. A
     * null bean, or a null id or code, means that level is not chosen yet.
     */
    private ValueNameBean mSchoolBean = new ValueNameBean();
    private ValueNameBean mGradeBean = new ValueNameBean();
    private ValueNameBean mClassBean = new ValueNameBean();
    private ValueNameBean mSubjectBean = new ValueNameBean();
    private ValueNameBean mRepeatBean = new ValueNameBean();
    /**
     * End date sent with the plan, in a dash-separated form derived from the Chinese date text; it
     * stays empty until a weekly repeat or a wheel item is chosen.
     */
    private String mEndDate = "";
    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;
    @Bind(R.id.lyt_date)
    LinearLayout mLytDate;
    @Bind(R.id.tv_title)
    TextView mTvTitleMsg;
    @Bind(R.id.tv_school)
    TextView mTvSchool;
    @Bind(R.id.tv_grade)
    TextView mTvGrade;
    @Bind(R.id.tv_class)
    TextView mTvClass;
    @Bind(R.id.tv_subject)
    TextView mTvSubject;
    @Bind(R.id.tv_repeat)
    TextView mTvRepeat;
    @Bind(R.id.tv_date)
    TextView mTvDate;
    @Bind(R.id.loopView)
    LoopView mLoopView;
    @Bind(R.id.fl_select_time)
    FrameLayout mFlSelectTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_add_course);
    }

    @Override
    protected void initView() {
        initTitleBar();

        // Each wheel item's text before its first double space is taken as the date. For an item
        // starting YYYY年MM月DD, the label shows YYYY年MM月DD日 and YYYY-MM-DD is stored as the end
        // date.
        mLoopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                String date = mDataList.get(index).split("  ")[0];
                mTvDate.setText(date + "日");
                mEndDate = date.replace("年", "-").replace("月", "-");
            }
        });
    }

    @Override
    protected void initData() {
        mDataList = new ArrayList<>();
        // Repeat starts at id 0, the mode for which onActivityResult hides the date row and the
        // wheel, so the date row is hidden here to match.
        mRepeatBean.setId("0");
        mRepeatBean.setCode("0");
        mRepeatBean.setName("仅限本周");

        mLytDate.setVisibility(View.GONE);

        // The list must be filled before setItems hands it to the wheel; initial position 0
        // selects the first of the 26 entries.
        getDateInfos();
        mLoopView.setItems(mDataList);
        mLoopView.setNotLoop();
        mLoopView.setInitPosition(0);

        // Without a course in the extras, the school list is never requested and the title text
        // stays unset; the request also needs a non-null access token.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mCourse = bundle.getParcelable(COURSE_INFO_PARA);
            if (mCourse != null) {
                mTvTitleMsg.setText(AppTools.getCourseInfo(mCourse));
                if (mApp.getAccessTokenBean() != null
                        && mApp.getAccessTokenBean().getAccess_token() != null) {
                    mPresenter.getSchoolList(mApp.getAccessTokenBean().getAccess_token());
                }
            }
        }
    }

    private void getDateInfos() {
        // Offsets 0 to 25 are passed to AppTools.getDataSelectorWeekDate in order, so wheel index
        // i corresponds to offset i.
        for (int i = 0; i < 26; i++) {
            mDataList.add(AppTools.getDataSelectorWeekDate(i));
        }
    }

    @Override
    protected AddCoursePresenter onCreatePresenter() {
        return new AddCoursePresenter(this);
    }

    /**
     * Static launcher; it packs the course under COURSE_INFO_PARA because initData reads only that
     * key.
     */
    public static void startActivity(Activity fromActivity, CourseBean course) {
        Intent intent = new Intent(fromActivity, AddCourseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(COURSE_INFO_PARA, course);
        intent.putExtras(bundle);
        fromActivity.startActivity(intent);
    }

    public void initTitleBar() {
        mTitleBar.getCenterTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.getRightTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // The left text and the left image both close the screen; the right text is the submit
        // action.
        mTitleBar.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnLeftTvClick() {
                super.OnLeftTvClick();
                finish();
            }

            @Override
            public void OnLeftImgClick() {
                finish();
            }

            @Override
            public void OnRightTvClick() {
                super.OnRightTvClick();
                addCourse();
            }
        });
    }

    /**
     * Checks school, grade, class and subject in that order and stops at the first missing one
     * with a toast, so only one message is shown per tap.
     */
    private void addCourse() {
        if (mSchoolBean == null || mSchoolBean.getId() == null) {
            ToastUtil.show(mContext, R.string.course_choose_school);
            return;
        }
        if (mGradeBean == null || mGradeBean.getCode() == null) {
            ToastUtil.show(mContext, R.string.course_choose_grade);
            return;
        }
        if (mClassBean == null || mClassBean.getId() == null) {
            ToastUtil.show(mContext, R.string.course_choose_class);
            return;
        }
        if (mSubjectBean == null || mSubjectBean.getCode() == null) {
            ToastUtil.show(mContext, R.string.course_choose_subject);
            return;
        }
        // If the course has no date or no access token is held, nothing is sent and no message is
        // shown.
        if (mCourse != null && mCourse.getDate() != null
                && mApp.getAccessTokenBean() != null
                && mApp.getAccessTokenBean().getAccess_token() != null) {
            // Integer.valueOf throws NumberFormatException for a non-numeric repeat id; the course
            // order is turned into text by string concatenation.
            mPresenter.addCoursePlan(mApp.getAccessTokenBean().getAccess_token()
                    , mSubjectBean.getCode(), mClassBean.getId(), Integer.valueOf(mRepeatBean.getId())
                    , 1, mCourse.getDate(), mEndDate, "" + mCourse.getOrder());
        }
    }

    @OnClick({R.id.lyt_school, R.id.lyt_grade, R.id.lyt_class
            , R.id.lyt_repeat, R.id.lyt_date, R.id.lyt_subject})
    public void onClick(View v) {
        // Each case opens CourseChooseActivity for one level, passing the current pick or an empty
        // string. Grade needs a school, and class and subject need a grade, which mirrors the
        // resets in onActivityResult.
        switch (v.getId()) {
            case R.id.lyt_school:
                String school_id = "";
                if (mSchoolBean != null && mSchoolBean.getId() != null) {
                    school_id = mSchoolBean.getId();
                }
                CourseChooseActivity.startActivity(this
                        , CourseChooseActivity.CHOOSE_TYPE_SCHOOL
                        , school_id
                        , CourseChooseActivity.CHOOSE_REQUEST_CODE
                        , "", "", "");
                break;

            case R.id.lyt_grade:
                if (mSchoolBean == null || mSchoolBean.getId() == null) {
                    ToastUtil.show(mContext, R.string.course_choose_school);
                    return;
                }
                String grade_code = "";
                if (mGradeBean != null && mGradeBean.getCode() != null) {
                    grade_code = mGradeBean.getCode();
                }
                CourseChooseActivity.startActivity(this
                        , CourseChooseActivity.CHOOSE_TYPE_GRADE
                        , grade_code
                        , CourseChooseActivity.CHOOSE_REQUEST_CODE
                        , mSchoolBean.getId()
                        , "", "");
                break;

            case R.id.lyt_class:
                if (mGradeBean == null || mGradeBean.getCode() == null) {
                    ToastUtil.show(mContext, R.string.course_choose_grade);
                    return;
                }
                String class_id = "";
                if (mClassBean != null && mClassBean.getId() != null) {
                    class_id = mClassBean.getId();
                }
                CourseChooseActivity.startActivity(this
                        , CourseChooseActivity.CHOOSE_TYPE_CLASS
                        , class_id
                        , CourseChooseActivity.CHOOSE_REQUEST_CODE
                        , mSchoolBean.getId()
                        , mGradeBean.getCode(), "");
                break;

            case R.id.lyt_repeat:
                // Falls back to 1 only if the repeat bean or its id is null; after initData the id
                // is 0.
                String repeat = "1";
                if (mRepeatBean != null && mRepeatBean.getId() != null) {
                    repeat = mRepeatBean.getId();
                }
                CourseChooseActivity.startActivity(this
                        , CourseChooseActivity.CHOOSE_TYPE_REPEAT
                        , repeat
                        , CourseChooseActivity.CHOOSE_REQUEST_CODE
                        , "", "", "");
                break;

            case R.id.lyt_subject:
                if (mGradeBean == null || mGradeBean.getCode() == null) {
                    ToastUtil.show(mContext, R.string.course_choose_grade);
                    return;
                }
                String subject_code = "";
                if (mSubjectBean != null && mSubjectBean.getCode() != null) {
                    subject_code = mSubjectBean.getCode();
                }
                // Subject uses a shorter overload that passes the grade's xd value, which
                // onActivityResult stored from the grade chooser's result.
                CourseChooseActivity.startActivity(this
                        , CourseChooseActivity.CHOOSE_TYPE_SUBJECT
                        , subject_code
                        , CourseChooseActivity.CHOOSE_REQUEST_CODE
                        , mGradeBean.getXd());
                break;
        }
    }

    @Override
    public void onCommitSucceed(BaseBean<Object> data) {
        checkResultData(data);
        if (data != null && data.getData() != null) {
            ResultBean result = (ResultBean) data.getData();
            if (result.isStatus()) {
                ToastUtil.show(mContext, "添加成功");
                // The posted event lets other subscribers react to the new plan before this screen
                // finishes.
                EventBus.getDefault().post(new CoursePlanEvent());
                finish();
            } else {
                ToastUtil.show(mContext, "添加失败");
            }
        }
    }

    @Override
    public void onGetSchoolSucceed(BaseBean<Object> data) {
        checkResultData(data);
        if (data != null && data.getData() != null) {
            // The payload is cast to a list and its first entry becomes the default school; an
            // empty or null list leaves the school unchanged.
            ArrayList<ValueNameBean> school = (ArrayList) data.getData();
            if (school != null && school.size() > 0) {
                mSchoolBean = school.get(0);
                mTvSchool.setText(mSchoolBean.getName());
            }
        }
    }

    @Override
    public void onFail(String functionName, String dataError) {
        ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext, functionName));
    }

    @Override
    public void onStarted(String methodName) {
        // The guard keeps overlapping requests from showing the dialog twice; onFinish dismisses
        // it without any check.
        if (!mLoadingDialog.isShowIng()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void onFinish() {
        mLoadingDialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == CourseChooseActivity.CHOOSE_REQUEST_CODE
                && resultCode == CourseChooseActivity.CHOOSE_REQUEST_CODE
                && data != null) {
            // The chooser reports which level was picked under CHOOSE_TYPE: 0 repeat, 1 school, 2
            // grade, 3 class, 4 subject; the default -1 matches no case and is ignored. Each case
            // acts only when both value and name are present, and stores the value as both id and
            // code.
            int type = data.getIntExtra(CourseChooseActivity.CHOOSE_TYPE, -1);
            String value = data.getStringExtra(CourseChooseActivity.RESULT_VALUE);
            String name = data.getStringExtra(CourseChooseActivity.RESULT_NAME);
            String xd = data.getStringExtra(CourseChooseActivity.RESULT_GRADE_XD);
            switch (type) {
                case 1: // school
                    if (value != null && name != null) {
                        mSchoolBean.setId(value);
                        mSchoolBean.setCode(value);
                        mSchoolBean.setName(name);
                        mTvSchool.setText(name);

                        // A new school invalidates the dependent picks, so grade, class and
                        // subject are nulled and their labels cleared. They must then be chosen
                        // again before addCourse passes.
                        mGradeBean = null;
                        mClassBean = null;
                        mSubjectBean = null;

                        mTvGrade.setText("");
                        mTvClass.setText("");
                        mTvSubject.setText("");
                    }
                    break;

                case 2: // grade
                    if (value != null && name != null) {
                        mGradeBean = new ValueNameBean();
                        mGradeBean.setId(value);
                        mGradeBean.setCode(value);
                        mGradeBean.setName(name);
                        mGradeBean.setXd(xd);
                        mTvGrade.setText(name);

                        // A new grade clears class and subject for the same reason but keeps the
                        // school.
                        mClassBean = null;
                        mSubjectBean = null;

                        mTvClass.setText("");
                        mTvSubject.setText("");
                    }
                    break;

                case 3: // class
                    if (value != null && name != null) {
                        mClassBean = new ValueNameBean();
                        mClassBean.setId(value);
                        mClassBean.setCode(value);
                        mClassBean.setName(name);
                        // Only the label gets the 班 suffix; the stored name stays as returned.
                        mTvClass.setText(name + "班");
                    }
                    break;

                case 4: // subject
                    if (value != null && name != null) {
                        mSubjectBean = new ValueNameBean();
                        mSubjectBean.setId(value);
                        mSubjectBean.setCode(value);
                        mSubjectBean.setName(name);
                        mTvSubject.setText(name);
                    }
                    break;

                case 0: // repeat
                    if (value != null && name != null) {
                        mRepeatBean.setId(value);
                        mRepeatBean.setCode(value);
                        mRepeatBean.setName(name);
                        // Id 0 hides the end date controls and leaves mEndDate as it was; any
                        // other id shows them and presets the end of the current term.
                        if (mRepeatBean.getId().equals("0")) {
                            mFlSelectTime.setVisibility(View.GONE);
                            mLytDate.setVisibility(View.GONE);
                        } else {
                            mFlSelectTime.setVisibility(View.VISIBLE);
                            mLytDate.setVisibility(View.VISIBLE);
                            // The term's last day in the current school year; the first term ends
                            // in the January after its September.
                            Calendar today = Calendar.getInstance();
                            int year = today.get(Calendar.YEAR);
                            if (AppTools.isSecondTerm()) {
                                mTvDate.setText(year + "年08月30日");
                            } else {
                                // Calendar.MONTH is zero-based and SEPTEMBER is 8. From September
                                // to December the first term therefore ends in January of next
                                // year, and from January to August in January of this year. For
                                // example, with month index 9 and year Y, the text becomes
                                // (Y+1)年01月31日.
                                mTvDate.setText((today.get(Calendar.MONTH) >= Calendar.SEPTEMBER ? year + 1 : year) + "年01月31日");
                            }
                            // Dropping 日 and turning 年 and 月 into dashes gives the same Y-01-31
                            // style that the wheel listener stores.
                            mEndDate = mTvDate.getText().toString().replace("日", "")
                                    .replace("年", "-").replace("月", "-");
                        }
                        mTvRepeat.setText(name);
                    }
                    break;
            }
        }
    }
}
