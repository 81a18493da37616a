/*
 * Shows the subjects available for a semester passed in by the caller, and hands the tapped
 * subject, together with that semester, to ModifyVersionActivity. initData reads the semester from
 * the intent extras, builds an empty list and adapter, then asks ResourcePresenter for the subject
 * list using the access token. The presenter answers through onStarted, onSucceed or onFail, and
 * onFinish. onSucceed refills mDataList, which the adapter and the click handler share, and
 * switches the MultiStateView between loading, content, empty and error. The screen closes itself
 * when a ModifyCompleteEvent arrives.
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
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dalvolor.teacher.R;
import com.dalvolor.teacher.adapter.recycleview.ModifySemsterSubjectAdapter;
import com.dalvolor.teacher.base.BaseActivity;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.SubjectBean;
import com.dalvolor.teacher.bean.ValueNameBean;
import com.dalvolor.teacher.config.InterFaceResultMsg;
import com.dalvolor.teacher.event.ModifyCompleteEvent;
import com.dalvolor.teacher.mvp.contract.ResourceContract;
import com.dalvolor.teacher.mvp.presenter.ResourcePresenter;
import com.dalvolor.teacher.util.AppTools;
import com.dalvolor.teacher.util.ToastUtil;
import com.dalvolor.teacher.view.CustomTextView;
import com.multistateview.MultiStateView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 切换学科
 */
public class ModifySubjectActivity extends BaseActivity<ResourcePresenter>
        implements ResourceContract.View<BaseBean<List<SubjectBean>>> {
    private ModifySemsterSubjectAdapter mAdapter;
    /**
     * onSucceed fills this list in place and the click handler reads it by position, so a row's
     * position indexes straight into it.
     */
    private ArrayList<ValueNameBean> mDataList;
    private ValueNameBean mChooseSemester;
    /**
     * Extras key for the semester: startActivity writes under it and initData reads from it, so
     * both must use this same key.
     */
    private static String CHOOSE_SEMESTER = "dodo_default_choose_semester";

    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;
    @Bind(R.id.rv_list)
    RecyclerView mRvList;
    @Bind(R.id.tv_select_info)
    TextView mTvSelectInfo;
    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView; // 多种页面状态切换

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_modify_subject);
    }

    @Override
    protected void initView() {
        initTitleBar();
        mRvList.setLayoutManager(new LinearLayoutManager(mContext));
        // Tapping a row opens the version screen with the current semester and the tapped subject.
        // Long clicks do nothing.
        mRvList.addOnItemTouchListener(new OnItemClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ModifyVersionActivity.startActivity(ModifySubjectActivity.this, mChooseSemester,
                        mDataList.get(position));
            }

            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    public void initTitleBar() {
        mTitleBar.getCenterTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Only the left image click is handled, and it closes the screen.
        mTitleBar.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnLeftImgClick() {
                finish();
            }

        });
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mChooseSemester = bundle.getParcelable(CHOOSE_SEMESTER);
            mTvSelectInfo.setText(mChooseSemester.getName());
        }
        // The adapter and list must exist before the request goes out, so that onSucceed has a
        // list to clear and fill.
        initAdapter();
        // The subject request is sent only when an access token is present; otherwise no request
        // is made and the list stays empty.
        if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null) {
            mPresenter.getSubjectList(mApp.getAccessTokenBean().getAccess_token(), mChooseSemester.getCode());
        }
    }

    private void initAdapter() {
        mDataList = new ArrayList<>();
        mAdapter = new ModifySemsterSubjectAdapter(this, mDataList);
        mRvList.setAdapter(mAdapter);
    }

    @Override
    protected ResourcePresenter onCreatePresenter() {
        return new ResourcePresenter(this);
    }

    @Override
    public void onStarted(String methodName) {
        // Loading is shown only while the list is still empty, so a later request keeps any rows
        // that are already on screen.
        if (mDataList != null && mDataList.size() < 1) {
            mMultiStateView.setViewState(MultiStateView.ViewState.LOADING);
        }
    }

    @Override
    public void onSucceed(BaseBean<List<SubjectBean>> data) {
        checkResultData(data);
        // Clearing first makes each reply replace the previous rows rather than add to them. A
        // null or empty reply ends in the EMPTY state.
        mDataList.clear();
        if (data != null && data.getData() != null && data.getData().size() > 0) {
            for (int i = 0; i < data.getData().size(); i++) {
                // Each SubjectBean becomes a ValueNameBean whose id and code both take the subject
                // code. For example, code C with name N gives id C, code C and name N.
                ValueNameBean valueNameBean = new ValueNameBean();
                valueNameBean.setId(data.getData().get(i).getCode());
                valueNameBean.setCode(data.getData().get(i).getCode());
                valueNameBean.setName(data.getData().get(i).getName());
                mDataList.add(valueNameBean);
            }
            mAdapter.notifyDataSetChanged();

            mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
        } else {
            mMultiStateView.setViewState(MultiStateView.ViewState.EMPTY);
        }
    }

    @Override
    public void onFail(String functionName, String dataError) {
        // With a network, the ERROR view gets a click listener that repeats the same subject
        // request. Without one, NETWORK_ERROR is shown and no retry listener is attached here.
        if (AppTools.isNetworkAvailable(this)) {
            ToastUtil.show(mContext, InterFaceResultMsg.FailMsg.get(functionName));
            mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
            mMultiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null) {
                        mPresenter.getSubjectList(mApp.getAccessTokenBean().getAccess_token(),
                                mChooseSemester.getCode());
                    }
                }
            });
        } else {
            mMultiStateView.setViewState(MultiStateView.ViewState.NETWORK_ERROR);
        }
        // This error message, looked up by function name, is shown in both branches.
        ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext, functionName));
    }

    @Override
    public void onFinish() {
        // Dismisses the loading dialog that BaseActivity holds, once the presenter reports the
        // request has ended.
        mLoadingDialog.dismiss();
    }

    /**
     * ModifyVersionActivity posts this event after saving the selection, so this screen closes
     * together with the version screen.
     */
    @Subscribe
    public void onEventMainThread(ModifyCompleteEvent event) {
        //收到事件后要执行的方法
        finish();
    }

    // 跳转
    public static void startActivity(Activity fromActivity, ValueNameBean chooseSemester) {
        // Packs the chosen semester under CHOOSE_SEMESTER, the same key initData reads.
        Intent intent = new Intent(fromActivity, ModifySubjectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(CHOOSE_SEMESTER, chooseSemester);
        intent.putExtras(bundle);
        fromActivity.startActivity(intent);
    }
}
