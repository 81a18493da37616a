/*
 * Shows the message tab: the chat conversation list, hosted as a child fragment, and a title bar
 * whose left image opens the contact screen. initData asks UserContactPresenter for the signed-in
 * user's contacts. On success the contacts are cached on mApp, the user is added to
 * CustomUserProvider's list, and an LCIMIMTypeMessageEvent is posted through EventBus. The
 * failure, start and finish callbacks have empty bodies.
 */
package com.dalvolor.teacher.ui.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import cn.leancloud.chatkit.LCChatKitUser;
import cn.leancloud.chatkit.activity.LCIMConversationListFragment;
import cn.leancloud.chatkit.event.LCIMIMTypeMessageEvent;

import com.dalvolor.teacher.R;
import com.dalvolor.teacher.base.BaseFragment;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.SideBarContactBean;
import com.dalvolor.teacher.bean.UserContactBean;
import com.dalvolor.teacher.im.CustomUserProvider;
import com.dalvolor.teacher.mvp.contract.UserContactContract;
import com.dalvolor.teacher.mvp.presenter.UserContactPresenter;
import com.dalvolor.teacher.ui.activity.ContactActivity;
import com.dalvolor.teacher.view.CustomTextView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class TabMessageFragment extends BaseFragment<UserContactPresenter> implements UserContactContract.View<BaseBean<UserContactBean>> {

    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;
    /**
     * Tag used to find the conversation list child again, so a recreated fragment reuses the
     * existing child instead of adding a second one.
     */
    private static final String MESSAGE_FRAGMENT = "message_fragment";
    LCIMConversationListFragment mMessageFragment;

    @Override
    protected View initContentLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab_message, container, false);
    }

    @Override
    protected void initView() {
        initTitleBar();
        initConversation();
    }

    private void initConversation() {
        FragmentManager mFragmentManager = getChildFragmentManager();
        FragmentTransaction mTransaction = mFragmentManager.beginTransaction();
        // After recreation the child manager may already hold the list under MESSAGE_FRAGMENT. The
        // list is added to fragment_container_circle only when the lookup returns null, and it is
        // shown in both cases. commit schedules the transaction rather than running it at once.
        mMessageFragment = (LCIMConversationListFragment) mFragmentManager.findFragmentByTag(MESSAGE_FRAGMENT);
        if (mMessageFragment == null) {
            mMessageFragment = new LCIMConversationListFragment();
            mTransaction.add(R.id.fragment_container_circle, mMessageFragment, MESSAGE_FRAGMENT);
        }
        mTransaction.show(mMessageFragment);
        mTransaction.commit();
    }

    public void initTitleBar() {
        mTitleBar.getCenterTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Only the left image click is overridden, and it opens ContactActivity.
        mTitleBar.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnLeftImgClick() {
                super.OnLeftImgClick();
                ContactActivity.startActivity(getActivity());
            }
        });

    }

    @Override
    protected void initData() {
        getUserContact();
    }

    private void getUserContact() {
        // Needs a non-null access token bean; the reply arrives in onSucceed.
        mPresenter.getContactById(mApp.getAccessTokenBean().getAccess_token(), mApp.getAccessTokenBean().getUser_id());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected UserContactPresenter onCreatePresenter() {
        return new UserContactPresenter(this);
    }

    @Override
    public void onSucceed(BaseBean<UserContactBean> data) {
        // Nothing happens when the response or its payload is null. cacheUserProvider turns the
        // payload into a list of SideBarContactBean, which is stored on mApp.
        if (data != null && data.getData() != null) {
            ArrayList<SideBarContactBean> dataList = UserContactBean.cacheUserProvider(data.getData());
            mApp.setUserContact(dataList);
            // The signed-in user is appended to the provider's user list, built from id, real name
            // and icon, only when the token and user id exist.
            if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getUser_id() != null)
                CustomUserProvider.getInstance().getAllUsers().add(new LCChatKitUser(mApp.getAccessTokenBean().getUser_id(), mApp.getAccessTokenBean().getUser_realname(), mApp.getAccessTokenBean().getIcon()));
            // Posted last, after the contact cache and the provider list are updated, so
            // subscribers see the new data.
            EventBus.getDefault().post(new LCIMIMTypeMessageEvent());
        }
    }

    @Override
    public void onStarted(String methodName) {
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onFail(String methodName, String methodError) {

    }
}
