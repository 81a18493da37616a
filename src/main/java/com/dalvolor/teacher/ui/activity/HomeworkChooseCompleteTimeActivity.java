/*
 * Lets the user pick a completion time from six fixed minute options and returns the choice to the
 * caller. It is launched for a result with a preselected value, and initData builds the adapter
 * with that value and fills the list. A row tap moves the selection inside ChooseListAdapter. The
 * right title button sends the adapter's name and value back with result code 1004, while either
 * left control just finishes.
 */
package com.dalvolor.teacher.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dalvolor.teacher.R;
import com.dalvolor.teacher.adapter.recycleview.ChooseListAdapter;
import com.dalvolor.teacher.base.BaseActivity;
import com.dalvolor.teacher.bean.ValueNameBean;
import com.dalvolor.teacher.mvp.presenter.PublicPresenter;
import com.dalvolor.teacher.view.CustomTextView;

import java.util.ArrayList;

public class HomeworkChooseCompleteTimeActivity extends BaseActivity {
    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;
    @Bind(R.id.rv_list)
    RecyclerView mRvList;

    /**
     * Keys under which the chosen name and value are put into the result Intent.
     */
    public static String RESULT_NAME = "result_name";
    public static String RESULT_VALUE = "result_value";
    /**
     * Key for the incoming preselected value, written in startActivity and read in initData.
     */
    private static String CHOOSE_DEFAULT_VALUE = "dodo_default_choose_value";
    /**
     * Holds the current selection: first the value passed in, then the code or id of the last
     * tapped row.
     */
    private String mDefaultValue;
    private ArrayList<ValueNameBean> mDataList;
    private ChooseListAdapter mAdapter;

    /**
     * Starts the chooser for a result; default_value becomes the adapter's initial selection, and
     * requestCode comes back unchanged to the caller.
     */
    public static void startActivity(Activity activity,String default_value, int requestCode) {
        Intent intent = new Intent(activity,HomeworkChooseCompleteTimeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(CHOOSE_DEFAULT_VALUE, default_value);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_course_choose);
    }

    @Override
    protected void initView() {
        initTitleBar();
        mRvList.setLayoutManager(new LinearLayoutManager(mContext));
        mRvList.addOnItemTouchListener(new OnItemClickListener() {
            @RequiresApi(api = 16)
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The row's code is preferred, and its id is used only when the code is null. The
                // adapter is then given the new value and redrawn, so the selection shown follows
                // the tap.
                mDefaultValue = mDataList.get(position).getCode() != null ? mDataList.get(position).getCode() : mDataList.get(position).getId();
                mAdapter.setValue(mDefaultValue);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    public void initTitleBar() {
        mTitleBar.getCenterTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.getRightTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnLeftTvClick() {
                super.OnLeftTvClick();
                finish();
            }

            @Override
            public void OnLeftImgClick() {
                finish();
            }

            @Override
            public void OnRightTvClick() {
                super.OnRightTvClick();
                // With no selection the screen closes without calling setResult, so the caller
                // gets the default cancelled result rather than 1004.
                if (mAdapter == null || mAdapter.getValue() == null) {
                    finish();
                    return;
                }
                Intent data = new Intent();
                data.putExtra(RESULT_NAME, mAdapter.getName());
                data.putExtra(RESULT_VALUE, mAdapter.getValue());
                // Callers must check for result code 1004. The name and value are read from the
                // adapter, not from mDefaultValue.
                setResult(1004, data);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras neither the list nor the adapter is created, so no rows appear.
        if (bundle != null) {
            mDefaultValue = bundle.getString(CHOOSE_DEFAULT_VALUE);
            initAdapter();
            getData();
        }
    }

    private void initAdapter() {
        mDataList = new ArrayList<>();
        mAdapter = new ChooseListAdapter(this, mDataList);
        mAdapter.setValue(mDefaultValue);
        mRvList.setAdapter(mAdapter);
    }

    /**
     * Builds six options, from 10 to 60 minutes in steps of 10, in place and then redraws. In each
     * row the first two strings are the minute count and the third adds a minutes suffix. Clearing
     * first keeps a repeated call from duplicating rows.
     */
    private void getData() {
        mDataList.clear();
        mDataList.add(new ValueNameBean("10","10","10分钟"));
        mDataList.add(new ValueNameBean("20","20","20分钟"));
        mDataList.add(new ValueNameBean("30","30","30分钟"));
        mDataList.add(new ValueNameBean("40","40","40分钟"));
        mDataList.add(new ValueNameBean("50","50","50分钟"));
        mDataList.add(new ValueNameBean("60","60","60分钟"));
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected PublicPresenter onCreatePresenter() {
        // The screen fetches nothing and so creates no presenter.
        return null;
    }
}
