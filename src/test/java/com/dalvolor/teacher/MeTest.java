/*
 * Robolectric tests cover the Me tab and the screens it opens: the semester/subject/version chain,
 * settings with cache, update and logout, feedback, about-us sharing, and the web pages. They also
 * cover HttpActivity and ChooseGradeActivity started directly, plus a test that feeds BDLocation
 * inputs to r and checks what its listener receives. Most tests start from meTab, which opens the
 * main screen as teacher 1 and returns TabMeFragment's view. Screens and dialogs are located by
 * their text with withText and showing. Expected counts and rows come from Host.server() queries
 * rather than fixed numbers.
 */
package com.dalvolor.teacher;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.indoor.r;
import com.dalvolor.login.DoDoLoginActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvolor.teacher.adapter.recycleview.ChooseListAdapter;
import com.dalvolor.teacher.bean.ValueNameBean;
import com.dalvolor.teacher.config.AppConfig;
import com.dalvolor.teacher.ui.activity.AboutUsActivity;
import com.dalvolor.teacher.ui.activity.AddQuestionActivity;
import com.dalvolor.teacher.ui.activity.ChooseGradeActivity;
import com.dalvolor.teacher.ui.activity.FeedbackActivity;
import com.dalvolor.teacher.ui.activity.HttpActivity;
import com.dalvolor.teacher.ui.activity.MainActivity;
import com.dalvolor.teacher.ui.activity.ModifySmesterActivity;
import com.dalvolor.teacher.ui.activity.ModifySubjectActivity;
import com.dalvolor.teacher.ui.activity.ModifyVersionActivity;
import com.dalvolor.teacher.ui.activity.SettingActivity;
import com.dalvolor.teacher.ui.activity.X5WebViewActivity;
import com.dalvolor.teacher.ui.fragment.TabMeFragment;
import com.dalvolor.teacher.view.CustomTextView;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import apphost.Host;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab and its screens, the entry points HttpActivity and ChooseGradeActivity, the indoor smoother. */
public class MeTest extends AppTest {

    /** Teacher 1, signed in with a choice, on the main screen's Me tab; returns the tab's view. */
    private View meTab() throws IOException {
        // The main screen gets 1500 ms after opening, before the tab switch, so the user data the
        // Me tab shows can arrive.
        MainActivity main = openMain("teacher1", "123456");
        host.run(1500);
        ((FragmentTabHost) view(main, R.id.bottom_tab_host)).setCurrentTab(3);
        host.run(300);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TabMeFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no Me tab");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static CustomTextView titleBar(Activity activity) {
        return view(activity, R.id.title_bar);
    }

    /** The visible TextView under root whose text is the given one, or null. */
    private static TextView withText(View root, String text) {
        // The text must match exactly, unlike HomeworkTest's prefix match. The search runs
        // depth-first and returns the first match in child order.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row of the list with this name as a finger would (the item-click listener reads touches). */
    private void tapRow(Activity activity, String name) {
        RecyclerView list = view(activity, R.id.rv_list);
        // The list gets 300 ms before its data is read, so rows loaded after the screen opened are
        // included.
        host.run(300);
        List<?> rows = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        int position = 0;
        // A linear scan with no bound check: a name that is not in the list ends in
        // IndexOutOfBoundsException.
        while (!name.equals(((ValueNameBean) rows.get(position)).getName())) {
            position++;
        }
        // The found data position goes to the list overload of tapRow.
        tapRow(list, position);
    }

    /** The last shown dialog that is still showing and holds the text, or null. */
    private static Dialog showing(String text) {
        Dialog found = null;
        // found is overwritten on each match, so the most recently shown matching dialog wins;
        // dialogs that were dismissed are skipped by the isShowing check.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && withText(dialog.getWindow().getDecorView(), text) != null) {
                found = dialog;
            }
        }
        return found;
    }

    private static String fetch(String url) throws IOException {
        // try-with-resources closes the response after its body is read.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().string();
        }
    }

    @Test
    public void meTabShowsTheUserAndTheModifyChainChangesTheChoice() throws Exception {
        View me = meTab();
        assertEquals("Wang Fang", text(me, R.id.user_name));
        assertEquals("Riverside Middle School", text(me, R.id.user_school));
        // The Me tab joins semester, subject and version with dots.
        assertEquals("Junior high school.Mathematics.People's Edition", text(me, R.id.user_select_info));
        me.findViewById(R.id.tv_modify).performClick();
        ModifySmesterActivity semester = expectTop(ModifySmesterActivity.class);
        tapRow(semester, "Senior high school");
        ModifySubjectActivity subject = expectTop(ModifySubjectActivity.class);
        host.run(1000);
        // The subject list holds as many rows as the server has subjects with xd "3", the semester
        // code that is saved once the chain is confirmed.
        assertEquals(Host.server().filter("subjects", "xd", "3").size(), ((RecyclerView) view(subject, R.id.rv_list)).getAdapter().getItemCount());
        tapRow(subject, "Chemistry");
        ModifyVersionActivity version = expectTop(ModifyVersionActivity.class);
        host.run(1000);
        // Confirming before a version is chosen shows a toast, and the semester stays "2", so
        // nothing is saved midway through the chain.
        titleBar(version).getRightTv().performClick();
        assertEquals("请选择版本", ShadowToast.getTextOfLatestToast());
        assertEquals("2", app().getSemester());
        tapRow(version, "People's Edition");
        // The version screen joins the choice with dashes.
        assertEquals("Senior high school-Chemistry-People's Edition", text(version, R.id.tv_select_info));
        titleBar(version).getRightTv().performClick();
        expectTop(MainActivity.class);
        // One confirm closes all three screens of the chain and returns to the main screen.
        assertTrue(semester.isDestroyed() && subject.isDestroyed() && version.isDestroyed());
        assertEquals("Senior high school.Chemistry.People's Edition", text(me, R.id.user_select_info));
        assertEquals("3", app().getSemester());
        assertEquals("hx", app().getSubject().getCode());
    }

    @Test
    public void settingsShowCacheAndUpdateAndLogOut() throws Exception {
        File cache = new File(app().getCacheDir(), "image_manager_disk_cache");
        cache.mkdirs();
        // 2 << 20 is 2,097,152 bytes, which the settings screen shows as "2.0MB".
        Files.write(new File(cache, "cached.0").toPath(), new byte[2 << 20]);
        signedIn("teacher2", "654321");
        chosen();
        View me = meTab();
        SharedPreferences updater = app().getSharedPreferences("Updater", 0);
        // Opening the main screen leaves hasNewVersion true and version name 1.1 in the Updater
        // preferences, and shows the update dialog.
        assertTrue(updater.getBoolean("hasNewVersion", false));
        assertEquals("1.1", updater.getString("lastestVersionName", null));
        Dialog first = showing("发现新版本 1.1");
        withText(first.getWindow().getDecorView(), "以后再说").performClick();
        assertFalse(first.isShowing());
        // A queued download that must be gone after teacher 2 logs in.
        app().getmDownLoadManager().addTask("3005", Host.server().fileUrl("myres_handbook.pdf"), "myres_handbook.pdf",
                "3005", "pdf", "Handbook", "1765000100", "2", "Wang Fang");
        // The first main screen is kept so the test can later check it is destroyed and not
        // reused.
        MainActivity firstMain = (MainActivity) host.top();
        me.findViewById(R.id.lyt_setting).performClick();
        SettingActivity settings = expectTop(SettingActivity.class);
        assertEquals("2.0MB", text(settings, R.id.tv_memory_size));
        assertEquals(settings.getString(R.string.has_new_version, "1.1"), text(settings, R.id.tv_version_info));

        view(settings, R.id.rl_clear_memory).performClick();
        // Confirming the clear-cache dialog turns the size into "已清理".
        withText(showing("确定要清除缓存吗？").getWindow().getDecorView(), "确认").performClick();
        host.run(1000);
        assertEquals("已清理", text(settings, R.id.tv_memory_size));

        view(settings, R.id.ll_version).performClick();
        host.run(1500);
        // The version check shows a dialog with the release notes; its update button sends an
        // ACTION_VIEW intent for the APK's URL.
        withText(showing("Fixes and a faster timetable.").getWindow().getDecorView(), "立即更新").performClick();
        host.run(100);
        Intent download = host.outside.get(host.outside.size() - 1);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(Host.server().fileUrl("teacher-1.1.apk"), download.getDataString());

        view(settings, R.id.tv_logout).performClick();
        DoDoLoginActivity login = expectTop(DoDoLoginActivity.class);
        // Logging out opens the login screen and clears the access token.
        assertNull(app().getAccessTokenBean().getAccess_token());
        // Teacher 2 logs in: one main screen, the old one closed, and none of teacher 1's downloads.
        ((EditText) view(login, R.id.et_username)).setText("teacher2");
        ((EditText) view(login, R.id.et_userpwd)).setText("654321");
        view(login, R.id.btn_login).performClick();
        host.run(1500);
        // After the new login there is a new main screen, the old one is destroyed, the user id is
        // 1002, and the download list is empty.
        assertNotSame(firstMain, expectTop(MainActivity.class));
        assertTrue(firstMain.isDestroyed());
        assertEquals("1002", app().getAccessTokenBean().getUser_id());
        assertEquals(0, app().getmDownLoadManager().getAllTask().size());
    }

    @Test
    public void settingsWithoutNewVersionShowTheInstalledOneAndCheckNothing() {
        // The settings screen is launched directly, without meTab; here the version line shows the
        // installed 1.0.
        host.launch(new Intent(app(), SettingActivity.class));
        SettingActivity settings = expectTop(SettingActivity.class);
        assertEquals(settings.getString(R.string.already_new_version, "1.0"), text(settings, R.id.tv_version_info));
        view(settings, R.id.ll_version).performClick();
        host.run(1500);
        assertNull(showing("发现新版本 1.1"));
        // With no new version, the check shows no dialog and writes no hasNewVersion key.
        assertFalse(app().getSharedPreferences("Updater", 0).contains("hasNewVersion"));
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneRefused() throws Exception {
        meTab().findViewById(R.id.lyt_feedback).performClick();
        FeedbackActivity feedback = expectTop(FeedbackActivity.class);
        EditText content = view(feedback, R.id.et_text);
        int sentBefore = Host.server().list("feedback").size();
        // Text of spaces alone is refused like empty text, and the server's feedback count is
        // unchanged.
        content.setText("   ");
        titleBar(feedback).getRightTv().performClick();
        host.run(500);
        assertEquals("请留下你的宝贵建议吧", ShadowToast.getTextOfLatestToast());
        assertEquals(sentBefore, Host.server().list("feedback").size());
        // nanoTime makes the text unique, so the filter below finds exactly one row, even with
        // rows from earlier runs.
        String words = "Please add a dark mode " + System.nanoTime();
        content.setText(words);
        titleBar(feedback).getRightTv().performClick();
        host.run(1000);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isDestroyed());
        JsonArray sent = Host.server().filter("feedback", "content", words);
        assertEquals(1, sent.size());
        // The feedback is stored under user 1001, the teacher that meTab signed in.
        assertEquals("1001", sent.get(0).getAsJsonObject().get("user_id").getAsString());
    }

    @Test
    public void aboutUsShowsTheVersionAndSharesTheApp() throws Exception {
        meTab().findViewById(R.id.lyt_about_us).performClick();
        AboutUsActivity about = expectTop(AboutUsActivity.class);
        assertEquals("1.0", text(about, R.id.tv_version));
        view(about, R.id.lyt_share).performClick();
        // The share popup shows the app's share URL; its "分享到…" item sends a chooser intent.
        View share = shadowOf(app()).getLatestPopupWindow().getContentView();
        assertTrue(withText(share, AppConfig.SHARE_APP_URL) != null);
        withText(share, "分享到…").performClick();
        host.run(100);
        Intent chooser = host.outside.get(host.outside.size() - 1);
        // The chooser wraps the ACTION_SEND intent under EXTRA_INTENT, whose text ends with the
        // share URL.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(AppConfig.SHARE_APP_URL));
    }

    @Test
    public void webPagesOfTheTeacherAndOfBannersLoadFromTheServer() throws Exception {
        View me = meTab();
        me.findViewById(R.id.lyt_test).performClick();
        X5WebViewActivity web = expectTop(X5WebViewActivity.class);
        // The WebView is found in the decor view, and Robolectric's shadow reports the last URL
        // loaded into it.
        String url = shadowOf(find(web.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
        // The records page URL is the base URL followed by user id 1001.
        assertEquals(AppConfig.TEACHER_EXAM_RECORD_URL + "1001", url);
        assertEquals("班级测试记录", titleBar(web).getCenterTv().getText().toString());
        // On the records page the title's right button is hidden; on the banner page below it
        // opens a share popup.
        assertEquals(View.GONE, titleBar(web).getRightTv().getVisibility());
        String records = fetch(url);
        // Fetching the same URL over HTTP must give teacher 1's class records and not the
        // mechanics test.
        assertTrue(records.contains("Grade 7 Class 2</h2><ul><li>2024-03-08 Unit 1 quiz: average 79, 2 tested"));
        assertFalse(records.contains("Mechanics test"));
        web.onBackPressed();
        host.run(300);
        me.findViewById(R.id.lyt_device).performClick();
        web = expectTop(X5WebViewActivity.class);
        String devices = fetch(shadowOf(find(web.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
        assertTrue(devices.contains("Chen Jie: Tablet T10, online, battery 80%"));
        assertTrue(devices.contains("Wu Hao: no device bound"));
        assertFalse(devices.contains("Zheng Yi"));

        String banner = "http://www.learnhub.example/wap/page?id=1";
        // The banner page is started from the web screen with its own URL and title.
        X5WebViewActivity.startActivity(web, banner, "Spring teaching week");
        host.run(300);
        X5WebViewActivity page = (X5WebViewActivity) host.top();
        assertEquals(banner, shadowOf(find(page.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
        assertTrue(fetch(banner).contains("Open lessons in every school"));
        titleBar(page).getRightTv().performClick();
        // The banner page's share popup shows the banner URL.
        assertTrue(withText(shadowOf(app()).getLatestPopupWindow().getContentView(), banner) != null);
    }

    @Test
    public void courseLinkShowsWhatFollowsCourseAndOtherLinksNothing() {
        HttpActivity course = (HttpActivity) host.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("teacher://open/course/42")));
        // The segment after "course" is shown. A different path, or "course" with an empty id,
        // shows an empty message.
        assertEquals("42", text(course, R.id.tv_msg));
        for (String link : new String[]{"teacher://open/lesson/42", "teacher://open/course/"}) {
            HttpActivity other = (HttpActivity) host.launch(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            assertEquals("", text(other, R.id.tv_msg));
        }
    }

    @Test
    public void gradeIsPickedFromTheResourceTree() throws Exception {
        MainActivity main = openMain("teacher1", "123456");
        // The current value "7b" and request code 8989 are passed; the result code is later
        // expected to equal 8989.
        ChooseGradeActivity.startActivity(main, "7b", 8989);
        ChooseGradeActivity choose = expectTop(ChooseGradeActivity.class);
        host.run(1000);
        ChooseListAdapter grades = (ChooseListAdapter) ((RecyclerView) view(choose, R.id.rv_list)).getAdapter();
        // The list holds as many rows as the server has grades matching xd 2, xk sx and bb rj, and
        // it starts with "7b" as its value.
        assertEquals(Host.server().filter("grades", "xd", "2", "xk", "sx", "bb", "rj").size(), grades.getItemCount());
        assertEquals("7b", grades.getValue());
        tapRow(choose, "Grade 7, volume 1");
        titleBar(choose).getRightTv().performClick();
        host.run(300);
        assertTrue(choose.isDestroyed());
        assertEquals(8989, shadowOf(choose).getResultCode());
        // Picking "Grade 7, volume 1" and confirming returns value "7a" and that name under
        // AddQuestionActivity's keys.
        assertEquals("7a", shadowOf(choose).getResultIntent().getStringExtra(AddQuestionActivity.CHOOSE_GRADE_INFO));
        assertEquals("Grade 7, volume 1", shadowOf(choose).getResultIntent().getStringExtra(AddQuestionActivity.CHOOSE_GRADE_NAME));
    }

    private static BDLocation location(double latitude, double longitude) {
        // Only latitude and longitude are set; the test reads nothing else back.
        BDLocation location = new BDLocation();
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    @Test
    public void indoorSmootherFollowsTheInputsUntilStopped() {
        final List<BDLocation> out = new ArrayList<>();
        r.a listener = new r.a() {
            @Override
            public void a(BDLocation location) {
                out.add(location);
            }
        };
        r smoother = new r();
        // After these three calls c() returns true, and within 300 ms the listener has received
        // exactly one location, at the first input's latitude.
        smoother.a(location(30.0, 120.0));
        smoother.a(listener);
        assertTrue(smoother.c());
        host.run(300);
        assertEquals(1, out.size());
        assertEquals(30.0, out.get(0).getLatitude(), 1e-9);
        // After a second input and 3000 ms, at least four reports have arrived. Each has a
        // latitude strictly above the one before, and both coordinates stay below the second
        // input's.
        smoother.a(location(30.001, 120.002));
        host.run(3000);
        assertTrue(out.size() >= 4);
        for (int i = 1; i < out.size(); i++) {
            assertTrue(out.get(i).getLatitude() > out.get(i - 1).getLatitude());
            assertTrue(out.get(i).getLatitude() < 30.001 && out.get(i).getLongitude() < 120.002);
        }
        // The last report lies past 30.0005, beyond the midpoint between 30.0 and 30.001.
        assertTrue(out.get(out.size() - 1).getLatitude() > 30.0005);

        // After the no-argument a(), c() returns false, and no further reports arrive in 1500 ms,
        // nor after the listener is passed again.
        smoother.a();
        assertFalse(smoother.c());
        int reported = out.size();
        host.run(1500);
        assertEquals(reported, out.size());
        smoother.a(listener);
        host.run(1000);
        assertEquals(reported, out.size());
        // The test ends with the same no-argument call.
        smoother.a();
    }
}
