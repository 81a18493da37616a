/*
 * Opened through a link, it shows the part of the link's data string that follows "course/"; it
 * loads nothing else and has no presenter.
 */
package com.dalvolor.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;

import com.dalvolor.teacher.R;
import com.dalvolor.teacher.base.BaseActivity;
import com.dalvolor.teacher.base.BasePresenter;

public class HttpActivity extends BaseActivity {

    @Bind(R.id.tv_msg)
    TextView mTvMsg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Only the piece between the first "course/" and any later one is shown. For example,
        // "x/course/42" shows "42", and "a/course/b/course/c" shows "b/". "x/course/", or a string
        // without "course/", splits into one piece, so the text stays as the layout set it.
        String[] msg = intent.getDataString().split("course/");
        if(msg !=null && msg.length > 1){
            mTvMsg.setText(msg[1]);
        }
    }

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_http);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }
}
