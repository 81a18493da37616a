/*
 * Start screen that shows a chosen semester, textbook version and subject received as Intent
 * extras, plus a highlighted notice. Its start button announces the start and opens MainActivity.
 * The static startActivity writes the four values under the static keys, and initData reads them
 * back with the same keys, so the two must stay in step. initView and initData write to bound
 * TextViews, so they rely on the layout being set and bound first.
 */
package com.dalvolor.teacher.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dalvolor.teacher.R;
import com.dalvolor.teacher.base.BaseActivity;
import com.dalvolor.teacher.base.BasePresenter;
import com.dalvolor.teacher.bean.SubjectBean;
import com.dalvolor.teacher.bean.VersionBean;
import com.dalvolor.teacher.event.StartMainEvent;
import com.dalvolor.teacher.util.KeywordUtil;
import com.jude.swipbackhelper.SwipeBackHelper;

import org.greenrobot.eventbus.EventBus;

public class StartMainActivity extends BaseActivity {

    /**
     * Bundle keys shared by startActivity, which writes them, and initData, which reads them.
     * Changing a key on only one side loses that value.
     */
    private static String SEMESTER_CODE = "para_resource_semester_code";
    private static String SEMESTER_NAME = "para_resource_semester_name";
    private static String SBUECT_INFO = "para_resource_subject";
    private static String VERSION_INFO = "para_resource_version";
    @Bind(R.id.btn_start)
    TextView mBtnStart;
    @Bind(R.id.tv_semester)
    TextView mTvSemester;
    @Bind(R.id.tv_version)
    TextView mTvVersion;
    @Bind(R.id.tv_subject)
    TextView mTvSubject;
    @Bind(R.id.tv_warn)
    TextView mTvWarn;

    private String mSemesterCode;   //学期编码
    private String mSemesterName;   //学期名称
    private SubjectBean mSubjectBean;   //科目信息
    private VersionBean mVersionBean;   //版本信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns off the edge-swipe gesture that would otherwise close this page.
        SwipeBackHelper.getCurrentPage(this)
                .setSwipeBackEnable(false);
    }

    /**
     * 初始化内容
     */
    protected void initContentLayout() {
        setContentView(R.layout.activity_start_main);
    }


    /**
     * 初始化view
     */
    protected void initView() {
        // Passes the yellow colour, the warning string and the quoted keyword to KeywordUtil, then
        // shows the resulting text in the notice view.
        mTvWarn.setText(KeywordUtil.matcherSearchTitle(
                getResources().getColor(R.color.yellow_bg),
                getResources().getString(R.string.guide_warn), "“我的”"));
    }

    /**
     * 初始化数据
     */
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // With no extras, every field stays null and the three labels keep their layout text.
        if (bundle != null) {
            mSemesterCode = bundle.getString(SEMESTER_CODE);
            mSemesterName = bundle.getString(SEMESTER_NAME);
            mSubjectBean = bundle.getParcelable(SBUECT_INFO);
            mVersionBean = bundle.getParcelable(VERSION_INFO);
            mTvSemester.setText(mSemesterName);
            // Callers must pass non-null version and subject beans; a missing one makes getName
            // throw here.
            mTvVersion.setText(mVersionBean.getName());
            mTvSubject.setText(mSubjectBean.getName());
        }
    }

    /**
     * 创建Presenter
     */
    @Override
    protected BasePresenter onCreatePresenter() {
        // This screen has no presenter.
        return null;
    }

    /**
     * 点击开始按钮进入主页面
     */
    @OnClick(R.id.btn_start)
    public void onClick(TextView v) {
        // btn_start is the only id bound to this handler, so only the first case is reached.
        switch (v.getId()) {
            case R.id.btn_start:
                // The event is posted before MainActivity is started, so subscribers receive it
                // first.
                EventBus.getDefault().post(new StartMainEvent());
                MainActivity.startActivity(StartMainActivity.this);
                break;
            default:
        }
    }

    /**
     * 跳到本页面，并传递相关参数
     */
    public static void startActivity(Activity fromActivity, String semester_code,
                                     String semester_name, SubjectBean subject,
                                     VersionBean version) {
        // Packs the semester code and name and the subject and version parcelables under the keys
        // that initData reads.
        Intent intent = new Intent(fromActivity, StartMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(SEMESTER_CODE, semester_code);
        bundle.putString(SEMESTER_NAME, semester_name);
        bundle.putParcelable(SBUECT_INFO, subject);
        bundle.putParcelable(VERSION_INFO, version);
        intent.putExtras(bundle);
        fromActivity.startActivity(intent);
        // Called right after startActivity so this transition uses a fade in place of the default
        // animation.
        fromActivity.overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
    }
}
