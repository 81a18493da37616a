/*
 * Lets the user pick one VersionBean for a semester and subject passed in the intent, then opens
 * StartMainActivity with all of them. initData attaches a tag adapter over sourceData, reads the
 * semester code, name and parcelable SubjectBean, and requests the versions for that semester and
 * subject code, or opens ChooseSubjectActivity when either is missing. onStarted, onSucceed and
 * onFail switch the MultiStateView between loading, content, empty, error and network-error views.
 * A selected tag is mapped by name to a VersionBean that the next button requires, and a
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
import com.dalvolor.teacher.bean.VersionBean;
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

public class ChooseVersionActivity extends BaseActivity<ResourcePresenter> implements ResourceContract.View<BaseBean<List<VersionBean>>> {
    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;
    @Bind(R.id.flow_layout)
    TagFlowLayout mTagFlowLayout;
    @Bind(R.id.btn_next)
    TextView mBtnNext;
    /**
     * Version names shown as tags; the adapter keeps this same list, so appending to it and
     * notifying the adapter updates the layout.
     */
    ArrayList<String>  sourceData;
    private StringTagAdapter adapter;
    private List<String> selectItems;
    private ArrayList<VersionBean>  mDataList;

    /**
     * Bundle keys written by startActivity and read back in initData.
     */
    private static String SEMESTER_CODE = "para_resource_semester";
    private static String SEMESTER_NAME = "para_resource_semester_name";
    private static String SBUECT_INFO = "para_resource_subject";

    private String mSemesterCode;
    private String mSemesterName;
    /**
     * Subject chosen on the previous screen; its code is sent with the version request.
     */
    private SubjectBean mSubjectBean;

    /**
     * Version picked from the tags; stays null until a selection, and while null the next button
     * does nothing.
     */
    private  VersionBean mVersionBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
    }
    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_choose_version);
    }

    @Override
    protected void initView() {
        initTitleBar();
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

    @Override
    protected void initData() {

        sourceData = new ArrayList<>();
        mDataList = new ArrayList<>();

        initAdapter();

        Bundle bundle = getIntent().getExtras();
        // Without extras no request is made and no other screen is opened.
        if (bundle != null){
            mSemesterCode =  bundle.getString(SEMESTER_CODE);
            mSemesterName = bundle.getString(SEMESTER_NAME);
            mSubjectBean=  bundle.getParcelable(SBUECT_INFO);
            if( mSemesterCode != null && mSubjectBean != null ){
                mPresenter.getSubjectVersionList(mApp.getAccessTokenBean().getAccess_token(),mSemesterCode,mSubjectBean.getCode());
            }else {
                // A missing semester code or subject sends the user back to subject selection with
                // no semester; this screen is not finished here.
                ChooseSubjectActivity.startActivity(this,null,null);
            }
        }
    }
    void initAdapter() {
        adapter = new StringTagAdapter(this, sourceData, selectItems);
        adapter.setOnSubscribeListener(new OnFlexboxSubscribeListener<String>() {
            @Override
            public void onSubscribe(List<String> selectedItem) {
                mBtnNext.setClickable(true);
                mBtnNext.setBackgroundResource(R.drawable.button_green_bg);

                // Takes the first version whose name is among the selected strings; for names [A,
                // B] and a selection of [B], index 1 is chosen, and with no match mVersionBean
                // keeps its earlier value.
                for (int i = 0; i < mDataList.size(); i++) {
                    if(selectedItem.contains(mDataList.get(i).getName())){
                        mVersionBean = mDataList.get(i);
                        break;
                    }
                }
                // The choice is stored on the application object at once, before next is pressed.
                mApp.setVersion(mVersionBean);
            }
        });
        mTagFlowLayout.setAdapter(adapter);

    }

    @Override
    protected ResourcePresenter onCreatePresenter() {
        return new ResourcePresenter(this);
    }

    @OnClick({ R.id.btn_next})
    public void onClick(TextView button) {
        switch (button.getId()) {
            case R.id.btn_next:
        // Proceeds only with a selected version that has a non-null code; otherwise the tap is
        // ignored without a message.
        if (mVersionBean != null && mVersionBean.getCode() != null){
            mApp.setVersion(mVersionBean);
            StartMainActivity.startActivity(this, mSemesterCode, mSemesterName, mSubjectBean,mVersionBean);
        }
                break;
        }
    }
    @Subscribe
    public void onEventMainThread(StartMainEvent startMainEvent){
        finish();
    }

    /**
     * Packs the semester code, name and the Parcelable subject under the keys initData reads, then
     * opens this screen with a fade.
     */
    public static void  startActivity(Activity fromActivity,String semester_code,String semester_name,SubjectBean subject){
        Intent  intent = new Intent(fromActivity,ChooseVersionActivity.class);
        Bundle  bundle = new Bundle() ;
        bundle.putString(SEMESTER_CODE,semester_code);
        bundle.putString(SEMESTER_NAME,semester_name);
        bundle.putParcelable(SBUECT_INFO,subject);
        intent.putExtras(bundle);
        fromActivity.startActivity(intent);
        fromActivity.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);

    }

    @Override
    public void onSucceed(BaseBean<List<VersionBean>> data) {
        // Error codes RefTokenEvent.ERR_CODE_7 or ERR_CODE_103 send the user to MainActivity and
        // finish this screen; the list handling below still runs.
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
            // A null response or list shows the empty view with the drawables around its text
            // cleared.
            mMultiStateView.setViewState(MultiStateView.ViewState.EMPTY);
            TextView textView = (TextView)mMultiStateView.getView(MultiStateView.ViewState.EMPTY).findViewById(R.id.tv_empty);
            textView.setCompoundDrawables(null,null,null,null);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStarted(String methodName) {
        // Loading shows only while no versions are held, so a retry keeps the current tags
        // visible.
        if (mDataList != null && mDataList.size() < 1){
            mMultiStateView.setViewState(MultiStateView.ViewState.LOADING);
        }
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onFail(String functionName, String dataError) {
        // With a connection, a toast shows the message looked up for the failed function and the
        // error view becomes a retry target; without one, the network-error view appears and no
        // retry is set here.
        if (AppTools.isNetworkAvailable(this)){
            ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext,functionName));
            mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
            TextView textView = (TextView)mMultiStateView.getView(MultiStateView.ViewState.ERROR).findViewById(R.id.tv_content);
            textView.setCompoundDrawables(null,null,null,null);
            // Each failure sets a fresh retry listener, which repeats the request only when the
            // semester code and subject are present.
            mMultiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSemesterCode != null && mSubjectBean != null ){
                        mPresenter.getSubjectVersionList(mApp.getAccessTokenBean().getAccess_token(),mSemesterCode,mSubjectBean.getCode());
                    }
                }
            });
        }else {
            mMultiStateView.setViewState(MultiStateView.ViewState.NETWORK_ERROR);
        }
    }
}
