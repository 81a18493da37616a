package cn.leancloud.chatkit.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.LCIMConversationStore;
import cn.leancloud.chatkit.LCIMMessage;
import cn.leancloud.chatkit.event.LCIMIMTypeMessageEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Stand-in for the LeanCloud chat kit's conversation list (not served): lists the signed-in user's
 * in-memory conversations, most recent first, each row the peer's or group's name over the last
 * message. A tap opens the conversation. It reloads when shown and on {@link LCIMIMTypeMessageEvent}.
 */
public class LCIMConversationListFragment extends Fragment {

    private final List<LCIMConversationStore.Conversation> mConversations = new ArrayList<>();
    private Map<String, String> mNames = new HashMap<>();
    private String mUserId;
    private ConversationAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        ListView listView = new ListView(inflater.getContext());
        TextView empty = new TextView(inflater.getContext());
        empty.setText("暂无会话");
        empty.setGravity(Gravity.CENTER);
        root.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(empty, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setEmptyView(empty);
        mAdapter = new ConversationAdapter();
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LCIMConversationStore.Conversation conversation = mConversations.get(position);
                if (conversation.getType() == LCIMConversationStore.TYPE_SINGLE) {
                    LCIMConversationActivity.openChatSingle(getActivity(), conversation.getPeerOf(mUserId));
                } else {
                    LCIMConversationActivity.openChatGroup(getActivity(), conversation.getType(), conversation.getName(),
                            conversation.getTargetId(), conversation.getIcon(), "");
                }
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** The app's users changed: show the new names. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LCIMIMTypeMessageEvent event) {
        refresh();
    }

    private void refresh() {
        if (mAdapter == null) {
            return;
        }
        mUserId = LCChatKit.getInstance().getCurrentUserId();
        mConversations.clear();
        Set<String> peerIds = new LinkedHashSet<>();
        if (mUserId != null) {
            // The rows come only from this process's in-memory store, so the list holds just the
            // conversations opened during this run, unlike LeanCloud's ChatKit, which lists the
            // conversations known to LeanCloud's IM service.
            mConversations.addAll(LCIMConversationStore.getInstance().conversationsOf(mUserId));
            for (LCIMConversationStore.Conversation conversation : mConversations) {
                if (conversation.getType() == LCIMConversationStore.TYPE_SINGLE) {
                    peerIds.add(conversation.getPeerOf(mUserId));
                }
            }
        }
        mAdapter.notifyDataSetChanged();
        ProfileNames.fetch(peerIds, new ProfileNames.Listener() {
            @Override
            public void onNames(Map<String, String> names) {
                mNames = names;
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private String titleOf(LCIMConversationStore.Conversation conversation) {
        if (conversation.getType() == LCIMConversationStore.TYPE_SINGLE) {
            String peerId = conversation.getPeerOf(mUserId);
            String name = mNames.get(peerId);
            return name != null && name.length() > 0 ? name : peerId;
        }
        return conversation.getName() != null ? conversation.getName() : conversation.getTargetId();
    }

    /** One row per conversation: its name over its last message. */
    private class ConversationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mConversations.size();
        }

        @Override
        public LCIMConversationStore.Conversation getItem(int position) {
            return mConversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            LCIMConversationStore.Conversation conversation = getItem(position);
            LCIMMessage last = conversation.getLastMessage();
            ((TextView) row.findViewById(android.R.id.text1)).setText(titleOf(conversation));
            ((TextView) row.findViewById(android.R.id.text2)).setText(last != null ? last.getText() : "");
            return row;
        }
    }
}
