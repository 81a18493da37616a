/*
 * Shows one class evaluation: its medal name and icon, who published it, its text, the course date
 * and a grid of the students it targets, with their count. The data arrives in one of two ways. A
 * full CourseEvaluateBean, with a date string, is shown at once. An evaluation id alone goes to
 * EvaluateDetailPresenter to be fetched, and onSucceed passes the result to the same showData.
 * initAdapter runs before either path, so showData always has a list and adapter to fill.
 */
package com.dalvolor.teacher.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.dalvolor.teacher.R;
import com.dalvolor.teacher.adapter.recycleview.EvaluateStudentsAdapter;
import com.dalvolor.teacher.base.BaseActivity;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.CourseEvaluateBean;
import com.dalvolor.teacher.bean.CourseEvaluateUserBean;
import com.dalvolor.teacher.mvp.contract.EvaluateDetailContract;
import com.dalvolor.teacher.mvp.presenter.EvaluateDetailPresenter;
import com.dalvolor.teacher.util.AppTools;
import com.dalvolor.teacher.view.CustomTextView;
import com.dalvolor.teacher.view.SpaceItemDecoration;

import java.util.ArrayList;

/**
 * @Description 评价详情
 */
public class EvaluateDetailActivity extends BaseActivity<EvaluateDetailPresenter>
        implements EvaluateDetailContract.View<BaseBean<CourseEvaluateBean>> {
    /**
     * Extras keys: the two startActivity overloads write them and initData reads them back.
     */
    private static String COURSE_EVALUATE = "course_evaluate";
    private static String EVALUATE_ID = "evaluate_id";
    /**
     * Holds the id from the id-only launch; because it is static, every instance of this screen
     * shares one value.
     */
    private static String mEvaluateId;
    private static final String COURSE_DATE = "course_date";
    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;
    @Bind(R.id.rv_list)
    RecyclerView mRvList;
    @Bind(R.id.tv_evaluate_name)
    TextView mTvEvaluateName;
    @Bind(R.id.item_icon)
    ImageView mIVEvaluateIcon;
    @Bind(R.id.tv_time)
    TextView mTvEvaluateTime;
    @Bind(R.id.tv_publish_name)
    TextView mTvPublishName;
    @Bind(R.id.tv_eval_content)
    TextView mTvContent;
    @Bind(R.id.winning_number)
    TextView mTvWinningNumber;
    private EvaluateStudentsAdapter mAdapter;
    private ArrayList<CourseEvaluateUserBean> mDatalist;
    private CourseEvaluateBean mCourseEvaluate;
    private String mCourseDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_course_evaluate_detail);
    }

    @Override
    protected void initView() {
        initTitleBar();
        // The student grid has eight columns, and SpaceItemDecoration(20) adds the spacing between
        // items.
        mRvList.setLayoutManager(new GridLayoutManager(mContext, 8));
        mRvList.addItemDecoration(new SpaceItemDecoration(20));
    }

    public void initTitleBar() {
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
    protected void initData() {
        // The list and adapter must exist before showData, which can run later in this same call.
        initAdapter();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mCourseEvaluate = (CourseEvaluateBean) bundle.getSerializable(COURSE_EVALUATE);
            mEvaluateId = bundle.getString(EVALUATE_ID);
            mCourseDate = bundle.getString(COURSE_DATE);
            // A passed bean takes priority over an id; when neither is present, nothing loads and
            // the views keep their layout defaults.
            if (mCourseEvaluate != null) {
                showData(mCourseEvaluate);
            } else if (mEvaluateId != null){
                // Fetches with the app's current access token; the result comes back through
                // onSucceed, while onStarted, onFinish and onFail do nothing here.
                mPresenter.getCourseEvaluateDetail(mApp.getAccessTokenBean().getAccess_token(), mEvaluateId,null);
            }
        }
    }

    private void initAdapter() {
        mDatalist = new ArrayList<>();
        mAdapter = new EvaluateStudentsAdapter(mContext, mDatalist);
        mRvList.setAdapter(mAdapter);
    }

    /**
     * Fills the header views from data and, when it has target users, replaces the grid contents
     * and the count text.
     */
    private void showData(CourseEvaluateBean data) {
        mTvEvaluateName.setText(data.getMedal_name());
        mTvPublishName.setText(String.format(getString(R.string.course_evaluate_username), data.getUser_name()));
        mTvContent.setText(data.getDescription());
        // The date is present only when the bean-based startActivity supplied one, so the id-only
        // launch leaves the time view unset.
        if(mCourseDate != null){
            mTvEvaluateTime.setText(mCourseDate);
        }
        // A null or empty target list leaves the grid and the count text unchanged.
        if (data.getTarget_user() != null && data.getTarget_user().size() > 0) {
            mDatalist.clear();
            mDatalist.addAll(data.getTarget_user());
            mAdapter.notifyDataSetChanged();
            // Type 1 uses course_evaluate_number_1 for the count text and any other type uses
            // course_evaluate_number_2; with three target users, "3" is filled into the chosen
            // string.
            if (data.getType() == 1) {
                mTvWinningNumber.setText(String.format(getString(R.string.course_evaluate_number_1), data.getTarget_user().size() + ""));
            } else {
                mTvWinningNumber.setText(String.format(getString(R.string.course_evaluate_number_2), data.getTarget_user().size() + ""));
            }
        }


        // The icon loads whether or not there were target users.
        AppTools.loadImg(mContext, data.getMedal_icon(), mIVEvaluateIcon);

    }

    @Override
    protected EvaluateDetailPresenter onCreatePresenter() {
        return new EvaluateDetailPresenter(this);
    }

    @Override
    public void onStarted(String methodName) {

    }

    @Override
    public void onFinish() {

    }

    /**
     * Bean launch: the evaluation goes in as a Serializable together with the course date, so no
     * request is made.
     */
    public static void startActivity(Activity fromActivity, CourseEvaluateBean evaluate, String course_date) {
        Intent intent = new Intent(fromActivity, EvaluateDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(COURSE_EVALUATE, evaluate);
        bundle.putString(COURSE_DATE, course_date);
        intent.putExtras(bundle);
        fromActivity.startActivity(intent);
    }

    /**
     * Id-only launch: no date is passed, so the fetched detail is shown without a time.
     */
    public static void startActivity(Activity fromActivity, String id) {
        Intent intent = new Intent(fromActivity, EvaluateDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(EVALUATE_ID, id);
        intent.putExtras(bundle);
        fromActivity.startActivity(intent);
    }

    @Override
    public void onFail(String methodName, String methodError) {

    }

    @Override
    public void onSucceed(BaseBean<CourseEvaluateBean> data) {
        // A null response or a response with null data leaves the screen as it was.
        if(data != null && data.getData() != null){
            mCourseEvaluate = data.getData();
            showData(mCourseEvaluate);
        }
    }
}
