/*
 * Shows a search field above a contact fragment taken from the layout. Each edit hides the search
 * label when the field has text, then after one second passes the trimmed text to the fragment's
 * search. The back image in the title bar acts as the back button, and startActivity opens the
 * screen with no extras.
 */
package com.dalvolor.teacher.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnTextChanged;

import com.dalvolor.teacher.R;
import com.dalvolor.teacher.base.BaseActivity;
import com.dalvolor.teacher.base.BasePresenter;
import com.dalvolor.teacher.ui.fragment.UserContactFragment;
import com.dalvolor.teacher.view.CustomTextView;

public class ContactActivity extends BaseActivity{

    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;
    @Bind(R.id.et_search)
    EditText mEtSearch;
    @Bind(R.id.tv_search)
    TextView mTvSearch;
    UserContactFragment mContactFragment;

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_contact);
    }

    @Override
    protected void initView() {
        initTitleBar();
        // Found by id in the inflated layout; if it is absent this stays null and the delayed
        // search is skipped.
        mContactFragment =(UserContactFragment) getSupportFragmentManager().findFragmentById(R.id.contact_fragment);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    public void initTitleBar(){
        mTitleBar.getCenterTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener(){
            @Override
            public void OnLeftImgClick() {
                super.OnLeftImgClick();
                onBackPressed();
            }
        });
    }

    @OnTextChanged(R.id.et_search)
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The label is visible only while the field is empty: typing "a" hides it, and deleting
        // back to "" shows it again.
        mTvSearch.setVisibility(s.length()==0?View.VISIBLE:View.GONE);
        // The text is copied at each change, so every keystroke posts its own search. Typing "ab"
        // quickly runs a search for "a" and then one for "ab", each one second after its
        // keystroke.
        final String key = s.toString();
        // run the search one second after the text changed
        new Handler().postDelayed(new Runnable(){
            public void run() {
                if(mContactFragment!=null)
                    mContactFragment.search(key.toString().trim());
            }
        }, 1000);
    }
    public static void startActivity(Context fromActivity) {
        Intent main = new Intent(fromActivity, ContactActivity.class);
        fromActivity.startActivity(main);
    }

}
