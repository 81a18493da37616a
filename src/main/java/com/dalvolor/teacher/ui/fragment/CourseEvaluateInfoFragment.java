/*
 * Shows medals, grouped into five horizontal lists, and lets the user pick one medal for the host
 * ChooseEvaluateActivity. onCreate parses the JSON argument into MedalBean groups. initView
 * gathers the five RecyclerViews into mListView in a fixed order. initAdapter gives the i-th view
 * the medal list of the i-th group, keeping mListView and mMedalDataList aligned by index. A row
 * tap calls onMdealCheck, which clears the visible selection, marks the tapped row and passes the
 * matching bean to the activity. initAdapter needs mListView filled by initView; if that list is
 * empty, no adapters are set.
 */
package com.dalvolor.teacher.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dalvolor.teacher.R;
import com.dalvolor.teacher.adapter.recycleview.EvaluateListAdapter;
import com.dalvolor.teacher.base.BaseFragment;
import com.dalvolor.teacher.base.BasePresenter;
import com.dalvolor.teacher.bean.CourseEvaluateBean;
import com.dalvolor.teacher.bean.MedalBean;
import com.dalvolor.teacher.ui.activity.ChooseEvaluateActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class CourseEvaluateInfoFragment extends BaseFragment {

    private static final String MEDAL_JOSN = "medal_josn";
    @Bind(R.id.rl_dimension_pd)
    RecyclerView mRvListPd;
    @Bind(R.id.rl_dimension_xy)
    RecyclerView mRvListXy;
    @Bind(R.id.rl_dimension_sx)
    RecyclerView mRvListSx;
    @Bind(R.id.rl_dimension_xq)
    RecyclerView mRvListXq;
    @Bind(R.id.rl_dimension_sj)
    RecyclerView mRvListSj;
    private List<EvaluateListAdapter> mAdapter;
    private ArrayList<MedalBean> mMedalList;
    private ArrayList<RecyclerView> mListView = new ArrayList<>();
    private String mMedaLJosn;
    /**
     * onCreate casts the host to ChooseEvaluateActivity, so any other host throws
     * ClassCastException.
     */
    private ChooseEvaluateActivity activity;
    private CourseEvaluateBean mCheckMedal;
    /**
     * Index i holds the beans shown by the i-th list; onMdealCheck maps a tapped child back to its
     * bean through it.
     */
    private ArrayList<ArrayList<CourseEvaluateBean>> mMedalDataList;


    public static CourseEvaluateInfoFragment newInstance(String josn) {

        CourseEvaluateInfoFragment mCourseEvaluateInfoFragment = new CourseEvaluateInfoFragment();
        Bundle args = new Bundle();
        args.putString(MEDAL_JOSN, josn);
        mCourseEvaluateInfoFragment.setArguments(args);
        return mCourseEvaluateInfoFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (ChooseEvaluateActivity) getActivity();
        if (getArguments() != null) {
            mMedaLJosn = getArguments().getString(MEDAL_JOSN);
            // A null or empty JSON string leaves mMedalList null, and initAdapter then sets no
            // adapters.
            if (mMedaLJosn != null && mMedaLJosn.length() > 0) {
                mMedalList = new Gson().fromJson(mMedaLJosn, new TypeToken<List<MedalBean>>() {
                }.getType());
            }
        }
    }

    @Override
    protected View initContentLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_course_evalute_info, container, false);
    }

    @Override
    protected void initView() {
        // Clearing first avoids duplicate entries if initView runs again. The add order pd, xy,
        // sx, xq, sj fixes the index i that initAdapter and onMdealCheck rely on.
        mListView.clear();
        mListView.add(mRvListPd);
        mListView.add(mRvListXy);
        mListView.add(mRvListSx);
        mListView.add(mRvListXq);
        mListView.add(mRvListSj);

        for (int i = 0; i < mListView.size(); i++) {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mListView.get(i).setLayoutManager(mLayoutManager);
            mListView.get(i).addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Passes the tapped row's name, check icon and container; the position is not
                    // used, because the match is made by name.
                    onMdealCheck(((TextView) view.findViewById(R.id.item_name)), ((ImageView) view.findViewById(R.id.item_check_icon)), ((RelativeLayout) view.findViewById(R.id.rl_main)));
                }

                @Override
                public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {

                }
            });
        }
    }

    public void onMdealCheck(TextView textView, ImageView image, RelativeLayout relativeLayout) {
        // Clear the selection in every list and mark the medal whose name matches the clicked one
        for (int i = 0; i < mListView.size(); i++) {
            RecyclerView recyclerView = mListView.get(i);
            // Only the rows currently laid out as children are visited.
            for (int j = 0; j < recyclerView.getChildCount(); j++) {

                TextView tmpTv = ((TextView) recyclerView.getChildAt(j).findViewById(R.id.item_name));
                ImageView tmpImg = ((ImageView) recyclerView.getChildAt(j).findViewById(R.id.item_check_icon));
                RelativeLayout tmpRelativelayout = (RelativeLayout) recyclerView.getChildAt(j).findViewById(R.id.rl_main);
                tmpRelativelayout.setSelected(false);
                tmpImg.setVisibility(View.GONE);
                // The match is by displayed name, and the icon and selection go to the tapped
                // row's own views. If several medals share the name, the last one visited becomes
                // mCheckMedal.
                if (tmpTv.getText().equals(textView.getText().toString())) {
                    image.setVisibility(View.VISIBLE);
                    relativeLayout.setSelected(true);
                    // getChildAdapterPosition converts child index j into the adapter position,
                    // which indexes that list's beans.
                    mCheckMedal = mMedalDataList.get(i).get(recyclerView.getChildAdapterPosition(recyclerView.getChildAt(j)));
                    activity.setmCheckMedal(mCheckMedal);
                }
            }

        }


    }

    @Override
    protected void initData() {
        initAdapter();
    }

    public void initAdapter() {
        mMedalDataList = new ArrayList<>();
        mAdapter = new ArrayList<>();
        // For example, with 3 groups, lists 0 to 2 get those groups' medals and lists 3 and 4 get
        // empty adapters. A group whose medal list is null also gets an empty adapter, and groups
        // beyond the fifth are ignored.
        if (mMedalList != null && mMedalList.size() > 0) {
            for (int i = 0; i < mListView.size(); i++) {
                if (i < mMedalList.size() && mMedalList.get(i).getMedal_list() != null) {
                    mMedalDataList.add(mMedalList.get(i).getMedal_list());
                } else {
                    mMedalDataList.add(new ArrayList<CourseEvaluateBean>());
                }
                mAdapter.add(new EvaluateListAdapter(mContext, mMedalDataList.get(i)));
                mListView.get(i).setAdapter(mAdapter.get(i));

            }


        }

    }

    /**
     * Shows data from its arguments only, so it creates no presenter.
     */
    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }


}
