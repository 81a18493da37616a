/*
 * Shows the user's contacts in a RecyclerView with a side index bar. The list is filled first from
 * the contacts cached on the application object and then from the presenter's request. initData
 * fills mContactsList from that cache, builds the adapter and starts the request. onSucceed
 * replaces the list, caches it again, adds the signed-in user to the chat user provider and posts
 * an event. A MultiStateView switches between loading, content, empty and error states, and
 * tapping its error or empty view repeats the request. search swaps in an adapter over a filtered
 * mSearchList, which item clicks check before the full list.
 */
package com.dalvolor.teacher.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import cn.leancloud.chatkit.LCChatKitUser;
import cn.leancloud.chatkit.activity.LCIMConversationActivity;
import cn.leancloud.chatkit.event.LCIMIMTypeMessageEvent;

import com.dalvolor.teacher.R;
import com.dalvolor.teacher.adapter.UserContactsAdapter;
import com.dalvolor.teacher.base.BaseFragment;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.SideBarContactBean;
import com.dalvolor.teacher.bean.UserContactBean;
import com.dalvolor.teacher.im.CustomUserProvider;
import com.dalvolor.teacher.mvp.contract.UserContactContract;
import com.dalvolor.teacher.mvp.presenter.UserContactPresenter;
import com.dalvolor.teacher.util.AppTools;
import com.dalvolor.teacher.util.CharacterParser;
import com.gjiazhe.wavesidebar.WaveSideBar;
import com.multistateview.MultiStateView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 通讯录
 *
 */
public class UserContactFragment extends BaseFragment<UserContactPresenter> implements UserContactContract.View<BaseBean<UserContactBean>> {

    /**
     * These fields are filled by the generated view binder and set back to null when it unbinds.
     */
    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @Bind(R.id.rv_contacts)
    RecyclerView mRvContact;
    @Bind(R.id.side_bar)
    WaveSideBar mSideBar;

    /**
     * The adapter built in initData holds this same list object, so showContact changes it in
     * place with clear and addAll instead of replacing it.
     */
    private ArrayList<SideBarContactBean> mContactsList;
    /**
     * Holds the results of the last search and is empty when no search is active, which tells the
     * click handler to use mContactsList.
     */
    private ArrayList<SideBarContactBean> mSearchList;

    /**
     * search replaces this field, so it refers to whichever adapter was set on the RecyclerView
     * last.
     */
    private UserContactsAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {
        // The side bar listener casts the layout manager to LinearLayoutManager, so it must stay
        // linear.
        mRvContact.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                // Scans in list order and scrolls to the first contact whose index equals the
                // tapped one. For example, tapping "C" with indices [A, B, C, C] stops at position
                // 2. If nothing matches, the list does not move.
                for (int i = 0; i < mContactsList.size(); i++) {
                    if (mContactsList.get(i).getIndex().equals(index)) {
                        ((LinearLayoutManager)mRvContact.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                        break;
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        // LOADING stays on screen until cached contacts or a response arrive.
        mMultiStateView.setViewState(MultiStateView.ViewState.LOADING);
        mContactsList = new ArrayList<>();
        mSearchList = new ArrayList<>();

        // Cached contacts let the list show at once. When none are cached, the view stays in
        // LOADING until the presenter answers.
        ArrayList<SideBarContactBean> temContact = mApp.getUserContact();
        if (temContact != null) {
            mContactsList.addAll(temContact);
            mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
        }
        // The adapter gets mContactsList itself, so showContact's in-place updates reach it
        // through notifyDataSetChanged.
        mAdapter = new UserContactsAdapter(mContext, mContactsList);
        mRvContact.setAdapter(mAdapter);
        setmAdapterOnItemClick();
        // The server is asked even when cached contacts are already shown.
        getUserContact();
    }

    private void getUserContact() {
        mPresenter.getContactById(mApp.getAccessTokenBean().getAccess_token(), mApp.getAccessTokenBean().getUser_id());
    }

    private void setmAdapterOnItemClick() {
        mAdapter.setItemClickListener(new UserContactsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes whichever list the current adapter shows. While mSearchList
                // has results it is used, otherwise mContactsList. For example, with three search
                // hits, position 1 opens mSearchList.get(1).
                SideBarContactBean data = mContactsList.get(position);
                if (mSearchList != null && mSearchList.size() > 0 && position < mSearchList.size()) {
                    data = mSearchList.get(position);
                }

                // Type 0 opens a school group chat, 1 a class group chat and 2 a one-to-one chat
                // by id. Any other type does nothing.
                switch (data.getType()) {
                    case 0:
                        LCIMConversationActivity.openChatGroup(getActivity(), LCIMConversationActivity.GROUP_CHAT_TYPE_SCHOOL, data.getName(), data.getId(), data.getIcon(), "");
                        break;
                    case 1:
                        LCIMConversationActivity.openChatGroup(getActivity(), LCIMConversationActivity.GROUP_CHAT_TYPE_CLASS, data.getName(), data.getId(), data.getIcon(), "");
                        break;
                    case 2:
                        LCIMConversationActivity.openChatSingle(getActivity(), data.getId());
                        break;
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected UserContactPresenter onCreatePresenter() {
        return new UserContactPresenter(this);
    }

    @Override
    public void onDestroyView() {
        // The fragment is unregistered from the default EventBus before its view is torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    protected View initContentLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so the layout is returned without being added to the container.
        return inflater.inflate(R.layout.contact_fragment, container, false);
    }

    @Override
    public void onStarted(String methodName) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onFail(String methodName, String methodError) {
        // With a network present, a failure shows the generic ERROR view, and without one the
        // NETWORK_ERROR view. Tapping either view calls getUserContact again.
        if (AppTools.isNetworkAvailable(mContext)) {
            mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
            mMultiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getUserContact();
                }
            });
        } else {
            mMultiStateView.setViewState(MultiStateView.ViewState.NETWORK_ERROR);
            mMultiStateView.getView(MultiStateView.ViewState.NETWORK_ERROR).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getUserContact();
                }
            });
        }
    }

    @Override
    public void onSucceed(BaseBean<UserContactBean> data) {
        // A null response or payload leaves the current list and view state as they are.
        if (data != null && data.getData() != null) {
            showContact(data.getData());
        }
    }

    private void showContact(UserContactBean data) {
        if (data != null) {
            mContactsList.clear();
            mContactsList.addAll(UserContactBean.cacheUserProvider(data));
            mAdapter.notifyDataSetChanged();
            // Hands the list to the application object, whose getUserContact is what initData
            // reads first next time.
            mApp.setUserContact(mContactsList);
            // The signed-in user's id, real name and icon are added straight to the provider's
            // user list, but only when the access token carries a user id.
            if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getUser_id() != null) {
                CustomUserProvider.getInstance().getAllUsers().add(new LCChatKitUser(mApp.getAccessTokenBean().getUser_id(),
                        mApp.getAccessTokenBean().getUser_realname(), mApp.getAccessTokenBean().getIcon()));
            }
            //通讯录
            EventBus.getDefault().post(new LCIMIMTypeMessageEvent());

            //检查是否为空
            if (mContactsList != null && mContactsList.size() > 0) {
                mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
            } else {
                // An empty result shows the EMPTY view, and tapping it requests the contacts
                // again.
                mMultiStateView.setViewState(MultiStateView.ViewState.EMPTY);
                mMultiStateView.getView(MultiStateView.ViewState.EMPTY).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getUserContact();
                    }
                });
            }
        }
    }

    public void search(String s) {
        if (s != null && s.length() > 0) {
            // The query is passed through CharacterParser's getSelling and upper-cased. Contacts
            // are kept when getPy contains that key as a substring. For example, key "ZH" keeps a
            // contact whose py is "ZHANGSAN".
            String key =  CharacterParser.getInstance().getSelling(s).toUpperCase();
            mSearchList.clear();
            for (SideBarContactBean data: mContactsList) {
                if (data.getPy().contains(key)) {
                    mSearchList.add(data);
                }
            }
            // A new adapter is built over mSearchList, and it needs the click listener attached
            // again before it is shown.
            mAdapter = new UserContactsAdapter(mContext, mSearchList);
            setmAdapterOnItemClick();
            mRvContact.setAdapter(mAdapter);
        } else {
            // A null or empty query clears the results, so clicks fall back to mContactsList, and
            // the full list is shown again.
            mSearchList.clear();
            mAdapter = new UserContactsAdapter(mContext, mContactsList);
            setmAdapterOnItemClick();
            mRvContact.setAdapter(mAdapter);
        }
    }
}
