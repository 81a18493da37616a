/*
 * Shows a list of grades for the current semester, subject and version so the user can pick one
 * and hand it back to the caller. startActivity passes the preselected value; initData builds an
 * empty ChooseListAdapter around it and asks ResourceNodePresenter for the grade list, which
 * onGetGradeSucceed appends before showing the content state. Tapping a row stores its value in
 * the adapter. The right title button returns the adapter's value and name with result code
 * CHOOSE_GRADE_CODE, and the back arrow closes without a result.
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
import com.dalvolor.teacher.bean.ValueNameBean;
import com.dalvolor.teacher.bean.VersionBean;
import com.dalvolor.teacher.config.InterFaceResultMsg;
import com.dalvolor.teacher.mvp.contract.ResourceNodeContract;
import com.dalvolor.teacher.mvp.presenter.ResourceNodePresenter;
import com.dalvolor.teacher.util.AppTools;
import com.dalvolor.teacher.util.ToastUtil;
import com.dalvolor.teacher.view.CustomTextView;
import com.multistateview.MultiStateView;

import java.util.ArrayList;
import java.util.List;

public class ChooseGradeActivity extends BaseActivity<ResourceNodePresenter> implements ResourceNodeContract.View<BaseBean<Object>> {


    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;
    @Bind(R.id.rv_list)
    RecyclerView mRvList;
    /**
     * Extras key under which startActivity stores the value to preselect.
     */
    public static String SELECT_GRADE = "dodo_para_choose_grade_info";

    //本页码面使用的变量
    private ChooseListAdapter mAdapter;
    /**
     * Backing list shared with mAdapter; rows are appended in place so that notifyDataSetChanged
     * picks them up.
     */
    private ArrayList<ValueNameBean> mDataList;
    /**
     * Starts as the value from the extras and is replaced by the value of each tapped row.
     */
    private String mDefaultValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_choose_grade);
    }

    @Override
    protected void initView() {
        initTitleBar();
        mRvList.setLayoutManager(new LinearLayoutManager(mContext));
        mRvList.addOnItemTouchListener(new OnItemClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row's value is its id, or its code when id is null; rows built in
                // onGetGradeSucceed carry the same code in both, so either way the grade code is
                // used.
                mDefaultValue = (mDataList.get(position).getId() == null ? mDataList.get(position).getCode() : mDataList.get(position).getId());
                mAdapter.setValue(mDefaultValue);
                // Redraws all rows so they reflect the newly set value.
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
            public void OnLeftImgClick() {
                finish();
            }

            @Override
            public void OnRightTvClick() {
                super.OnRightTvClick();
                // With no value chosen, the page closes without setResult, so the caller receives
                // RESULT_CANCELED and no data.
                if (mAdapter == null || mAdapter.getValue() == null) {
                    finish();
                    return;
                }


                Intent data = new Intent();
                data.putExtra(AddQuestionActivity.CHOOSE_GRADE_INFO, mAdapter.getValue());
                data.putExtra(AddQuestionActivity.CHOOSE_GRADE_NAME, mAdapter.getName());
                // The result code equals the request code that startActivity used,
                // CHOOSE_GRADE_CODE.
                setResult(AddQuestionActivity.CHOOSE_GRADE_CODE, data);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // The adapter is created only when extras are present; startActivity always supplies them.
        if (bundle != null) {
            mDefaultValue = bundle.getString(SELECT_GRADE);
            initAdapter();
            // If the semester, subject, subject code, version or version code is missing, no
            // request is made and the list stays empty.
            if (mApp.getSemester() == null ||
                    mApp.getSubject() == null || mApp.getSubject().getCode() == null ||
                    mApp.getVersion() == null || mApp.getVersion().getCode() == null) {
                return;
            }
            mPresenter.getGradeList(mApp.getAccessTokenBean().getAccess_token(), mApp.getSemester(), mApp.getSubject().getCode(), mApp.getVersion().getCode());
        }
    }

    private void initAdapter() {
        mDataList = new ArrayList<>();
        mAdapter = new ChooseListAdapter(this, mDataList);
        mAdapter.setValue(mDefaultValue);
        mRvList.setAdapter(mAdapter);
    }

    @Override
    protected ResourceNodePresenter onCreatePresenter() {
        return new ResourceNodePresenter(this);
    }

    @Override
    public void onGetTypeSucceed(BaseBean<Object> data) {
        checkResultData(data);
    }

    @Override
    public void onGetGradeSucceed(BaseBean<Object> data) {
        checkResultData(data);
        if (data != null && data.getData() != null) {
            // The payload is treated as a list of VersionBean; each entry's code fills both the id
            // and the code of a row, and its name becomes the label.
            List<VersionBean> temps = (List<VersionBean>) data.getData();
            for (int i = 0; i < temps.size(); i++) {
                ValueNameBean bean = new ValueNameBean();
                bean.setId(temps.get(i).getCode());
                bean.setCode(temps.get(i).getCode());
                bean.setName(temps.get(i).getName());
                mDataList.add(bean);
            }
            mAdapter.notifyDataSetChanged();
            // The content state is shown after any non-null payload, even an empty one.
            mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
        }
    }

    @Override
    public void onFail(String functionName, String dataError) {
        // Only a failed getGradeList changes the page state: ERROR when the network is up and
        // NETWORK_ERROR when it is down. Any other failed call gets a toast with the message for
        // its name.
        if (functionName.equals("getGradeList")) {
            if (AppTools.isNetworkAvailable(ChooseGradeActivity.this)) {
                mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
                mMultiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            } else {
                mMultiStateView.setViewState(MultiStateView.ViewState.NETWORK_ERROR);
            }
        } else {
            ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext, functionName));
        }
    }

    @Override
    public void onStarted(String methodName) {
        //加载数据
        if (mDataList != null && mDataList.size() < 1) {
            mMultiStateView.setViewState(MultiStateView.ViewState.LOADING);
        }
    }

    @Override
    public void onFinish() {
    }

    /**
     * select_subject becomes the preselected value under SELECT_GRADE; the page is opened for a
     * result with CHOOSE_GRADE_CODE, so the pick comes back to the caller's onActivityResult.
     */
    public static void startActivity(Activity fromActivity, String select_subject, int code) {
        Intent intent = new Intent(fromActivity, ChooseGradeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(SELECT_GRADE, select_subject);
        intent.putExtras(bundle);
        fromActivity.startActivityForResult(intent, AddQuestionActivity.CHOOSE_GRADE_CODE);
    }
}
