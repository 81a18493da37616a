/*
 * Shows a screen with the activity_research layout and sets up no views, data or presenter of its
 * own. Other screens open it through the static startActivity helper.
 */
package com.dalvolor.teacher.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalvolor.teacher.R;
import com.dalvolor.teacher.base.BaseActivity;
import com.dalvolor.teacher.base.BasePresenter;

public class ResearchActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_research);
    }

    @Override
    protected void initView() {
    }

    public void initTitleBar() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected BasePresenter onCreatePresenter() {
        // Returning null means this screen runs without a presenter.
        return null;
    }

    public static void startActivity(Activity fromActivity){
        Intent intent = new Intent(fromActivity,ResearchActivity.class);
        // The bundle is empty, so the started screen receives no arguments.
        Bundle bds = new Bundle();
        intent.putExtras(bds);
        fromActivity.startActivity(intent);
    }
}
