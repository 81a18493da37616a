/*
 * Shows one week of a lesson plan as a table: a header with the month and five day labels, and a
 * list whose rows each hold five lessons. newInstance stores the week's begin and end times and a
 * week position; onCreate reads them back, and initView and initData use them to fill the header
 * and make the first request. Each successful response is regrouped into rows and shown through a
 * new adapter. The plan is requested again on resume while the page is visible, and whenever a
 * CoursePlanEvent arrives.
 */
package com.dalvolor.teacher.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.dalvolor.teacher.App;
import com.dalvolor.teacher.R;
import com.dalvolor.teacher.adapter.recycleview.PlanListAdapter;
import com.dalvolor.teacher.base.BaseFragment;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.CourseBean;
import com.dalvolor.teacher.bean.PlanBean;
import com.dalvolor.teacher.config.InterFaceResultMsg;
import com.dalvolor.teacher.event.CoursePlanEvent;
import com.dalvolor.teacher.mvp.contract.CoursePlanContract;
import com.dalvolor.teacher.mvp.presenter.CoursePlanPresenter;
import com.dalvolor.teacher.util.AppTools;
import com.dalvolor.teacher.util.ToastUtil;
import com.multistateview.MultiStateView;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class PlanListFragment extends BaseFragment<CoursePlanPresenter>
        implements CoursePlanContract.View<BaseBean<PlanBean>> {

    /**
     * Bundle keys linking newInstance to onCreate.
     */
    private static final String BEGIN_TIME = "plan_begin_time";
    private static final String END_TIME = "plan_end_time";
    private static final String CUR_POSITION = "cur_week_position";

    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @Bind(R.id.rv_list)
    RecyclerView mRvList;
    @Bind(R.id.tv_month)
    TextView mTvMonth;
    @Bind(R.id.tv_week_1)
    TextView mTvWeek1;
    @Bind(R.id.tv_week_2)
    TextView mTvWeek2;
    @Bind(R.id.tv_week_3)
    TextView mTvWeek3;
    @Bind(R.id.tv_week_4)
    TextView mTvWeek4;
    @Bind(R.id.tv_week_5)
    TextView mTvWeek5;


    private String mBeginTime;
    private String mEndTime;
    /**
     * Week offset passed to AppTools.getWeekDateOnly and the adapter; 0 marks the current week,
     * the only case in which today is highlighted.
     */
    private int mCurWeekPosition;

    /**
     * One entry per row of the table, each entry holding the five day columns for that row.
     */
    private ArrayList<ArrayList<CourseBean>> mDataList;


    public PlanListFragment() {
    }


    private PlanListAdapter mAdapter;

    public static PlanListFragment newInstance(String begin_time, String endTime, int position) {

        PlanListFragment fragment = new PlanListFragment();

        Bundle args = new Bundle();
        args.putString(BEGIN_TIME, begin_time);
        args.putString(END_TIME, endTime);
        args.putInt(CUR_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mBeginTime = getArguments().getString(BEGIN_TIME);
            mEndTime = getArguments().getString(END_TIME);
            mCurWeekPosition = getArguments().getInt(CUR_POSITION);
        }
    }

    @Override
    protected View initContentLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_plan_list, container, false);
    }

    @Override
    protected void initView() {

        // The month label uses the characters at indexes 5 and 6 of mBeginTime, so a begin time
        // must have at least seven characters. Each day label uses day offsets 0 to 4 within the
        // week given by mCurWeekPosition.
        mTvMonth.setText(String.format(mContext.getString(R.string.week_month_title), mBeginTime.substring(5, 7)));
        mTvWeek1.setText(String.format(mContext.getString(R.string.week_title_1), AppTools.getWeekDateOnly(mCurWeekPosition, 0)));
        mTvWeek2.setText(String.format(mContext.getString(R.string.week_title_2), AppTools.getWeekDateOnly(mCurWeekPosition, 1)));
        mTvWeek3.setText(String.format(mContext.getString(R.string.week_title_3), AppTools.getWeekDateOnly(mCurWeekPosition, 2)));
        mTvWeek4.setText(String.format(mContext.getString(R.string.week_title_4), AppTools.getWeekDateOnly(mCurWeekPosition, 3)));
        mTvWeek5.setText(String.format(mContext.getString(R.string.week_title_5), AppTools.getWeekDateOnly(mCurWeekPosition, 4)));

        //本周时标出当天
        if (mCurWeekPosition == 0) {
            checkDay();
        }

        mRvList.setLayoutManager(new LinearLayoutManager(App.mContext));


    }

    private void checkDay() {

        setCurrDayColor(mTvWeek1, AppTools.getWeekDateOnly(mCurWeekPosition, 0));
        setCurrDayColor(mTvWeek2, AppTools.getWeekDateOnly(mCurWeekPosition, 1));
        setCurrDayColor(mTvWeek3, AppTools.getWeekDateOnly(mCurWeekPosition, 2));
        setCurrDayColor(mTvWeek4, AppTools.getWeekDateOnly(mCurWeekPosition, 3));
        setCurrDayColor(mTvWeek5, AppTools.getWeekDateOnly(mCurWeekPosition, 4));
    }

    //设置当前日期的颜色
    private void setCurrDayColor(TextView tv, String day) {

        // getWeekDateOnly can return null, and such a label is left uncoloured. Otherwise a label
        // turns blue only when its date string equals today's short date exactly.
        if (day != null) {
            String currentday = AppTools.getCurDataShort();
            if (currentday.equals(day)) {
                tv.setTextColor(getResources().getColor(R.color.color_blue));
            }
        }

    }

    public void getPlanList(String time) {

        String xd = "";
        String xk = "";

        // Without an access token no request is made and the table stays as it is.
        if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean() != null) {

            // mBeginTime and mEndTime bound the request; time is null on the first load and the
            // value from AppTools.getRefPage on later reloads.
            mPresenter.getCoursePlanList(mApp.getAccessTokenBean().getAccess_token(), xd, xk, mBeginTime, mEndTime, time);
        }

    }


    @Override
    protected void initData() {

        mDataList = new ArrayList<>();
        mAdapter = new PlanListAdapter(mContext, mDataList, mCurWeekPosition);

        mRvList.setAdapter(mAdapter);

        // The first load passes a null time, while later reloads pass the getRefPage value as a
        // string.
        getPlanList(null);


    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the page the user can see reloads on resume, so resuming does not send one request
        // for every cached week page.
        if (getUserVisibleHint()) {

            getPlanList(AppTools.getRefPage() + "");
        }
    }

    /**
     * A lesson was added: every loaded week page loads its week again.
     */
    @Subscribe
    public void onEvent(CoursePlanEvent event) {
        getPlanList(AppTools.getRefPage() + "");
    }

    @Override
    protected CoursePlanPresenter onCreatePresenter() {
        return new CoursePlanPresenter(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onStarted(String methodName) {

    }

    @Override
    public void onSucceed(BaseBean<PlanBean> data) {

        checkResultData(data);
        // The list is cleared before the null check, so a response without data leaves an empty
        // table.
        mDataList.clear();

        if (data != null && data.getData() != null) {

            //按节次把五天的课程合成一行
            for (int j = 0; j < data.getData().getDay1().size(); j++) {
                // Row j takes entry j from each of the five days, so day1's size sets the row
                // count, and days 2 to 5 must have at least that many entries. For example, 8
                // entries per day give 8 rows of 5 lessons.
                ArrayList<CourseBean> temp = new ArrayList<>();
                temp.add(data.getData().getDay1().get(j));
                temp.add(data.getData().getDay2().get(j));
                temp.add(data.getData().getDay3().get(j));
                temp.add(data.getData().getDay4().get(j));
                temp.add(data.getData().getDay5().get(j));
                mDataList.add(temp);
            }
        }

        // A fresh adapter is set on every response rather than notifying the existing one.
        mAdapter = new PlanListAdapter(mContext, mDataList, mCurWeekPosition);
        mRvList.setAdapter(mAdapter);

    }

    @Override
    public void onFail(String functionName, String dataError) {
        // Failures only show a toast; the table keeps whatever it showed before.
        ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext, functionName));
    }

    @Override
    public void onFinish() {

    }

}
