/*
 * Hosts a TabResourceFragment declared in the activity_resource layout, and makes the left image
 * of that fragment's title bar visible once views are set up. It has no presenter and loads no
 * data of its own. Other screens open it through the static startActivity helper.
 */
package com.dalvolor.teacher.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalvolor.teacher.R;
import com.dalvolor.teacher.base.BaseActivity;
import com.dalvolor.teacher.base.BasePresenter;
import com.dalvolor.teacher.ui.fragment.TabResourceFragment;

/**
 * 资源
 */
public class ResourceActivity extends BaseActivity{

    private TabResourceFragment mResourceFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_resource);
    }

    @Override
    protected void initView() {
        // Looks up the fragment by its layout id. The null check skips the title-bar change when
        // no fragment with that id is attached.
        mResourceFragment = (TabResourceFragment) getSupportFragmentManager().findFragmentById(R.id.fragement_resource);
        if(mResourceFragment!=null){
            mResourceFragment.getmTitleBar().getLeftIV().setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    public static void startActivity(Activity fromActivity){
        Intent intent = new Intent(fromActivity,ResourceActivity.class);
        // The bundle is empty, so the started screen receives no arguments.
        Bundle bds = new Bundle();
        intent.putExtras(bds);
        fromActivity.startActivity(intent);
    }
}
