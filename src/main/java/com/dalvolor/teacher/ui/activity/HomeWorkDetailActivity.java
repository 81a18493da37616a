/*
 * Shows one homework: its due date, a rich-text description and a list of attachment files. It is
 * opened either with a whole HomeWorkBean or with only an id. For an id, initData asks
 * HomeWorktPresenter for the detail, and the success callback feeds the same showHomeWork path
 * that a passed bean uses. The adapter and its backing list are created before any data arrives,
 * and showHomeWork replaces that list's contents in place.
 */
package com.dalvolor.teacher.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dalvolor.teacher.App;
import com.dalvolor.teacher.R;
import com.dalvolor.teacher.adapter.recycleview.AccessoryFileListAdapter;
import com.dalvolor.teacher.base.BaseActivity;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.HomeWorkAttachmentBean;
import com.dalvolor.teacher.bean.HomeWorkBean;
import com.dalvolor.teacher.mvp.contract.HomeWorkContract;
import com.dalvolor.teacher.mvp.presenter.HomeWorktPresenter;
import com.dalvolor.teacher.util.AppTools;
import com.dalvolor.teacher.util.ToastUtil;
import com.dalvolor.teacher.view.CustomTextView;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.RichTextConfig;

import java.util.ArrayList;

public class HomeWorkDetailActivity extends BaseActivity<HomeWorktPresenter> implements HomeWorkContract.View<
        BaseBean<HomeWorkBean>> {
    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;
    @Bind(R.id.rv_list)
    RecyclerView mRvList;
    /**
     * The adapter and mDatalist share one ArrayList that showHomeWork mutates before notifying the
     * adapter, so the list must not be reassigned after initAdapter.
     */
    private AccessoryFileListAdapter mAdapter;
    private ArrayList<HomeWorkAttachmentBean> mDatalist;

    @Bind(R.id.tv_endtime)
    TextView mTvEndtime;
    @Bind(R.id.tv_content)
    TextView mTvContent;
    /**
     * Keeps the builder from the last render reachable until onDestroy clears it.
     */
    private RichTextConfig.RichTextConfigBuild richText;
    /**
     * Extra keys written by the two startActivity overloads and read back in initData.
     */
    private static String HOMEWORK_BEAN = "homeword_bean";
    private static String HOMEWORK_ID = "homeword_id";

    /**
     * Passes the whole homework as a Parcelable, so the screen renders it without going through
     * the presenter.
     */
    public static void startActivity(Activity activity, HomeWorkBean homework_bean) {
        Intent intent = new Intent(activity, HomeWorkDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(HOMEWORK_BEAN, homework_bean);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Passes only the id, and the detail is then fetched through the presenter with the current
     * access token.
     */
    public static void startActivity(Activity activity, String homework_id) {
        Intent intent = new Intent(activity, HomeWorkDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(HOMEWORK_ID, homework_id);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    private HomeWorkBean mHomeWorkBean;
    private String mHomeWorkId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_home_work_detail);
    }

    @Override
    protected void initView() {
        mRvList.setLayoutManager(new LinearLayoutManager(App.mContext));
        // A tap on any attachment row only shows a fixed downloading toast; the adapter and
        // position are not used.
        mRvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ToastUtil.show(mContext, "下载中...");
            }

            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    @Override
    protected void initData() {
        // initAdapter must run before the extras are read, because showHomeWork clears and fills
        // mDatalist, which is null until then.
        initAdapter();
        initTitleBar();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mHomeWorkBean = bundle.getParcelable(HOMEWORK_BEAN);
            mHomeWorkId = bundle.getString(HOMEWORK_ID);
            // The id wins when both extras are present: the passed bean is then ignored and later
            // overwritten by the presenter result. With neither extra nothing is shown.
            if (mHomeWorkId != null) {
                mPresenter.getHomeWorkDetail(mApp.getAccessTokenBean().getAccess_token(), mHomeWorkId);
            } else if(mHomeWorkBean!= null){
                showHomeWork();
            }
        }
    }

    private void showHomeWork() {
        // A due date of zero or below leaves the end-time view as the layout set it. A positive
        // value is passed to AppTools.getDateByString as its decimal string.
        if (mHomeWorkBean.getDuedate() > 0) {
            mTvEndtime.setText(AppTools.getDateByString(mHomeWorkBean.getDuedate() + ""));
        }
        // Any exception from parsing or rendering the description is swallowed, so the attachments
        // below are still filled.
        try {
            richText = RichText.from(mHomeWorkBean.getDescription());
            richText.into(mTvContent);
        } catch (Exception e) {
        }
        // Clearing first means a second call replaces the rows instead of appending to them.
        mDatalist.clear();
        mDatalist.addAll(mHomeWorkBean.getAttachment());
        mAdapter.notifyDataSetChanged();
    }

    public void initAdapter() {
        mDatalist = new ArrayList<>();
        mAdapter = new AccessoryFileListAdapter(mContext, mDatalist);
        mRvList.setAdapter(mAdapter);
    }

    public void initTitleBar() {
        // Makes the centre title bold and turns the left image button into the back action.
        mTitleBar.getCenterTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnLeftImgClick() {
                super.OnLeftImgClick();
                onBackPressed();
            }
        });
    }

    @Override
    protected HomeWorktPresenter onCreatePresenter() {
        return new HomeWorktPresenter(this);
    }

    @Override
    public void onStarted(String methodName) {

    }

    @Override
    public void onGetHomeWorkSuccessd(BaseBean<HomeWorkBean> data) {

    }

    @Override
    public void onGetHomeWorkDetailSuccessd(BaseBean<HomeWorkBean> data) {
        // A response without data leaves the screen as it was; otherwise it takes the same display
        // path as a passed bean.
        mHomeWorkBean = data.getData();
        if(mHomeWorkBean != null){
            showHomeWork();
        }
    }

    @Override
    public void onGetClassSuccessd(BaseBean<HomeWorkBean> data) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onFail(String methodName, String methodError) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the rich-text reference after the base teardown.
        richText = null;
    }
}
