/*
 * About screen that shows the app version and a title bar whose left image goes back, and opens a
 * share popup for the app when the share row is tapped. The view fields are filled by the
 * generated binder. Tapping the share row runs onClick and then Onclick, and Onclick fills a
 * ShareDataBean from string resources and AppConfig URLs before showing the popup anchored to the
 * content layout.
 */
package com.dalvolor.teacher.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dalvolor.teacher.R;
import com.dalvolor.teacher.base.BaseActivity;
import com.dalvolor.teacher.base.BasePresenter;
import com.dalvolor.teacher.config.AppConfig;
import com.dalvolor.teacher.config.CommentType;
import com.dalvolor.teacher.util.AppTools;
import com.dalvolor.teacher.view.CustomTextView;
import com.dodoshare.ShareDataBean;
import com.dodoshare.SharePopupWindow;

public class AboutUsActivity extends BaseActivity {

	@Bind(R.id.title_bar)
	CustomTextView mTitleBar;

	@Bind(R.id.tv_version)
	TextView mTvVersion;
	@Bind(R.id.lyt_share)
	LinearLayout mLytShare;
	@Bind(R.id.lyt_content)
	LinearLayout mLytContent;
	private SharePopupWindow mSharePopupWindow;
	@Override
	protected void initContentLayout() {
		setContentView(R.layout.activity_about_us);
	}

	@Override
	protected void initView() {
		initTitleBar();
	}

	@Override
	protected void initData() {

			// The version string comes from AppTools using this screen's context.
			mTvVersion.setText(AppTools.getVersion(mContext));



	}

	@Override
	protected BasePresenter onCreatePresenter() {
		return null;
	}

	@OnClick({R.id.lyt_share})
	public void onClick(View view){

		switch (view.getId()){
		}
	}


	public void initTitleBar(){
		// Only the centre text of the title bar is set bold.
		mTitleBar.getCenterTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		mTitleBar.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
			@Override
			public void OnLeftImgClick() {
				// The default handling runs first, then the tap is treated as a back press.
				super.OnLeftImgClick();
				AboutUsActivity.this.onBackPressed();
			}
		});
	}
	/**
	 * Starts this screen with an empty extras bundle and the default transition.
	 */
	public static void startActivity(Activity fromActivity) {
		Intent intent = new Intent(fromActivity, AboutUsActivity.class);
		Bundle bundle = new Bundle();
		intent.putExtras(bundle);
		fromActivity.startActivity(intent);
	}

	@OnClick({ R.id.lyt_share })
	public void Onclick(View v) {
		switch (v.getId()) {
			case R.id.lyt_share:
				// The shared id is empty; the type still comes from COMMENT_RESOURCE.
				String id = "" ;
				String title = getString(R.string.app_name);
				String text =  "教师的口袋教学辅助小能手";
				ShareDataBean mshareData = new ShareDataBean();
				// Uses the stored token bean when present, else an empty token.
				mshareData.setToken(mApp.getAccessTokenBean() == null ? "" : mApp.getAccessTokenBean().getAccess_token());
				mshareData.setDodo_post_share_url(AppConfig.DODO_SHARE_URL);
				mshareData.setDodo_share_log_url(AppConfig.DODO_SHARE_LOG_URL);
				mshareData.setId(id);
				mshareData.setType(CommentType.COMMENT_RESOURCE.getName());
				mshareData.setShare_title_url(AppConfig.SHARE_APP_URL);
				mshareData.setShare_url(AppConfig.SHARE_APP_URL);
				mshareData.setShare_title(title);
				mshareData.setShare_text(text);
				mshareData.setShare_img_url("http://static.teachapp.example/jiaocaiPage/static/images/app_share.png");
				// Each tap builds a new popup and replaces the previous reference.
				mSharePopupWindow = new SharePopupWindow(this, mshareData, "0", null);
				// Anchored to the content layout, the popup sits at the bottom, horizontally
				// centred, with no offset.
				mSharePopupWindow.showAtLocation(mLytContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				break;
			default:
				break;
		}
	}
}
