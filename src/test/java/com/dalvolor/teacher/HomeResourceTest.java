/*
 * Drives the app under Robolectric and checks the home tab, the resource browser, resource search
 * and the resource detail screen against what the server answers. Each test logs in through
 * openMain, acts on views, and waits with until, which advances the app in 100 ms steps until a
 * condition holds or 80 steps pass. An assertion follows each wait, so a wait that ran out still
 * fails with the real value. openResources and openDetail bring a screen to a known loaded state
 * before a test acts on it. The resource helper reads the server's copy of a resource over OkHttp,
 * so a test can check that a click changed state on the server and not only on screen.
 */
package com.dalvolor.teacher;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvolor.teacher.bean.CommentBean;
import com.dalvolor.teacher.bean.HomeResourceBean;
import com.dalvolor.teacher.bean.HomeYxBean;
import com.dalvolor.teacher.bean.ResourceBean;
import com.dalvolor.teacher.bean.ResourceNodeBean;
import com.dalvolor.teacher.ui.activity.CommentActivity;
import com.dalvolor.teacher.ui.activity.CommentReplyActivity;
import com.dalvolor.teacher.ui.activity.MainActivity;
import com.dalvolor.teacher.ui.activity.ResearchActivity;
import com.dalvolor.teacher.ui.activity.ResearchDetailActivity;
import com.dalvolor.teacher.ui.activity.ResourceActivity;
import com.dalvolor.teacher.ui.activity.ResourceDetailActivity;
import com.dalvolor.teacher.ui.activity.SearchResourceActivity;
import com.dalvolor.teacher.ui.activity.X5WebViewActivity;
import com.dalvolor.teacher.ui.fragment.ResourceListFragment;
import com.dalvolor.teacher.ui.fragment.ResourceNodeFragment;
import com.dalvolor.teacher.ui.fragment.TabResourceFragment;
import com.dalvolor.teacher.view.CustomTextView;
import com.multistateview.MultiStateView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import apphost.Host;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home tab, resource browser, resource search, resource detail (favourite, comment with score, reply). */
public class HomeResourceTest extends AppTest {

    /** Runs the app until the condition holds (at most 8 s). */
    private void until(Callable<Boolean> condition) throws Exception {
        // The condition is checked before each step, so one that already holds costs no time;
        // after the 80th step the loop ends without checking again, and the caller's assertion
        // decides.
        for (int i = 0; i < 80 && !condition.call(); i++) {
            host.run(100);
        }
    }

    /** Waits for the list to hold that many rows, then checks it does. */
    private void expectRows(int rows, RecyclerView list) throws Exception {
        // The adapter may still be null before the screen binds it, so it is checked first; the
        // assert after the wait turns a timeout into a failure that shows the actual count.
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        assertEquals(rows, list.getAdapter().getItemCount());
    }

    /**
     * Works only for lists backed by a BaseQuickAdapter; it returns the bound model object rather
     * than the row view, so a row's fields can be checked without layout.
     */
    private static Object item(RecyclerView list, int position) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(position);
    }

    private static String text(Object in, int id) {
        // Accepts a view or an activity, searching an activity's whole window from its decor view;
        // any other argument fails the cast.
        View root = in instanceof View ? (View) in : ((android.app.Activity) in).getWindow().getDecorView();
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The resource as the stub server now answers it to this user. */
    private JSONObject resource(String id) throws Exception {
        // The base URL comes from a system property and must end with a slash, since the path is
        // appended directly; the current user's access token makes the answer reflect that user's
        // state, such as is_fav.
        String url = System.getProperty("dodo.server") + "v1/jc/resource/getResourceInfo?id=" + id
                + "&access_token=" + app().getAccessTokenBean().getAccess_token();
        // Try-with-resources closes the response, and only the data object of the JSON body is
        // returned.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return new JSONObject(response.body().string()).getJSONObject("data");
        }
    }

    private TabResourceFragment openResources() throws Exception {
        ResourceActivity.startActivity(openMain("teacher1", "123456"));
        ResourceActivity resources = expectTop(ResourceActivity.class);
        TabResourceFragment tab = (TabResourceFragment) resources.getSupportFragmentManager().findFragmentById(R.id.fragement_resource);
        // The pager's pages are child fragments, so this waits until more than one exists before
        // page looks one up, which would otherwise throw.
        until(() -> tab.getChildFragmentManager().getFragments().size() > 1);
        // Every test that browses resources starts from the all-types page, type "0", holding its
        // first ten rows.
        expectRows(10, listOf(page(tab, "0")));
        return tab;
    }

    /** The page of the resource browser that lists the type (or the node tree for null). */
    private static View page(TabResourceFragment tab, String type) {
        // Only fragments the child manager holds right now are searched, so a page the pager has
        // not created yet is not found.
        for (Fragment fragment : tab.getChildFragmentManager().getFragments()) {
            // For a null type it takes the first ResourceNodeFragment; otherwise a
            // ResourceListFragment whose RESOURCE_TYPE argument equals the type.
            if (type == null ? fragment instanceof ResourceNodeFragment : fragment instanceof ResourceListFragment
                    && type.equals(fragment.getArguments().getString(ResourceListFragment.RESOURCE_TYPE))) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page for type " + type);
    }

    private static RecyclerView listOf(View page) {
        // Pages without an rv_list view fall back to the rv view.
        return page.findViewById(page.findViewById(R.id.rv_list) != null ? R.id.rv_list : R.id.rv);
    }

    private ResourceDetailActivity openDetail(String id) throws Exception {
        // Starts from whichever activity is on top, so a test must have opened one first.
        ResourceDetailActivity.startActivity(host.top(), id, "resource " + id);
        ResourceDetailActivity detail = expectTop(ResourceDetailActivity.class);
        // A non-empty title shows the detail answer has arrived; the further 500 ms lets work the
        // screen queued afterwards run before the test acts.
        until(() -> text(detail, R.id.tv_title).length() > 0);
        host.run(500);
        return detail;
    }

    @Test
    public void homeTabShowsCarouselBannersAndOpensScreens() throws Exception {
        MainActivity main = openMain("teacher1", "123456");
        View root = main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.string.tab_home)).getView();
        RecyclerView carousel = root.findViewById(R.id.rvc_zy_list);
        expectRows(6, carousel);
        // Switching to rbtn_type3 changes what the carousel shows; its first row is then the video
        // title asserted below.
        root.findViewById(R.id.rbtn_type3).performClick();
        host.run(300);
        HomeResourceBean video = (HomeResourceBean) item(carousel, 0);
        assertEquals("Square roots explained (video)", video.getResource_title());
        // The home page cache entry must mention the shown resource, so the carousel data was also
        // written to the app cache.
        assertTrue(app().getaCache().getAsString("dodo_teacher_home_page_cache_key").contains(video.getResource_id()));
        tapRow(carousel, 0);
        ResourceDetailActivity detail = expectTop(ResourceDetailActivity.class);
        until(() -> text(detail, R.id.tv_title).length() > 0);
        assertEquals(video.getResource_title(), text(detail, R.id.tv_title));
        detail.finish();
        host.run(300);

        // The banner widget wraps a ViewPager, which find digs out of the banner view.
        ViewPager banners = find(root.findViewById(R.id.banner), ViewPager.class);
        assertEquals(4, banners.getAdapter().getCount());
        // Jumps without smooth scrolling, then runs briefly so the child at index 1 is laid out
        // before it is clicked.
        banners.setCurrentItem(1, false);
        host.run(100);
        banners.getChildAt(1).performClick();
        X5WebViewActivity web = expectTop(X5WebViewActivity.class);
        // Only checks that some intent extra names the notice page, whatever key carries it.
        assertTrue(web.getIntent().getExtras().toString().contains("res_notice.html"));
        web.finish();
        host.run(300);

        RecyclerView grid = root.findViewById(R.id.rvc_yx_list);
        assertEquals(4, grid.getAdapter().getItemCount());
        tapRow(grid, 0);
        // The research detail must receive the tapped grid item's id under the
        // research_para_activity_id extra.
        assertEquals(((HomeYxBean) item(grid, 0)).getYx_id(),
                expectTop(ResearchDetailActivity.class).getIntent().getExtras().getString("research_para_activity_id"));
        host.top().finish();
        host.run(300);
        // The two view-more buttons open the full resource screen and the research screen.
        root.findViewById(R.id.viewZyBtn).performClick();
        expectTop(ResourceActivity.class).finish();
        host.run(300);
        root.findViewById(R.id.viewYxBtn).performClick();
        expectTop(ResearchActivity.class);
    }

    @Test
    public void resourceBrowserFiltersByGradeNodeAndType() throws Exception {
        TabResourceFragment tab = openResources();
        ViewPager pager = tab.getView().findViewById(R.id.viewpager);
        // Page 0 holds the node tree and page 1 the all-types list, as the node click below shows
        // by moving to index 1.
        assertEquals(7, pager.getAdapter().getCount());
        tab.getmTitleBar().getLeftTv().performClick();
        PopupWindow grades = shadowOf(app()).getLatestPopupWindow();
        ((ListView) grades.getContentView().findViewById(R.id.listview)).performItemClick(null, 1, 1);
        expectRows(6, listOf(page(tab, "0")));
        assertEquals("Grade 7, volume 2", tab.getmTitleBar().getLeftTv().getText().toString());

        pager.setCurrentItem(0);
        RecyclerView tree = listOf(page(tab, null));
        expectRows(3, tree);
        // Clicking row 1's expand icon inserts its two children, taking the tree from three rows
        // to five; row 2 is then the first child.
        laidOutRow(tree, 1).findViewById(R.id.ll_img).performClick();
        expectRows(5, tree);
        assertEquals("6.1 Square roots", ((ResourceNodeBean) item(tree, 2)).getName());
        // Clicking a node row itself, not its icon, filters every list page by that node and moves
        // the pager to the all-types page.
        laidOutRow(tree, 2).performClick();
        RecyclerView all = listOf(page(tab, "0"));
        expectRows(1, all);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("3025", ((ResourceBean) item(all, 0)).getId());
        expectRows(1, listOf(page(tab, "3")));
        expectRows(0, listOf(page(tab, "1")));
        // Type 1 has nothing under this node, so its page must switch to the EMPTY state rather
        // than show a blank list.
        assertEquals(MultiStateView.ViewState.EMPTY, ((MultiStateView) page(tab, "1").findViewById(R.id.multiStateView)).getViewState());
        laidOutRow(all, 0).performClick();
        expectTop(ResourceDetailActivity.class);
    }

    @Test
    public void loadMoreStopsAtTheTotalAndRefreshStartsOver() throws Exception {
        View page = page(openResources(), "0");
        RecyclerView list = listOf(page);
        BGARefreshLayout refresh = page.findViewById(R.id.refresh_layout);
        // Each load-more gets a second to finish; the count staying above ten shows loading more
        // never resets the list.
        for (int i = 0; i < 4; i++) {
            refresh.beginLoadingMore();
            host.run(1000);
            assertTrue(list.getAdapter().getItemCount() > 10);
        }
        // Pages of ten give 10, 20 and then 22; the last two tries add nothing because the total
        // is reached.
        assertEquals(22, list.getAdapter().getItemCount());
        // Asking past the total shows the no_data toast.
        assertEquals(app().getString(R.string.no_data), ShadowToast.getTextOfLatestToast());
        refresh.beginRefreshing();
        expectRows(10, list);
    }

    @Test
    public void searchFindsWithinTheBookAndKeepsTenQueries() throws Exception {
        TabResourceFragment tab = openResources();
        tab.getmTitleBar().getRightIV().performClick();
        SearchResourceActivity search = expectTop(SearchResourceActivity.class);
        EditText box = view(search, R.id.et_search);
        RecyclerView list = view(search, R.id.rv_list);
        box.setText("rational");
        // The search runs on the keyboard's search action, not on each text change.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        expectRows(7, list);
        for (int i = 0; i < 7; i++) {
            // Matching ignores case, so every result title contains the query once lowercased.
            assertTrue(((ResourceBean) item(list, i)).getTitle().toLowerCase().contains("rational"));
        }
        // Each row highlights what the search matched, in any case.
        for (int i = 0; i < 7; i++) {
            Spanned title = (Spanned) ((TextView) laidOutRow(list, i).findViewById(R.id.tv_resource_title)).getText();
            ForegroundColorSpan[] marks = title.getSpans(0, title.length(), ForegroundColorSpan.class);
            // Only the first span is checked; the text it covers, lowercased, must equal the
            // query, so the highlight keeps the title's own case.
            assertEquals("rational", title.subSequence(title.getSpanStart(marks[0]), title.getSpanEnd(marks[0])).toString().toLowerCase());
        }
        // Eleven more queries make twelve in all, so a history of ten keeps the newest ten and
        // drops rational and lesson; the last query matches nothing.
        for (String query : new String[]{"lesson", "video", "exercises", "courseware", "worksheet", "angles",
                "equations", "numbers", "lines", "roots", "nothing like this"}) {
            box.setText(query);
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            host.run(300);
        }
        MultiStateView state = view(search, R.id.multiStateView);
        // The last query found nothing, so the result area ends in the EMPTY state with the
        // search_resource_no_data text.
        until(() -> state.getViewState() == MultiStateView.ViewState.EMPTY);
        assertEquals(app().getString(R.string.search_resource_no_data), text(state.getView(MultiStateView.ViewState.EMPTY), R.id.tv_empty));
        search.finish();
        host.run(300);

        tab.getmTitleBar().getRightIV().performClick();
        // Reopening search with an empty box shows the history, newest first: nothing like this at
        // 0, video at 9.
        list = view(expectTop(SearchResourceActivity.class), R.id.rv_list);
        expectRows(10, list);
        assertEquals("nothing like this", item(list, 0));
        assertEquals("video", item(list, 9));
        // Deleting a history row removes it from the list and from the history saved in the app
        // cache.
        laidOutRow(list, 0).findViewById(R.id.ll_del).performClick();
        expectRows(9, list);
        assertFalse(app().getaCache().getAsString("dodo_cache_resource_search_history").contains("nothing like this"));
        // After the delete, video sits at index 8; tapping it puts the query back in the box and
        // runs it, giving five results.
        laidOutRow(list, 8).performClick();
        expectRows(5, list);
        assertEquals("video", text(host.top(), R.id.et_search));
    }

    @Test
    public void favouriteTogglesAndSurvivesReopening() throws Exception {
        openMain("teacher1", "123456");
        ResourceDetailActivity detail = openDetail("3027");
        assertEquals("Lesson plan: Systems of two equations", text(detail, R.id.tv_title));
        assertTrue(text(detail, R.id.tv_user).contains("Wang Fang"));
        assertFalse(view(detail, R.id.img_collection).isSelected());
        // The favourite state changes only after the request answers, so the test waits for the
        // icon and then checks is_fav on the server.
        view(detail, R.id.iv_detail_bottom_collect).performClick();
        until(() -> view(detail, R.id.img_collection).isSelected());
        assertEquals(1, resource("3027").getInt("is_fav"));
        detail.finish();
        host.run(300);

        // The reopened screen reads its favourite state from the server, so the selected icon
        // proves the change was stored.
        ResourceDetailActivity again = openDetail("3027");
        assertTrue(view(again, R.id.img_collection).isSelected());
        view(again, R.id.iv_detail_bottom_collect).performClick();
        until(() -> !view(again, R.id.img_collection).isSelected());
        assertEquals(0, resource("3027").getInt("is_fav"));
        view(again, R.id.iv_detail_bottom_share).performClick();
        host.run(300);
        // The share popup is the latest popup window; a TextView found in it carries the resource
        // title.
        View share = shadowOf(app()).getLatestPopupWindow().getContentView();
        assertEquals("Lesson plan: Systems of two equations", find(share, TextView.class).getText().toString());
    }

    @Test
    public void commentsPageAndACommentWithScoreAndAReplyAppear() throws Exception {
        openMain("teacher1", "123456");
        ResourceDetailActivity detail = openDetail("3020");
        RecyclerView comments = view(detail, R.id.rv_list);
        expectRows(10, comments);
        BGARefreshLayout refresh = view(detail, R.id.refresh_layout);
        // A failed second page ends the loading and is asked for again on the next load-more.
        StubServer.Endpoint[] served = new StubServer.Endpoint[1];
        // served[0] keeps what on returned, which the finally block puts back; the new handler
        // fails only page 2 and delegates every other page to it, and the array lets the lambda
        // read a value set after the lambda is built.
        served[0] = Host.server().on("v1/jc/public/getCommentList", r -> {
            if ("2".equals(r.get("page"))) {
                throw new IllegalStateException("page 2 is down");
            }
            return served[0].answer(r);
        });
        // The finally block puts the normal handler back even when the assertion fails, so the
        // steps after it see a working server.
        try {
            refresh.beginLoadingMore();
            host.run(1000);
            assertFalse(refresh.isLoadingMore());
        } finally {
            Host.server().on("v1/jc/public/getCommentList", served[0]);
        }
        // Page 2 is asked for again and adds two rows, giving 12; the next load-more finds no more
        // and the count stays at 12.
        refresh.beginLoadingMore();
        expectRows(12, comments);
        refresh.beginLoadingMore();
        host.run(1000);
        assertEquals(12, comments.getAdapter().getItemCount());
        detail.finish();
        host.run(300);

        // Resource 3028 starts with no comments, so its list shows the EMPTY state with the
        // no_comment text.
        ResourceDetailActivity empty = openDetail("3028");
        MultiStateView state = view(empty, R.id.multiStateView);
        until(() -> state.getViewState() == MultiStateView.ViewState.EMPTY);
        assertEquals(app().getString(R.string.no_comment), text(state.getView(MultiStateView.ViewState.EMPTY), R.id.tv_empty));
        view(empty, R.id.iv_detail_bottom_comment).performClick();
        CommentActivity comment = expectTop(CommentActivity.class);
        View stars = view(comment, R.id.rtb_score);
        long now = SystemClock.uptimeMillis();
        // The x position is 50 dp past the bar's left padding, converted to pixels with the
        // display density so it lands at the same spot on any screen; the score checked below
        // follows from where it lands.
        float third = stars.getPaddingLeft() + 50 * stars.getResources().getDisplayMetrics().density;
        // A single ACTION_UP at y of 2 px is sent; no DOWN event precedes it.
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, third, 2, 0));
        ((EditText) view(comment, R.id.et_desc)).setText("Handy worksheet for elimination");
        ((CustomTextView) view(comment, R.id.title_bar)).getRightTv().performClick();
        // The detail screen's own list picks up the new comment without being reopened, and the
        // comment screen finishes itself.
        RecyclerView list = view(empty, R.id.rv_list);
        expectRows(1, list);
        assertTrue(comment.isFinishing());
        assertEquals(MultiStateView.ViewState.CONTENT, state.getViewState());
        assertEquals("Handy worksheet for elimination", ((CommentBean) item(list, 0)).getContent());
        JSONObject scored = resource("3028");
        // The server stores the submitted score, and with one comment the average equals it; the
        // double is compared within 0.01.
        assertEquals(6, scored.getInt("score"));
        assertEquals(6.0, scored.getDouble("avg_score"), 0.01);

        // Tapping a comment opens the reply screen for it.
        tapRow(list, 0);
        CommentReplyActivity reply = expectTop(CommentReplyActivity.class);
        ((EditText) view(reply, R.id.et_desc)).setText("Agreed, used it too");
        ((CustomTextView) view(reply, R.id.title_bar)).getRightTv().performClick();
        // The reply is added as a new row at the top, so the list grows to two; its item type 2
        // marks a reply, whose target is the comment it answers.
        expectRows(2, list);
        CommentBean newest = (CommentBean) item(list, 0);
        assertEquals(2, newest.getItemType());
        assertEquals("Handy worksheet for elimination", newest.getTarget().getContent());
    }
}
