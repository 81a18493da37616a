/*
 * Lists the versions available for a semester and subject passed in by the caller. The user picks
 * one, and tapping the title bar's right text saves all three choices to the application object.
 * initData reads the semester and subject from the extras, builds the list and adapter, and
 * requests versions from ResourcePresenter. onSucceed fills mDataList and switches the
 * MultiStateView. A row tap records mChooseVersion, marks that row through the adapter and updates
 * the header text. Saving posts a ModifyCompleteEvent so the subject screen finishes as well, then
 * closes this screen.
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
import com.dalvolor.teacher.adapter.recycleview.ChooseListAdapter;
import com.dalvolor.teacher.base.BaseActivity;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.SubjectBean;
import com.dalvolor.teacher.bean.ValueNameBean;
import com.dalvolor.teacher.bean.VersionBean;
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

import org.greenrobot.eventbus.EventBus;

/**
 * 切换版本
 */
public class ModifyVersionActivity extends BaseActivity<ResourcePresenter>
        implements ResourceContract.View<BaseBean<List<VersionBean>>> {
    private ChooseListAdapter mAdapter;
    /**
     * Filled in place by onSucceed and read by position when a row is tapped.
     */
    private ArrayList<ValueNameBean> mDataList;
    private ValueNameBean mChooseSemester;// 选择学期
    private ValueNameBean mChooseSubject;// 选择学科
    private ValueNameBean mChooseVersion;// 选择版本
    /**
     * Extras keys. startActivity puts the semester under both CHOOSE_SEMESTER and
     * CHOOSE_SELECT_SEMESTER and the subject under CHOOSE_SUBJECT, and initData reads all three.
     */
    private static String CHOOSE_SEMESTER = "dodo_default_choose_semester";
    private static String CHOOSE_SELECT_SEMESTER = "choose_semester";
    private static String CHOOSE_SUBJECT = "dodo_default_choose_subject";
    private String mDefaultValue;// 默认选中的版本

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
        setContentView(R.layout.activity_modify_version);
    }

    @Override
    protected void initView() {
        initTitleBar();
        mRvList.setLayoutManager(new LinearLayoutManager(mContext));
        mRvList.addOnItemTouchListener(new OnItemClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap keeps the row's bean as the chosen version. It passes the row's id, or its
                // code when the id is null, to the adapter so that row shows as selected. Rows
                // built in onSucceed carry the same value in both fields.
                mChooseVersion = mDataList.get(position);
                mDefaultValue = mDataList.get(position).getId() == null
                        ? mDataList.get(position).getCode() : mDataList.get(position).getId();
                mAdapter.setValue(mDefaultValue);
                mAdapter.notifyDataSetChanged();

                // The header joins the semester, subject and version names with dashes. For
                // example, names S, J and V give "S-J-V".
                mTvSelectInfo.setText(mChooseSemester.getName() + "-" +
                        mChooseSubject.getName() + "-" +
                        mChooseVersion.getName());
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
                // The checks run version first, then semester, then subject, so only the first
                // missing choice is reported in the toast.
                if (mChooseVersion == null) {
                    ToastUtil.show(mContext, "请选择版本");
                } else if (mChooseSemester == null) {
                    ToastUtil.show(mContext, "请选择学段");
                } else if (mChooseSubject == null) {
                    ToastUtil.show(mContext, "请选择学科");
                } else {
                    // 保存App数据配置
                    mApp.setSemester(mChooseSemester.getCode());
                    mApp.setSemesterName(mChooseSemester.getName());
                    // The subject and the version are each copied into a new bean holding only
                    // their name and code.
                    SubjectBean mSubjectBean = new SubjectBean();
                    mSubjectBean.setName(mChooseSubject.getName());
                    mSubjectBean.setCode(mChooseSubject.getCode());
                    mApp.setSubject(mSubjectBean);// 学科
                    VersionBean mVersionBean = new VersionBean();
                    mVersionBean.setName(mChooseVersion.getName());
                    mVersionBean.setCode(mChooseVersion.getCode());
                    mApp.setVersion(mVersionBean);// 版本
                    // The grade is set to a new, empty VersionBean rather than kept from an
                    // earlier choice.
                    mApp.setGrade(new VersionBean());// 年级

                    // 通知关闭Activity事件
                    EventBus.getDefault().post(new ModifyCompleteEvent());
                    // The event closes the subject screen through its subscriber; finish then
                    // closes this screen.
                    finish();
                }
            }
        });
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) { // 接收传递过来的数据
            mChooseSemester = bundle.getParcelable(CHOOSE_SEMESTER);// 选择的学段
            mChooseSubject = bundle.getParcelable(CHOOSE_SUBJECT);// 选择的科目
            // CHOOSE_SELECT_SEMESTER is read last, so its value is the one kept. startActivity
            // stores the same semester under both keys, so the two reads agree.
            mChooseSemester = bundle.getParcelable(CHOOSE_SELECT_SEMESTER);// 选择的学段
            if (mChooseSemester != null && mChooseSubject != null) {
                mTvSelectInfo.setText(mChooseSemester.getName() + "-" + mChooseSubject.getName());
            }
            // The list and adapter are built only when extras exist. Without extras, both choices
            // stay null and the check below finishes the screen before any request is made.
            initAdapter();
        }
        // Both the semester and the subject are required. If either is missing, a toast is shown
        // and the screen finishes without requesting versions.
        if (mChooseSemester == null || mChooseSubject == null) {
            ToastUtil.show(mContext, "请先选择学段、学科");
            finish();
        } else {
            // Requests the versions for the semester and subject codes; the reply arrives in
            // onSucceed or onFail.
            mPresenter.getSubjectVersionList(mApp.getAccessTokenBean().getAccess_token()
                    , mChooseSemester.getCode(), mChooseSubject.getCode());
        }
    }

    private void initAdapter() {
        mDataList = new ArrayList<>();
        mAdapter = new ChooseListAdapter(this, mDataList);
        mRvList.setAdapter(mAdapter);
    }

    @Override
    protected ResourcePresenter onCreatePresenter() {
        return new ResourcePresenter(this);
    }

    @Override
    public void onStarted(String methodName) {
        // Loading is shown only while the list is still empty, so rows already shown stay visible
        // during a retry.
        if (mDataList != null && mDataList.size() < 1) {
            mMultiStateView.setViewState(MultiStateView.ViewState.LOADING);
        }
    }

    /**
     * No action is taken when a request ends, unlike the subject screen, which dismisses its
     * loading dialog here.
     */
    @Override
    public void onFinish() {
    }

    @Override
    public void onSucceed(BaseBean<List<VersionBean>> data) {
        checkResultData(data);
        // Clearing first makes each reply replace the previous rows. Each VersionBean becomes a
        // ValueNameBean whose id and code both hold the version code. mChooseVersion is not reset
        // by a refresh.
        mDataList.clear();
        if (data != null && data.getData() != null && data.getData().size() > 0) {
            for (int i = 0; i < data.getData().size(); i++) {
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
        // With a network, tapping the ERROR view repeats the version request when a token exists.
        // Offline, NETWORK_ERROR is shown with no toast and no retry listener.
        if (AppTools.isNetworkAvailable(this)) {
            ToastUtil.show(mContext, InterFaceResultMsg.FailMsg.get(functionName));
            mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
            mMultiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null) {
                        mPresenter.getSubjectVersionList(mApp.getAccessTokenBean().getAccess_token(),
                                mChooseSemester.getCode(), mChooseSubject.getCode());
                    }
                }
            });
        } else {
            mMultiStateView.setViewState(MultiStateView.ViewState.NETWORK_ERROR);
        }
    }

    // 跳转
    public static void startActivity(Activity fromActivity, ValueNameBean semester, ValueNameBean subject) {
        Intent intent = new Intent(fromActivity, ModifyVersionActivity.class);
        Bundle bundle = new Bundle();
        // initData keeps the value read from CHOOSE_SELECT_SEMESTER, because it reads that key
        // last.
        bundle.putParcelable(CHOOSE_SELECT_SEMESTER, semester);
        bundle.putParcelable(CHOOSE_SEMESTER, semester);
        bundle.putParcelable(CHOOSE_SUBJECT, subject);
        intent.putExtras(bundle);
        fromActivity.startActivity(intent);
    }
}
