/*
 * Lets the user pick a semester to modify: the list is built locally from SemesterConfig and shown
 * in a RecyclerView, and tapping an entry opens ModifySubjectActivity with that entry. The
 * activity finishes when a ModifyCompleteEvent arrives. Presenter callbacks drive a loading
 * dialog, show an error toast and, on success, replace the list with the returned items.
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
import com.dalvolor.teacher.adapter.recycleview.ModifySemsterSubjectAdapter;
import com.dalvolor.teacher.base.BaseActivity;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.ValueNameBean;
import com.dalvolor.teacher.config.InterFaceResultMsg;
import com.dalvolor.teacher.config.SemesterConfig;
import com.dalvolor.teacher.event.ModifyCompleteEvent;
import com.dalvolor.teacher.mvp.contract.PublicContract;
import com.dalvolor.teacher.mvp.presenter.PublicPresenter;
import com.dalvolor.teacher.util.ToastUtil;
import com.dalvolor.teacher.view.CustomTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 修改科目,选择一个科目 进入修改用户对应科目详情
 */

public class ModifySmesterActivity extends BaseActivity<PublicPresenter> implements PublicContract.View<BaseBean<List<ValueNameBean>>> {
    private ArrayList<ValueNameBean> mDataList;
    private ModifySemsterSubjectAdapter mAdapter;

    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;
    @Bind(R.id.rv_list)
    RecyclerView mRvList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_modify_smester);
    }

    @Override
    protected void initView() {
        initTitleBar();

        mRvList.setLayoutManager(new LinearLayoutManager(mContext));

        // The click position is used directly as an index into mDataList, which relies on the
        // adapter showing mDataList in the same order.
        mRvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                ModifySubjectActivity.startActivity(ModifySmesterActivity.this, mDataList.get(position));
            }

            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {

            }
        });

    }

    public void initTitleBar() {
        mTitleBar.getCenterTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {

            @Override
            public void OnLeftImgClick() {
                ModifySmesterActivity.this.finish();
            }
        });
    }

    @Override
    protected void initData() {
        initAdapter();
    }

    /**
     * Builds one bean per SemesterConfig entry: index i gives the name from getValue(i), and both
     * id and code from getKeyValue(i). mDataList and mAdapter are created here, so initData must
     * run before onSucceed or any click uses them.
     */
    private void initAdapter() {
        mDataList = new ArrayList<>();

        for (int i = 0; i < SemesterConfig.SEMESTER_CONFIG.size(); i++) {
            ValueNameBean bean = new ValueNameBean();
            bean.setName(SemesterConfig.getValue(i));
            bean.setId(SemesterConfig.getKeyValue(i));
            bean.setCode(SemesterConfig.getKeyValue(i));
            mDataList.add(bean);
        }

        mAdapter = new ModifySemsterSubjectAdapter(this, mDataList);
        mRvList.setAdapter(mAdapter);
    }


    @Subscribe
    public void onEventMainThread(ModifyCompleteEvent event) {
        finish();
    }

    @Override
    protected PublicPresenter onCreatePresenter() {
        return new PublicPresenter(this);
    }

    @Override
    public void onStarted(String methodName) {
        // The check stops a second request start from showing the dialog again while it is already
        // up.
        if (!mLoadingDialog.isShowIng()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void onSucceed(BaseBean<List<ValueNameBean>> data) {
        // checkResultData runs first; then the list is cleared and refilled, so a null reply or
        // null data leaves it empty rather than keeping the semester entries.
        checkResultData(data);
        mDataList.clear();
        if (data != null && data.getData() != null) {
            mDataList.addAll(data.getData());
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFail(String functionName, String dataError) {
        // The toast text is looked up by the failing function name; the error text passed in is
        // not shown.
        ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext, functionName));
    }

    @Override
    public void onFinish() {
        mLoadingDialog.dismiss();
    }

    /**
     * Unlike MainActivity.startActivity, this does not finish the caller, so Back returns to it.
     */
    public static void startActivity(Activity fromActivity) {
        Intent intent = new Intent(fromActivity, ModifySmesterActivity.class);
        fromActivity.startActivity(intent);
    }
}
