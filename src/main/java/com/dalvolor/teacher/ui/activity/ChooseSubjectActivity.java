/*
 * Lets the user pick one subject for a semester passed in the intent, then opens
 * ChooseVersionActivity. initData reads the semester, attaches a tag adapter over sourceData and,
 * if an access token exists, asks ResourcePresenter for subjects. onStarted, onSucceed and onFail
 * then switch the MultiStateView between loading, content, empty, error and network-error views. A
 * selected tag is mapped by name to a SubjectBean, which the next button requires, and a
 * StartMainEvent closes the screen.
 */
package com.dalvolor.teacher.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dalvolor.teacher.R;
import com.dalvolor.teacher.adapter.StringTagAdapter;
import com.dalvolor.teacher.base.BaseActivity;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.SubjectBean;
import com.dalvolor.teacher.config.InterFaceResultMsg;
import com.dalvolor.teacher.event.RefTokenEvent;
import com.dalvolor.teacher.event.StartMainEvent;
import com.dalvolor.teacher.mvp.contract.ResourceContract;
import com.dalvolor.teacher.mvp.presenter.ResourcePresenter;
import com.dalvolor.teacher.util.AppTools;
import com.dalvolor.teacher.util.ToastUtil;
import com.dalvolor.teacher.view.CustomTextView;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.multistateview.MultiStateView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import zhouyou.flexbox.interfaces.OnFlexboxSubscribeListener;
import zhouyou.flexbox.widget.TagFlowLayout;

public class ChooseSubjectActivity extends BaseActivity<ResourcePresenter> implements ResourceContract.View<BaseBean<List<SubjectBean>>> {
    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;
    @Bind(R.id.flow_layout)
    TagFlowLayout mTagFlowLayout;
    @Bind(R.id.btn_next)
    TextView mBtnNext;
    private StringTagAdapter adapter;
    /**
     * Subject names shown as tags; the adapter holds this same list, so names appended in
     * onSucceed appear after notifyDataSetChanged.
     */
    ArrayList<String> sourceData;
    private List<String> selectItems;
    /**
     * Bundle keys shared by startActivity, which writes the semester, and initData, which reads it
     * back.
     */
    private static String SEMSTER_CODE = "para_semster_code";
    private static String SEMSTER_NAME = "para_semster_name";
    private String mSemesterCode;
    private String mSemesterName;
    /**
     * Subject picked from the tags; while null, or when its code is the empty string, the next
     * button only shows a toast.
     */
    private SubjectBean mSubjectBean;
    /**
     * Subjects from the latest response, used to turn a selected tag name back into its bean.
     */
    ArrayList<SubjectBean> mDataList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
    }
    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_choose_grade_subject);
    }

    @Override
    protected void initView() {
        initTitleBar();
    }
    @Subscribe
    public void onEventMainThread(StartMainEvent startMainEvent){
        finish();
    }

     /**
      * Needs sourceData to exist and mTagFlowLayout to be bound first, because the adapter is
      * built over that list and attached to that layout.
      */
     void initAdapter() {
        adapter = new StringTagAdapter(this, sourceData, selectItems);
         adapter.setOnSubscribeListener(new OnFlexboxSubscribeListener<String>() {
             @Override
             public void onSubscribe(List<String> selectedItem) {
                 mBtnNext.setClickable(true);
                 mBtnNext.setBackgroundResource(R.drawable.button_green_bg);
                 // Takes the first subject whose name is among the selected strings; for names
                 // [Chinese, Math] and a selection of [Math], index 1 wins. When no name matches,
                 // mSubjectBean keeps its earlier value.
                 for (int i = 0; i < mDataList.size(); i++) {
                     if(selectedItem.contains(mDataList.get(i).getName())){
                         mSubjectBean = mDataList.get(i);
                         break;
                     }
                 }
                 mApp.setSubject(mSubjectBean);
             }
         });
        mTagFlowLayout.setAdapter(adapter);
    }

    @Override
    protected void initData() {

        mDataList = new ArrayList<>();
        sourceData = new ArrayList<>();

        Bundle bundle = getIntent().getExtras();
        // Without extras the semester code stays null and is sent to the presenter as null.
        if (bundle != null){
            mSemesterCode = bundle.getString(SEMSTER_CODE);
            mSemesterName = bundle.getString(SEMSTER_NAME);
        }

        initAdapter();

        if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null){
            mPresenter.getSubjectList(mApp.getAccessTokenBean().getAccess_token(),mSemesterCode);
        }
    }

    public void initTitleBar() {
        mTitleBar.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnLeftImgClick() {
                super.OnLeftImgClick();
                onBackPressed();
            }
        });
    }

    @OnClick({ R.id.btn_next})
    public void onClick(TextView button) {
        switch (button.getId()) {
            case R.id.btn_next:
                if (mSubjectBean != null  && !mSubjectBean.getCode().equals("")){
                    mApp.setSubject(mSubjectBean);
                    ChooseVersionActivity.startActivity(this,mSemesterCode,mSemesterName,mSubjectBean);
                }else {
                    ToastUtil.show(this,"请选择学科");
                }
                break;
        }
    }

    @Override
    protected ResourcePresenter onCreatePresenter() {
        return new ResourcePresenter(this);
    }
    /**
     * Puts the semester code and name under the keys initData reads, then opens this screen with a
     * fade.
     */
    public static void startActivity(Activity fromActivity,String semester_code,String semester_name){
        Bundle bundle = new Bundle();
        bundle.putString(SEMSTER_CODE,semester_code);
        bundle.putString(SEMSTER_NAME,semester_name );
        Intent intent = new Intent(fromActivity,ChooseSubjectActivity.class);
        intent.putExtras(bundle);
        fromActivity.startActivity(intent);
        fromActivity.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
    }

    @Override
    public void onSucceed(BaseBean<List<SubjectBean>> data) {
        // Responses carrying RefTokenEvent.ERR_CODE_7 or ERR_CODE_103 send the user to
        // MainActivity and finish this screen; the data handling below still runs.
        if (data != null && data.getErrcode() != null && (data.getErrcode().equals(RefTokenEvent.ERR_CODE_7)||data.getErrcode().equals(RefTokenEvent.ERR_CODE_103))){
            MainActivity.startActivity(this);
            finish();
        }
        mDataList.clear();//避免数据不刷新 内容之前和现在的相同
        if (data != null && data.getData() != null){
            mDataList.addAll(data.getData());
            for (int i = 0; i < mDataList.size(); i++) {
                sourceData.add(mDataList.get(i).getName());
            }
            mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
        }else {
            // A null response or null list shows the empty view, with the drawables around its
            // text removed.
            mMultiStateView.setViewState(MultiStateView.ViewState.EMPTY);
            TextView textView = (TextView)mMultiStateView.getView(MultiStateView.ViewState.EMPTY).findViewById(R.id.tv_empty);
            textView.setCompoundDrawables(null,null,null,null);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStarted(String methodName) {
        // The loading view is shown only while no subjects are held, so a reload keeps the current
        // tags on screen.
        if (mDataList != null && mDataList.size() < 1){
            mMultiStateView.setViewState(MultiStateView.ViewState.LOADING);
        }
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onFail(String functionName, String dataError) {
        // With a network connection, a toast shows the message looked up for the failed function
        // and the error view becomes tappable to retry; without one, the network-error view
        // appears with no retry set here.
        if (AppTools.isNetworkAvailable(this)){
            ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext,functionName));
            mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
            TextView textView = (TextView)mMultiStateView.getView(MultiStateView.ViewState.ERROR).findViewById(R.id.tv_content);
            textView.setCompoundDrawables(null,null,null,null);
            // Each failure installs a new retry listener, which repeats the request under the same
            // token check as initData.
            mMultiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null){
                        mPresenter.getSubjectList(mApp.getAccessTokenBean().getAccess_token(),mSemesterCode);
                    }
                }
            });

        }else {
            mMultiStateView.setViewState(MultiStateView.ViewState.NETWORK_ERROR);
        }
    }
}
