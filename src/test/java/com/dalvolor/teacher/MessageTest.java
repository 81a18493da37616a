/*
 * Robolectric tests of a teacher's messaging features, run through real activities. They cover the
 * message tab filling the app's contact cache and listing conversations, and the contact screen's
 * grouping, side bar, delayed search and taps into chats. They also cover publishing homework and
 * evaluations from a class chat, and keeping cached contacts when the server refuses the token.
 * The private helpers read the contact RecyclerView by binding fresh view holders, so rows count
 * even when they are off screen, and they read chat rows straight from a ListView adapter. Each
 * step that starts loading is followed by host.run, so the screens reach the state the assertions
 * expect.
 */
package com.dalvolor.teacher;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvolor.teacher.bean.SideBarContactBean;
import com.dalvolor.teacher.bean.UserTokenBean;
import com.dalvolor.teacher.im.CustomUserProvider;
import com.dalvolor.teacher.ui.activity.AddEvaluateActivity;
import com.dalvolor.teacher.ui.activity.AddHomeWorkActivity;
import com.dalvolor.teacher.ui.activity.ChooseEvaluateActivity;
import com.dalvolor.teacher.ui.activity.ContactActivity;
import com.dalvolor.teacher.ui.activity.CourseChooseActivity;
import com.dalvolor.teacher.ui.activity.EvaluateDetailActivity;
import com.dalvolor.teacher.ui.activity.HomeWorkDetailActivity;
import com.dalvolor.teacher.ui.activity.MainActivity;
import com.dalvolor.teacher.ui.fragment.TabMessageFragment;
import com.dalvolor.teacher.view.CustomTextView;
import com.gjiazhe.wavesidebar.WaveSideBar;
import com.multistateview.MultiStateView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.leancloud.chatkit.LCChatKitUser;
import cn.leancloud.chatkit.LCChatProfilesCallBack;
import cn.leancloud.chatkit.LCIMConversationStore;
import cn.leancloud.chatkit.activity.LCIMConversationActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The message tab, the contacts, the class conversation's homework and evaluation. */
public class MessageTest extends AppTest {

    /** teacher1's book: his school, his two classes, then the people grouped by initial. */
    private static final List<String> BOOK = Arrays.asList("Riverside Middle School", "Class 1班", "Class 2班", "安然",
            "Chen Jie", "Li Ming", "Liu Yang", "Sun Li", "Wu Hao", "王小明", "Zhou Min", "张伟");

    /**
     * Signs in as teacher1 and lets the main screen settle for 500 ms, so its tabs and first loads
     * exist before a test touches them.
     */
    private MainActivity main() throws Exception {
        MainActivity main = openMain("teacher1", "123456");
        host.run(500);
        return main;
    }

    /**
     * Opens the contact screen from a fresh main screen and waits one second, so the contact list
     * has been filled before its rows are read.
     */
    private ContactActivity contacts() throws Exception {
        ContactActivity.startActivity(main());
        ContactActivity contacts = expectTop(ContactActivity.class);
        host.run(1000);
        return contacts;
    }

    /** Row i of the contact list, bound as the list binds it. */
    private static View row(RecyclerView list, int i) {
        // A new holder of view type 0 is created and bound for position i instead of using the
        // laid-out children, so rows that are off screen can still be read. This relies on every
        // contact row sharing that view type.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, i);
        return holder.itemView;
    }

    /** The rows of the contact list: each one's name, after its index header ("L:") where it shows one. */
    private static List<String> rows(RecyclerView list, boolean withHeaders) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            // The index letter shows only on the first row of each initial group, so the
            // visibility of tv_index decides whether the "X:" prefix is added.
            boolean header = row.findViewById(R.id.tv_index).getVisibility() == View.VISIBLE;
            rows.add((withHeaders && header ? text(row, R.id.tv_index) + ":" : "") + text(row, R.id.tv_name));
        }
        return rows;
    }

    private void tapRow(RecyclerView list, String name) {
        // The position comes from the names without headers. The list is scrolled there and the
        // scheduler run before findViewHolderForAdapterPosition, which finds only holders that are
        // attached after layout.
        int position = rows(list, false).indexOf(name);
        list.scrollToPosition(position);
        host.run(100);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        host.run(300);
    }

    /** The chat screen's last message: its row text, after a tap on it when tap is set. */
    private static String lastMessage(LCIMConversationActivity chat, boolean tap) {
        // The chat's first ListView holds the messages, and the last adapter position is the
        // newest one.
        ListView messages = find(chat.getWindow().getDecorView(), ListView.class);
        int last = messages.getAdapter().getCount() - 1;
        if (tap) {
            // The click goes through the ListView's item-click path with no row view, passing the
            // position as both position and id. The tests below use this to open a message's
            // detail screen.
            messages.performItemClick(null, last, last);
        }
        // The row text comes from a view freshly created for the last position, so it does not
        // depend on what is currently on screen.
        return text(messages.getAdapter().getView(last, null, messages), android.R.id.text2);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The chat screen's button with this label, or null. */
    private static Button button(View root, String label) {
        // Depth-first search: the root itself is checked first, then each child in order, and the
        // loop stops at the first match. With duplicate labels, the earliest one in tree order
        // wins.
        Button found = root instanceof Button && label.equals(((Button) root).getText().toString()) ? (Button) root : null;
        for (int i = 0; found == null && root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found = button(((ViewGroup) root).getChildAt(i), label);
        }
        return found;
    }

    private static List<String> profileNames(String... ids) {
        final List<String> names = new ArrayList<>();
        // The names list is returned right after fetchProfiles, so it holds only what done added
        // before that point. Assertions on it depend on the provider answering synchronously.
        CustomUserProvider.getInstance().fetchProfiles(Arrays.asList(ids), new LCChatProfilesCallBack() {
            @Override
            public void done(List<LCChatKitUser> users, Exception e) {
                for (LCChatKitUser user : users) {
                    names.add(user.getName());
                }
            }
        });
        return names;
    }

    /** Whether teacher1 has a conversation of this type with this group (its id) or peer. */
    private static boolean hasConversation(int type, String target) {
        boolean found = false;
        // Scans every conversation stored for user 1001. The |= keeps the loop going, and the
        // result becomes true once any single conversation matches.
        for (LCIMConversationStore.Conversation c : LCIMConversationStore.getInstance().conversationsOf("1001")) {
            // A single chat is matched by its other participant and any other type by its target
            // id. For example, TYPE_SINGLE with "6001" compares c.getPeerOf("1001") with 6001.
            found |= c.getType() == type && target.equals(type == LCIMConversationStore.TYPE_SINGLE ? c.getPeerOf("1001") : c.getTargetId());
        }
        return found;
    }

    @Test
    public void messageTabCachesContactsAndListsConversations() throws Exception {
        // Empties the provider's user cache first, so the profiles asserted below must come from
        // what the message tab loads.
        CustomUserProvider.getInstance().getAllUsers().clear();
        MainActivity main = main();
        ((FragmentTabHost) view(main, R.id.bottom_tab_host)).setCurrentTab(2);
        host.run(1500);
        ArrayList<SideBarContactBean> cached = app().getUserContact();
        List<String> names = new ArrayList<>();
        for (SideBarContactBean contact : cached) {
            // Class entries are cached without the suffix the contact list shows, so the suffix is
            // added here to compare with BOOK. For example, a cached "Class 2" becomes "Class 2班".
            names.add(contact.getType() == SideBarContactBean.IM_CLASS ? contact.getName() + "班" : contact.getName());
        }
        assertEquals(BOOK, names);
        // Four ids go in and three names are expected in request order, so one id yields no
        // profile. Class id 702 gives the class name without the suffix.
        assertEquals(Arrays.asList("张伟", "Wang Fang", "Class 2"), profileNames("6001", "1001", "702", "9999"));

        TabMessageFragment tab = null;
        // Keeps the last TabMessageFragment among the manager's fragments. The tab was opened
        // above, so one exists.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            tab = fragment instanceof TabMessageFragment ? (TabMessageFragment) fragment : tab;
        }
        ((CustomTextView) tab.getView().findViewById(R.id.title_bar)).getLeftIV().performClick();
        ContactActivity contacts = expectTop(ContactActivity.class);
        host.run(1000);
        tapRow((RecyclerView) view(contacts, R.id.rv_contacts), "张伟");
        LCIMConversationActivity chat = expectTop(LCIMConversationActivity.class);
        // The uptime stamp makes the text unique, so the conversation row can only match if this
        // send reached it.
        String message = "see you at " + SystemClock.uptimeMillis();
        find(chat.getWindow().getDecorView(), EditText.class).setText(message);
        // The send button is found by its label under the chat window's decor view.
        button(chat.getWindow().getDecorView(), "发送").performClick();
        chat.finish();
        contacts.finish();
        // After both screens close, the tab's conversation list must show this chat first, with
        // the sent text as its second line.
        host.run(500);
        ListView conversations = find(tab.getView(), ListView.class);
        View first = conversations.getAdapter().getView(0, null, conversations);
        assertEquals("张伟", text(first, android.R.id.text1));
        assertEquals(message, text(first, android.R.id.text2));
    }

    @Test
    public void contactsGroupedByInitialSearchedAfterDelayAndTapped() throws Exception {
        ContactActivity contacts = contacts();
        RecyclerView list = view(contacts, R.id.rv_contacts);
        // Headers appear only on each group's first row, so "Liu Yang" and "王小明" carry none.
        // Chinese names sit in the group of their pinyin initial, as 张伟 under Z.
        assertEquals(Arrays.asList("校:Riverside Middle School", "班:Class 1班", "Class 2班", "A:安然", "C:Chen Jie",
                "L:Li Ming", "Liu Yang", "S:Sun Li", "W:Wu Hao", "王小明", "Z:Zhou Min", "张伟"), rows(list, true));
        // Position 5 is Li Ming: the school is 0, the two classes are 1 and 2, then come 安然 and
        // Chen Jie.
        View liMing = row(list, 5);
        assertEquals(View.VISIBLE, liMing.findViewById(R.id.tv_teacher).getVisibility());
        assertEquals(View.GONE, liMing.findViewById(R.id.tv_student).getVisibility());

        // The side bar's letter C scrolls the first C contact to the top.
        WaveSideBar bar = view(contacts, R.id.side_bar);
        // The bar's height is split into 27 equal bands, and (2 + 0.5) / 27 of it is the centre of
        // the third band.
        float y = bar.getHeight() * (2 + 0.5f) / 27;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point form a tap on that band.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
        host.run(200);
        // Position 4 is Chen Jie, the first C row, now scrolled to the top.
        assertEquals(4, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());

        // A query searches by full pinyin, one second after the typing.
        EditText search = view(contacts, R.id.et_search);
        search.setText("王");
        // 600 ms after typing the filter has not applied yet, so the full book still shows.
        // Another 600 ms passes the delay.
        host.run(600);
        assertEquals(BOOK, rows(list, false));
        host.run(600);
        assertEquals(Arrays.asList("王小明"), rows(list, false));
        // Latin letters match the full pinyin of 张伟.
        search.setText("zhang");
        host.run(1200);
        assertEquals(Arrays.asList("张伟"), rows(list, false));
        tapRow(list, "张伟");
        LCIMConversationActivity chat = expectTop(LCIMConversationActivity.class);
        // The chat screen's text begins with the peer's name as its title.
        assertTrue(host.screenText().startsWith("张伟\n"));
        // 6001 is 张伟's id, as profileNames showed in the first test.
        assertTrue(hasConversation(LCIMConversationStore.TYPE_SINGLE, "6001"));
        chat.finish();
        host.run(300);

        // Clearing the query restores the whole book after the same delay.
        search.setText("");
        host.run(1200);
        assertEquals(BOOK, rows(list, false));
        tapRow(list, "Riverside Middle School");
        chat = expectTop(LCIMConversationActivity.class);
        // The school group's conversation has target id 11, and its chat offers no homework
        // button.
        assertTrue(hasConversation(LCIMConversationActivity.GROUP_CHAT_TYPE_SCHOOL, "11"));
        assertTrue(button(chat.getWindow().getDecorView(), "发布作业") == null);
        chat.finish();
        host.run(300);
        tapRow(list, "Class 2班");
        chat = expectTop(LCIMConversationActivity.class);
        // A class chat is titled with the class name, without the suffix the contact row shows.
        assertTrue(host.screenText().startsWith("Class 2\n"));
        assertTrue(hasConversation(LCIMConversationActivity.GROUP_CHAT_TYPE_CLASS, "702"));
        assertTrue(button(chat.getWindow().getDecorView(), "发布作业") != null);
    }

    @Test
    public void classConversationPublishesHomeworkAndEvaluation() throws Exception {
        ContactActivity contacts = contacts();
        tapRow((RecyclerView) view(contacts, R.id.rv_contacts), "Class 1班");
        LCIMConversationActivity chat = expectTop(LCIMConversationActivity.class);
        // Counts the messages before publishing, so the check after sending proves exactly one
        // message was added.
        int messages = find(chat.getWindow().getDecorView(), ListView.class).getAdapter().getCount();
        button(chat.getWindow().getDecorView(), "发布作业").performClick();
        AddHomeWorkActivity homework = expectTop(AddHomeWorkActivity.class);
        host.run(1000);
        // The class picker is hidden because the class comes from the conversation, and that
        // class's three students are listed.
        assertEquals(View.GONE, view(homework, R.id.lyt_class).getVisibility());
        assertEquals(3, ((RecyclerView) view(homework, R.id.rv_class_student)).getAdapter().getItemCount());
        view(homework, R.id.lyt_subject).performClick();
        CourseChooseActivity subjects = expectTop(CourseChooseActivity.class);
        host.run(1000);
        // The first subject is picked and confirmed with the title bar's right text, which returns
        // to the homework screen.
        tapRow((RecyclerView) view(subjects, R.id.rv_list), 0);
        ((CustomTextView) view(subjects, R.id.title_bar)).getRightTv().performClick();
        expectTop(AddHomeWorkActivity.class);
        String subject = ((TextView) view(homework, R.id.tv_subject)).getText().toString();
        view(homework, R.id.cbx_assignment).performClick();
        CustomTextView title = view(homework, R.id.title_bar);
        // The server refuses a blank text: the screen stays and no message is sent.
        ((EditText) view(homework, R.id.et_text)).setText("   ");
        // With only spaces, sending fails: a toast appears and the homework screen stays on top.
        title.getRightTv().performClick();
        host.run(1000);
        assertTrue(host.top() == homework);
        assertEquals("作业发布失败", ShadowToast.getTextOfLatestToast());
        // A unique task text, checked later on the homework detail screen.
        String task = "Exercises 1-5 on page " + SystemClock.uptimeMillis();
        ((EditText) view(homework, R.id.et_text)).setText(task);
        title.getRightTv().performClick();
        expectTop(LCIMConversationActivity.class);
        host.run(300);
        assertEquals(messages + 1, find(chat.getWindow().getDecorView(), ListView.class).getAdapter().getCount());
        // The message row text holds the subject twice; for a subject S it reads "[作业] S家庭作业 (S)".
        // Tapping it opens the homework detail.
        assertEquals("[作业] " + subject + "家庭作业 (" + subject + ")", lastMessage(chat, true));
        HomeWorkDetailActivity detail = expectTop(HomeWorkDetailActivity.class);
        host.run(1000);
        assertEquals(task, ((TextView) view(detail, R.id.tv_content)).getText().toString());
        // Closing the detail returns to the same chat for the evaluation part.
        detail.finish();
        expectTop(LCIMConversationActivity.class);

        button(chat.getWindow().getDecorView(), "评价").performClick();
        ChooseEvaluateActivity choose = expectTop(ChooseEvaluateActivity.class);
        host.run(1000);
        RecyclerView medals = view(choose, R.id.rl_dimension_pd);
        tapRow(medals, 0);
        // The chosen medal's name is read from the first laid-out row, so the message and the
        // detail screen can be compared with it.
        String medal = ((TextView) medals.getLayoutManager().findViewByPosition(0).findViewById(R.id.item_name)).getText().toString();
        ((CustomTextView) view(choose, R.id.title_bar)).getRightTv().performClick();
        AddEvaluateActivity evaluate = expectTop(AddEvaluateActivity.class);
        host.run(1000);
        // Picks the first student of the class, who is Chen Jie per the message checked below.
        tapRow((RecyclerView) view(evaluate, R.id.rv_class_student), 0);
        String praise = "Helped a classmate " + SystemClock.uptimeMillis();
        ((EditText) view(evaluate, R.id.et_desc)).setText(praise);
        ((CustomTextView) view(evaluate, R.id.title_bar)).getRightTv().performClick();
        expectTop(LCIMConversationActivity.class);
        host.run(300);
        // Confirming the evaluation closes the medal chooser too, not only the evaluate screen.
        assertTrue(choose.isFinishing());
        assertEquals("[评价] " + medal + ": Chen Jie", lastMessage(chat, true));
        EvaluateDetailActivity shown = expectTop(EvaluateDetailActivity.class);
        host.run(1000);
        assertEquals(praise, ((TextView) view(shown, R.id.tv_eval_content)).getText().toString());
        assertEquals(medal, ((TextView) view(shown, R.id.tv_evaluate_name)).getText().toString());
    }

    @Test
    public void cachedContactsStayWhenRefusedAndAreReplacedByTheServers() throws Exception {
        // Signs in without opening the main screen, so the contact screen below is launched on its
        // own.
        signedIn("teacher1", "123456");
        chosen();
        // The valid token is kept so it can be restored for the second launch.
        String token = app().getAccessTokenBean().getAccess_token();
        ArrayList<SideBarContactBean> stale = new ArrayList<>();
        // One stale contact is seeded into the cache; no server reply contains it.
        stale.add(new SideBarContactBean("O", "Old Friend", "4444", SideBarContactBean.IM_CONTACT, "", 2, ""));
        app().setUserContact(stale);
        UserTokenBean refused = app().getAccessTokenBean();
        // An invalid token makes the contact request fail.
        refused.setAccess_token("no-such-token");
        app().setAccessTokenBean(refused);
        ContactActivity contacts = (ContactActivity) host.launch(new Intent(app(), ContactActivity.class));
        host.run(1500);
        // On refusal the cached list stays on screen, and the state view shows content rather than
        // an error.
        assertEquals(Arrays.asList("Old Friend"), rows((RecyclerView) view(contacts, R.id.rv_contacts), false));
        assertEquals(MultiStateView.ViewState.CONTENT, ((MultiStateView) view(contacts, R.id.multiStateView)).getViewState());
        contacts.finish();
        host.run(100);

        // With the real token back, a new launch replaces the stale cache: the list and the cache
        // both hold the 12 entries of BOOK.
        refused.setAccess_token(token);
        app().setAccessTokenBean(refused);
        contacts = (ContactActivity) host.launch(new Intent(app(), ContactActivity.class));
        host.run(1500);
        assertEquals(BOOK, rows((RecyclerView) view(contacts, R.id.rv_contacts), false));
        assertEquals(BOOK.size(), app().getUserContact().size());
    }
}
