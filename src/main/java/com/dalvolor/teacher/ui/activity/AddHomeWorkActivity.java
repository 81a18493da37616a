/*
 * Screen where a teacher writes homework and publishes it. It collects the text, the images chosen
 * through the base class, a hand-in date from a 90-entry wheel, a completion-time label from
 * another screen, and a target: either the whole class or the students ticked in a grid. Intent
 * extras choose the mode. A course id means course homework with the school, grade, class and
 * subject rows hidden. A class id fixes the class and hides all of those rows except subject. With
 * neither, the teacher picks school, grade, class and subject in turn through
 * CourseChooseActivity. The presenter reports back through onGetStudentSucceed, which fills the
 * grid, and onCommitSucceed, which announces success and closes the screen.
 */
package com.dalvolor.teacher.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.leancloud.chatkit.event.LCIMInputBottomBarHomeWorkChooseEvent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dalvolor.teacher.R;
import com.dalvolor.teacher.adapter.recycleview.ClassStudentListAdapter;
import com.dalvolor.teacher.base.BaseHasCheckPicActivity;
import com.dalvolor.teacher.bean.ActivityStudyBean;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.ResultBean;
import com.dalvolor.teacher.bean.ValueNameBean;
import com.dalvolor.teacher.config.InterFaceResultMsg;
import com.dalvolor.teacher.event.RefreshCourseHomeworkListEvent;
import com.dalvolor.teacher.mvp.contract.AddHomeWorkContract;
import com.dalvolor.teacher.mvp.presenter.AddHomeWorkPresenter;
import com.dalvolor.teacher.util.AppTools;
import com.dalvolor.teacher.util.DensityUtil;
import com.dalvolor.teacher.util.ToastUtil;
import com.dalvolor.teacher.view.CustomTextView;
import com.dalvolor.teacher.view.SpaceItemDecoration;
import com.dalvolor.teacher.view.WordCountEditText;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class AddHomeWorkActivity extends BaseHasCheckPicActivity<AddHomeWorkPresenter> implements AddHomeWorkContract.View<BaseBean<Object>> {

    /**
     * Bundle keys written by the four-argument startActivity and read back in initData.
     */
    private static final String COURSE_ID = "course_id";
    private static final String ClASS_ID = "class_id";
    private static final String CLASS_NAME = "class_name";
    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;
    @Bind(R.id.loopView)
    LoopView mLoopView;
    @Bind(R.id.rv_class_student)
    RecyclerView mRvClassStudent;
    @Bind(R.id.lyt_student)
    LinearLayout mLytStudent;
    @Bind(R.id.cbx_assignment)
    CheckBox mCbxAssignment;
    @Bind(R.id.cbx_tomorrow)
    CheckBox mCbxTomorrow;
    @Bind(R.id.fl_time_picker)
    FrameLayout mFlTimePicker;
    @Bind(R.id.lyt_school)
    LinearLayout mLytSchool;
    @Bind(R.id.tv_school)
    TextView mTvSchool;
    @Bind(R.id.lyt_grade)
    LinearLayout mLytGrade;
    @Bind(R.id.tv_grade)
    TextView mTvGrade;
    @Bind(R.id.lyt_class)
    LinearLayout mLytClass;
    @Bind(R.id.tv_class)
    TextView mTvClass;
    @Bind(R.id.lyt_subject)
    LinearLayout mLytSubject;
    @Bind(R.id.tv_subject)
    TextView mTvSubject;
    @Bind(R.id.et_text)
    WordCountEditText mEtText;
    @Bind(R.id.lyt_complete_time)
    LinearLayout mLytCompleteTime;
    @Bind(R.id.tv_complete_time)
    TextView mTvCompleteTime;
    /**
     * Hand-in date sent with both kinds of publish. It is empty until initChooseDate copies the
     * first wheel entry into it. After that it changes when the wheel moves or when cbx_tomorrow
     * is checked.
     */
    private String mHomeworkHandinTime = "";
    /**
     * Labels shown in mLoopView, one for each day offset from 1 to 90, filled in by getDateInfos.
     */
    private List<String> mTimePickerDataList;
    private String audit = "0";//提交时是否需要评改
    private String isNotisfyParent = "0";//是否发送家长通知
    private String course_id;
    private String class_id;
    /**
     * Comma-separated user ids of the ticked students. checkHomeWork rebuilds it on every publish
     * attempt and leaves it empty when the whole class is the target; both publish methods read it
     * afterwards.
     */
    private String mSelectStudent = "";
    private String class_name;
    /**
     * Set to "1" when cbx_tomorrow is unchecked and the date wheel is shown, and back to "0" when
     * it is checked.
     */
    private String hasDeadline = "0";
    /**
     * The four current choices. Each bean holds an id, code and name copied from a
     * CourseChooseActivity result. The grade, class and subject beans are replaced by new ones on
     * a fresh choice and set to null when an earlier step in the chain changes.
     */
    private ValueNameBean mSchoolBean = new ValueNameBean();
    private ValueNameBean mGradeBean = new ValueNameBean();
    private ValueNameBean mClassBean = new ValueNameBean();
    private ValueNameBean mSubjectBean = new ValueNameBean();
    /**
     * The adapter wraps mDataList itself. Clearing or filling the list and then calling
     * notifyDataSetChanged is how the student grid gets redrawn.
     */
    ClassStudentListAdapter mStudentsAdapter;
    ArrayList<ActivityStudyBean> mDataList;
    /**
     * Formats today's date for the class-homework title built in publishClassHomework.
     */
    SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日");

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_add_home_work);
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar();
        // Tapping a student cell toggles that student's user_id in the adapter's checked
        // collection, then redraws the grid so the cell's state shows. Long presses do nothing.
        mRvClassStudent.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mDataList directly, because the adapter was built on that
                // same list.
                ActivityStudyBean itemBean = mDataList.get(position);
                if ( mStudentsAdapter.getmCheckChild().contains(itemBean.getUser_id())) {
                    mStudentsAdapter.getmCheckChild().remove(itemBean.getUser_id());
                } else {
                    mStudentsAdapter.getmCheckChild().add(itemBean.getUser_id());
                }
                mStudentsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        mLoopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Index 0 is applied here too. Its value is also set by initChooseDate and again when
                // cbx_tomorrow is checked.
                if (index >= 0) {
                    // Keeps the text before the first double space and turns 年 and 月 into dashes.
                    // For example, a label starting "X年Y月Z日" followed by two spaces becomes
                    // "X-Y-Z日".
                    mHomeworkHandinTime = mTimePickerDataList.get(index).split("  ")[0].replace("年", "-").replace("月", "-");
                }
            }
        });
        // Students are laid out three per row with a spacing of 20 between cells.
        mRvClassStudent.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRvClassStudent.addItemDecoration(new SpaceItemDecoration(20));
        //有内容时才可发布
        mEtText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty text disables the title bar's right-hand publish action and greys it
                // out. Any non-empty text enables it again in black.
                if (s.length() < 1) {
                    mTitleBar.getRightTv().setClickable(false);
                    mTitleBar.getRightTv().setTextColor(getResources().getColor(R.color.can_not_operate_color));
                }else{
                    mTitleBar.getRightTv().setClickable(true);
                    mTitleBar.getRightTv().setTextColor(getResources().getColor(R.color.color_black));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The left icon goes back. The right text publishes, as course homework when course_id is
     * non-empty and as class homework otherwise.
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
            public void OnRightTvClick() {
                super.OnRightTvClick();
                if (course_id != null && course_id.length() > 0) {
                    publishCourseHomework();
                } else {
                    publishClassHomework();
                }

            }
        });
    }

    /**
     * 章节作业发布
     */
    public void publishCourseHomework() {
        // Type 0 skips the class and subject checks, which course homework does not need. Selected
        // images become multipart parts through AppTools.getImgRequestBody. estime drops the last
        // two characters of the completion label, so "30分钟" is sent as "30".
        if (checkHomeWork(0)) {
            Map<String, RequestBody> bodyMap = AppTools.getImgRequestBody(mCheckImgList);
            String title = "";
            String estime = mTvCompleteTime.getText().toString().substring(0, mTvCompleteTime.getText().toString().length() - 2);
            mPresenter.addCourseHomeWork(mApp.getAccessTokenBean().getAccess_token(),
                    audit, hasDeadline, mEtText.getText().toString(), mHomeworkHandinTime, estime, course_id, isNotisfyParent, "1", mSelectStudent, title, bodyMap);
        }
    }

    /**
     * 班级作业发布
     */
    public void publishClassHomework() {
        // Type 1 also requires a chosen class id and subject code before anything is sent.
        if (checkHomeWork(1)) {
            String target_role = "student";
            Map<String, RequestBody> bodyMap = AppTools.getImgRequestBody(mCheckImgList);
            String estime = mTvCompleteTime.getText().toString().substring(0, mTvCompleteTime.getText().toString().length() - 2);
            // The group name is the class name with "班" appended, the same text case 3 of
            // onActivityResult shows in mTvClass.
            String group_name = mClassBean.getName() + "班";
            String target = "";
            String target_id = "";
            // A checked cbx_assignment sends the homework to the whole class, with the class id as
            // target. Otherwise each student in the comma list built by checkHomeWork is a
            // personal target.
            if (mCbxAssignment.isChecked()) {
                target = "class";
                target_id = mClassBean.getId();
            } else {
                target = "personal";
                target_id = mSelectStudent;
            }
            String user_id = mApp.getAccessTokenBean().getUser_id();
            // The title fills the subject_homework string resource with today's date, formatted by
            // df, followed by the subject name.
            String title = String.format(mContext.getString(R.string.subject_homework), df.format(new Date()) + mSubjectBean.getName());
            mPresenter.addClassHomeWork(mApp.getAccessTokenBean().getAccess_token(), mClassBean.getId(),
                    hasDeadline, mEtText.getText().toString(), mHomeworkHandinTime, estime, group_name, mSubjectBean.getCode(), target, target_id, target_role,
                    title, user_id, bodyMap);
        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows a toast and returns false: access
     * token, non-empty text, the target, then (for type 1 only) class and subject. As a side
     * effect it resets mSelectStudent and, for a student target, rebuilds it, so it must run
     * before mSelectStudent is read.
     */
    private boolean checkHomeWork(int type) {
        mSelectStudent = "";
        boolean isCheck = false;
        if (mApp.getAccessTokenBean() == null || mApp.getAccessTokenBean().getAccess_token() == null) {
            ToastUtil.show(mContext, "参数错误");
            return false;
        }
        if (mEtText.getText().toString() == null || mEtText.getText().toString().length() < 1) {
            ToastUtil.show(mContext, "请填写评价的描述");
            return false;
        }
        // Whole-class homework needs at least one loaded student. An empty or not yet loaded list
        // blocks publishing.
        if (mCbxAssignment.isChecked()) {
            if(mDataList != null && mDataList.size() > 0){
                mSelectStudent = "";
            }else{
                ToastUtil.show(mContext, "该班级下暂无学生，无法发布作业");
                return false;
            }
        } else {
            // Each checked id is added with a trailing comma, then the last character is cut off.
            // For example, checked ids "a" and "b" give "a,b," and then "a,b". When nothing is
            // checked the string stays empty, its length 0 fails the test and the user is asked to
            // pick students.
            if (mStudentsAdapter.getmCheckChild() != null && mStudentsAdapter.getmCheckChild().size() > 0) {
                for (String key : mStudentsAdapter.getmCheckChild()) {
                    mSelectStudent = mSelectStudent + key + ",";
                }
            }
            if(mSelectStudent.length() > 1){
                mSelectStudent = mSelectStudent.substring(0, mSelectStudent.length() - 1);
            }else {
                ToastUtil.show(mContext,"请选择学生");
                return false;
            }

        }
        if (type == 1) {
            if (mClassBean == null || mClassBean.getId() == null) {
                ToastUtil.show(mContext, "请先选择班级");
                return false;
            }
            if (mSubjectBean == null || mSubjectBean.getCode() == null) {
                ToastUtil.show(mContext, "请先选择学科");
                return false;
            }
        }
        isCheck = true;
        return isCheck;
    }

    /**
     * The adapter is created before the student request is sent, so mDataList already exists when
     * onGetStudentSucceed arrives. With no extras at all, only the date wheel is set up and the
     * screen stays in full selection mode.
     */
    @Override
    protected void initData() {
        super.initData();
        initAdapter();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            course_id = bundle.getString(COURSE_ID);
            class_id = bundle.getString(ClASS_ID);
            class_name = bundle.getString(CLASS_NAME);
            // Course mode hides all four selector rows, so publishing goes through
            // publishCourseHomework with course_id.
            if (course_id != null && course_id.trim().length() > 0) {
                mLytSchool.setVisibility(View.GONE);
                mLytGrade.setVisibility(View.GONE);
                mLytClass.setVisibility(View.GONE);
                mLytSubject.setVisibility(View.GONE);
            } else if (class_id != null && class_id.trim().length() > 0) {
                mLytSchool.setVisibility(View.GONE);
                mLytGrade.setVisibility(View.GONE);
                mLytClass.setVisibility(View.GONE);
                mClassBean = new ValueNameBean(class_id, class_id, class_name);
            }
            // Students are requested whenever a class id was passed, including in course mode.
            if (class_id != null) {
                getClassStudent();
            }
        }
        initChooseDate();
    }

    /**
     * The deadline is taken from the first entry at once, so a date is sent even if the wheel is
     * never moved. The wheel is set not to wrap around and starts at position 0, which matches
     * that default.
     */
    private void initChooseDate() {
        mTimePickerDataList = new ArrayList<>();
        getDateInfos();
        if (mTimePickerDataList != null && mTimePickerDataList.size() > 0) {
            mHomeworkHandinTime = mTimePickerDataList.get(0).split("  ")[0].replace("年", "-").replace("月", "-");
        }
        mLoopView.setItems(mTimePickerDataList);
        mLoopView.setNotLoop();
        mLoopView.setInitPosition(0);
    }

    private void getDateInfos() {
        // Offsets run from 1 to 90 inclusive, giving exactly 90 entries, each from
        // AppTools.getFetureDate.
        for (int i = 1; i <= 90; i++) {
            mTimePickerDataList.add(AppTools.getFetureDate(i));
        }
    }

    //班级作业，班级下学生
    private void getClassStudent() {
        // The request goes out only with a class id and an access token. Otherwise nothing happens
        // and the grid keeps its current content.
        if (class_id != null && class_id != null && mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null) {
            mPresenter.getClassStudentList(mApp.getAccessTokenBean().getAccess_token(), class_id);
        }
    }

    private void initAdapter() {
        mDataList = new ArrayList<>();
        mStudentsAdapter = new ClassStudentListAdapter(mDataList);
        mRvClassStudent.setAdapter(mStudentsAdapter);

    }

    @Override
    protected AddHomeWorkPresenter onCreatePresenter() {
        return new AddHomeWorkPresenter(this);
    }

    /**
     * Checking cbx_assignment hides the student grid, and checkHomeWork then treats the whole
     * class as the target. Unchecking shows the grid so students can be ticked.
     */
    @OnCheckedChanged({R.id.cbx_assignment, R.id.cbx_tomorrow})
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cbx_assignment://不选择
                if (isChecked) {
                    mLytStudent.setVisibility(View.GONE);
                    //全部人员都必须选中
                } else {
                    mLytStudent.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.cbx_tomorrow:
                // Checking cbx_tomorrow hides the wheel, sets hasDeadline to "0" and resets the
                // date to the first entry. Unchecking shows the wheel again with hasDeadline "1",
                // keeping whatever date is currently stored.
                if (isChecked) {//不选择
                    mFlTimePicker.setVisibility(View.GONE);
                    hasDeadline = "0";
                    if (mTimePickerDataList != null && mTimePickerDataList.size() > 0) {
                        mHomeworkHandinTime = mTimePickerDataList.get(0).split("  ")[0].replace("年", "-").replace("月", "-");
                    }
                } else {
                    mFlTimePicker.setVisibility(View.VISIBLE);
                    hasDeadline = "1";
                }
                break;
        }
    }

    @OnClick({R.id.lyt_school, R.id.lyt_grade, R.id.lyt_class, R.id.lyt_subject, R.id.lyt_complete_time})
    public void onClick(View view) {
        // This local class_id shadows the field. It only carries the class to preselect in the
        // chooser and never changes the activity's class.
        String class_id = "";
        String schoolCode = "";
        String gradeCode = "";
        String subjectCode = "";
        // Each step needs the step before it: grade needs a school, class needs a grade, and
        // subject needs a grade or class. Each chooser is opened with the current value so it can
        // be preselected. All of them report back through onActivityResult.
        switch (view.getId()) {
            case R.id.lyt_school:
                if (mSchoolBean != null && mSchoolBean.getId() != null) {
                    schoolCode = mSchoolBean.getId();
                }
                CourseChooseActivity.startActivity(this, CourseChooseActivity.CHOOSE_TYPE_SCHOOL, schoolCode, CourseChooseActivity.CHOOSE_REQUEST_CODE, "", "", mApp.getAccessTokenBean().getUser_id());
                break;
            case R.id.lyt_grade:
                if (mSchoolBean == null || mSchoolBean.getId() == null) {
                    ToastUtil.show(mContext, R.string.course_choose_school);
                    return;
                }
                if (mGradeBean != null && mGradeBean.getCode() != null) {
                    gradeCode = mGradeBean.getCode();
                }
                CourseChooseActivity.startActivity(this, CourseChooseActivity.CHOOSE_TYPE_GRADE, gradeCode, CourseChooseActivity.CHOOSE_REQUEST_CODE, mSchoolBean.getId(), "", mApp.getAccessTokenBean().getUser_id());
                break;
            case R.id.lyt_class:
                if (mGradeBean == null || mGradeBean.getCode() == null) {
                    ToastUtil.show(mContext, R.string.course_choose_grade);
                    return;
                }
                if (mClassBean != null && mClassBean.getId() != null) {
                    class_id = mClassBean.getId();
                }
                CourseChooseActivity.startActivity(this, CourseChooseActivity.CHOOSE_TYPE_CLASS, class_id, CourseChooseActivity.CHOOSE_REQUEST_CODE, mSchoolBean.getId(), mGradeBean.getCode(), mApp.getAccessTokenBean().getUser_id());
                break;
            case R.id.lyt_subject:
                // With the grade row visible (selection mode), subjects are looked up by the
                // grade's xd value. With it hidden (class mode), they are looked up by class id
                // through startActivityIm; without a class the tap does nothing.
                if (mLytGrade.getVisibility() == View.VISIBLE) {
                    if (mGradeBean == null || mGradeBean.getCode() == null) {
                        ToastUtil.show(mContext, R.string.course_choose_grade);
                        return;
                    }
                    if (mSubjectBean != null && mSubjectBean.getCode() != null) {
                        subjectCode = mSubjectBean.getCode();
                    }
                    CourseChooseActivity.startActivity(this, CourseChooseActivity.CHOOSE_TYPE_SUBJECT, subjectCode, CourseChooseActivity.CHOOSE_REQUEST_CODE, mGradeBean.getXd());
                } else {
                    if (mClassBean == null || mClassBean.getId() == null) {
                        return;
                    }
                    CourseChooseActivity.startActivityIm(this, CourseChooseActivity.CHOOSE_TYPE_SUBJECT, subjectCode, CourseChooseActivity.CHOOSE_REQUEST_CODE, mClassBean.getId());
                }
                break;
            case R.id.lyt_complete_time:
                // The current label minus its last two characters is passed to the completion-time
                // screen, which replies with result code 1004.
                String completeTime = mTvCompleteTime.getText().toString().substring(0, mTvCompleteTime.getText().toString().length() - 2);
                HomeworkChooseCompleteTimeActivity.startActivity(this, completeTime, 1004);
                break;
        }
    }

    /**
     * Opens the screen with course, class and class-name extras, and initData picks the mode from
     * them. Passing a non-empty course id selects course homework.
     */
    public static void startActivity(Activity fromActivity, String coursse_id, String class_id, String class_name) {
        Intent intent = new Intent(fromActivity, AddHomeWorkActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(COURSE_ID, coursse_id);
        bundle.putString(ClASS_ID, class_id);
        bundle.putString(CLASS_NAME, class_name);
        intent.putExtras(bundle);
        fromActivity.startActivity(intent);
    }

    /**
     * Opens the screen with no extras, so getExtras returns null and initData leaves every
     * selector row visible.
     */
    public static void startActivity(Activity fromActivity) {
        Intent intent = new Intent(fromActivity, AddHomeWorkActivity.class);
        fromActivity.startActivity(intent);
    }

    @Override
    public void onCommitSucceed(BaseBean<Object> data) {
        // The payload is expected to be a ResultBean. A false status or a missing payload counts
        // as failure, and the screen stays open.
        checkResultData(data);
        if (data != null && data.getData() != null) {
            ResultBean result = (ResultBean) data.getData();
            if (result != null && result.isStatus()) {
                ToastUtil.show(mContext, "作业发布成功");
                // After a successful publish, a refresh event is posted for homework lists
                // listening on the EventBus.
                EventBus.getDefault().post(new RefreshCourseHomeworkListEvent());
                // Class homework, meaning no course id and a class id set, also posts a chat-bar
                // event with the new assignment id and a title of the subject name plus "家庭作业".
                // The field class_id is set both by the intent extra and by picking a class, so
                // this also covers selection mode.
                if ((course_id == null || course_id.length() == 0) && class_id != null && class_id.length() > 0) {
                    if (result.getAssignment() != null) {
                        String homeworkId = result.getAssignment();
                        String homeworkTitle = mSubjectBean.getName() +"家庭作业";
                        EventBus.getDefault().post(new LCIMInputBottomBarHomeWorkChooseEvent(5, null, homeworkId,
                        		homeworkTitle, mSubjectBean.getCode(), mSubjectBean.getName()));
                    }
                }
                finish();
            } else {
                ToastUtil.show(mContext, "作业发布失败");
            }
        } else {
            ToastUtil.show(mContext, "作业发布失败");
        }
    }

    /**
     * Replaces mDataList with the chosen class's students.
     */
    @Override
    public void onGetStudentSucceed(BaseBean<Object> data) {
        checkResultData(data);
        if (data != null && data.getData() != null) {
            ArrayList<ActivityStudyBean> students = (ArrayList<ActivityStudyBean>) data.getData();
            if (students != null) {
                // The students of the newly chosen class replace those of the previous one, and so
                // does the choice among them.
                mDataList.clear();
                mStudentsAdapter.getmCheckChild().clear();
                mDataList.addAll(students);
                // More than 12 students, which is more than four full rows of three, fixes the
                // student area at 130dp converted to pixels. With 12 or fewer the area keeps its
                // existing height.
                if (mDataList.size() > 12) {
                    ViewGroup.LayoutParams lp = mLytStudent.getLayoutParams();
                    lp.height = DensityUtil.dip2px(mContext, 130);
                    mLytStudent.setLayoutParams(lp);
                }
                mStudentsAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFail(String functionName, String dataError) {
        // The toast text is looked up from the failing function's name through InterFaceResultMsg.
        ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext, functionName));
    }

    @Override
    public void onStarted(String methodName) {
        // The loading dialog is shown when a presenter call starts and dismissed in onFinish, so
        // every request is bracketed by it.
        mLoadingDialog.show();
    }

    @Override
    public void onFinish() {
        mLoadingDialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The completion-time picker answers 1004 with the label, e.g. "30分钟".
        if (resultCode == 1004 && data != null) {
            mTvCompleteTime.setText(data.getStringExtra(HomeworkChooseCompleteTimeActivity.RESULT_NAME));
        }
        // Results from CourseChooseActivity carry a type: 1 school, 2 grade, 3 class, 4 subject. A
        // missing type reads as -1 and is ignored. A result with a null name or an empty or null
        // value changes nothing.
        if (resultCode == CourseChooseActivity.CHOOSE_REQUEST_CODE) {
            if (resultCode == CourseChooseActivity.CHOOSE_REQUEST_CODE) {
                if (data != null) {
                    int type = data.getIntExtra(CourseChooseActivity.CHOOSE_TYPE, -1);
                    String value = data.getStringExtra(CourseChooseActivity.RESULT_VALUE);
                    String name = data.getStringExtra(CourseChooseActivity.RESULT_NAME);
                    String xd = data.getStringExtra(CourseChooseActivity.RESULT_GRADE_XD);
                    switch (type) {
                        case 1:
                            if (value != null && name != null && value.length() > 0) {
                                // A new school is written into the existing bean. Grade, class,
                                // subject, their labels, class_id and the student list are all
                                // cleared, because they depended on the old school.
                                mSchoolBean.setId(value);
                                mSchoolBean.setCode(value);
                                mSchoolBean.setName(name);
                                mTvSchool.setText(name);
                                mGradeBean = null;
                                mClassBean = null;
                                mSubjectBean = null;
                                mTvGrade.setText("");
                                mTvClass.setText("");
                                mTvSubject.setText("");
                                class_id = null;
                                mDataList.clear();
                                mStudentsAdapter.notifyDataSetChanged();
                            }
                            break;
                        case 2:
                            if (value != null && name != null && value.length() > 0) {
                                // A new grade keeps its xd value for the subject lookup in
                                // onClick, and clears the class, subject, class_id and the student
                                // list.
                                mGradeBean = new ValueNameBean();
                                mGradeBean.setId(value);
                                mGradeBean.setCode(value);
                                mGradeBean.setName(name);
                                mGradeBean.setXd(xd);
                                mTvGrade.setText(name);
                                mClassBean = null;
                                mSubjectBean = null;
                                mTvClass.setText("");
                                mTvSubject.setText("");
                                class_id = null;
                                mDataList.clear();
                                mStudentsAdapter.notifyDataSetChanged();
                            }
                            break;
                        case 3:
                            if (value != null && name != null && value.length() > 0) {
                                // Choosing a class updates class_id and requests that class's
                                // students. onGetStudentSucceed then replaces the grid and clears
                                // any ticked students.
                                mClassBean = new ValueNameBean();
                                mClassBean.setId(value);
                                mClassBean.setCode(value);
                                mClassBean.setName(name);
                                mTvClass.setText(name + "班");
                                class_id = mClassBean.getId();
                                getClassStudent();
                            }

                            break;
                        case 4:
                            if (value != null && name != null && value.length() > 0) {
                                // The subject bean is replaced outright; the school, grade and
                                // class choices are left as they are.
                                mSubjectBean = new ValueNameBean();
                                mSubjectBean.setId(value);
                                mSubjectBean.setCode(value);
                                mSubjectBean.setName(name);
                                mTvSubject.setText(name);
                            }
                            break;
                    }
                }
            }
        }
    }
}
