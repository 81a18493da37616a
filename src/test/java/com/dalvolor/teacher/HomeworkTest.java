/*
 * Robolectric tests drive the homework screens end to end: they open the class list as a signed-in
 * teacher, tap rows, pick school, grade, class and subject through the chooser screen, publish,
 * and then check what reached the server by fetching the assignment list over OkHttp. The helpers
 * build on one another. openHomework launches the list, openAdd taps its title button, and choose
 * makes one chooser round trip, all built on touch, which sends a down/up gesture to a
 * RecyclerView row. MediaStoreProvider keeps, in a static map, each file that a camera intent
 * hands over, so the camera test can write the shot into it. Server rows are found by their
 * description text, so each publishing test uses its own description.
 */
package com.dalvolor.teacher;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvolor.teacher.bean.ActivityStudyBean;
import com.dalvolor.teacher.bean.HomeWorkAttachmentBean;
import com.dalvolor.teacher.bean.HomeWorkBean;
import com.dalvolor.teacher.config.AppConfig;
import com.dalvolor.teacher.ui.activity.AddHomeWorkActivity;
import com.dalvolor.teacher.ui.activity.CourseChooseActivity;
import com.dalvolor.teacher.ui.activity.HomeWorkActivity;
import com.dalvolor.teacher.ui.activity.HomeWorkDetailActivity;
import com.dalvolor.teacher.ui.activity.HomeworkChooseCompleteTimeActivity;
import com.dalvolor.teacher.ui.fragment.HomeWorkListFragment;
import com.dalvolor.teacher.view.CustomTextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weigan.loopview.LoopView;
import com.jaiky.imagespickers.ImageSelectorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Homework by class (list, detail, publish) and photos attached to a publish screen. */
public class HomeworkTest extends AppTest {

    /**
     * The phone's media store as far as a camera intent needs it: starting one with a file Uri has the file
     * scanned (Intent.migrateExtraStreamToClipData), and the camera gets the content Uri that this answers.
     */
    public static class MediaStoreProvider extends ContentProvider {
        /** Content Uri -> the scanned file. */
        static final Map<Uri, File> SCANNED = new HashMap<>();

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // The number in the Uri is the map size plus one, so the first call answers
            // .../media/1 and the second .../media/2. Nothing removes entries, so the numbering
            // keeps growing within this class.
            Uri uri = Uri.parse("content://" + MediaStore.AUTHORITY + "/external/images/media/" + (SCANNED.size() + 1));
            // arg is taken as the file path; the camera test later looks this map up by the
            // EXTRA_OUTPUT Uri to learn which file to write.
            SCANNED.put(uri, new File(arg));
            Bundle out = new Bundle();
            // The Uri is answered under EXTRA_STREAM, the key under which this answer carries the
            // content Uri back.
            out.putParcelable(Intent.EXTRA_STREAM, uri);
            return out;
        }

        /**
         * call is the only member here with real behaviour. The rest satisfy ContentProvider's
         * abstract methods and answer as an empty store: null or 0.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Launching is followed by 1500 ms of host time; the tests then read the class tabs and the
     * first page of rows straight away, so they depend on that wait.
     */
    private HomeWorkActivity openHomework() throws IOException {
        signedIn("teacher1", "123456");
        chosen();
        host.launch(new Intent(app(), HomeWorkActivity.class));
        HomeWorkActivity homework = expectTop(HomeWorkActivity.class);
        host.run(1500);
        return homework;
    }

    /** Taps the title bar's right text (publish, confirm, add). */
    private void titleRight(Activity activity, long millis) {
        ((CustomTextView) view(activity, R.id.title_bar)).getRightTv().performClick();
        // The wait after the tap is the caller's choice. openAdd passes 0 because it expects the
        // add screen on top at once, while publishing passes 1500 so the upload and the return to
        // the list can finish.
        host.run(millis);
    }

    /** The add screen as the list screen's title button opens it (every picker shown). */
    private AddHomeWorkActivity openAdd(HomeWorkActivity homework) {
        // The same title button serves as "add" on the list screen, so tapping it here opens the
        // add screen.
        titleRight(homework, 0);
        return expectTop(AddHomeWorkActivity.class);
    }

    /** Taps (or long-presses, holding the finger down) the row at position of a list. */
    private void touch(RecyclerView list, int position, long holdMillis) {
        // findViewByPosition gives null for a row that has not been laid out. The list is then
        // measured 480 wide and at most 1600 high and laid out before a second lookup. A row
        // beyond that height still gives null, and the next line then throws NullPointerException.
        View item = list.getLayoutManager().findViewByPosition(position);
        if (item == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 480, list.getMeasuredHeight());
            item = list.getLayoutManager().findViewByPosition(position);
        }
        // The touch point is the row's centre in the list's coordinates: a row at left 0, width
        // 480, top 200 and height 100 is touched at (240, 250).
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // The down and up share the same downTime, so they form one gesture. holdMillis between
        // them is what makes a long press: the photo test holds for 800 ms, while the other
        // callers pass 0 for a plain tap.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        host.run(holdMillis);
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // The 100 ms after the up gives the click or long-click handler time to run before the
        // caller asserts.
        host.run(100);
    }

    /** Opens a picker row of the add screen, picks the item at position and confirms. */
    private void choose(AddHomeWorkActivity add, int row, int position) {
        // The round trip runs in this order: open the picker, expect the chooser on top, wait 800
        // ms for its list, tap the row, confirm through the title, expect the add screen again,
        // then wait 800 ms more. The student list that follows a class choice is asserted right
        // after this returns.
        view(add, row).performClick();
        CourseChooseActivity chooser = expectTop(CourseChooseActivity.class);
        host.run(800);
        touch((RecyclerView) view(chooser, R.id.rv_list), position, 0);
        titleRight(chooser, 0);
        expectTop(AddHomeWorkActivity.class);
        host.run(800);
    }

    /** A field of each row that a list shows. */
    @SuppressWarnings("unchecked")
    private static <T> List<String> rows(RecyclerView list, Function<T, String> field) {
        // The adapter's backing data is read rather than its views, so rows that are not laid out
        // still count. The cast is unchecked, so field must take the adapter's element type, or
        // map throws ClassCastException.
        return ((List<T>) ((BaseQuickAdapter) list.getAdapter()).getData()).stream().map(field).collect(Collectors.toList());
    }

    private static List<String> paths(RecyclerView photos) {
        // The photo row's data are path strings. The trailing "" entry that appears in the
        // assertions is part of that data and is the row's add slot.
        return rows(photos, (String path) -> path);
    }

    /** The homework list of a class tab. */
    private static RecyclerView listOf(HomeWorkActivity homework, String classId) {
        // Fragments are matched by their class id argument, not by tab position; if no tab
        // fragment of that class exists yet, the method ends in the AssertionError below.
        for (Fragment fragment : homework.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeWorkListFragment
                    && classId.equals(fragment.getArguments().getString(HomeWorkListFragment.CLASS_ID))) {
                return fragment.getView().findViewById(R.id.rv_list);
            }
        }
        throw new AssertionError("no list of class " + classId);
    }

    private static List<String> titles(RecyclerView list) {
        return rows(list, HomeWorkBean::getTitle);
    }

    /** The server's list of the signed-in teacher's homework of a class, newest first. */
    private JsonArray serverList(String classId) throws IOException {
        // This is the endpoint that serves the app's list, called with start 1 and count 100 so
        // that one call returns up to 100 rows. The tests treat that as the whole list of the
        // class.
        FormBody form = new FormBody.Builder().add("access_token", app().getAccessTokenBean().getAccess_token())
                .add("class_id", classId).add("count", "100").add("start", "1").build();
        Request request = new Request.Builder().url(AppConfig.BASE_URL + "v1/jc/assignment/myAssignmentList").post(form).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // The body is read inside try-with-resources so the response is closed. getAsJsonArray
            // throws if "data" is missing or is not an array.
            return JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonArray("data");
        }
    }

    private JsonObject serverHomework(String classId, String description) throws IOException {
        // A linear search in server order: the first row whose description matches exactly is
        // returned, and a class without one ends in AssertionError.
        for (JsonElement row : serverList(classId)) {
            if (description.equals(row.getAsJsonObject().get("description").getAsString())) {
                return row.getAsJsonObject();
            }
        }
        throw new AssertionError("no homework \"" + description + "\" in class " + classId);
    }

    private String photo(String name) throws IOException {
        // A small text file named as given is written in the app's cache dir. Its content is
        // "picture " plus the name, not image data. The returned path is what the picker's result
        // and the camera test use.
        File file = new File(app().getCacheDir(), name);
        Files.write(file.toPath(), ("picture " + name).getBytes("UTF-8"));
        return file.getPath();
    }

    /** Taps the add slot of the photo row and the popup's item (0 gallery, 1 camera). */
    private void addPhoto(AddHomeWorkActivity add, int source) {
        RecyclerView photos = view(add, R.id.rv_list);
        // The add slot is the last item, hence position itemCount - 1; with a, c and d in the row,
        // that is position 3, the "" entry.
        touch(photos, photos.getAdapter().getItemCount() - 1, 0);
        ListView menu = shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
        // source is passed as both position and id, and null is passed as the clicked view.
        menu.performItemClick(null, source, source);
        host.run(300);
    }

    /**
     * A depth-first search in child order returns the first TextView whose text starts with
     * prefix, or null when there is none.
     */
    private static View withText(View root, String prefix) {
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(prefix)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), prefix);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void classTabsListDetailAndPublishToTheWholeClass() throws Exception {
        HomeWorkActivity homework = openHomework();
        // Teacher 1 sees two class tabs, and their labels appear on screen one after the other,
        // class 1 first.
        assertEquals(2, ((ViewPager) view(homework, R.id.viewpager)).getAdapter().getCount());
        assertTrue(host.screenText().contains("Class 1班\nClass 2班"));
        RecyclerView list = listOf(homework, "701");
        List<String> titles = titles(list);
        // The first page shows at most 10 rows, so the count is min(10, server rows): 14 rows on
        // the server give 10, 6 give 6.
        assertEquals(Math.min(10, serverList("701").size()), titles.size());
        // The 701 list holds the reading homework but not the poem recital, which shows that a tab
        // lists only its own class's homework.
        assertTrue(titles.contains("Reading: chapter 3") && !titles.contains("Poem recital"));

        // indexOf works on the adapter's data, which is in the same order as the laid-out rows, so
        // it gives the position that touch needs.
        touch(list, titles.indexOf("Reading: chapter 3"), 0);
        HomeWorkDetailActivity detail = expectTop(HomeWorkDetailActivity.class);
        host.run(1000);
        assertTrue(((TextView) view(detail, R.id.tv_content)).getText().toString().contains("Read chapter 3"));
        // SimpleDateFormat uses the JVM's default time zone, so the expected text is formatted
        // from the same instant with the screen's pattern instead of being a fixed string.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(1767283199000L)),
                ((TextView) view(detail, R.id.tv_endtime)).getText().toString());
        assertEquals(Arrays.asList("homework_reading.pdf", "homework_sheet.png"),
                rows((RecyclerView) view(detail, R.id.rv_list), HomeWorkAttachmentBean::getFilename));
        detail.finish();
        expectTop(HomeWorkActivity.class);

        AddHomeWorkActivity add = openAdd(homework);
        // School, grade and class are chosen in that order; the refusal test shows that the grade
        // picker answers with a "choose school" toast when no school is chosen yet.
        choose(add, R.id.lyt_school, 0);
        choose(add, R.id.lyt_grade, 0);
        choose(add, R.id.lyt_class, 0);
        // Subject row 1 is the one the server later stores as "sx".
        choose(add, R.id.lyt_subject, 1);
        assertEquals("Class 1班", ((TextView) view(add, R.id.tv_class)).getText().toString());
        ((CheckBox) view(add, R.id.cbx_assignment)).setChecked(true);
        // "No deadline" starts ticked; unticked, the wheel shows, and its next day (an item below the middle) is chosen.
        ((CheckBox) view(add, R.id.cbx_tomorrow)).setChecked(false);
        host.run(300);
        LoopView wheel = view(add, R.id.loopView);
        // The tap point is 40 dp below the wheel's middle, converted to pixels with the screen
        // density (80 px at density 2). That lands on the item just below the centre.
        float y = wheel.getHeight() / 2f + 40 * add.getResources().getDisplayMetrics().density;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 20 ms apart, count as a tap on the wheel, not a
        // drag.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 10, y, 0));
        host.run(300);
        ((EditText) view(add, R.id.et_text)).setText("Learn the nine times table.");
        titleRight(add, 1500);
        // The toast is the publish success message, and the app returns to the list.
        assertEquals("作业发布成功", ShadowToast.getTextOfLatestToast());
        expectTop(HomeWorkActivity.class);
        host.run(1000);
        JsonObject sent = serverHomework("701", "Learn the nine times table.");
        // Homework for the whole class is stored with target "class" and target_id equal to the
        // class id.
        assertEquals("class 701 sx", sent.get("target").getAsString() + " " + sent.get("target_id").getAsString()
                + " " + sent.get("subject").getAsString());
        // The sent end date is two calendar days from the day the test runs: a run on the 10th
        // expects the 12th, and deadline is "1".
        Calendar deadline = Calendar.getInstance();
        deadline.add(Calendar.DATE, 2);
        assertEquals("1 " + new SimpleDateFormat("yyyy-MM-dd").format(deadline.getTime()),
                sent.get("deadline").getAsString() + " " + sent.get("end_date").getAsString());
        // The newest homework's title heads the 701 list after the return, which shows that the
        // list was reloaded after publishing.
        assertEquals(sent.get("title").getAsString(), titles(listOf(homework, "701")).get(0));
    }

    @Test
    public void galleryAndCameraPhotosUpToFourAreSentAsParts() throws Exception {
        // Registering the provider under MediaStore's authority makes the call that a camera
        // intent triggers reach MediaStoreProvider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // The add screen is started directly for class 702 rather than through the title button,
        // so the class pickers are skipped; the subject is still chosen below.
        AddHomeWorkActivity.startActivity(openHomework(), null, "702", "Class 2");
        AddHomeWorkActivity add = expectTop(AddHomeWorkActivity.class);
        host.run(800);
        String a = photo("hw_a.jpg"), b = photo("hw_b.jpg"), c = photo("hw_c.jpg"), d = photo("hw_d.jpg");
        RecyclerView photos = view(add, R.id.rv_list);

        // The picker's grid lists MediaStore (empty here): the test hands back its result as it would.
        addPhoto(add, 0);
        ImageSelectorActivity picker = expectTop(ImageSelectorActivity.class);
        // The four paths go back under "select_result", in the order a, b, c, d.
        picker.setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result",
                new ArrayList<>(Arrays.asList(a, b, c, d))));
        picker.finish();
        expectTop(AddHomeWorkActivity.class);
        // Four photos fill the row, so it shows no "" add slot.
        assertEquals(Arrays.asList(a, b, c, d), paths(photos));
        // Holding position 1 for 800 ms removes b. The row keeps its order and gets its "" add
        // slot back at the end.
        touch(photos, 1, 800);
        assertEquals(Arrays.asList(a, c, d, ""), paths(photos));
        // The picker opens with the photos that are left ticked and hands them back.
        addPhoto(add, 0);
        // The picker's finish button reads 3/4: three paths ticked out of four. Tapping it hands
        // the same three back, so the row is unchanged.
        withText(expectTop(ImageSelectorActivity.class).getWindow().getDecorView(), "完成(3/4)").performClick();
        expectTop(AddHomeWorkActivity.class);
        assertEquals(Arrays.asList(a, c, d, ""), paths(photos));

        addPhoto(add, 1);
        // The camera request is the last intent sent outside the app.
        Intent capture = host.outside.get(host.outside.size() - 1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // EXTRA_OUTPUT holds the content Uri that MediaStoreProvider answered, so SCANNED maps it
        // back to the file the app created for the shot.
        File shot = MediaStoreProvider.SCANNED.get(capture.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        Files.write(shot.toPath(), "a new shot".getBytes("UTF-8"));
        // The captured intent is given back with RESULT_OK and no data, which puts the shot in the
        // row.
        shadowOf(add).receiveResult(capture, Activity.RESULT_OK, null);
        host.run(100);
        // The shot takes the place of the add slot, so the row is full again with four paths.
        assertEquals(Arrays.asList(a, c, d, shot.getPath()), paths(photos));

        choose(add, R.id.lyt_subject, 0);
        ((CheckBox) view(add, R.id.cbx_assignment)).setChecked(true);
        ((EditText) view(add, R.id.et_text)).setText("Copy the four pictures.");
        titleRight(add, 1500);
        List<String> names = new ArrayList<>();
        JsonArray attachments = serverHomework("702", "Copy the four pictures.").getAsJsonArray("attachment");
        attachments.forEach(attachment -> names.add(attachment.getAsJsonObject().get("filename").getAsString()));
        // Attachments arrive in row order with their file names; the shot keeps the name of the
        // file the app created.
        assertEquals(Arrays.asList("hw_a.jpg", "hw_c.jpg", "hw_d.jpg", shot.getName()), names);
        // The fourth attachment's URL is fetched, and its body must equal the bytes written into
        // the shot, which shows the file itself was uploaded.
        String url = attachments.get(3).getAsJsonObject().get("url").getAsString();
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals("a new shot", response.body().string());
        }
    }

    @Test
    public void studentsOfTheLastChosenClassAndTheChosenTimeAreSent() throws Exception {
        AddHomeWorkActivity add = openAdd(openHomework());
        RecyclerView students = view(add, R.id.rv_class_student);
        choose(add, R.id.lyt_school, 0);
        choose(add, R.id.lyt_grade, 0);
        choose(add, R.id.lyt_class, 0);
        // Class row 0 has three students.
        assertEquals(3, students.getAdapter().getItemCount());
        // Choosing another class replaces the student list rather than adding to it: only class
        // row 1's two students remain.
        choose(add, R.id.lyt_class, 1);
        assertEquals(Arrays.asList("Zhou Min", "Wu Hao"), rows(students, ActivityStudyBean::getUser_name));
        // Tapping Wu Hao makes the homework personal; the server later has target_id 5005.
        touch(students, 1, 0);

        view(add, R.id.lyt_complete_time).performClick();
        HomeworkChooseCompleteTimeActivity time = expectTop(HomeworkChooseCompleteTimeActivity.class);
        host.run(300);
        // Row 4 of the time list shows "50分钟" on the add screen and sends estimate 50.
        touch((RecyclerView) view(time, R.id.rv_list), 4, 0);
        titleRight(time, 0);
        expectTop(AddHomeWorkActivity.class);
        assertEquals("50分钟", ((TextView) view(add, R.id.tv_complete_time)).getText().toString());

        choose(add, R.id.lyt_subject, 2);
        ((EditText) view(add, R.id.et_text)).setText("Wu Hao: finish the English diary.");
        titleRight(add, 1500);
        JsonObject sent = serverHomework("702", "Wu Hao: finish the English diary.");
        // Each entry is "key value". The text before the first space is the JSON key, so
        // "group_name Class 2班" checks that group_name equals "Class 2班".
        for (String field : new String[]{"target personal", "target_id 5005", "estimate 50", "group_name Class 2班", "subject yy"}) {
            String name = field.substring(0, field.indexOf(' '));
            assertEquals(field, name + " " + sent.get(name).getAsString());
        }
    }

    @Test
    public void publishingIsRefusedUntilTextStudentsClassAndSubjectAreGiven() throws Exception {
        AddHomeWorkActivity add = openAdd(openHomework());
        // The row count before the attempts lets the end of the test check that nothing was
        // published.
        int before = serverList("701").size();
        view(add, R.id.lyt_grade).performClick();
        // Opening the grade picker before a school is chosen only shows the choose-school string.
        assertEquals(app().getString(R.string.course_choose_school), ShadowToast.getTextOfLatestToast());
        titleRight(add, 300);
        // Each attempt supplies the item the previous toast asked for. The checks run in order:
        // description text, then students chosen, then students in the class, then subject.
        assertEquals("请填写评价的描述", ShadowToast.getTextOfLatestToast());
        ((EditText) view(add, R.id.et_text)).setText("Nobody gets this.");
        titleRight(add, 300);
        assertEquals("请选择学生", ShadowToast.getTextOfLatestToast());
        ((CheckBox) view(add, R.id.cbx_assignment)).setChecked(true);
        titleRight(add, 300);
        assertEquals("该班级下暂无学生，无法发布作业", ShadowToast.getTextOfLatestToast());
        choose(add, R.id.lyt_school, 0);
        choose(add, R.id.lyt_grade, 0);
        choose(add, R.id.lyt_class, 0);
        titleRight(add, 1000);
        assertEquals("请先选择学科", ShadowToast.getTextOfLatestToast());
        // The refused publish leaves the add screen on top and not finishing, and the server count
        // is unchanged.
        assertTrue(host.top() == add && !add.isFinishing());
        assertEquals(before, serverList("701").size());
    }

    @Test
    public void listPagesUpToTheTotalAndRefreshStartsAgain() throws Exception {
        HomeWorkActivity homework = openHomework();
        ((ViewPager) view(homework, R.id.viewpager)).setCurrentItem(1);
        host.run(1000);
        int total = serverList("702").size();
        // With more than 10 but at most 20 rows on the server, the first load-more reaches the
        // total.
        assertTrue(total > 10 && total <= 20);
        RecyclerView list = listOf(homework, "702");
        BGARefreshLayout refresh = (BGARefreshLayout) ((View) list.getParent());
        assertEquals(10, list.getAdapter().getItemCount());
        refresh.beginLoadingMore();
        host.run(1000);
        assertEquals(total, list.getAdapter().getItemCount());
        // The last row after paging is "Daily drill 1", so the list runs newest first.
        assertEquals("Daily drill 1", titles(list).get(total - 1));
        refresh.beginLoadingMore();
        host.run(1000);
        assertEquals(total, list.getAdapter().getItemCount());
        // A load-more at the total adds nothing and shows the no_data toast.
        assertEquals(app().getString(R.string.no_data), ShadowToast.getTextOfLatestToast());
        refresh.beginRefreshing();
        host.run(1000);
        // A refresh starts again from the first page: 10 rows, and the oldest row is gone.
        assertEquals(10, list.getAdapter().getItemCount());
        assertFalse(titles(list).contains("Daily drill 1"));
    }
}
