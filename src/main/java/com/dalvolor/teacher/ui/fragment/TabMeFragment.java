/*
 * Shows the teacher's own tab: name, school and icon, the chosen semester, subject and version, a
 * badge that counts unfinished downloads, and entries that open other screens. While the view
 * exists, a broadcast receiver listens for "download_complete" and passes the finished resource id
 * to UpdateDownloadLogPresenter. The presenter's result comes back through onSucceed or onFail as
 * a toast. initView creates the shared download manager on mApp if it is absent and computes the
 * badge. onResume refreshes the profile and opens or closes the chat client, and EventBus events
 * refresh the semester line and the badge.
 */
package com.dalvolor.teacher.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.leancloud.chatkit.LCChatKit;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.dalvolor.multaskdownload.DownLoadService;
import com.dalvolor.multaskdownload.TaskInfo;
import com.dalvolor.teacher.R;
import com.dalvolor.teacher.base.BaseFragment;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.ResultBean;
import com.dalvolor.teacher.config.AppConfig;
import com.dalvolor.teacher.config.InterFaceResultMsg;
import com.dalvolor.teacher.event.DownloadTipNumEvent;
import com.dalvolor.teacher.event.ModifyCompleteEvent;
import com.dalvolor.teacher.mvp.contract.UpdateDownloadLogContract;
import com.dalvolor.teacher.mvp.presenter.UpdateDownloadLogPresenter;
import com.dalvolor.teacher.ui.activity.AboutUsActivity;
import com.dalvolor.teacher.ui.activity.FeedbackActivity;
import com.dalvolor.teacher.ui.activity.ModifySmesterActivity;
import com.dalvolor.teacher.ui.activity.MyCollectActivity;
import com.dalvolor.teacher.ui.activity.MyResourceActivity;
import com.dalvolor.teacher.ui.activity.SettingActivity;
import com.dalvolor.teacher.ui.activity.X5WebViewActivity;
import com.dalvolor.teacher.util.AppTools;
import com.dalvolor.teacher.util.ToastUtil;
import com.dalvolor.teacher.view.CustomTextView;

import org.greenrobot.eventbus.Subscribe;

public class TabMeFragment extends BaseFragment<UpdateDownloadLogPresenter> implements UpdateDownloadLogContract.View<BaseBean<ResultBean>> {

    /**
     * These fields are package-private, not private, because TabMeFragment$$ViewBinder writes them
     * directly; its unbind sets them back to null.
     */
    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;
    @Bind(R.id.user_icon)
    ImageView mUserIcon;
    @Bind(R.id.user_name)
    TextView mUserName;
    @Bind(R.id.user_school)
    TextView mUserSchool;
    @Bind(R.id.user_select_info)
    TextView mUserSelectInfo;
    @Bind(R.id.tv_tip_number)
    TextView mTvTipNumber;

    /**
     * Badge count of tasks whose downloaded size differs from their file size. It is recomputed in
     * initView and on each DownloadTipNumEvent.
     */
    int taskNum;

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the "download_complete" action is handled, and only when the intent carries an
            // "id" extra. The id goes to addDownLoadLog with the current access token, and the
            // reply arrives in onSucceed or onFail.
            if (intent.getAction().equals("download_complete")) {
                String resourseId = intent.getStringExtra("id");
                if (resourseId != null) {
                    mPresenter.addDownLoadLog(mApp.getAccessTokenBean().getAccess_token(), resourseId);
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The receiver is registered here and unregistered in onDestroyView, so broadcasts are
        // acted on only while this fragment's view exists. The two calls must stay paired:
        // otherwise the activity keeps the receiver, or unregisterReceiver throws for a receiver
        // that was never registered.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("download_complete");
        getActivity().registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(mReceiver);
        super.onDestroyView();
    }

    @Override
    protected View initContentLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab_me, container, false);
    }

    @Override
    protected void initView() {
        // The download manager lives on mApp and is created at most once here. Breakpoint support
        // and the user id are set only at that first creation.
        if (mApp.getmDownLoadManager() == null) {
            mApp.setmDownLoadManager(DownLoadService.getDownLoadManager());
            mApp.getmDownLoadManager().setSupportBreakpoint(true);
            mApp.getmDownLoadManager().changeUser(mApp.getAccessTokenBean().getUser_id());//设置用户标识
        }
        mTitleBar.getCenterTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Joins three values with dots, e.g. semester "S", subject "M" and version "V" give
        // "S.M.V". The subject and version objects must be non-null.
        mUserSelectInfo.setText(mApp.getSemesterName() + "." + mApp.getSubject().getName() + "." + mApp.getVersion().getName());
        // Starts from the total task count and subtracts one for each task whose downloaded size
        // equals its file size. For example, 5 tasks with 3 fully downloaded leave taskNum at 2.
        taskNum = mApp.getmDownLoadManager().getAllTask().size();
        for (TaskInfo data : mApp.getmDownLoadManager().getAllTask()) {
            if (data.getFileSize() == data.getDownFileSize()) {
                taskNum--;
            }
        }

        // A count below 1 hides the badge; otherwise the count is shown. It is concatenated with
        // "" so that setText gets a String, instead of setText(int) reading the number as a
        // resource id.
        if (taskNum < 1) {
            mTvTipNumber.setVisibility(View.GONE);
        } else {
            mTvTipNumber.setVisibility(View.VISIBLE);
            mTvTipNumber.setText(taskNum + "");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so values changed while the tab was hidden show up when it
        // returns.
        showUser();
        loingIM();
    }

    /**
     * With a signed-in user id, opens the LCChatKit client under that id; without one, closes the
     * current client.
     */
    private void loingIM() {
        try {
            if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getUser_id() != null) {
                String clientId = mApp.getAccessTokenBean().getUser_id();
                LCChatKit.getInstance().open(clientId, new AVIMClientCallback() {
                    @Override
                    public void done(AVIMClient avimClient, AVIMException e) {

                    }
                });
            } else {
                LCChatKit.getInstance().getClient().close(new AVIMClientCallback() {
                    @Override
                    public void done(AVIMClient avimClient, AVIMException e) {
                    }
                });
            }
        } catch (Exception e) {
        }
    }


    @Subscribe
    public void onEventMainThread(ModifyCompleteEvent event) {
        mUserSelectInfo.setText(mApp.getSemesterName() + "." + mApp.getSubject().getName() + "." + mApp.getVersion().getName());
    }

    @Subscribe
    public void onEventMainThread(DownloadTipNumEvent event) {
        // Same count as initView, but starting from the total minus one. For example, 4 tasks with
        // 1 fully downloaded give 4 - 1 - 1 = 2 in the badge.
        taskNum = mApp.getmDownLoadManager().getAllTask().size() - 1;
        for (TaskInfo data : mApp.getmDownLoadManager().getAllTask()) {
            if (data.getFileSize() == data.getDownFileSize()) {
                taskNum--;
            }
        }

        if (taskNum < 1) {
            mTvTipNumber.setVisibility(View.GONE);
        } else {
            mTvTipNumber.setVisibility(View.VISIBLE);
            mTvTipNumber.setText(taskNum + "");
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Fills the name and icon from the access token bean, and nothing changes when the bean is
     * null. A null school name leaves the school text as it was.
     */
    private void showUser() {
        if (mApp.getAccessTokenBean() != null) {
            mUserName.setText(mApp.getAccessTokenBean().getUser_realname());
            AppTools.loadCircleImg(mContext, mApp.getAccessTokenBean().getIcon(), mUserIcon);
            if (mApp.getAccessTokenBean().getUser_school_name() != null) {
                mUserSchool.setText(mApp.getAccessTokenBean().getUser_school_name());
            }
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected UpdateDownloadLogPresenter onCreatePresenter() {
        return new UpdateDownloadLogPresenter(this);
    }

    @OnClick({R.id.tv_modify, R.id.lyt_collect, R.id.lyt_resource, R.id.lyt_setting, R.id.lyt_feedback, R.id.lyt_about_us, R.id.lyt_test, R.id.lyt_device})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_modify:
                ModifySmesterActivity.startActivity(getActivity());
                break;
            case R.id.lyt_collect:
                MyCollectActivity.startActivity(getActivity());
                break;
            case R.id.lyt_resource:
                MyResourceActivity.startActivity(getActivity());
                break;
            case R.id.lyt_setting:
                SettingActivity.startActivity(getActivity());
                break;
            case R.id.lyt_feedback:
                FeedbackActivity.startActivity(getActivity());
                break;
            case R.id.lyt_about_us:
                AboutUsActivity.startActivity(getActivity());
                break;
            case R.id.lyt_test://班级测试
                // Opens a web page whose URL is the configured base with the user id appended
                // directly, e.g. base + "42". The access token bean must be non-null here.
                X5WebViewActivity.startActivity(getActivity(), AppConfig.TEACHER_EXAM_RECORD_URL + mApp.getAccessTokenBean().getUser_id(), "班级测试记录", false);
                break;
            case R.id.lyt_device://学生设备状态管理
                X5WebViewActivity.startActivity(getActivity(), AppConfig.TEACHER_STUDENT_DEVICE_URL + mApp.getAccessTokenBean().getUser_id(), "学生状态管理", false);
                break;
        }
    }

    @Override
    public void onStarted(String methodName) {

    }

    @Override
    public void onSucceed(BaseBean<ResultBean> data) {
        // The success toast appears only when the returned payload reports status true, so data
        // and its payload must be non-null.
        checkResultData(data);
        if (data.getData().isStatus())
            ToastUtil.show(mContext, "资源下载状态上传成功");
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onFail(String functionName, String dataError) {
        // The toast text is looked up from functionName alone; dataError does not change it.
        ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext, functionName));
    }
}
