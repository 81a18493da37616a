/*
 * Shows one question with its summary, tags, up to four photos and a paged list of answers, and
 * lets the user answer it or toggle whether it is collected. The question id arrives in the
 * launching intent. initData builds three adapters over lists this activity owns, then asks the
 * presenter for the question and the first answer page. Results come back through the view
 * callbacks: the question callback fills the header, the answer callback refills or extends the
 * list, and the collection callbacks flip the stored is_collect flag and the button state.
 * mCurrPage and mTotal are shared by the load-more handler and the answer callback to pick the
 * next page and decide whether to clear first.
 */
package com.dalvolor.teacher.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dalvolor.photoview.DoDoPhotoViewActivity;
import com.dalvolor.teacher.App;
import com.dalvolor.teacher.R;
import com.dalvolor.teacher.adapter.QueationTagAdapter;
import com.dalvolor.teacher.adapter.recycleview.AnswerListInQuestionAdapter;
import com.dalvolor.teacher.adapter.recycleview.QuestionPhotolistAdapter;
import com.dalvolor.teacher.base.BaseActivity;
import com.dalvolor.teacher.bean.AnswerBean;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.QuestionBean;
import com.dalvolor.teacher.bean.ResultBean;
import com.dalvolor.teacher.config.CommentType;
import com.dalvolor.teacher.config.InterFaceResultMsg;
import com.dalvolor.teacher.event.AddAnswerSucEvent;
import com.dalvolor.teacher.mvp.contract.QuestionDetailContract;
import com.dalvolor.teacher.mvp.presenter.QuestionDetailPresenter;
import com.dalvolor.teacher.util.AppTools;
import com.dalvolor.teacher.util.ToastUtil;
import com.dalvolor.teacher.view.CustomTextView;
import com.multistateview.MultiStateView;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.RichTextConfig;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import zhouyou.flexbox.widget.TagFlowLayout;

/**
 * The view contract is parameterised with BaseBean<Object>, so each callback casts data.getData()
 * to the bean it expects. The activity also acts as the refresh layout's delegate for loading more
 * answers.
 */
public class QuestionDetailActivity extends BaseActivity<QuestionDetailPresenter> implements QuestionDetailContract.View<BaseBean<Object>>, BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Intent extra key under which startActivity stores the question id and from which initData
     * reads it back.
     */
    private static final String QUESTION_ID = "question_id";

    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;

    @Bind(R.id.refresh_layout)
    BGARefreshLayout mRefreshLayout;

    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;
    @Bind(R.id.rv_answer)
    RecyclerView mRvList;

    @Bind(R.id.rv_photo)
    RecyclerView mRvPhoto;


    private QuestionPhotolistAdapter mPhotoAdapter;
    /**
     * Backing list of mPhotoAdapter; showQuestion refills it in place, so the adapter keeps the
     * same reference.
     */
    private ArrayList<String> mPhotoDataList;


    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.btn_collecton)
    TextView mTvCollection;

    @Bind(R.id.tv_content)
    TextView mTvContent;

    @Bind(R.id.ll_detail_bottom)
    FrameLayout llDetailBottom;

    /**
     * 用户头像
     */
    @Bind(R.id.iv_icon)
    ImageView mIvIcon;
    /**
     * 用户名称
     */
    @Bind(R.id.tv_username)
    TextView mTvName;
    /**
     * 收藏数
     */
    @Bind(R.id.tv_collecton)
    TextView mCollTotal;
    /**
     * 回答数
     */
    @Bind(R.id.tv_answer)
    TextView mAnswerTotal;

    /**
     * 获取当前页数
     */
    private int mCurrPage = 1;

    /**
     * 回答的总条数.
     */
    private Long mTotal;
    /**
     * 本页数据集合
     */
    private ArrayList<AnswerBean> mDataList;


    /**
     * Shows mDataList and is notified after each page is merged in onGetAnswerSucceed.
     */
    private AnswerListInQuestionAdapter mAdapter;

    /**
     * 问题id
     */
    private String mQuestionId;

    /**
     * 获取标签adapter
     */
    private QueationTagAdapter mTagAdapter;


    @Bind(R.id.flow_layout)
    TagFlowLayout mTagFlowLayout;
    /**
     * 标签
     */
    private ArrayList<String> mTagDataList;
    /**
     * 问题数据
     */
    private QuestionBean mQuestion;


    @Bind(R.id.nsv_scroller)
    NestedScrollView nsvScroller;
    /**
     * Records whether the bottom bar is in its shown position, so a run of scroll events in one
     * direction starts only one animation.
     */
    private boolean isBottomShow = true;

    /**
     * Holds the rich-text build of the full question content once the content has been tapped; it
     * is cleared in onDestroy.
     */
    private RichTextConfig.RichTextConfigBuild richText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_question_detail);
    }

    @Override
    protected void initView() {
        initTitleBar();
        initScoolBottomBar();
        // Pull-down refresh is turned off, so the load-more gesture is the way new answers are
        // paged in through this delegate.
        mRefreshLayout.setIsShowLoadingMoreView(true);
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setPullDownRefreshEnable( false);
        initRefresh(null, mRefreshLayout);
        mRvList.setLayoutManager(new LinearLayoutManager(mContext));
        mRvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opening an answer needs the question title as well as the answer id, so taps
                // before the question has loaded do nothing.
                if (mQuestion != null && mQuestion.getTitle() != null) {
                    AnswerDetailActivity.startActivity(mContext, mDataList.get(position).getId(), mQuestion.getTitle());
                }

            }

            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        mRvPhoto.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the full picture list, not just the four or fewer shown, together with
                // the tapped position. Because the shown photos are the first ones of that list,
                // the viewer opens on the tapped photo and can page through the rest.
                if (mQuestion != null && mQuestion.getPic() != null && mQuestion.getPic().size() > 0) {
                    DoDoPhotoViewActivity.startActivity(QuestionDetailActivity.this, mQuestion.getPic(), position);
                }
            }

            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        // Photos are laid out in a single horizontal row.
        LinearLayoutManager mPhotoLayoutManager = new LinearLayoutManager(App.mContext);
        mPhotoLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvPhoto.setLayoutManager(mPhotoLayoutManager);
    }

    protected void initRefresh(Bundle savedInstanceState, BGARefreshLayout mRefreshLayout) {
        mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(mContext, true));
    }

    /**
     * One handler serves the three views wired by the binder, and the view id selects the action.
     */
    @OnClick({R.id.tv_content, R.id.iv_detail_bottom_answer, R.id.iv_detail_bottom_collect})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_detail_bottom_answer:
                AddAnswerActivity.startActivity(this, mQuestionId);
                break;
            case R.id.iv_detail_bottom_collect:
                // Changing the collection needs a loaded question and an access token; without
                // them the tap is ignored.
                if (mQuestion != null && mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null) {
                    // An is_collect of 1 means the question is already collected, so the tap
                    // removes it; any other value adds it. The local flag changes only when the
                    // presenter reports success.
                    if (mQuestion.getIs_collect() == 1) {
                        mPresenter.delCollection(mApp.getAccessTokenBean().getAccess_token(), mQuestion.getId(), CommentType.COMMENT_QUESTION.getName());
                    } else {
                        mPresenter.addCollection(mApp.getAccessTokenBean().getAccess_token(), mQuestion.getId(), CommentType.COMMENT_QUESTION.getName());
                    }
                }
                break;
            case R.id.tv_content:
                if (mQuestion != null && mQuestion.getContent() != null) {
                    try {
                        // Tapping the summary replaces it with the full content rendered as rich
                        // text.
                        richText = RichText.from(mQuestion.getContent());
                        richText.into(mTvContent);
                    } catch (Exception e) {
                        
                    }
                }
                // The photo row is hidden on every content tap, including when there is no content
                // to expand.
                mRvPhoto.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        initAdapter();
        // Without extras nothing is requested, but the adapters are already set up so that later
        // callbacks have lists to fill.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mQuestionId = bundle.getString(QUESTION_ID);
            getQuestionInfo();
            getAnswerList(mCurrPage);
        }
    }


    private List<String> selectItems;

    /**
     * Each adapter gets a list that this activity keeps. Later updates change that list and call
     * notifyDataSetChanged instead of swapping in a new list.
     */
    private void initAdapter() {

        //----------------------标签--------------------
        mTagDataList = new ArrayList<>();
        mTagAdapter = new QueationTagAdapter(this, mTagDataList, selectItems);
        mTagFlowLayout.setAdapter(mTagAdapter);

        //-----------------------图片--------------------
        mPhotoDataList = new ArrayList<>();
        mPhotoAdapter = new QuestionPhotolistAdapter(mContext, mPhotoDataList);
        mRvPhoto.setAdapter(mPhotoAdapter);


        mDataList = new ArrayList<>();
        mAdapter = new AnswerListInQuestionAdapter(mContext, mDataList);
        mRvList.setAdapter(mAdapter);
    }

    /*
        获取问题详情
     */
    private void getQuestionInfo() {
        // Both requests need the id and a token. The first sends no source-page value, and the
        // second passes AppTools.getRefPage() as a string.
        if (mQuestionId != null && mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null) {
            mPresenter.getQuestionDetail(mApp.getAccessTokenBean().getAccess_token(), mQuestionId,null);
            //再次请求，附带来源页参数
            mPresenter.getQuestionDetail(mApp.getAccessTokenBean().getAccess_token(), mQuestionId, AppTools.getRefPage() + "");
        }
    }


    /**
     * 获取回答详情列表
     *
     * @param page 当前页数
     */
    private void getAnswerList(int page) {
        if (mQuestionId != null && mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null) {
            // Requests ten answers per page; onBGARefreshLayoutBeginLoadingMore assumes the same
            // page size of 10 when it decides whether more pages exist.
            mPresenter.getQuestionAnswerList(mApp.getAccessTokenBean().getAccess_token(), mQuestionId, 10, page);
        }
    }

    /**
     * Title 样式
     */
    public void initTitleBar() {
        mTitleBar.getCenterTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // The left image in the title bar works as the back button.
        mTitleBar.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnLeftImgClick() {
                super.OnLeftImgClick();
                onBackPressed();
            }

        });
    }

    @Override
    protected QuestionDetailPresenter onCreatePresenter() {
        return new QuestionDetailPresenter(this);
    }

    /**
     * Packs the id into a Bundle under QUESTION_ID. A null id still launches the screen, but
     * initData then sends no requests because the id checks fail.
     */
    public static void startActivity(Context fromActivity, String question_id) {
        Intent intent = new Intent(fromActivity, QuestionDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(QUESTION_ID, question_id);
        intent.putExtras(bundle);
        fromActivity.startActivity(intent);
    }

    /**
     * 显示问题数据
     *
     * @param question 问题数据
     */
    private void showQuestion(QuestionBean question) {
        if (question != null) {
            // The selected state drives how the collect button looks. It reads mQuestion, which
            // onGetQuestionSucceed sets to this same object before calling here.
            if (mQuestion.getIs_collect() == 1) {
                //有收藏
                mTvCollection.setSelected(true);
            } else {
                mTvCollection.setSelected(false);
            }
            mTvTitle.setText(question.getTitle());

            // With a missing or empty summary the content view is hidden, yet it still gets the
            // suffix alone; content is made non-null so the length checks below work.
            String content = question.getSummary();
            if (content == null || content.equals("")) {
                mTvContent.setVisibility(View.GONE);
                content = "";
            }
            // The summary is cut to its first 60 characters before the suffix is added. For
            // example, a 100-character summary keeps 60 characters and gets the suffix, so index
            // is 60: characters 0 to 59 take the black text colour and the suffix takes the
            // description colour.
            String end = "...展开全部";
            if (content.length() > 60) {
                content = content.substring(0, 60);
            }
            content = content + end;
            int index = content.indexOf(end);
            SpannableStringBuilder style = new SpannableStringBuilder(content);
            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black_text)), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.desc_color_1)), index, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvContent.setText(style);

            mTvName.setText(question.getUser_name());
            // The string resources are format patterns that take the two counts.
            mCollTotal.setText(String.format(getString(R.string.question_collecton_total), question.getCollect_count()));
            mAnswerTotal.setText(String.format(getString(R.string.question_anwer_total), question.getAnswer_num()));
            AppTools.loadCircleImg(mContext, question.getUser_avatar(), mIvIcon);

            //标签
            if (question.getTags() != null && question.getTags().size() > 0) {
                // Tags are replaced only when the question has some; otherwise the earlier list
                // stays.
                mTagDataList.clear();
                for (int i = 0; i < question.getTags().size(); i++) {
                    mTagDataList.add(question.getTags().get(i).getTag_name());
                }
                mTagAdapter.notifyDataSetChanged();
            }

            //图片
            if (question.getPic() != null && question.getPic().size() > 0) {
                mPhotoDataList.clear();
                // At most four photos are shown, and the adapter's photo count holds how many more
                // exist, reset to 0 first. For seven pictures the first four are added and the
                // count is 3; for three pictures all are added and the count stays 0.
                int photo_count = question.getPic().size();
                mPhotoAdapter.setPhotoCount(0);

                if (photo_count > 4) {
                    mPhotoAdapter.setPhotoCount(photo_count - 4);
                    mPhotoDataList.addAll(question.getPic().subList(0, 4));
                } else {
                    mPhotoDataList.addAll(question.getPic());
                }
                mPhotoAdapter.notifyDataSetChanged();
            } else {
                // With no pictures the whole row is hidden.
                mRvPhoto.setVisibility(View.GONE);
            }
        }

    }

    private void initScoolBottomBar() {
        nsvScroller.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB_MR1)
                    @Override
                    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        // 往上滑动
                        if ((scrollY - oldScrollY) > 0) {
                            // A positive change means the content moved towards its end. The bar
                            // then slides down by its own height off the bottom, and the flag
                            // keeps it from animating again while scrolling continues in that
                            // direction.
                            if (isBottomShow) {
                                isBottomShow = false;
                                llDetailBottom.animate().translationY(llDetailBottom.getHeight());
                            }
                            // 往下滑动
                        } else if ((scrollY - oldScrollY) < 0) {
                            // Scrolling back towards the top slides the bar back to its resting
                            // position.
                            if (!isBottomShow) {
                                isBottomShow = true;
                                llDetailBottom.animate().translationY(0);
                            }

                        }
                    }
                }

        );
    }


    @Override
    public void onResume() {
        super.onResume();
        //回到顶部
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Runs 200 ms after each resume on the handler of the thread that created it,
                // which returns the page to its top.
                nsvScroller.fullScroll(View.FOCUS_UP);
            }
        }, 200);
    }

    /**
     * 添加回答成功事件
     */
    @Subscribe
    public void onEventMainThread(AddAnswerSucEvent event) {
        // Adding an answer resets paging to page one, so onGetAnswerSucceed clears the list before
        // adding what comes back.
        mCurrPage = 1;
        getAnswerList(AppTools.getRefPage());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        richText = null;
    }

    @Override
    public void onStarted(String methodName) {
        // Only the question request shows the loading dialog; answer requests show no dialog.
        if (methodName.equals("getQuestionDetail")) {
            mLoadingDialog.show();
        }
    }

    /**
     * 获取问题信息
     */
    @Override
    public void onGetQuestionSucceed(BaseBean<Object> data) {
        // checkResultData is inherited. The payload is then cast to QuestionBean and stored before
        // showQuestion runs, because showQuestion reads mQuestion.
        checkResultData(data);
        if (data != null && data.getData() != null) {
            mQuestion = (QuestionBean) data.getData();
            if (mQuestion != null) {
                showQuestion(mQuestion);
            }
        }
    }

    @Override
    public void onGetAnswerSucceed(BaseBean<Object> data) {
        // An mCurrPage below 2 marks a first-page load, so old answers are dropped; later pages
        // are appended. mTotal keeps the server's total count for the load-more check.
        if (mDataList != null && mCurrPage < 2) {
            mDataList.clear();
        }
        if (data != null && data.getData() != null) {
            mTotal = data.getTotal();
            mDataList.addAll((ArrayList<AnswerBean>) data.getData());
            // An empty result switches to the empty state with a no-answers message and removes
            // its icon.
            if (mDataList.size() > 0) {
                mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
            } else {
                mMultiStateView.setViewState(MultiStateView.ViewState.EMPTY);
                ((TextView) mMultiStateView.getView(MultiStateView.ViewState.EMPTY).findViewById(R.id.tv_empty)).setText(R.string.no_answer);
                ((TextView) mMultiStateView.getView(MultiStateView.ViewState.EMPTY).findViewById(R.id.tv_empty)).setCompoundDrawables(null, null, null, null);
            }

            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCollectionSucceed(BaseBean<Object> data) {
        if (data != null && data.getData() != null) {
            // The payload is cast to ResultBean, and only a true status marks the question as
            // collected locally. Anything else, including a missing payload, shows the failure
            // message.
            ResultBean result = (ResultBean) data.getData();
            if (result != null && result.isStatus()) {
                mQuestion.setIs_collect(1);
                mTvCollection.setSelected(true);
                ToastUtil.show(mContext, "收藏成功");
            } else {
                ToastUtil.show(mContext, R.string.add_collection_fail);
            }
        } else {
            ToastUtil.show(mContext, R.string.add_collection_fail);
        }
    }

    @Override
    public void onCancelCollectionSucceed(BaseBean<Object> data) {
        if (data != null && data.getData() != null) {
            ResultBean result = (ResultBean) data.getData();
            if (result != null && result.isStatus()) {
                // Mirrors onCollectionSucceed: is_collect goes back to 0 and the button is
                // deselected.
                mQuestion.setIs_collect(0);
                mTvCollection.setSelected(false);
                ToastUtil.show(mContext, "取消收藏");
            } else {
                ToastUtil.show(mContext, R.string.cancel_collection_fail);
            }
        } else {
            ToastUtil.show(mContext, R.string.cancel_collection_fail);
        }

    }

    @Override
    public void onFail(String functionName, String dataError) {
        // Every failure shows a message chosen by the failed method's name; only failures of the
        // answer list also change the page state.
        ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext, functionName));
        if (functionName.equals("getQuestionAnswerList")) {
            // With a network, the error view retries on tap by reloading the current page; without
            // one, the network error view is shown instead.
            if (AppTools.isNetworkAvailable(this)) {
                mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
                ((TextView) mMultiStateView.getView(MultiStateView.ViewState.ERROR).findViewById(R.id.tv_content)).setText(R.string.comment_load_fail);
                ((TextView) mMultiStateView.getView(MultiStateView.ViewState.ERROR).findViewById(R.id.tv_content)).setCompoundDrawables(null, null, null, null);
                mMultiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getAnswerList(mCurrPage);
                    }
                });
            } else {
                mMultiStateView.setViewState(MultiStateView.ViewState.NETWORK_ERROR);
                ((TextView) mMultiStateView.getView(MultiStateView.ViewState.NETWORK_ERROR).findViewById(R.id.tv_net_error)).setCompoundDrawables(null, null, null, null);
            }
        }
    }

    @Override
    public void onFinish() {
        // Ends both refresh indicators and the dialog together, whichever request has just
        // finished.
        mRefreshLayout.endRefreshing();
        mRefreshLayout.endLoadingMore();
        mLoadingDialog.dismiss();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Restarts from page one, which makes the answer callback clear the list before refilling
        // it.
        mCurrPage = 1;
        getAnswerList(mCurrPage);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // More pages exist while the total is above the number of pages loaded times ten. With 25
        // answers on page 2, 25 > 20, so page 3 is requested and true keeps the loading view. On
        // page 3, 25 > 30 fails, so a no-more-data toast is shown and false ends loading. A null
        // total never loads more.
        if (mTotal != null && mTotal > mCurrPage * 10) {
            mCurrPage++;
            getAnswerList(mCurrPage);
        } else {
            if (mCurrPage > 1) {
                ToastUtil.show(mContext, R.string.no_data);
            }
            refreshLayout.endLoadingMore();
            return false;
        }
        return true;
    }

}
