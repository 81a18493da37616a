package cn.leancloud.chatkit.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.LCIMConversationStore;
import cn.leancloud.chatkit.LCIMMessage;
import cn.leancloud.chatkit.dodoedu.DoDoAVIMHomeWorkMessage;
import cn.leancloud.chatkit.dodoedu.DoDoAVIMImpressionMessage;
import cn.leancloud.chatkit.event.LCIMHomeWorkImpressionClickEvent;
import cn.leancloud.chatkit.event.LCIMInputBottomBarHomeWorkChooseEvent;
import cn.leancloud.chatkit.event.LCIMInputBottomBarImpressionChooseEvent;
import cn.leancloud.chatkit.event.LCIMInputBottomBarPubshEvent;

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
 * Stand-in for the LeanCloud chat kit's conversation screen (not served): shows one in-memory
 * conversation's messages and sends text into it. A class group conversation also offers
 * "发布作业" and "评价", which post {@link LCIMInputBottomBarPubshEvent} 5 or 6 with the class;
 * the app's answers (the two choose events) become homework and evaluation messages in the
 * conversation last shown, and tapping one posts {@link LCIMHomeWorkImpressionClickEvent} 8 or 9.
 */
public class LCIMConversationActivity extends AppCompatActivity {

    public static final int GROUP_CHAT_TYPE_SCHOOL = 1;
    public static final int GROUP_CHAT_TYPE_CLASS = 2;

    private static final String EXTRA_PEER_ID = "lcim_peer_id";
    private static final String EXTRA_GROUP_TYPE = "lcim_group_type";
    private static final String EXTRA_GROUP_NAME = "lcim_group_name";
    private static final String EXTRA_GROUP_ID = "lcim_group_id";
    private static final String EXTRA_GROUP_ICON = "lcim_group_icon";

    /** The conversation screen resumed last; the choose events go to its conversation. */
    private static LCIMConversationActivity sCurrent;

    private String mUserId;
    private LCIMConversationStore.Conversation mConversation;
    private final List<LCIMMessage> mMessages = new ArrayList<>();
    private Map<String, String> mNames = new HashMap<>();
    private TextView mTitleView;
    private MessageAdapter mAdapter;

    /** Opens the one-to-one conversation of the signed-in user with peerId. */
    public static void openChatSingle(Context context, String peerId) {
        Intent intent = new Intent(context, LCIMConversationActivity.class);
        intent.putExtra(EXTRA_PEER_ID, peerId);
        start(context, intent);
    }

    /**
     * Opens the group conversation of groupId (a school or class, see the GROUP_CHAT_TYPE_*
     * constants). extra is accepted and not used.
     */
    public static void openChatGroup(Context context, int groupType, String groupName, String groupId,
                                     String groupIcon, String extra) {
        Intent intent = new Intent(context, LCIMConversationActivity.class);
        intent.putExtra(EXTRA_GROUP_TYPE, groupType);
        intent.putExtra(EXTRA_GROUP_NAME, groupName);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        intent.putExtra(EXTRA_GROUP_ICON, groupIcon);
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUserId = LCChatKit.getInstance().getCurrentUserId();
        Intent intent = getIntent();
        String peerId = intent.getStringExtra(EXTRA_PEER_ID);
        String groupId = intent.getStringExtra(EXTRA_GROUP_ID);
        if (mUserId == null || (peerId == null && groupId == null)) {
            // Without a signed-in client (or a target) there is no conversation to show.
            Toast.makeText(this, "聊天未登录", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        LCIMConversationStore store = LCIMConversationStore.getInstance();
        if (peerId != null) {
            mConversation = store.openSingle(mUserId, peerId);
        } else {
            mConversation = store.openGroup(mUserId, intent.getIntExtra(EXTRA_GROUP_TYPE, GROUP_CHAT_TYPE_SCHOOL),
                    groupId, intent.getStringExtra(EXTRA_GROUP_NAME), intent.getStringExtra(EXTRA_GROUP_ICON));
        }
        setContentView(buildContent());
        EventBus.getDefault().register(this);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private View buildContent() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        mTitleView = new TextView(this);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setPadding(dp(12), dp(12), dp(12), dp(12));
        root.addView(mTitleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        if (mConversation.getType() == GROUP_CHAT_TYPE_CLASS) {
            LinearLayout actions = new LinearLayout(this);
            actions.setOrientation(LinearLayout.HORIZONTAL);
            actions.addView(actionButton("发布作业", LCIMInputBottomBarPubshEvent.ACTION_PUBLISH_HOMEWORK),
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            actions.addView(actionButton("评价", LCIMInputBottomBarPubshEvent.ACTION_EVALUATE),
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            root.addView(actions, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        FrameLayout listFrame = new FrameLayout(this);
        ListView listView = new ListView(this);
        TextView empty = new TextView(this);
        empty.setText("暂无消息");
        empty.setGravity(Gravity.CENTER);
        listFrame.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        listFrame.addView(empty, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setEmptyView(empty);
        mAdapter = new MessageAdapter();
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onMessageClick(mMessages.get(position));
            }
        });
        root.addView(listFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout input = new LinearLayout(this);
        input.setOrientation(LinearLayout.HORIZONTAL);
        final EditText editText = new EditText(this);
        editText.setHint("输入消息");
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = editText.getText().toString().trim();
                if (text.length() > 0) {
                    editText.setText("");
                    // The message only goes into this process's in-memory store and never reaches
                    // another device, unlike LeanCloud's ChatKit, whose conversation screen sends
                    // it through LeanCloud's realtime messaging service.
                    addMessage(new LCIMMessage(mUserId, text));
                }
            }
        });
        input.addView(editText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        input.addView(send, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(input, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private Button actionButton(String label, final int action) {
        Button button = new Button(this);
        button.setText(label);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new LCIMInputBottomBarPubshEvent(action, mConversation.getTargetId(),
                        mConversation.getName()));
            }
        });
        return button;
    }

    private void onMessageClick(LCIMMessage message) {
        if (message instanceof DoDoAVIMHomeWorkMessage) {
            EventBus.getDefault().post(new LCIMHomeWorkImpressionClickEvent(
                    LCIMHomeWorkImpressionClickEvent.ACTION_HOMEWORK, ((DoDoAVIMHomeWorkMessage) message).getHomeworkId()));
        } else if (message instanceof DoDoAVIMImpressionMessage) {
            EventBus.getDefault().post(new LCIMHomeWorkImpressionClickEvent(
                    LCIMHomeWorkImpressionClickEvent.ACTION_IMPRESSION, ((DoDoAVIMImpressionMessage) message).getImpressionId()));
        }
    }

    private void addMessage(LCIMMessage message) {
        LCIMConversationStore.getInstance().addMessage(mConversation.getId(), message);
        refresh();
    }

    /** Reloads the messages and asks the profile provider for the names shown. */
    private void refresh() {
        mMessages.clear();
        mMessages.addAll(LCIMConversationStore.getInstance().messagesOf(mConversation.getId()));
        Set<String> ids = new LinkedHashSet<>();
        if (mConversation.getType() == LCIMConversationStore.TYPE_SINGLE) {
            ids.add(mConversation.getPeerOf(mUserId));
        }
        for (LCIMMessage message : mMessages) {
            ids.add(message.getFrom());
        }
        showNames();
        ProfileNames.fetch(ids, new ProfileNames.Listener() {
            @Override
            public void onNames(Map<String, String> names) {
                mNames = names;
                showNames();
            }
        });
    }

    private void showNames() {
        String title;
        if (mConversation.getType() == LCIMConversationStore.TYPE_SINGLE) {
            title = nameOf(mConversation.getPeerOf(mUserId));
        } else {
            title = mConversation.getName() != null ? mConversation.getName() : mConversation.getTargetId();
        }
        mTitleView.setText(title);
        setTitle(title);
        mAdapter.notifyDataSetChanged();
    }

    private String nameOf(String userId) {
        String name = mNames.get(userId);
        return name != null && name.length() > 0 ? name : userId;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mConversation == null) {
            return;
        }
        sCurrent = this;
        refresh();
    }

    @Override
    protected void onDestroy() {
        if (sCurrent == this) {
            sCurrent = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /** A published homework becomes a message of the class conversation shown last. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LCIMInputBottomBarHomeWorkChooseEvent event) {
        if (sCurrent == this && mConversation.getType() == GROUP_CHAT_TYPE_CLASS) {
            addMessage(new DoDoAVIMHomeWorkMessage(mUserId, event.homeworkId, event.title, event.subjectName));
        }
    }

    /** An added evaluation becomes a message of the class conversation shown last. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LCIMInputBottomBarImpressionChooseEvent event) {
        if (sCurrent == this && mConversation.getType() == GROUP_CHAT_TYPE_CLASS) {
            addMessage(new DoDoAVIMImpressionMessage(mUserId, event.impressionId, event.medalName, event.studentNames));
        }
    }

    /** One row per message: the sender's name over the message text. */
    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mMessages.size();
        }

        @Override
        public LCIMMessage getItem(int position) {
            return mMessages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            LCIMMessage message = getItem(position);
            ((TextView) row.findViewById(android.R.id.text1)).setText(nameOf(message.getFrom()));
            ((TextView) row.findViewById(android.R.id.text2)).setText(message.getText());
            return row;
        }
    }
}
