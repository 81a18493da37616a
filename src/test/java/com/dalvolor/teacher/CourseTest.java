/*
 * End-to-end tests of the timetable and a lesson's detail screens, run under Robolectric against
 * the stub server. openTimetable() logs teacher1 in and stores the timetable fragment in plan;
 * week(), title() and the cell helpers all read plan, so each test calls openTimetable() or
 * lesson() first. Gestures are synthesised as MotionEvents dispatched to lists, because item
 * listeners read real touches. Chooser screens are driven by tapping a row and confirming through
 * the title bar. Outcomes are checked both on screen and through api(), which reads the server's
 * state directly.
 */
package com.dalvolor.teacher;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvolor.teacher.bean.CommentBean;
import com.dalvolor.teacher.bean.ValueNameBean;
import com.dalvolor.teacher.ui.activity.AddCourseActivity;
import com.dalvolor.teacher.ui.activity.AddCourseRecordActivity;
import com.dalvolor.teacher.ui.activity.AddEvaluateActivity;
import com.dalvolor.teacher.ui.activity.AddHomeWorkActivity;
import com.dalvolor.teacher.ui.activity.ChooseAllResourceActivity;
import com.dalvolor.teacher.ui.activity.ChooseEvaluateActivity;
import com.dalvolor.teacher.ui.activity.ChooseMyResourceActivity;
import com.dalvolor.teacher.ui.activity.CommentReplyActivity;
import com.dalvolor.teacher.ui.activity.CourseChooseActivity;
import com.dalvolor.teacher.ui.activity.CourseDetailActivity;
import com.dalvolor.teacher.ui.activity.EvaluateDetailActivity;
import com.dalvolor.teacher.ui.activity.HomeWorkDetailActivity;
import com.dalvolor.teacher.ui.activity.HomeworkChooseCompleteTimeActivity;
import com.dalvolor.teacher.ui.activity.MainActivity;
import com.dalvolor.teacher.ui.fragment.PlanListFragment;
import com.dalvolor.teacher.ui.fragment.TabPlanFragment;
import com.dalvolor.teacher.util.AppTools;
import com.dalvolor.teacher.view.CustomTextView;
import com.jaiky.imagespickers.ImageSelectorActivity;
import com.weigan.loopview.LoopView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import apphost.Host;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The week timetable, adding a lesson, a lesson's five tabs (a tall screen shows a day's eight lessons). */
@Config(qualifiers = "+h1000dp")
public class CourseTest extends AppTest {
    /**
     * Indexed by weekday, 0 Monday to 4 Friday: cell() picks the frame from CELLS[day] and
     * cellText() the label from TEXTS[day]. A day of 5 or more throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final int[] CELLS = {R.id.fl_week1, R.id.fl_week2, R.id.fl_week3, R.id.fl_week4, R.id.fl_week5};
    private static final int[] TEXTS = {R.id.tv_week_1, R.id.tv_week_2, R.id.tv_week_3, R.id.tv_week_4, R.id.tv_week_5};
    /**
     * Set by openTimetable(); null before that, so helpers that read it fail.
     */
    private TabPlanFragment plan;

    /** teacher1 on the main screen's timetable tab. */
    private void openTimetable() throws Exception {
        // openMain() signs in and chooses a stage, subject and version, so the timetable can load;
        // tab index 1 is then selected.
        MainActivity main = openMain("teacher1", "123456");
        ((FragmentTabHost) view(main, R.id.bottom_tab_host)).setCurrentTab(1);
        // Gives the tab's fragment time to be created and to load its first week.
        host.run(1500);
        // The fragment is looked up by the id number of R.string.tab_plan written as decimal text,
        // not by the string's text.
        plan = (TabPlanFragment) main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.string.tab_plan));
    }

    private TextView title() {
        // The week title is the centre TextView of the fragment's title bar; clicking it returns
        // to this week.
        return ((CustomTextView) plan.getView().findViewById(R.id.title_bar)).getCenterTv();
    }

    /**
     * The expected title: the current week has no suffix, every other week ends in " Now". E.g.
     * with today in week 20, offset 1 → "Week 21 Now" and offset 0 → "Week 20". WEEK_OF_YEAR
     * follows the default locale's week rules.
     */
    private static String weekTitle(int offset) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, offset * 7);
        return "Week " + day.get(Calendar.WEEK_OF_YEAR) + (offset == 0 ? "" : " Now");
    }

    /** The timetable page of the week offset (0 this week), shown. */
    private RecyclerView week(int offset) {
        ((ViewPager) plan.getView().findViewById(R.id.viewpager)).setCurrentItem(100 + offset);
        // Pager position 100 is this week, so offset -1 is page 99. The run lets the page fragment
        // be created and load.
        host.run(1000);
        // The child fragment manager may hold several pages at once, so the page is matched by its
        // "cur_week_position" argument, which equals the offset, rather than by the pager's
        // position.
        for (Fragment page : plan.getChildFragmentManager().getFragments()) {
            if (page instanceof PlanListFragment && page.getArguments().getInt("cur_week_position") == offset) {
                return page.getView().findViewById(R.id.rv_list);
            }
        }
        throw new AssertionError("no page for week " + offset);
    }

    /** The cell of weekday day (0 Monday) and lesson order. */
    private View cell(RecyclerView week, int day, int order) {
        // Lesson order is 1-based and adapter positions are 0-based, e.g. order 6 → row 5.
        return row(week, order - 1).findViewById(CELLS[day]);
    }

    private String cellText(RecyclerView week, int day, int order) {
        TextView text = cell(week, day, order).findViewById(TEXTS[day]);
        // A hidden label counts as an empty cell, so "" means no lesson there.
        return text.getVisibility() == View.VISIBLE ? text.getText().toString() : "";
    }

    /** A list's row once the list has laid it out. */
    private View row(RecyclerView list, int position) {
        // Polls up to 20 times, 50 ms of host time each, for the row to be laid out. If it is
        // still absent, the next line throws on the null holder.
        for (int i = 0; i < 20 && list.findViewHolderForAdapterPosition(position) == null; i++) {
            host.run(50);
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A finger's gesture on the view: down, moves, up (the lists' item listeners read gestures). */
    private void touch(View target, float y, float... xs) {
        // Every event shares the down time now, and event i is stamped now + 20i. The first is
        // DOWN, the last is UP, and any between are MOVE. E.g. seven xs from 300 to 0 give DOWN,
        // five MOVEs and UP over 120 ms; two equal xs make a tap. Coordinates are relative to
        // target.
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            target.dispatchTouchEvent(MotionEvent.obtain(now, now + 20 * i, action, xs[i], y, 0));
        }
        // Lets click handlers and scroll settling run after the gesture.
        host.run(300);
    }

    private void tap(RecyclerView list, int position) {
        View row = row(list, position);
        float x = row.getLeft() + row.getWidth() / 2f;
        // Down and up at the same point, the row's centre in list coordinates.
        touch(list, row.getTop() + row.getHeight() / 2f, x, x);
    }

    private void confirm(Activity screen, int bar) {
        ((CustomTextView) view(screen, bar)).getRightTv().performClick();
        host.run(1000);
    }

    /** In a list-choosing screen: taps the row named so and confirms. */
    private void choose(Class<? extends Activity> type, String name) {
        Activity chooser = expectTop(type);
        host.run(800);
        RecyclerView list = view(chooser, R.id.rv_list);
        // Rows are read as ValueNameBean and compared by exact name; the first match is tapped and
        // confirmed at once.
        List<?> rows = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        for (int i = 0; i < rows.size(); i++) {
            if (((ValueNameBean) rows.get(i)).getName().equals(name)) {
                tap(list, i);
                confirm(chooser, R.id.title_bar);
                return;
            }
        }
        throw new AssertionError(name + " is not offered");
    }

    /** In a resource list for choosing: ticks the first resource that the lesson does not have yet. */
    private void pickNew(RecyclerView list) {
        // No upper bound: the loop ends at the first visible tick box. If none is found, row()
        // eventually fails on a position past the end.
        for (int i = 0; ; i++) {
            View box = row(list, i).findViewById(R.id.iv_checked_img);
            if (box.getVisibility() == View.VISIBLE) {
                box.performClick();
                return;
            }
        }
    }

    private void pickMenu(int item) {
        // The menu is the latest popup window the app showed; item is passed as both position and
        // id.
        ListView menu = shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
        menu.performItemClick(null, item, item);
        host.run(300);
    }

    /** A GET of the server's API (path and query) as the signed-in user. */
    private JSONObject api(String pathAndQuery) throws Exception {
        // The return of Host.startServer() serves as the base URL. pathAndQuery must already
        // contain '?', since the token is appended with '&'.
        String url = Host.startServer() + pathAndQuery + "&access_token=" + app().getAccessTokenBean().getAccess_token();
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    /** The detail of this week's lesson at weekday day (0 Monday) and order, showing the tab. */
    private CourseDetailActivity lesson(int day, int order, int tab) throws Exception {
        openTimetable();
        // Clicking a filled cell opens that lesson's detail screen.
        cell(week(0), day, order).performClick();
        CourseDetailActivity detail = expectTop(CourseDetailActivity.class);
        // The tab titles sit in a row of the indicator.
        ((ViewGroup) find(view(detail, R.id.magic_indicator), LinearLayout.class)).getChildAt(tab).performClick();
        host.run(1000);
        return detail;
    }

    /** A view of the fragment that the screen shows. */
    private static <V extends View> V shown(FragmentActivity screen, int id) {
        // Returns the first visible fragment that has the id. Several tab fragments can share ids
        // such as rv_list, so visibility picks the shown tab's view.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible() && fragment.getView().findViewById(id) != null) {
                return fragment.getView().findViewById(id);
            }
        }
        throw new AssertionError("no fragment shows the view");
    }

    @Test
    public void weekTimetableShowsLessonsAndPagesWeeks() throws Exception {
        openTimetable();
        RecyclerView thisWeek = week(0);
        assertEquals(weekTitle(0), title().getText().toString());
        // One row per lesson order, eight in a day.
        assertEquals(8, thisWeek.getAdapter().getItemCount());
        // A filled cell reads class, a line break, then grade and subject.
        assertEquals("Class 1\nGrade 7 Mathematics", cellText(thisWeek, 0, 1));
        assertEquals("Class 2\nGrade 7 English", cellText(thisWeek, 4, 5));
        assertEquals("", cellText(thisWeek, 0, 2));
        // week(1) also moves the pager, so the title assertion after it expects next week's title.
        assertEquals("", cellText(week(1), 0, 1));
        assertEquals(weekTitle(1), title().getText().toString());
        // Clicking the title goes back to this week, page 100.
        title().performClick();
        host.run(500);
        assertEquals(weekTitle(0), title().getText().toString());
        assertEquals(100, ((ViewPager) plan.getView().findViewById(R.id.viewpager)).getCurrentItem());
    }

    /** A phone held sideways shows three lesson rows: rows are bound again as the week scrolls, and each keeps its lessons. */
    @Test
    @Config(qualifiers = "w640dp-h360dp-land-xhdpi")
    public void weekRowsKeepTheirLessonsWhenScrolled() throws Exception {
        openTimetable();
        RecyclerView thisWeek = week(0);
        // Scrolling to the last row and back forces rows to be recycled and bound again, with only
        // three rows fitting in landscape.
        thisWeek.scrollToPosition(7);
        host.run(500);
        thisWeek.scrollToPosition(0);
        host.run(500);
        assertEquals("Class 1\nGrade 7 Mathematics", cellText(thisWeek, 0, 1));
        assertEquals("", cellText(thisWeek, 0, 2));
    }

    @Test
    public void lessonAddedFromAnEmptyCellRepeatsWeeklyUntilTheEndDate() throws Exception {
        openTimetable();
        // A past week's cell does not open the add screen; it only shows a toast.
        cell(week(-1), 1, 6).performClick();
        assertEquals(app().getString(R.string.can_not_add_course), ShadowToast.getTextOfLatestToast());
        RecyclerView nextWeek = week(1);
        cell(nextWeek, 1, 6).performClick();
        cell(nextWeek, 1, 6).performClick();
        AddCourseActivity add = expectTop(AddCourseActivity.class);
        host.run(800);
        assertEquals("Riverside Middle School", text(add.getWindow().getDecorView(), R.id.tv_school));
        // Confirming before choosing anything shows the grade prompt and stays on the add screen.
        confirm(add, R.id.title_bar);
        assertEquals(app().getString(R.string.course_choose_grade), ShadowToast.getTextOfLatestToast());
        // rows and choices pair by index; each row opens CourseChooseActivity, where the named
        // choice is tapped and confirmed.
        int[] rows = {R.id.lyt_grade, R.id.lyt_class, R.id.lyt_subject, R.id.lyt_repeat};
        String[] choices = {"Grade 7", "Class 1", "Mathematics", "每周重复"};
        for (int i = 0; i < rows.length; i++) {
            view(add, rows[i]).performClick();
            choose(CourseChooseActivity.class, choices[i]);
        }
        // Repeating shows the current term's last day as the end date.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        String termEnd = text(add.getWindow().getDecorView(), R.id.tv_date);
        // The term may end in the next calendar year, so either year is accepted.
        assertTrue(termEnd, termEnd.startsWith(year + "年") || termEnd.startsWith((year + 1) + "年"));
        // The end date: the wheel's next day (an item, about 38dp, below the middle), the Friday of the week after next.
        LoopView endDate = view(add, R.id.loopView);
        // 40dp converted to pixels with the screen density; xs of 10, 10 make a tap at x = 10 at
        // that height.
        touch(endDate, endDate.getHeight() / 2f + 40 * add.getResources().getDisplayMetrics().density, 10, 10);
        confirm(add, R.id.title_bar);
        expectTop(MainActivity.class);
        // Weekly repetition shows the lesson next week and the week after, but not in week 3, past
        // the chosen end date.
        assertEquals("Class 1\nGrade 7 Mathematics", cellText(week(1), 1, 6));
        // The page after was loaded before the lesson was added: it loads its week again.
        assertEquals("Class 1\nGrade 7 Mathematics", cellText(week(2), 1, 6));
        assertEquals("", cellText(week(3), 1, 6));
    }

    @Test
    public void lessonResourcesAreSwipeDeletedAndAddedFromMineAndFromAll() throws Exception {
        CourseDetailActivity detail = lesson(1, 2, 0);
        RecyclerView list = shown(detail, R.id.rv_list);
        View second = row(list, 1);
        assertEquals("Exercises: Rational numbers", text(second, R.id.tv_resource_title));
        // A leftward drag from x 300 to 0 on the second row; a positive scrollX on the row means
        // it slid aside to reveal its delete button.
        touch(list, second.getTop() + second.getHeight() / 2f, 300, 260, 200, 140, 80, 20, 0);
        assertTrue(second.getScrollX() > 0);
        second.findViewById(R.id.item_delete).performClick();
        host.run(1000);
        assertEquals(2, list.getAdapter().getItemCount());
        // The deletion reached the server too, which now lists two resources for lesson 7102.
        assertEquals(2, api("v1/jc/course/courseResourceList?id=7102").getJSONArray("data").length());

        view(detail, R.id.ll_add_course).performClick();
        // Menu item 0 opens the teacher's own resources; item 1 opens all resources.
        pickMenu(0);
        ChooseMyResourceActivity mine = expectTop(ChooseMyResourceActivity.class);
        host.run(1000);
        pickNew(shown(mine, R.id.rv_list));
        // The title counts the ticked resources against the limit: 1 of 10.
        assertEquals("My resources (1/10)", ((CustomTextView) view(mine, R.id.title_bar)).getCenterTv().getText().toString());
        confirm(mine, R.id.title_bar);
        expectTop(CourseDetailActivity.class);
        host.run(1000);
        assertEquals(3, list.getAdapter().getItemCount());

        view(detail, R.id.ll_add_course).performClick();
        pickMenu(1);
        ChooseAllResourceActivity all = expectTop(ChooseAllResourceActivity.class);
        host.run(1500);
        pickNew(shown(all, R.id.rv_list));
        confirm(all, R.id.choose_title_bar);
        expectTop(CourseDetailActivity.class);
        host.run(1000);
        // One resource added from each chooser: 2 → 3 → 4, on screen and on the server.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(4, api("v1/jc/course/courseResourceList?id=7102").getJSONArray("data").length());
    }

    @Test
    public void lessonRecordIsWrittenWithAPhotoAndShown() throws Exception {
        CourseDetailActivity detail = lesson(2, 3, 1);
        View add = shown(detail, R.id.ll_add_course_record);
        add.performClick();
        AddCourseRecordActivity record = expectTop(AddCourseRecordActivity.class);
        ((EditText) view(record, R.id.et_text)).setText("Read the poem in groups.");
        // The photo file is written to the cache directory so that a real path exists when the
        // picker hands it back.
        File photo = new File(app().getCacheDir(), "course_board.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        tap((RecyclerView) view(record, R.id.rv_list), 0);
        pickMenu(0);
        // The picker's grid lists the media store (empty here): the test hands back its result as it would.
        ImageSelectorActivity picker = expectTop(ImageSelectorActivity.class);
        // The picker's result carries the chosen paths as a string list under "select_result".
        picker.setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result",
                new ArrayList<>(Collections.singletonList(photo.getPath()))));
        picker.finish();
        expectTop(AddCourseRecordActivity.class);
        confirm(record, R.id.title_bar);
        expectTop(CourseDetailActivity.class);
        host.run(1000);
        // Once the lesson has a record, the add-record button is hidden.
        assertEquals(View.GONE, add.getVisibility());
        // The text, then the photo (an image span).
        assertTrue(text(detail.getWindow().getDecorView(), R.id.tv_record_content).matches("Read the poem in groups.\\s*\uFFFC"));
        String html = api("v1/jc/course/courseRecord?id=7103").getJSONObject("data").getString("content");
        // The server keeps the record as HTML: the text in a paragraph, followed by an img tag
        // pointing at the uploaded photo.
        assertTrue(html, html.matches("<p>Read the poem in groups.</p><img src=\".*course_board.jpg\"/>"));
    }

    @Test
    public void lessonEvaluationsAreListedShownAndAdded() throws Exception {
        CourseDetailActivity detail = lesson(3, 4, 2);
        RecyclerView list = shown(detail, R.id.rv_list);
        // Several praised students are shown as the first names followed by 等 and the count.
        assertEquals("Chen Jie Liu Yang 等2人", text(row(list, 0), R.id.tv_users));
        tap(list, 0);
        EvaluateDetailActivity evaluation = expectTop(EvaluateDetailActivity.class);
        assertEquals("Diligent", text(evaluation.getWindow().getDecorView(), R.id.tv_evaluate_name));
        assertEquals("2 students praised", text(evaluation.getWindow().getDecorView(), R.id.winning_number));
        evaluation.onBackPressed();
        expectTop(CourseDetailActivity.class);
        shown(detail, R.id.ll_add_evaluate).performClick();
        ChooseEvaluateActivity medals = expectTop(ChooseEvaluateActivity.class);
        host.run(1000);
        confirm(medals, R.id.title_bar);
        // Confirming with no medal chosen shows a toast and stays on the chooser.
        assertEquals("请选择一个勋章吧", ShadowToast.getTextOfLatestToast());
        // Taps the medal at row 1 of the dimension list.
        tap((RecyclerView) shown(medals, R.id.rl_dimension_pd), 1);
        confirm(medals, R.id.title_bar);
        AddEvaluateActivity add = expectTop(AddEvaluateActivity.class);
        host.run(1000);
        ((EditText) view(add, R.id.et_desc)).setText("Helped a classmate with the reading.");
        confirm(add, R.id.title_bar);
        // Confirming with no student chosen shows a toast; the student at row 2 is then tapped.
        assertEquals("请选择要评价的学生", ShadowToast.getTextOfLatestToast());
        tap((RecyclerView) view(add, R.id.rv_class_student), 2);
        confirm(add, R.id.title_bar);
        expectTop(CourseDetailActivity.class);
        host.run(1000);
        // The new evaluation comes first in the list, with its medal name and one student.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Helpful", text(row(list, 0), R.id.tv_evalulate_name));
        assertEquals("Sun Li 等1人", text(row(list, 0), R.id.tv_users));
    }

    @Test
    public void lessonHomeworkIsListedShownAndSetWithACompletionTime() throws Exception {
        CourseDetailActivity detail = lesson(4, 5, 3);
        RecyclerView list = shown(detail, R.id.rv_list);
        // The existing homework has ended; the one added below appears first and reads "进行".
        assertEquals("结束", text(row(list, 0), R.id.item_icon));
        tap(list, 0);
        HomeWorkDetailActivity homework = expectTop(HomeWorkDetailActivity.class);
        assertTrue(text(homework.getWindow().getDecorView(), R.id.tv_content).contains("Read the unit 3 text aloud"));
        homework.onBackPressed();
        expectTop(CourseDetailActivity.class);
        shown(detail, R.id.ll_add_homework).performClick();
        AddHomeWorkActivity add = expectTop(AddHomeWorkActivity.class);
        host.run(1000);
        // When opened from a lesson, the add-homework screen hides the class chooser.
        assertEquals(View.GONE, view(add, R.id.lyt_class).getVisibility());
        view(add, R.id.lyt_complete_time).performClick();
        choose(HomeworkChooseCompleteTimeActivity.class, "20分钟");
        assertEquals("20分钟", text(add.getWindow().getDecorView(), R.id.tv_complete_time));
        ((CheckBox) view(add, R.id.cbx_assignment)).setChecked(true);
        ((EditText) view(add, R.id.et_text)).setText("Write five sentences about your weekend.");
        confirm(add, R.id.title_bar);
        expectTop(CourseDetailActivity.class);
        host.run(1000);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("进行", text(row(list, 0), R.id.item_icon));
        // The server stored the estimate as "20" minutes and the assigned students' ids.
        JSONObject set = api("v1/jc/course/courseAssignment?id=7105").getJSONArray("data").getJSONObject(0);
        assertEquals("20", set.getString("estimate"));
        assertEquals("[\"5004\",\"5005\"]", set.getJSONArray("students").toString());
    }

    @Test
    public void lessonCommentsPageToTheTotalAndTakeAReply() throws Exception {
        CourseDetailActivity detail = lesson(0, 1, 4);
        RecyclerView list = shown(detail, R.id.rv_list);
        List<?> comments = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        BGARefreshLayout refresh = shown(detail, R.id.refresh_layout);
        // The first page holds 10 comments, and one load-more reaches index 11. The second
        // load-more adds nothing, so the total is 12.
        assertEquals(10, comments.size());
        refresh.beginLoadingMore();
        host.run(1000);
        assertEquals("Clear steps on the number line.", ((CommentBean) comments.get(11)).getContent());
        refresh.beginLoadingMore();
        host.run(1000);
        assertEquals(12, comments.size());
        list.scrollToPosition(0);
        tap(list, 0);
        CommentReplyActivity reply = expectTop(CommentReplyActivity.class);
        ((EditText) view(reply, R.id.et_desc)).setText("Thank you, we will try it.");
        confirm(reply, R.id.title_bar);
        expectTop(CourseDetailActivity.class);
        host.run(1000);
        // After a reply the list is reloaded from the first page, so it holds 10 again. The reply
        // sits first, with the comment it answers as its target.
        assertEquals(10, comments.size());
        assertEquals("Thank you, we will try it.", ((CommentBean) comments.get(0)).getContent());
        assertEquals("Well prepared lesson.", ((CommentBean) comments.get(0)).getTarget().getContent());
    }
}
