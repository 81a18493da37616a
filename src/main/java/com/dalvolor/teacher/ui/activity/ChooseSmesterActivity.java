/*
 * Lets the user pick one semester from a tag list and then moves on to choosing a subject.
 * initData loads the semester names, keeps the next button unclickable and builds the tag adapter.
 * Selecting a tag makes the button clickable, maps the chosen name's position to a code through
 * SemesterConfig, and stores the name and code on the application object. The next button passes
 * both to ChooseSubjectActivity. The screen closes itself when a StartMainEvent is posted, and it
 * has no presenter.
 */
package com.dalvolor.teacher.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dalvolor.teacher.R;
import com.dalvolor.teacher.adapter.StringTagAdapter;
import com.dalvolor.teacher.base.BaseActivity;
import com.dalvolor.teacher.base.BasePresenter;
import com.dalvolor.teacher.config.SemesterConfig;
import com.dalvolor.teacher.event.StartMainEvent;
import com.jude.swipbackhelper.SwipeBackHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import zhouyou.flexbox.interfaces.OnFlexboxSubscribeListener;
import zhouyou.flexbox.widget.TagFlowLayout;

public class ChooseSmesterActivity extends BaseActivity {


    @Bind(R.id.flow_layout)
    TagFlowLayout mTagFlowLayout;
    @Bind(R.id.btn_next)
    TextView mBtnNext;

    private StringTagAdapter adapter;
    ArrayList<String> sourceData;
    private List<String> selectItems;
    private String mSemesterCode;
    private String mSemesterName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Swipe-back is turned off for this screen.
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
    }

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_choose_smester);
    }

    @Override
    protected void initView() {
    }

    @OnClick(R.id.btn_next)
    public void onClick(View view) {
        ChooseSubjectActivity.startActivity(this, mSemesterCode, mSemesterName);
    }

    @Subscribe
    public void onEventMainThread(StartMainEvent event) {
        finish();
    }

    /**
     * In the listener below, the name is the first selected item and the code comes from whichever
     * of the first three semester names is selected; if sourceData.get(1) is selected, for
     * example, the code is getKeyValue(1). If none of them matches, the previous code is kept.
     */
    void initAdapter() {

        adapter = new StringTagAdapter(this, sourceData, selectItems);
        adapter.setOnSubscribeListener(new OnFlexboxSubscribeListener<String>() {
            @Override
            public void onSubscribe(List<String> selectedItem) {
                mBtnNext.setClickable(true);
                mBtnNext.setBackgroundResource(R.drawable.button_green_bg);
                mSemesterName = selectedItem.get(0);
                if (selectedItem.contains(sourceData.get(0))) {
                    mSemesterCode = SemesterConfig.getKeyValue(0);
                } else if (selectedItem.contains(sourceData.get(1))) {
                    mSemesterCode = SemesterConfig.getKeyValue(1);
                } else if (selectedItem.contains(sourceData.get(2))) {
                    mSemesterCode = SemesterConfig.getKeyValue(2);
                }
                mApp.setSemester(mSemesterCode);
                mApp.setSemesterName(mSemesterName);
            }

        });
        mTagFlowLayout.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        sourceData = new ArrayList<>(Arrays.asList(mContext.getResources().getStringArray(R.array.semester_info)));
        // The button stays unclickable until a tag is selected.
        mBtnNext.setClickable(false);
        initAdapter();

    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    /**
     * The caller is finished after the launch, and the fade animation applies to this transition
     * because it is set right after startActivity.
     */
    public static void startActivity(Activity fromActivity) {
        Intent intent = new Intent(fromActivity, ChooseSmesterActivity.class);
        fromActivity.startActivity(intent);
        fromActivity.finish();
        fromActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
