/*
 * Lets a teacher award a medal evaluation to one or more students of a class, with a description,
 * an optional score and pictures. The launch extras carry the medal info, a medal type string used
 * as the score prefix, the course id, the class id and name, and a request code. initData reads
 * them, creates the adapter, asks the presenter for the class students and sets up the five score
 * buttons. Tapping a student toggles its id in the adapter's checked list, the radio group keeps
 * mScore current, and the checkbox switches isEstimate and the score section. The title bar's
 * right text joins the checked ids and calls addEvaluate. On success, onCommitSucceed sets the
 * result, may post an EventBus event describing the evaluation, and closes the screen.
 */
package com.dalvolor.teacher.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnCheckedChanged;

import cn.leancloud.chatkit.event.LCIMInputBottomBarImpressionChooseEvent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dalvolor.teacher.R;
import com.dalvolor.teacher.adapter.recycleview.ClassStudentListAdapter;
import com.dalvolor.teacher.base.BaseHasCheckPicActivity;
import com.dalvolor.teacher.bean.ActivityStudyBean;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.CourseEvaluateBean;
import com.dalvolor.teacher.bean.ResultBean;
import com.dalvolor.teacher.config.InterFaceResultMsg;
import com.dalvolor.teacher.mvp.contract.AddEvaluateContract;
import com.dalvolor.teacher.mvp.presenter.AddEvaluatePresenter;
import com.dalvolor.teacher.util.AppTools;
import com.dalvolor.teacher.util.DensityUtil;
import com.dalvolor.teacher.util.ToastUtil;
import com.dalvolor.teacher.view.CustomTextView;
import com.dalvolor.teacher.view.SpaceItemDecoration;
import com.dalvolor.teacher.view.WordCountEditText;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class AddEvaluateActivity extends BaseHasCheckPicActivity<AddEvaluatePresenter> implements AddEvaluateContract.View<BaseBean<Object>> {


    /**
     * Bundle keys shared by startActivity, which writes them, and initData, which reads them.
     */
    private static String MDEAL_INFO = "mdeal_info";
    private static String MDEAL_TYPE = "mdeal_type";
    private static String REQUEST_CODE = "request_code";
    private static String COURSE_ID = "course_id";
    private static final String ClASS_ID = "class_id";
    private static final String CLASS_NAME = "class_name";

    @Bind(R.id.iv_medal)
    ImageView mIvMedalIcon;
    @Bind(R.id.tv_medal)
    TextView mTvMedalName;
    private ArrayList<ActivityStudyBean> mDataList;
    @Bind(R.id.et_desc)
    WordCountEditText mEtDesc;
    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;
    @Bind(R.id.rv_class_student)
    RecyclerView mRvClassStudent;
    private ClassStudentListAdapter mStudentsAdapter;
    /**
     * The medal chosen by the caller; addEvaluate refuses to send when it or its medal id is null.
     */
    private CourseEvaluateBean mMadelInfo;
    /**
     * Prefix for the score labels and for mScore. mScore is later parsed with Integer.valueOf, so
     * this must be digits or empty; for example, type "2" gives labels 21 to 25 and a default
     * score of 23.
     */
    private String mMdealType;
    @Bind(R.id.lyt_student)
    LinearLayout mLytStudent;
    /**
     * 1 while the record checkbox is checked and 0 otherwise; the score is still sent in both
     * cases.
     */
    private int isEstimate = 1;
    @Bind(R.id.lyt_recored)
    LinearLayout mLytRecored;
    @Bind(R.id.rbt_1)
    RadioButton mRbt1;
    @Bind(R.id.rbt_2)
    RadioButton mRbt2;
    @Bind(R.id.rbt_3)
    RadioButton mRbt3;
    @Bind(R.id.rbt_4)
    RadioButton mRbt4;
    @Bind(R.id.rbt_5)
    RadioButton mRbt5;
    @Bind(R.id.rgp_record)
    RadioGroup mRgbt;
    /**
     * Index i holds the button for score digit i + 1; initScoreBar fills it.
     */
    private ArrayList<RadioButton> mRbtArray = new ArrayList<>();
    private String mScore;
    private String mCourseId;
    private String mClassId;
    /**
     * Request code from the caller, passed back as the result code on success.
     */
    private int mRequestCode;
    private String mClassName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_add_evaluate);
    }

    /**
     * 设置分数栏
     */
    private void initScoreBar() {
        mRbtArray.add(mRbt1);
        mRbtArray.add(mRbt2);
        mRbtArray.add(mRbt3);
        mRbtArray.add(mRbt4);
        mRbtArray.add(mRbt5);
        // i runs from 1 to 5 and labels button i - 1 with the medal type followed by i.
        for (int i = 1; i < 6; i++) {
            mRbtArray.get(i - 1).setText(mMdealType + i);
        }

        // mScore is set directly, so the default third score holds even if the group listener has
        // not fired yet.
        mScore = mMdealType+"3";

        mRbtArray.get(2).setChecked(true);

    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar();

        // Three columns of students with 20 spacing; this column count is why more than 12
        // students means more than four rows.
        mRvClassStudent.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRvClassStudent.addItemDecoration(new SpaceItemDecoration(20));
        mRvClassStudent.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions index mDataList, the same list the adapter was built on, so a clicked
                // position matches a row.
                ActivityStudyBean item = mDataList.get(position);
                // Toggles the student's id in the adapter's checked list, which both the title bar
                // handler and onCommitSucceed read as the selection.
                if (mStudentsAdapter.getmCheckChild().contains(item.getUser_id())) {
                    mStudentsAdapter.getmCheckChild().remove(item.getUser_id());
                } else {
                    mStudentsAdapter.getmCheckChild().add(item.getUser_id());
                }
                mStudentsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }

        });

        mRgbt.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // Finds the index of the checked button and turns it into a score: checking rbt_4
                // with type "2" sets mScore to "24". If the id matches no button, mScore keeps its
                // value.
                for (int j = 0; j < mRbtArray.size(); j++) {
                    RadioButton rbt = mRbtArray.get(j);
                    if (i == rbt.getId()) {
                        mScore = mMdealType + (j + 1);
                        break;
                    }
                }
            }
        });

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
                List<String> students = mStudentsAdapter.getmCheckChild();
                // Builds a comma-separated id string: ids 7 and 9 give "7,9,", and the trailing
                // comma is cut below to give "7,9".
                String sdudent_id = "";
                if (students != null) {
                    for (String id : students) {
                        sdudent_id += id + ",";
                    }
                }
                // An empty string means no student is selected, so a toast is shown instead of
                // sending.
                if (sdudent_id.length() > 0) {
                    sdudent_id = sdudent_id.substring(0, sdudent_id.length() - 1);
                    // Integer.valueOf throws NumberFormatException when the medal type prefix
                    // makes mScore non-numeric.
                    int score = Integer.valueOf(mScore);
                    addEvaluate(mEtDesc.getText().toString().trim(), sdudent_id, isEstimate, score, mCheckImgList);
                } else {
                    ToastUtil.show(mContext, "请选择要评价的学生");
                }

            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
        // The adapter is created before the extras check, so the click handlers always find
        // mStudentsAdapter.
        initAdapter();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mCourseId = extras.getString(COURSE_ID);
            mMdealType = extras.getString(MDEAL_TYPE);
            mClassId = extras.getString(ClASS_ID);
            mClassName = extras.getString(CLASS_NAME);
            mRequestCode = extras.getInt(REQUEST_CODE);
            mMadelInfo = (CourseEvaluateBean) extras.getSerializable((MDEAL_INFO));
            if (mMadelInfo != null) {
                mTvMedalName.setText(mMadelInfo.getMedal_name());
                AppTools.loadImg(mContext, mMadelInfo.getMedal_icon(), mIvMedalIcon);
            }
            // The request runs through the presenter; the grid fills only when onGetStudentSucceed
            // delivers the list.
            getClassStudent();
            initScoreBar();
        }
    }

    private void getClassStudent() {
        // Without a class id or a token no request is made, and the grid stays empty.
        if (mClassId != null && mClassId != null && mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null) {
            mPresenter.getClassStudentList(mApp.getAccessTokenBean().getAccess_token(), mClassId);
        }
    }

    private void initAdapter() {
        mDataList = new ArrayList<>();
        // The adapter shares mDataList, so the clear and addAll in onGetStudentSucceed update it
        // in place before notifyDataSetChanged.
        mStudentsAdapter = new ClassStudentListAdapter(mDataList);
        mRvClassStudent.setAdapter(mStudentsAdapter);
    }


    /**
     * 添加成绩
     *
     * @param description 描述
     * @param student_id  用户id
     * @param is          是否记录成绩
     */
    public void addEvaluate(String description, String student_id, int is, int score, ArrayList<String> pathList) {
        // Requires a token, a class id and a medal with an id; mCourseId is passed on even when it
        // is null.
        if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null
                && mClassId != null && mMadelInfo != null && mMadelInfo.getMedal_id() != null) {
            // The description arrives already trimmed, so it must contain at least one non-space
            // character.
            if (description != null && description.length() >= 1) {
                Map<String, RequestBody> bodyMap = AppTools.getImgRequestBody(pathList);
                mPresenter.addCourseEvaluate(mApp.getAccessTokenBean().getAccess_token(), mCourseId,
                        mClassId, description, mMadelInfo.getMedal_id(), student_id, is, score, bodyMap);
            } else {
                ToastUtil.show(mContext, "请填写评价的描述");
            }

        } else {
            ToastUtil.show(mContext, "参数错误");
        }
    }


    @OnCheckedChanged(R.id.cbx_record)
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Shows or hides the score section together with the flag.
        if (isChecked) {
            isEstimate = 1;
            mLytRecored.setVisibility(View.VISIBLE);
        } else {
            isEstimate = 0;
            mLytRecored.setVisibility(View.GONE);
        }
    }

    @Override
    protected AddEvaluatePresenter onCreatePresenter() {
        return new AddEvaluatePresenter(this);
    }


    /**
     * Started for a result; the same request code is stored in the extras and echoed back through
     * setResult.
     */
    public static void startActivity(Activity activity, CourseEvaluateBean madelInfo, String medal_type, String course_id, String class_id, String class_name, int request_code) {
        Intent intent = new Intent(activity, AddEvaluateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(MDEAL_INFO, madelInfo);
        bundle.putString(MDEAL_TYPE, medal_type);
        bundle.putString(COURSE_ID, course_id);
        bundle.putString(ClASS_ID, class_id);
        bundle.putString(CLASS_NAME, class_name);
        bundle.putInt(REQUEST_CODE, request_code);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, request_code);
    }


    @Override
    public void onCommitSucceed(BaseBean<Object> data) {
        checkResultData(data);
        if (data != null && data.getData() != null) {
            // The payload is cast to ResultBean, so any other payload type throws
            // ClassCastException here.
            ResultBean result = (ResultBean) data.getData();
            if (result != null && result.isStatus()) {
                ToastUtil.show(mContext, "添加成功");
                setResult(mRequestCode);

                //判断是否课程界面跳转
                if (mCourseId == null || mCourseId.length() == 0) {
                    if (mClassId != null && mClassId.length()>0 && result.getId() != null ){
                        String user_name = "";
                        // Collects the names of the checked students, each followed by two spaces;
                        // for example, "A  B  ".
                        for (ActivityStudyBean stu : mDataList){
                            if (mStudentsAdapter.getmCheckChild().contains(stu.getUser_id())){
                                user_name += stu.getUser_name()+"  ";
                            }
                        }
                        // The event carries the new record id, the medal name and icon, and the
                        // joined names; its second argument is null.
                        EventBus.getDefault().post(new LCIMInputBottomBarImpressionChooseEvent(6, null, result.getId(), mMadelInfo.getMedal_name(),
                                mMadelInfo.getMedal_icon(), user_name));
                    }
                }

                finish();
            } else {
                // A null result or a false status toasts failure and leaves the screen open.
                ToastUtil.show(mContext, "添加失败");
            }
        }else{
            ToastUtil.show(mContext, "添加失败");
        }
    }

    /**
     * 获取学生列表的回调
     *
     * @param data
     */
    @Override
    public void onGetStudentSucceed(BaseBean<Object> data) {
        checkResultData(data);
        if (data != null) {
            if (data.getData() != null) {
                // The list is replaced, not appended to, so a repeated load does not duplicate
                // students.
                mDataList.clear();
                // The payload is assumed to be a collection of ActivityStudyBean; other element
                // types fail later, when they are used.
                mDataList.addAll((Collection<? extends ActivityStudyBean>) data.getData());
                // With more than 12 students the container is fixed at 130 dp; with 12 or fewer
                // its height is not changed here.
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
        // The error text is chosen by the name of the presenter function that failed.
        ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext, functionName));
    }

    @Override
    public void onStarted(String methodName) {
        // Both requests, the student list and the commit, report through these callbacks, which
        // show and then dismiss the shared loading dialog.
        mLoadingDialog.show();
    }

    @Override
    public void onFinish() {
        mLoadingDialog.dismiss();
    }


}
