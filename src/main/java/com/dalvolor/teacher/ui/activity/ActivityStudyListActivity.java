/*
 * Shows a paged list of study entries for one research activity and lets the user open an entry or
 * post their own. The caller passes an id, a title and two flags through startActivity. initData
 * reads them and asks the presenter for page 1. The presenter reports back through onStarted,
 * onSucceed or onFail, and then onFinish. The shared counter mCurrPage chooses the page to
 * request. Load-more moves it forward, a failed later page moves it back, and each response is
 * handled by whatever value it holds when the response arrives.
 */
package com.dalvolor.teacher.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dalvolor.teacher.App;
import com.dalvolor.teacher.R;
import com.dalvolor.teacher.adapter.recycleview.ResearchStudyListAdapter;
import com.dalvolor.teacher.base.BaseActivity;
import com.dalvolor.teacher.bean.ActivityStudyBean;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.event.StudyListRefreshEvent;
import com.dalvolor.teacher.mvp.contract.ResearchContract;
import com.dalvolor.teacher.mvp.presenter.ResearchPresenter;
import com.dalvolor.teacher.util.AppTools;
import com.dalvolor.teacher.util.ToastUtil;
import com.dalvolor.teacher.view.CustomTextView;
import com.multistateview.MultiStateView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ActivityStudyListActivity extends BaseActivity<ResearchPresenter> implements ResearchContract.View<BaseBean<List<ActivityStudyBean>>>, BGARefreshLayout.BGARefreshLayoutDelegate {
    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;
    @Bind(R.id.rv_list)
    RecyclerView mRvList;
    @Bind(R.id.refresh_layout)
    BGARefreshLayout mRefreshLayout;
    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;
    /**
     * The page number starts at 1. The page size of 10 is written out in getStudyList and again in
     * the load-more check, so both must change together.
     */
    private int mCurrPage = 1;
    /**
     * Holds the total item count from the server. It stays 0 until a successful response that has
     * data, and until then load-more finds no further pages.
     */
    private Long mTotal = 0L;
    private static String ACTIVITY_ID = "para_activity_id";
    private static String ACTIVITY_TITLE = "para_activity_title";
    private static String ACTIVITY_JOIN = "para_activity_is_join";
    private static String ACTIVITY_HAS_EXPERIENCE = "para_activity_has_experience";
    private ArrayList<ActivityStudyBean> mDataList;
    private ResearchStudyListAdapter mAdapter;
    private String mActivityId;
    private String mActivityTitle;
    private int mActivityJoin;
    private int mHasExperience;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置上拉下拉控件
        mRefreshLayout.setIsShowLoadingMoreView(true);
        // mRefreshLayout is used right after super.onCreate, so it must already be bound by that
        // point.
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setPullDownRefreshEnable(false);
        initRefresh(savedInstanceState, mRefreshLayout);
    }

    protected void initRefresh(Bundle savedInstanceState, BGARefreshLayout mRefreshLayout) {
        mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(mContext, true));
    }

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_study_list);
    }

    @Override
    protected void initView() {
        initTitleBar();
        mRvList.setLayoutManager(new LinearLayoutManager(App.mContext));
        mRvList.addOnItemTouchListener(new OnItemClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mDataList directly; this matches the rows because the
                // adapter was built on this same list.
                ActivityStudyDetailActivity.startActivity(ActivityStudyListActivity.this, mDataList.get(position).getId());
            }

            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    @Override
    protected void initData() {
        initAdapter();
        if (getIntent().getExtras() != null) {
            mActivityId = getIntent().getExtras().getString(ACTIVITY_ID);
            mActivityTitle = getIntent().getExtras().getString(ACTIVITY_TITLE);
            mActivityJoin = getIntent().getExtras().getInt(ACTIVITY_JOIN);
            mHasExperience = getIntent().getExtras().getInt(ACTIVITY_HAS_EXPERIENCE);
            // A title longer than 12 characters is cut: a 15-character title shows its first 12
            // characters followed by "...". A null title is passed to setText unchanged.
            if (mActivityTitle != null && mActivityTitle.length() > 12) {
                mTitleBar.getCenterTv().setText(mActivityTitle.substring(0, 12) + "...");
            } else {
                mTitleBar.getCenterTv().setText(mActivityTitle);
            }
            // With no extras, no request is made and the list stays empty.
            getStudyList(mCurrPage);
        }
    }

    private void initAdapter() {
        mDataList = new ArrayList<>();
        mAdapter = new ResearchStudyListAdapter(mContext, mDataList);
        mRvList.setAdapter(mAdapter);
    }

    private void getStudyList(int currPage) {
        // When the token or activity id is missing, the request is skipped without any callback,
        // so the view state stays as it is.
        if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null && mActivityId != null)
            mPresenter.getResearchStudyList(mApp.getAccessTokenBean().getAccess_token(), mActivityId, 10, currPage);
    }

    public void initTitleBar() {
        mTitleBar.getRightTv().setClickable(true);
        mTitleBar.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnLeftImgClick() {
                super.OnLeftImgClick();
                onBackPressed();
            }

            @Override
            public void OnRightTvClick() {
                super.OnRightTvClick();
                // Posting needs a joined activity (flag 1). If an experience is already posted
                // (flag 1), a toast is shown instead of opening the posting screen.
                if (mActivityId != null && mActivityJoin == 1) {
                    if (mHasExperience == 1) {
                        ToastUtil.show(mContext, "已经发表过了");
                    } else {
                        ActivityStudyActivity.startActivity(ActivityStudyListActivity.this, mActivityId, mActivityJoin);
                    }
                } else {
                    ToastUtil.show(mContext, R.string.please_join_research_activity);
                }

            }
        });
    }

    @Override
    protected ResearchPresenter onCreatePresenter() {
        return new ResearchPresenter(this);
    }

    /**
     * 启动当前Activity
     *
     * @param fromActivity
     */
    public static void startActivity(Activity fromActivity, String activity_id, String activity_title, int is_join, int has_experience) {
        // The bundle keys must match the ones initData reads back.
        Intent intent = new Intent(fromActivity, ActivityStudyListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(ACTIVITY_ID, activity_id);
        bundle.putString(ACTIVITY_TITLE, activity_title);
        bundle.putInt(ACTIVITY_JOIN, is_join);
        bundle.putInt(ACTIVITY_HAS_EXPERIENCE, has_experience);
        intent.putExtras(bundle);
        fromActivity.startActivity(intent);
    }

    /**
     * 下拉刷新回调
     *
     * @param refreshLayout
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Going back to page 1 makes onSucceed clear the list before it adds the new rows.
        mCurrPage = 1;
        getStudyList(mCurrPage);
    }

    /**
     * 上拉加载更多回调
     *
     * @param refreshLayout
     * @return 返回false则不会去刷新，返回true才会去刷新
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Example: with mTotal 25 on page 2, 25 > 20, so page 3 is loaded. On page 3, 25 > 30 is
        // false, so loading stops. The "no data" toast shows only when everything fit on the first
        // page.
        if (mTotal > mCurrPage * 10) {
            mCurrPage++;
            getStudyList(mCurrPage);
            return true;
        } else {
            if (mCurrPage < 2) ToastUtil.show(mContext, R.string.no_data);
            refreshLayout.endLoadingMore();
            return false;
        }
    }

    @Subscribe
    public void onEventMainThread(StudyListRefreshEvent event) {
        // mCurrPage is set to 1 while the page to request comes from AppTools.getRefPage(), so the
        // response is treated as a first page and replaces the list.
        mCurrPage = 1;
        getStudyList(AppTools.getRefPage());
        // After this, tapping the right title text shows the "already posted" toast.
        mHasExperience = 1;
    }

    @Override
    public void onSucceed(BaseBean<List<ActivityStudyBean>> data) {
        checkResultData(data);
        // Clearing only for page 1 makes the first page replace the list and later pages append to
        // it.
        if (mCurrPage < 2) mDataList.clear();
        if (data != null && data.getData() != null && data.getData().size() > 0) {
            // mTotal changes only when the response has items, so an empty response keeps the
            // previous total.
            mTotal = data.getTotal();
            mDataList.addAll(data.getData());
            if (mCurrPage == 1) mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
        } else {
            // An empty later page leaves the rows already loaded untouched.
            if (mCurrPage == 1) {
                mMultiStateView.setViewState(MultiStateView.ViewState.EMPTY);
                TextView emptyTv = (TextView) mMultiStateView.getView(MultiStateView.ViewState.EMPTY).findViewById(R.id.tv_empty);
                emptyTv.setText(R.string.no_study_content);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFail(String functionName, String dataError) {
        // A failure on the first page switches the whole view to an error state. A failure on a
        // later page only shows a toast, so the loaded rows stay visible.
        if (AppTools.isNetworkAvailable(this)) {
            if (mCurrPage == 1) {
                mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
                TextView errorTv = (TextView) mMultiStateView.getView(MultiStateView.ViewState.ERROR).findViewById(R.id.tv_content);
                errorTv.setText(R.string.getResearchStudyList);
                mMultiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the error view requests mCurrPage again, which is 1 on this
                        // path.
                        getStudyList(mCurrPage);
                    }
                });
            } else {
                ToastUtil.show(mContext, R.string.loading_fail);
            }
        } else {
            if (mCurrPage == 1) {
                mMultiStateView.setViewState(MultiStateView.ViewState.NETWORK_ERROR);
            } else {
                ToastUtil.show(mContext, R.string.net_error_please_check);
            }
        }
        // Rolls the page back so the next load-more retries the same page. Example: if page 3
        // fails, the counter returns to 2 and the next attempt asks for 3 again.
        if (mCurrPage > 1) mCurrPage--;
    }

    @Override
    public void onStarted(String methodName) {
        // The loading state appears only while the list is empty, so a refresh with rows already
        // loaded keeps them on screen.
        if (mDataList != null && mDataList.size() < 1) {
            mMultiStateView.setViewState(MultiStateView.ViewState.LOADING);
        }
    }

    @Override
    public void onFinish() {
        // Both indicators are ended because this callback does not say whether the request came
        // from a refresh or a load-more.
        mRefreshLayout.endRefreshing();
        mRefreshLayout.endLoadingMore();
    }
}
