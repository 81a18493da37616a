package com.dalvolor.teacher.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;

import com.dalvolor.teacher.R;
import com.dalvolor.teacher.base.BaseActivity;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.ResultBean;
import com.dalvolor.teacher.config.InterFaceResultMsg;
import com.dalvolor.teacher.mvp.contract.CoursePlanContract;
import com.dalvolor.teacher.mvp.presenter.CoursePlanPresenter;
import com.dalvolor.teacher.ui.fragment.TabResourceFragment;
import com.dalvolor.teacher.util.ToastUtil;
import com.dalvolor.teacher.view.CustomTextView;

import java.util.ArrayList;

/**
 * 选择公共资源
 * <p>
 * Hosts {@link TabResourceFragment} in selection mode: its resource lists show check boxes that
 * call {@link #addResource}/{@link #delResource}; "done" adds the picked resources to the course
 * and closes (the course page reloads its resources when it resumes).
 */
public class ChooseAllResourceActivity extends BaseActivity<CoursePlanPresenter> implements CoursePlanContract.View<BaseBean<ResultBean>> {

    private static final String CHECKED_RESOURCE = "checked_resource";
    private static final String COURSE_ID = "course_id";
    /**
     * Most resources added in one go.
     */
    private static final int MAX_CHECK = 10;

    private CustomTextView mTitleBar;
    /**
     * Ids already in the course; the lists show them as checked and not selectable.
     */
    private ArrayList<String> mCheckedResource;
    private String mCourseId;
    /**
     * Ids picked on this screen (at most MAX_CHECK), sent on "done".
     */
    private ArrayList<String> mCurrCheckResourceId = new ArrayList<>();

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_choose_all_resource);
    }

    @Override
    protected void initView() {
        mTitleBar = (CustomTextView) findViewById(R.id.choose_title_bar);
        initTitleBar();
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mCheckedResource = bundle.getStringArrayList(CHECKED_RESOURCE);
            mCourseId = bundle.getString(COURSE_ID);
        }
        // A non-null list is what puts the resource lists into selection mode.
        if (mCheckedResource == null) {
            mCheckedResource = new ArrayList<>();
        }
        showTitle();
        TabResourceFragment fragment = (TabResourceFragment) getSupportFragmentManager().findFragmentById(R.id.fl_resource_container);
        if (fragment == null) {
            fragment = new TabResourceFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_resource_container, fragment).commit();
        }
        fragment.setmCheckResourceId(mCheckedResource);
    }

    @Override
    protected CoursePlanPresenter onCreatePresenter() {
        return new CoursePlanPresenter(this);
    }

    private void initTitleBar() {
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
                commit();
            }
        });
    }

    /**
     * Sends the picked ids, comma separated, to v1/jc/course/addResource.
     */
    private void commit() {
        if (mCourseId == null || mApp.getAccessTokenBean() == null
                || mApp.getAccessTokenBean().getAccess_token() == null) {
            ToastUtil.show(mContext, "参数错误");
            return;
        }
        if (mCurrCheckResourceId.size() == 0) {
            ToastUtil.show(mContext, "请选择要添加的课程资源");
            return;
        }
        StringBuilder res_id = new StringBuilder();
        for (String id : mCurrCheckResourceId) {
            if (res_id.length() > 0) {
                res_id.append(",");
            }
            res_id.append(id);
        }
        mPresenter.addCourseResource(mApp.getAccessTokenBean().getAccess_token(), mCourseId, res_id.toString());
    }

    /**
     * @param resource_id ids already in the course (may be null)
     * @param course_id   the course the resources are added to
     */
    public static void startActivity(Activity fromActivity, ArrayList<String> resource_id, String course_id) {
        Intent intent = new Intent(fromActivity, ChooseAllResourceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(CHECKED_RESOURCE, resource_id);
        bundle.putString(COURSE_ID, course_id);
        intent.putExtras(bundle);
        fromActivity.startActivity(intent);
    }

    /**
     * Returns true when the id was newly picked; false (with a toast) when MAX_CHECK are already
     * picked, false when it was picked before.
     */
    public boolean addResource(String res_id) {
        if (mCurrCheckResourceId.size() >= MAX_CHECK) {
            ToastUtil.show(mContext, "单次最多添加" + MAX_CHECK + "个资源");
            return false;
        }
        if (mCurrCheckResourceId.contains(res_id)) {
            return false;
        }
        mCurrCheckResourceId.add(res_id);
        showTitle();
        return true;
    }

    public void delResource(String res_id) {
        mCurrCheckResourceId.remove(res_id);
        showTitle();
    }

    /**
     * Drops the whole pick (the grade was changed, so the lists are loaded again).
     */
    public void clearResource() {
        mCurrCheckResourceId.clear();
        showTitle();
    }

    /**
     * Shows "picked/most" in the title, e.g. 3 of 10.
     */
    public void showTitle() {
        mTitleBar.getCenterTv().setText(String.format(getResources().getString(R.string.all_resource_title),
                "" + mCurrCheckResourceId.size(), "" + MAX_CHECK));
    }

    /**
     * The live list of picked ids.
     */
    public ArrayList<String> getmCurrCheckResourceId() {
        return mCurrCheckResourceId;
    }

    @Override
    public void onSucceed(BaseBean<ResultBean> data) {
        checkResultData(data);
        if (data == null || data.getData() == null) {
            return;
        }
        if (data.getData().isStatus()) {
            ToastUtil.show(mContext, "添加课程资源成功");
            finish();
        } else {
            ToastUtil.show(mContext, "添加课程资源失败");
        }
    }

    @Override
    public void onFail(String functionName, String dataError) {
        ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext, functionName));
    }

    @Override
    public void onStarted(String methodName) {
        mLoadingDialog.show();
    }

    @Override
    public void onFinish() {
        mLoadingDialog.dismiss();
    }
}
