/*
 * Lets the user pick one entry from a list of repeat options, schools, grades, classes or
 * subjects, and returns that pick to the calling activity. A caller starts it through one of the
 * static starters, which put the list type, default value, request code and filter ids into the
 * extras. initData reads those extras, builds the adapter and calls getData, which either builds
 * the repeat list locally or asks PublicPresenter for the list. The presenter answers through
 * onStarted, onSucceed and onFail, which move the multi-state view between loading, content and
 * error. Tapping a row only marks it; the right title text sends the pick back with setResult and
 * closes the screen.
 */
package com.dalvolor.teacher.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dalvolor.teacher.R;
import com.dalvolor.teacher.adapter.recycleview.ChooseListAdapter;
import com.dalvolor.teacher.base.BaseActivity;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.SubjectBean;
import com.dalvolor.teacher.bean.ValueNameBean;
import com.dalvolor.teacher.config.InterFaceResultMsg;
import com.dalvolor.teacher.mvp.contract.PublicContract;
import com.dalvolor.teacher.mvp.presenter.PublicPresenter;
import com.dalvolor.teacher.util.AppTools;
import com.dalvolor.teacher.util.ToastUtil;
import com.dalvolor.teacher.view.CustomTextView;
import com.multistateview.MultiStateView;

import java.util.ArrayList;
import java.util.List;

public class CourseChooseActivity extends BaseActivity<PublicPresenter> implements PublicContract.View {

    /**
     * The extra key for the list type; it is also put into the result, so the caller can tell
     * which kind of pick came back.
     */
    public static String CHOOSE_TYPE = "dodo_course_choose_type";//类型
    private static String SCHOOL_ID = "choose_type_para_school_id";//学校
    private static String GRADE_CODE = "choose_type_para_grade_code";//年级
    private static String GRADE_XD = "choose_type_para_grade_xd";//学段
    private static String CLASS_ID = "choose_type_para_class_id";//班ID
    private static String USER_ID = "choose_type_para_user_id";//用户ID
    private static String CHOOSE_DEFAULT_VALUE = "dodo_default_choose_value";
    /**
     * Every starter stores its request code under this key, and initData reads it back as the code
     * later passed to setResult.
     */
    private static String RESULT_CODE = "result_code";
    public static String RESULT_NAME = "result_name";
    public static String RESULT_VALUE = "result_value";
    public static String RESULT_GRADE_XD = "result_grade_xd";

    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;
    @Bind(R.id.rv_list)
    RecyclerView mRvList;

    /**
     * Static fields are set when the class loads, before any instance exists, so this forward
     * reference reads 0, the repeat type.
     */
    private int mChooseType=CHOOSE_TYPE_REPEAT;
    private String mDefaultValue;
    private String mUserId;
    private String mGradeCode;
    private String mSchoolId;
    private int mResultCode;
    private ChooseListAdapter mAdapter;
    private ArrayList<ValueNameBean> mDataList;
    private String mClassId;
    private String mXd;
    /**
     * These values match the case labels 0 to 4 in getData, so changing one means changing that
     * switch as well.
     */
    public static int CHOOSE_TYPE_REPEAT = 0;//重复类型
    public static int CHOOSE_TYPE_SCHOOL = 1;//学校
    public static int CHOOSE_TYPE_GRADE = 2;//年级
    public static int CHOOSE_TYPE_CLASS = 3;//班级
    public static int CHOOSE_TYPE_SUBJECT = 4;//科目
    public static int CHOOSE_REQUEST_CODE = 1001;//Request Code




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_course_choose);
    }

    @Override
    protected void initView() {
        initTitleBar();
        mRvList.setLayoutManager(new LinearLayoutManager(mContext));
        mRvList.addOnItemTouchListener(new OnItemClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
               // The row's id becomes the selected value, falling back to its code when the id is
               // null.
               mDefaultValue=mDataList.get(position).getId()==null?mDataList.get(position).getCode():mDataList.get(position).getId();
                // The adapter gets the new value and the whole list is refreshed, so each row
                // redraws against the current selection.
                mAdapter.setValue(mDefaultValue);
               mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    public void initTitleBar() {
        mTitleBar.getCenterTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.getRightTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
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
                // With no adapter (no extras were given) or nothing selected, the screen closes
                // without setResult, so the caller receives the default canceled result.
                if(mAdapter==null||mAdapter.getValue()==null) {
                    finish();
                    return;
                }
                Intent data = new Intent();
                data.putExtra(RESULT_NAME, mAdapter.getName());
                data.putExtra(RESULT_VALUE, mAdapter.getValue());
                data.putExtra(CHOOSE_TYPE,mChooseType);
                data.putExtra(RESULT_GRADE_XD,mAdapter.getXd());
                // The result code is the request code the starter passed; for example, a request
                // made with 1001 comes back with result code 1001.
                setResult(mResultCode,data);
                finish();
            }
        });

    }

    @Override
    protected void initData() {
        Bundle bundle=getIntent().getExtras();
        // Without extras nothing is loaded: mAdapter and mDataList stay null, and onStarted and
        // the right-text handler both guard against that.
        if(bundle!=null) {
            mChooseType = bundle.getInt(CHOOSE_TYPE);
            mDefaultValue=bundle.getString(CHOOSE_DEFAULT_VALUE);
            mResultCode=bundle.getInt(RESULT_CODE);
            mUserId=bundle.getString(USER_ID);
            // Only the ids that the chosen query needs are read. Grade needs the school id, class
            // needs the school id and grade code, and subject needs the xd value or the class id.
            if (mChooseType == CHOOSE_TYPE_GRADE) {
                mSchoolId = bundle.getString(SCHOOL_ID);
            } else if (mChooseType == CHOOSE_TYPE_CLASS) {
                mSchoolId = bundle.getString(SCHOOL_ID);
                mGradeCode = bundle.getString(GRADE_CODE);
            }
            else if(mChooseType==CHOOSE_TYPE_SUBJECT){
                mXd=bundle.getString(GRADE_XD);
                mClassId=bundle.getString(CLASS_ID);
            }
            // initAdapter has to run before getData, because initRepeatList and onSucceed fill
            // mDataList and call notifyDataSetChanged on mAdapter.
            initAdapter();
            getData();
        }
    }

    private void initAdapter(){
        mDataList = new ArrayList<>();
        mAdapter = new ChooseListAdapter(this,mDataList,mChooseType);
        // Marks the caller's default value as already selected before any rows arrive.
        mAdapter.setValue(mDefaultValue);
        mRvList.setAdapter(mAdapter);

    }

    public void getData(){
        switch (mChooseType){
            case 0:
                initRepeatList();
                break;
            case 1:
                // A request is sent only when an access token exists and the ids its query needs
                // are present; otherwise nothing is requested and the view keeps its state.
                if(mApp.getAccessTokenBean()!=null&&mApp.getAccessTokenBean().getAccess_token()!=null){
                    mPresenter.getSchoolList(mApp.getAccessTokenBean().getAccess_token());
                }
                break;
            case 2:
                if(mApp.getAccessTokenBean()!=null&&mApp.getAccessTokenBean().getAccess_token()!=null&&mSchoolId!=null){
                    mPresenter.getGradeList(mApp.getAccessTokenBean().getAccess_token(),mSchoolId,mUserId);
                }
                break;
            case 3:
                if(mApp.getAccessTokenBean()!=null&&mApp.getAccessTokenBean().getAccess_token()!=null&&mSchoolId!=null&&mGradeCode!=null){
                    mPresenter.getClassList(mApp.getAccessTokenBean().getAccess_token(),mSchoolId,mGradeCode,mUserId);
                }
                break;
            case 4:
                if(mApp.getAccessTokenBean()!=null&&mApp.getAccessTokenBean().getAccess_token()!=null){
                    // The xd value is tried before the class id. If both are null or empty, no
                    // subject request is sent.
                    if(mXd!=null&&mXd.length()>0)
                        mPresenter.getSubjectList(mApp.getAccessTokenBean().getAccess_token(),mXd);
                    else if(mClassId!=null&&mClassId.length()>0){
                        mPresenter.getSubjectListByClass(mApp.getAccessTokenBean().getAccess_token(),mClassId);
                    }
                }
                break;

        }
    }

    /**
     * Builds the repeat options locally with values 0, 1 and 2 (this week only, every week, every
     * two weeks), with no network call.
     */
    private void initRepeatList(){
        mDataList.clear();
        mDataList.add(new ValueNameBean("0","0","仅限本周"));
        mDataList.add(new ValueNameBean("1","1","每周重复"));
        mDataList.add(new ValueNameBean("2","2","每两周重复"));
        mAdapter.notifyDataSetChanged();
    }


    @Override
    protected PublicPresenter onCreatePresenter() {
        return new PublicPresenter(this);
    }

    @Override
    public void onStarted(String methodName) {
        // Shows the loading state only while the list is empty, so a retry keeps rows that are
        // already shown; a null list (no extras) is skipped.
        if(mDataList!=null&&mDataList.size()<1) {
            mMultiStateView.setViewState(MultiStateView.ViewState.LOADING);
        }
    }

    @Override
    public void onFail(String functionName, String dataError) {
        // With a network connection, it shows the mapped error message and the error state, and
        // tapping that state runs getData again; without one, it shows the network-error state
        // with no retry listener.
        if (AppTools.isNetworkAvailable(this)) {
            ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext,functionName));
            mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
            mMultiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getData();
                }
            });

        }else{
            mMultiStateView.setViewState(MultiStateView.ViewState.NETWORK_ERROR);
        }

    }
    @Override
    public void onFinish() {
        mLoadingDialog.dismiss();
    }

    /**
     * Starter for school, grade and class lists. A null or empty school id or grade code is left
     * out, so initData reads null and getData skips the request that needs it; the user id is
     * stored even if it is null.
     */
    public static void startActivity(Activity fromActivity, int type,String default_value, int request_code, String school_id, String grade_code, String user_id) {
        Intent intent = new Intent(fromActivity, CourseChooseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(CHOOSE_TYPE, type);
        bundle.putString(CHOOSE_DEFAULT_VALUE,default_value);
        bundle.putInt(RESULT_CODE,request_code);
        if(school_id!=null&&!school_id.equals("")) {
            bundle.putString(SCHOOL_ID, school_id);
        }
        if(grade_code!=null&&!grade_code.equals(""))
            bundle.putString(GRADE_CODE,grade_code);
        bundle.putString(USER_ID, user_id);
        intent.putExtras(bundle);
        fromActivity.startActivityForResult(intent, request_code);
    }
    /**
     * Starter for a subject list filtered by the xd value.
     */
    public static void startActivity(Activity fromActivity, int type,String default_value, int request_code,String xd) {
        Intent intent = new Intent(fromActivity, CourseChooseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(CHOOSE_TYPE, type);
        bundle.putString(CHOOSE_DEFAULT_VALUE,default_value);
        bundle.putInt(RESULT_CODE,request_code);
        bundle.putString(GRADE_XD,xd);
        intent.putExtras(bundle);
        fromActivity.startActivityForResult(intent, request_code);
    }
    /**
     * Starter for a subject list filtered by class id; it sets no xd value, so getData falls
     * through to the class-id request.
     */
    public static void startActivityIm(Activity fromActivity, int type,String default_value, int request_code,String class_id) {
        Intent intent = new Intent(fromActivity, CourseChooseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(CHOOSE_TYPE, type);
        bundle.putString(CHOOSE_DEFAULT_VALUE,default_value);
        bundle.putInt(RESULT_CODE,request_code);
        bundle.putString(CLASS_ID,class_id);
        intent.putExtras(bundle);
        fromActivity.startActivityForResult(intent, request_code);
    }

    @Override
    public void onSucceed(Object data) {
        // A null payload is ignored, leaving the list and the view state as they were.
        if(data!=null){
            if(mChooseType==CHOOSE_TYPE_REPEAT||mChooseType==CHOOSE_TYPE_SCHOOL||mChooseType==CHOOSE_TYPE_GRADE||mChooseType==CHOOSE_TYPE_CLASS){
                BaseBean<List<ValueNameBean>> valueData=(BaseBean<List<ValueNameBean>>) data;
                checkResultData(valueData);
                mDataList.clear();
                // Only a non-null payload list switches the view to content; otherwise the list is
                // left cleared and the state is unchanged, for example still loading.
                if(valueData!=null&&valueData.getData()!=null) {
                    mDataList.addAll(valueData.getData());
                    mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                }
                mAdapter.notifyDataSetChanged();
            }
            else if(mChooseType==CHOOSE_TYPE_SUBJECT){
                BaseBean<List<SubjectBean>> valueData=(BaseBean<List<SubjectBean>>) data;
                checkResultData(valueData);
                mDataList.clear();
                if(valueData!=null&&valueData.getData()!=null) {
                    for (SubjectBean bean:valueData.getData()) {
                        // Each subject becomes a ValueNameBean whose first two arguments are both
                        // its code, so the value returned for a subject is its code.
                        mDataList.add(new ValueNameBean(bean.getCode(),bean.getCode(),bean.getName()));
                    }
                    mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                }
                mAdapter.notifyDataSetChanged();
            }

        }
    }
}
