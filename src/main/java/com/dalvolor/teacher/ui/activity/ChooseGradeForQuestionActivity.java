/*
 * Shows a list of grades from the server, lets the user pick one and returns it to the caller.
 * initData reads the preselected value from the launch extras and builds an empty list and
 * adapter. It asks PublicPresenter for the grade list only when the app holds a semester, a
 * subject code and a version code. The shared mDataList is filled in onSucceed, while onStarted
 * and onFail switch the MultiStateView. A row tap sets the adapter's value, and the title bar's
 * right text sends that value and name back through setResult.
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
import com.dalvolor.teacher.config.InterFaceResultMsg;
import com.dalvolor.teacher.mvp.contract.PublicContract;
import com.dalvolor.teacher.mvp.presenter.PublicPresenter;
import com.dalvolor.teacher.util.AppTools;
import com.dalvolor.teacher.util.ToastUtil;
import com.dalvolor.teacher.view.CustomTextView;
import com.multistateview.MultiStateView;

import java.util.ArrayList;
import java.util.List;

public class ChooseGradeForQuestionActivity extends BaseActivity<PublicPresenter> implements PublicContract.View<BaseBean<List<ValueNameBean>>> {
    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;
    @Bind(R.id.rv_list)
    RecyclerView mRvList;
    private ArrayList<ValueNameBean> mDataList;
    private ChooseListAdapter mAdapter;
    /**
     * Extras key under which startActivity passes the preselected grade and initData reads it
     * back.
     */
    public static String SELECT_GRADE = "dodo_para_choose_grade_info";
    /**
     * Currently selected grade identifier, seeded from the launch extras and replaced on each row
     * tap.
     */
    private String mDefaultValue;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override protected void initContentLayout() {
        setContentView(R.layout.activity_choose_grade);
    }

    @Override protected void initView() {
        initTitleBar();
        mRvList.setLayoutManager(new LinearLayoutManager(mContext));
        // Positions from this listener index mDataList, the same list the adapter was built on in
        // initAdapter.
        mRvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN) public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Prefers the item's id and falls back to its code only when id is null. An item
                // with id null and code "G1" selects "G1".
                mDefaultValue = mDataList.get(position).getId() == null ? mDataList.get(position).getCode() : mDataList.get(position).getId();
                mAdapter.setValue(mDefaultValue);
                // A full refresh rebinds every visible row against the new value, not just the
                // tapped row.
                mAdapter.notifyDataSetChanged();
            }

            @Override public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {}
        });
    }

    public void initTitleBar() {
        mTitleBar.getCenterTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.getRightTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override public void OnLeftImgClick() {
                finish();
            }

            @Override public void OnRightTvClick() {
                super.OnRightTvClick();
                // With no adapter yet or no value chosen, the screen closes without setResult, so
                // the caller receives the default cancelled result.
                if (mAdapter == null || mAdapter.getValue() == null) {
                    finish();
                    return;
                }
                Intent data = new Intent();
                data.putExtra(AddQuestionActivity.CHOOSE_GRADE_INFO, mAdapter.getValue());
                data.putExtra(AddQuestionActivity.CHOOSE_GRADE_NAME, mAdapter.getName());
                // The request-code constant doubles as the result code, so the caller must compare
                // resultCode with CHOOSE_GRADE_CODE, not RESULT_OK.
                setResult(AddQuestionActivity.CHOOSE_GRADE_CODE, data);
                finish();
            }
        });
    }

    @Override protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // With no extras at all, neither the adapter nor the request is created, so mDataList and
        // mAdapter stay null.
        if (bundle != null) {
            mDefaultValue = bundle.getString(SELECT_GRADE);
            // The adapter must exist before the request starts, because onStarted and onSucceed
            // read mDataList and mAdapter.
            initAdapter();
            if (mApp.getSemester() != null && mApp.getSubject() != null && mApp.getSubject().getCode() != null && mApp.getVersion() != null
                    && mApp.getVersion().getCode() != null) {
                // The semester, subject and version only guard this call. The request itself
                // carries the access token and the school id.
                mPresenter.getGradeList(mApp.getAccessTokenBean().getAccess_token(), mApp.getAccessTokenBean().getUser_school_id(), null);
            }
        }
    }

    private void initAdapter() {
        mDataList = new ArrayList<>();
        mAdapter = new ChooseListAdapter(this, mDataList);
        mAdapter.setValue(mDefaultValue);
        mRvList.setAdapter(mAdapter);
    }

    @Override protected PublicPresenter onCreatePresenter() {return new PublicPresenter(this);}

    @Override public void onFail(String functionName, String dataError) {
        // Only the grade-list request uses the full-screen error states. A failure of any other
        // function name shows a toast whose message is looked up by that name.
        if (functionName.equals("getGradeList")) {
            // A failure while the network is reachable shows ERROR. A failure with no connection
            // shows NETWORK_ERROR.
            if (AppTools.isNetworkAvailable(this)) {
                mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
                mMultiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                    }
                });
            } else {
                mMultiStateView.setViewState(MultiStateView.ViewState.NETWORK_ERROR);
            }
        } else {
            ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext, functionName));
        }
    }

    @Override public void onStarted(String methodName) {
        // Shows loading only while the list is still empty, so existing rows stay visible during a
        // reload. With mDataList null, nothing changes.
        if (mDataList != null && mDataList.size() < 1) {
            mMultiStateView.setViewState(MultiStateView.ViewState.LOADING);
        }
    }

    @Override public void onFinish() {

    }

    public static void startActivity(Activity fromActivity, String select_subject, int code) {
        Intent intent = new Intent(fromActivity, ChooseGradeForQuestionActivity.class);
        Bundle bundle = new Bundle();
        // The value is stored under SELECT_GRADE, and the launch uses CHOOSE_GRADE_CODE as the
        // request code.
        bundle.putString(SELECT_GRADE, select_subject);
        intent.putExtras(bundle);
        fromActivity.startActivityForResult(intent, AddQuestionActivity.CHOOSE_GRADE_CODE);
    }


    @Override public void onSucceed(BaseBean<List<ValueNameBean>> data) {
        checkResultData(data);
        if (data != null && data.getData() != null && data.getData().size() > 0) {
            // New items are appended, not swapped in, so a second successful response adds its
            // items after the first.
            mDataList.addAll(data.getData());
            mAdapter.notifyDataSetChanged();
            mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
        } else {
            // A null response, null data or an empty list all end in the EMPTY state.
            mMultiStateView.setViewState(MultiStateView.ViewState.EMPTY);
        }
    }
}
