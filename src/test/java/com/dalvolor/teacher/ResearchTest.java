/*
 * Walks through the research activities from the home screen: the typed tabs and their paged
 * lists, an activity's detail, joining, collecting, sharing, scored comments and replies, and
 * study notes with a picture. Navigation helpers open screens (main, detail, page) and each action
 * helper runs 1500 ms after acting, so loads and finishes settle before asserts. Rows are tapped
 * with real touch events, because their item listeners read gestures rather than clicks. ask reads
 * the stub server directly with the user's token to check what was saved. MediaWithOnePicture is
 * registered under the media store's authority so the image picker lists one file.
 */
package com.dalvolor.teacher;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvolor.teacher.bean.ActivityStudyBean;
import com.dalvolor.teacher.bean.CommentBean;
import com.dalvolor.teacher.bean.ResearchActivityBean;
import com.dalvolor.teacher.config.AppConfig;
import com.dalvolor.teacher.ui.activity.ActivityStudyActivity;
import com.dalvolor.teacher.ui.activity.ActivityStudyDetailActivity;
import com.dalvolor.teacher.ui.activity.ActivityStudyListActivity;
import com.dalvolor.teacher.ui.activity.CommentActivity;
import com.dalvolor.teacher.ui.activity.CommentListActivity;
import com.dalvolor.teacher.ui.activity.CommentReplyActivity;
import com.dalvolor.teacher.ui.activity.ResearchActivity;
import com.dalvolor.teacher.ui.activity.ResearchDetailActivity;
import com.dalvolor.teacher.ui.activity.ResourceDetailActivity;
import com.dalvolor.teacher.ui.fragment.ResearchListFragment;
import com.dalvolor.teacher.view.CustomTextView;
import com.jaiky.imagespickers.ImageSelectorActivity;
import com.multistateview.MultiStateView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Research activities (tabs, list, detail, join, collect, comments with score) and study notes. */
public class ResearchTest extends AppTest {

    /**
     * The extra second lets the home screen's own loads finish.
     */
    private void main(String userName, String password) throws Exception {
        openMain(userName, password);
        host.run(1000);
    }

    /** The detail of an activity, opened by id as the home screen's research grid opens it. */
    private ResearchDetailActivity detail(String id) {
        // Starts from whichever screen is on top and waits 1500 ms for the detail's requests.
        ResearchDetailActivity.startActivity(host.top(), id);
        ResearchDetailActivity detail = expectTop(ResearchDetailActivity.class);
        host.run(1500);
        return detail;
    }

    /** The list page of the tab (a ResearchListFragment's view). */
    private View page(ViewPager pager, int index) {
        // Selects the tab and waits for its list to load. The cast assumes every pager page is a
        // ResearchListFragment, and getView returns null if that page's view was not created.
        pager.setCurrentItem(index);
        host.run(1500);
        return ((ResearchListFragment) pager.getAdapter().instantiateItem(pager, index)).getView();
    }

    /**
     * Scrolls, then measures and lays out the list at exactly 480×800. That gives the target row a
     * view holder with real bounds; the result is null if the position is still not laid out.
     */
    private static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** A tap on a row, as a finger gives it (the rows' item listeners read gestures). */
    private void tapAndWait(RecyclerView list, int position) {
        View row = holder(list, position).itemView;
        // Row left and top are relative to the list, so the centre computed here is in the
        // coordinate space the list's dispatchTouchEvent expects. For example, a row at top 200
        // with height 100 is touched at y 250.
        touch(list, row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
    }

    private void touch(View view, float x, float y) {
        // Down and up share one down time, with the up 50 ms later, at the same point.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        host.run(1500);
    }

    /** A tap on a view; the app's ButterKnife clicks ignore a second tap until the main looper has run. */
    private void click(Activity activity, int id) {
        // Waits 1500 ms after every click, so the next click in a test is not ignored.
        view(activity, id).performClick();
        host.run(1500);
    }

    /**
     * Returns performClick's result. A true from any child stops the search, so only the first
     * matching view in pre-order is clicked.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Types the text into the screen's field and sends it with the title bar's right button. */
    private void send(Activity activity, int field, String text) {
        ((EditText) view(activity, field)).setText(text);
        // The field is set before the button, so the screen reads the typed text when it sends.
        titleBarRight(activity);
    }

    private void titleBarRight(Activity activity) {
        ((CustomTextView) view(activity, R.id.title_bar)).getRightTv().performClick();
        host.run(1500);
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> rows(RecyclerView list) {
        return ((BaseQuickAdapter<T, ?>) list.getAdapter()).getData();
    }

    private static <T> List<T> rows(Activity activity, int id) {
        return rows((RecyclerView) view(activity, id));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    private String shareTitle() {
        // The share popup's first TextView is taken as the title shown for sharing.
        return find(shadowOf(app()).getLatestPopupWindow().getContentView(), TextView.class).getText().toString();
    }

    /** The server's reply to the signed-in user. */
    private JSONObject ask(String path) throws Exception {
        // The token is appended with "&", so path must already carry a query string, for example
        // "v1/jc/yanxiu/getActivityInfo?id=503".
        String url = AppConfig.BASE_URL + path + "&access_token=" + app().getAccessTokenBean().getAccess_token();
        // try-with-resources closes the response once the body is read. A reply without a "data"
        // object throws JSONException.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return new JSONObject(response.body().string()).getJSONObject("data");
        }
    }

    /** The phone's media store, holding one picture (the picker lists the device's pictures). */
    public static class MediaWithOnePicture extends ContentProvider {
        /**
         * Static, so the test can set the path before Robolectric creates the provider instance
         * that reads it.
         */
        static String picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores the projection, selection and order, and returns one row whose DATA column is
         * the picture path.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{picture});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes are not supported: insert returns null and delete and update report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * The home research button opens five tabs, the second titled "Seminars". The third tab lists
     * three activities, and a touch on its last row opens that activity's detail.
     */
    @Test
    public void researchTabsListActivitiesByTypeAndOpenTheDetail() throws Exception {
        main("teacher1", "123456");
        click(host.top(), R.id.viewYxBtn);
        ViewPager pager = view(expectTop(ResearchActivity.class), R.id.viewpager);
        host.run(1500);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals("Seminars", pager.getAdapter().getPageTitle(1));
        RecyclerView list = page(pager, 2).findViewById(R.id.rv_list);
        List<ResearchActivityBean> rows = rows(list);
        assertEquals(3, rows.size());
        assertEquals("Lesson study: linear functions", rows.get(0).getTitle());
        tapAndWait(list, 2);
        ResearchDetailActivity detail = expectTop(ResearchDetailActivity.class);
        assertEquals("Lesson study: the Pythagorean theorem", text(detail, R.id.tv_title));
        assertEquals("Zhou Min ", text(detail, R.id.tv_user));
    }

    /**
     * Seminars pages ten rows at a time out of twelve. A third load adds nothing and shows the
     * no-data toast. The contests tab (index 4) shows the empty state.
     */
    @Test
    public void listPagesToTheTotalShowsEmptyTypesAndTheStatusOfEachRow() throws Exception {
        main("teacher1", "123456");
        ResearchActivity.startActivity(host.top());
        ViewPager pager = view(expectTop(ResearchActivity.class), R.id.viewpager);
        host.run(1500);
        View seminars = page(pager, 1);
        RecyclerView list = seminars.findViewById(R.id.rv_list);
        BGARefreshLayout refresh = seminars.findViewById(R.id.refresh_layout);
        assertEquals(10, list.getAdapter().getItemCount());
        // The first load-more brings the count from 10 to 12; the next one finds no further rows.
        refresh.beginLoadingMore();
        host.run(1500);
        assertEquals(12, list.getAdapter().getItemCount());
        refresh.beginLoadingMore();
        host.run(1500);
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals(app().getString(R.string.no_data), ShadowToast.getTextOfLatestToast());

        // Rows 3 ("3", ended) and 4 ("0", coming) bound in turn to one holder: only the ended one hides the block.
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // Reusing one holder for both rows checks that binding the coming row makes the status
        // block visible again after the ended row hid it.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(3));
        adapter.bindViewHolder(row, 3);
        assertFalse(row.itemView.findViewById(R.id.ll_status).getVisibility() == View.VISIBLE);
        adapter.bindViewHolder(row, 4);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.ll_status).getVisibility());
        assertEquals("预告", ((TextView) row.itemView.findViewById(R.id.tv_status)).getText().toString());

        MultiStateView contests = page(pager, 4).findViewById(R.id.multiStateView);
        assertEquals(MultiStateView.ViewState.EMPTY, contests.getViewState());
    }

    /**
     * Activity 507 shows two documents and two video nodes, with the first node selected. Joining,
     * collecting and sharing work, and a document opens the resource screen. After a reopen, the
     * participant count has grown, join is disabled, and the collect state can be cleared.
     */
    @Test
    public void detailShowsVideosAndDocumentsJoinsSharesAndCollectsLocally() throws Exception {
        main("teacher1", "123456");
        ResearchDetailActivity detail = detail("507");
        assertEquals("Seminar: Feedback on homework", text(detail, R.id.tv_title));
        assertEquals("1 participants", text(detail, R.id.tv_user_total));
        assertEquals(2, rows(detail, R.id.rv_doc_list).size());
        RecyclerView nodes = view(detail, R.id.rv_recyclerview_horizontal);
        assertEquals(2, rows(nodes).size());
        assertTrue(holder(nodes, 0).itemView.findViewById(R.id.tv_node_title).isSelected());
        // A touch on node 1 moves the selection to it.
        tapAndWait(nodes, 1);
        assertTrue(holder(nodes, 1).itemView.findViewById(R.id.tv_node_title).isSelected());

        click(detail, R.id.tv_join);
        assertEquals(app().getString(R.string.has_join), text(detail, R.id.tv_join));
        click(detail, R.id.iv_detail_bottom_collect);
        assertTrue(view(detail, R.id.img_collection).isSelected());
        click(detail, R.id.iv_detail_bottom_share);
        assertEquals("Seminar: Feedback on homework", shareTitle());
        // Dismissing the popup keeps it from covering the document row tapped next.
        shadowOf(app()).getLatestPopupWindow().dismiss();
        holder(view(detail, R.id.rv_doc_list), 0).itemView.performClick();
        host.run(1500);
        expectTop(ResourceDetailActivity.class).finish();
        detail.finish();
        host.run(500);

        // Reopening reloads from the server: the join raised the count from 1 to 2 participants.
        detail = detail("507");
        assertEquals("2 participants", text(detail, R.id.tv_user_total));
        assertEquals(app().getString(R.string.has_join), text(detail, R.id.tv_join));
        assertFalse(view(detail, R.id.tv_join).isEnabled());
        assertTrue(view(detail, R.id.img_collection).isSelected());
        click(detail, R.id.iv_detail_bottom_collect);
        assertFalse(view(detail, R.id.img_collection).isSelected());
    }

    /**
     * teacher2 takes part in activity 503, which has two comments. A scored comment and a reply to
     * it bring the list to four rows. The server then reports a score of 4 and a comment count of
     * 4, replies included.
     */
    @Test
    public void participantCommentsWithScoreAndReplies() throws Exception {
        main("teacher2", "654321");
        ResearchDetailActivity detail = detail("503");
        assertEquals("Comments 2", text(detail, R.id.tv_comment_count));
        click(detail, R.id.iv_detail_bottom_comment);
        CommentListActivity comments = expectTop(CommentListActivity.class);
        host.run(1500);
        assertEquals(2, rows(comments, R.id.rv_list).size());
        titleBarRight(comments);
        CommentActivity write = expectTop(CommentActivity.class);
        // Touches the rating bar 75 dp from its left edge, scaled by screen density, and 5 px
        // down. The later check expects this to give a score of 4.
        touch(view(write, R.id.rtb_score), 75 * write.getResources().getDisplayMetrics().density, 5);
        send(write, R.id.et_desc, "The group work part was great.");
        expectTop(CommentListActivity.class);
        host.run(1000);
        assertEquals(3, rows(comments, R.id.rv_list).size());
        // Row 0 is the new comment, so the reply written next targets it.
        tapAndWait(view(comments, R.id.rv_list), 0);
        send(expectTop(CommentReplyActivity.class), R.id.et_desc, "Thanks, the worksheets follow.");
        expectTop(CommentListActivity.class);
        host.run(1000);
        List<CommentBean> rows = rows(comments, R.id.rv_list);
        assertEquals(4, rows.size());
        // The reply is now first, and its target is the scored comment.
        assertEquals("The group work part was great.", rows.get(0).getTarget().getContent());
        JSONObject info = ask("v1/jc/yanxiu/getActivityInfo?id=503");
        assertEquals(4, info.getInt("score"));
        assertEquals(4, info.getInt("comment_count"));
    }

    /**
     * teacher1 has not joined activity 505, so writing a comment or a note shows a join-first
     * toast and stays on the list screen.
     */
    @Test
    public void onlyParticipantsCommentOrWriteNotes() throws Exception {
        main("teacher1", "123456");
        ResearchDetailActivity detail = detail("505");
        click(detail, R.id.iv_detail_bottom_comment);
        titleBarRight(expectTop(CommentListActivity.class));
        assertEquals(app().getString(R.string.please_join_activity), ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof CommentListActivity);
        // The comment list is closed so the detail is on top again for the notes button.
        host.top().finish();
        host.run(500);
        click(detail, R.id.iv_detail_bottom_study);
        titleBarRight(expectTop(ActivityStudyListActivity.class));
        assertEquals(app().getString(R.string.please_join_research_activity), ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof ActivityStudyListActivity);
    }

    /**
     * teacher2 publishes a note with one picture in activity 504. A second publish is refused, and
     * the server marks the activity as having a note. On the note's detail, like toggles on the
     * server, comments and replies stack newest first, and sharing uses the note's title.
     */
    @Test
    public void studyNoteWithPhotoIsPublishedOnceThenLikedCommentedAndShared() throws Exception {
        main("teacher2", "654321");
        ResearchDetailActivity detail = detail("504");
        assertEquals("Notes 2", text(detail, R.id.tv_study_count));
        click(detail, R.id.iv_detail_bottom_study);
        ActivityStudyListActivity notes = expectTop(ActivityStudyListActivity.class);
        host.run(1500);
        assertEquals(2, rows(notes, R.id.rv_list).size());
        titleBarRight(notes);
        ActivityStudyActivity write = expectTop(ActivityStudyActivity.class);
        ((EditText) view(write, R.id.et_title)).setText("Number lines for everyone");
        ((EditText) view(write, R.id.et_text)).setText("Each pair drew its own number line.");
        File picture = new File(app().getCacheDir(), "board.png");
        // The fixture image is copied into the app's cache so the picker can list a real file
        // through the media provider.
        Files.copy(new File("stubs/server/files/research_cover.png").toPath(), picture.toPath());
        MediaWithOnePicture.picture = picture.getPath();
        // The provider must be created before the picker opens, because the picker queries the
        // media store when it starts.
        Robolectric.buildContentProvider(MediaWithOnePicture.class).create(MediaStore.AUTHORITY);
        // Row 0 of the write screen's picture list opens a popup whose first item starts the image
        // picker.
        tapAndWait(view(write, R.id.rv_list), 0);
        ((ListView) shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.listview)).performItemClick(null, 0, 0);
        View picker = expectTop(ImageSelectorActivity.class).getWindow().getDecorView();
        find(picker, GridView.class).performItemClick(null, 0, 0);
        // Picks the only picture and presses the picker's confirm button, found by its exact
        // label.
        clickText(picker, "完成(1/4)");
        host.run(500);
        assertEquals(2, rows(write, R.id.rv_list).size());
        titleBarRight(write);
        // Publishing finishes the write screen, and the notes list grows from two to three.
        assertTrue(write.isFinishing());
        assertEquals(3, rows(notes, R.id.rv_list).size());
        titleBarRight(notes);
        // A second attempt to publish in the same activity is refused with this toast.
        assertEquals("已经发表过了", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ask("v1/jc/yanxiu/getActivityInfo?id=504").getInt("has_experience"));

        tapAndWait(view(notes, R.id.rv_list), 0);
        ActivityStudyDetailActivity note = expectTop(ActivityStudyDetailActivity.class);
        assertEquals("Number lines for everyone", text(note, R.id.tv_title));
        assertEquals("Li Ming", text(note, R.id.tv_user_name));
        List<ActivityStudyBean> published = rows(notes, R.id.rv_list);
        String detailPath = "v1/jc/yanxiu/getExperienceDetail?id=" + published.get(0).getId();
        // The stored note's content embeds the uploaded picture as an img tag.
        assertTrue(ask(detailPath).getString("content").contains("<img src="));
        click(note, R.id.iv_detail_bottom_like);
        assertTrue(view(note, R.id.img_like).isSelected());
        assertEquals(1, ask(detailPath).getInt("is_like"));
        click(note, R.id.iv_detail_bottom_like);
        assertFalse(view(note, R.id.img_like).isSelected());
        assertEquals(0, ask(detailPath).getInt("is_like"));

        click(note, R.id.iv_detail_bottom_comment);
        CommentActivity comment = expectTop(CommentActivity.class);
        // Comments on a note carry no score, so the score block is hidden.
        assertEquals(View.GONE, view(comment, R.id.ll_score).getVisibility());
        send(comment, R.id.et_desc, "Pairs work well here.");
        expectTop(ActivityStudyDetailActivity.class);
        host.run(1000);
        tapAndWait(view(note, R.id.rv_list), 0);
        send(expectTop(CommentReplyActivity.class), R.id.et_desc, "Thanks!");
        expectTop(ActivityStudyDetailActivity.class);
        host.run(1000);
        List<CommentBean> comments = rows(note, R.id.rv_list);
        assertEquals(2, comments.size());
        // The reply is first and targets the comment posted just before it.
        assertEquals("Pairs work well here.", comments.get(0).getTarget().getContent());
        click(note, R.id.iv_detail_bottom_share);
        assertEquals("Number lines for everyone", shareTitle());
    }
}
