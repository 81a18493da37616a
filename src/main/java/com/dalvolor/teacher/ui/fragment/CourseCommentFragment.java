/*
 * Shows a course's comments ten per page, with the course's average score on a rating bar,
 * pull-to-refresh, load-more, and a tap on a comment that opens its reply screen. newInstance
 * stores the course id and score; initData builds the adapter, reads them and requests page 1
 * through PublicPresenter, whose callbacks onStarted, onSucceed, onFail and onFinish fill
 * mDataList and switch the MultiStateView. mCurrPage and mTotal are shared between the gesture
 * callbacks and the result callbacks, and a CommentEvent of the course-comment type reloads from
 * page 1.
 */
package com.dalvolor.teacher.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dalvolor.teacher.R;
import com.dalvolor.teacher.adapter.recycleview.CommentListAdapter;
import com.dalvolor.teacher.base.BaseFragment;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.CommentBean;
import com.dalvolor.teacher.config.CommentType;
import com.dalvolor.teacher.config.ScoreConfig;
import com.dalvolor.teacher.event.CommentEvent;
import com.dalvolor.teacher.mvp.contract.PublicContract;
import com.dalvolor.teacher.mvp.presenter.PublicPresenter;
import com.dalvolor.teacher.ui.activity.CommentReplyActivity;
import com.dalvolor.teacher.util.AppTools;
import com.dalvolor.teacher.util.ToastUtil;
import com.hedgehog.ratingbar.RatingBar;
import com.multistateview.MultiStateView;
import com.multistateview.MultiStateView.ViewState;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class CourseCommentFragment extends BaseFragment<PublicPresenter> implements PublicContract.View<BaseBean<List<CommentBean>>>, BGARefreshLayout.BGARefreshLayoutDelegate {

    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @Bind(R.id.ratingbar)
    RatingBar mRtbScore;
    @Bind(R.id.rv_list)
    RecyclerView mRvList;
    @Bind(R.id.refresh_layout)
    BGARefreshLayout mRefreshLayout;

    private CommentListAdapter mAdapter;
    private ArrayList<CommentBean> mDataList;
    private static final String COURSE_ID = "course_id";
    private String mCourseId = "";
    /**
     * Argument key for the average score, read back with getFloat in initData.
     */
    private static String AVG_SCORE = "para_resource_avg_score";
    private float mAvgScore;

    /**
     * Total comment count from the last non-empty response, compared with mCurrPage * 10 by
     * load-more.
     */
    private long mTotal = 0;
    private int mCurrPage = 1;

    public static CourseCommentFragment newInstance(String course_id,float course_score) {
        CourseCommentFragment fragment = new CourseCommentFragment();
        Bundle args = new Bundle();
        args.putString(COURSE_ID, course_id);
        args.putFloat(AVG_SCORE,course_score);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // mRefreshLayout must already be bound, so this has to follow super.onCreateView.
        mRefreshLayout.setIsShowLoadingMoreView(true);
        mRefreshLayout.setDelegate(this);
        initRefresh(savedInstanceState, mRefreshLayout);
        return view;
    }

    @Override
    protected View initContentLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_course_comment, container, false);
    }

    protected void initRefresh(Bundle savedInstanceState, BGARefreshLayout mRefreshLayout) {
        BGANormalRefreshViewHolder moocRefreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
        // 设置下拉刷新和上拉加载更多的风格
        mRefreshLayout.setRefreshViewHolder(moocRefreshViewHolder);
    }

    @Override
    protected void initView() {
        mRvList.setLayoutManager(new LinearLayoutManager(mContext));
        // A tap at a position looks up that comment in the adapter's data and opens
        // CommentReplyActivity with the course id, the comment's id and the course-comment type
        // name; long presses do nothing.
        mRvList.addOnItemTouchListener(new OnItemClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 跳转评论回复详情
                CommentReplyActivity.startActivity(CourseCommentFragment.this.getActivity(), mCourseId, mAdapter.getData().get(position).getId(), CommentType.COMMENT_COURSE.getName());
            }

            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    @Override
    protected void initData() {
        // The adapter is created before the arguments are read, so the list exists even without
        // arguments; the request below is sent either way.
        initAdapter();
        if (getArguments() != null) {
            mCourseId = getArguments().getString(COURSE_ID);
            mAvgScore=getArguments().getFloat(AVG_SCORE);
            // The stored score is halved before ScoreConfig.getStar, so a score of 8.0 is passed
            // as 4.0.
            mRtbScore.setStar(ScoreConfig.getStar(mAvgScore/2));
        }
        getCommentData(mCurrPage);
    }

    private void getCommentData(int page) {
        // With no token, or a null course id (getString returns null for an absent key), the
        // request is skipped without any message.
        if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null && mCourseId != null) {
            // Page size and page are sent as strings; page 3 goes as "3".
            mPresenter.getCommentList(mApp.getAccessTokenBean().getAccess_token(), "10", "" + page, CommentType.COMMENT_COURSE.getName(), mCourseId);
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Back to page 1, so onSucceed clears the list before adding the new result.
        mCurrPage = 1;
        getCommentData(mCurrPage);
    }

    // 设置适配器
    private void initAdapter() {
        mDataList = new ArrayList<>();
        mAdapter = new CommentListAdapter(mDataList, mContext);
        mRvList.setAdapter(mAdapter);
    }

    @Override
    protected PublicPresenter onCreatePresenter() {
        return new PublicPresenter(this);
    }


    @Override
    public void onStarted(String methodName) {
        // LOADING appears only while the list is empty, so later pages leave the shown comments in
        // place.
        if (mDataList != null && mDataList.size() < 1) {
            mMultiStateView.setViewState(ViewState.LOADING);
        }
    }

    @Override
    public void onSucceed(BaseBean<List<CommentBean>> data) {
        checkResultData(data);
        // Clearing happens only when mCurrPage is below 2, which refresh and the comment event
        // both ensure.
        if (mCurrPage < 2) {
            mDataList.clear();
        }
        if (data != null && data.getData() != null && data.getData().size() > 0) {
            mTotal = data.getTotal();
            mDataList.addAll(data.getData());
            if (mCurrPage == 1) {
                mMultiStateView.setViewState(ViewState.CONTENT);
            }
        } else {
            if (mCurrPage == 1) {
                // Only when page 1 comes back empty: the empty view's text becomes the no-comment
                // message and its drawables are removed.
                mMultiStateView.setViewState(ViewState.EMPTY);
                ((TextView) mMultiStateView.getView(ViewState.EMPTY).findViewById(R.id.tv_empty)).setText(R.string.no_course_comment);
                ((TextView) mMultiStateView.getView(ViewState.EMPTY).findViewById(R.id.tv_empty)).setCompoundDrawables(null, null, null, null);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFail(String functionName, String dataError) {
        if (AppTools.isNetworkAvailable(mContext)) {
            // Failure switches to ERROR on any page, replacing the shown comments, and mCurrPage
            // is left unchanged, so the retry asks for the same page that failed.
            mMultiStateView.setViewState(ViewState.ERROR);
            ((TextView) mMultiStateView.getView(ViewState.ERROR).findViewById(R.id.tv_content)).setText(R.string.comment_load_fail);
            ((TextView) mMultiStateView.getView(ViewState.ERROR).findViewById(R.id.tv_content)).setCompoundDrawables(null,null,null,null);
            mMultiStateView.getView(ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switching back to CONTENT before the call means onStarted shows LOADING only
                    // if the list is empty.
                    mMultiStateView.setViewState(ViewState.CONTENT);
                    getCommentData(mCurrPage);
                }
            });
        } else {
            // Offline failures on any page show the network-error view with its drawables cleared;
            // no click listener is set on that view here.
            mMultiStateView.setViewState(ViewState.NETWORK_ERROR);
            ((TextView) mMultiStateView.getView(ViewState.NETWORK_ERROR).findViewById(R.id.tv_net_error)).setCompoundDrawables(null,null,null,null);
        }
    }

    @Override
    public void onFinish() {
        // Both indicators are ended after every request, whichever gesture started it.
        mRefreshLayout.endRefreshing();
        mRefreshLayout.endLoadingMore();
    }

    @Subscribe
    public void onEventMainThread(CommentEvent event) {
        // Only course-comment events are handled; resetting mCurrPage to 1 makes the result
        // replace the list, while the page requested comes from AppTools.getRefPage().
        if (event.getType().equals(CommentType.COMMENT_COURSE.getName())) {
            mCurrPage = 1;
            getCommentData(AppTools.getRefPage());
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Example with mTotal 15: from page 1, 15 > 10 loads page 2; from page 2, 15 > 20 is false
        // and no request is made.
        if (mTotal > mCurrPage * 10) {
            mCurrPage++;
            getCommentData(mCurrPage);
            return true;
        } else {
            if (mCurrPage > 1) {
                ToastUtil.show(mContext, R.string.no_data);
            }
            // No request will reach onFinish here, so the indicator is ended directly and false is
            // returned.
            refreshLayout.endLoadingMore();
            return false;
        }
    }

}
