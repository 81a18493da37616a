/*
 * Drives the teacher app end to end under Robolectric, with a Host that runs its activities and
 * records intents meant for other apps in host.outside. Each test starts the app from the launcher
 * or from another app's intent, advances time with host.run, and clicks views. It then checks the
 * top activity, the latest toast, stored preferences and cache, the app's token bean and the last
 * intent that left the app. Most tests set "is_first" to 1 before launching so that the guide
 * pages are skipped and the launch leads to the login or a later screen.
 */
package com.dalvolor.teacher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.dalvolor.login.Config;
import com.dalvolor.login.DoDoLoginActivity;
import com.dalvolor.login.User;
import com.dalvolor.login.WebViewActivity;
import com.dalvolor.teacher.bean.UserTokenBean;
import com.dalvolor.teacher.ui.SplashPreActivity;
import com.dalvolor.teacher.ui.activity.ChooseSmesterActivity;
import com.dalvolor.teacher.ui.activity.ChooseSubjectActivity;
import com.dalvolor.teacher.ui.activity.ChooseVersionActivity;
import com.dalvolor.teacher.ui.activity.GuidePagesActivity;
import com.dalvolor.teacher.ui.activity.MainActivity;
import com.dalvolor.teacher.ui.activity.StartMainActivity;
import com.dalvolor.teacher.util.ACache;
import com.dalvolor.teacher.util.PreferenceUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import apphost.Host;
import zhouyou.flexbox.widget.TagFlowLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch, guide, login, the login screen's links, launch by another app, first-run choice, main screen. */
public class StartTest extends AppTest {

    /**
     * Fills both login fields and clicks the button, then runs 1500 ms so that the login's
     * background work and any activity it starts have settled. The returned login activity may no
     * longer be on top.
     */
    private DoDoLoginActivity logIn(String userName, String password) {
        DoDoLoginActivity login = expectTop(DoDoLoginActivity.class);
        ((EditText) view(login, R.id.et_username)).setText(userName);
        ((EditText) view(login, R.id.et_userpwd)).setText(password);
        view(login, R.id.btn_login).performClick();
        // Host.run sleeps and idles the main looper in 20 ms steps, so 1500 ms is about 75 steps
        // of real time and looper time.
        host.run(1500);
        return login;
    }

    @Test
    public void firstLaunchShowsGuideThenLoginThenChoice() {
        // No "is_first" value is stored yet, so the launch opens the guide pages.
        host.launch(Host.launcherIntent());
        GuidePagesActivity guide = expectTop(GuidePagesActivity.class);
        ViewPager pager = view(guide, R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        // The start button sits on the last of the three pages; it is clicked in the third
        // fragment that the manager holds, after 300 ms lets the page change settle.
        pager.setCurrentItem(2);
        host.run(300);
        guide.getSupportFragmentManager().getFragments().get(2).getView().findViewById(R.id.btn_start_app).performClick();
        host.run(300);
        // Clicking start is what stores "is_first" as 1, the value the other tests set by hand.
        assertEquals(1, PreferenceUtils.getPrefInt(app(), "is_first", 0));
        logIn("teacher1", "123456");
        expectTop(ChooseSmesterActivity.class);
        // The user id comes from the stub server's data for teacher1.
        assertEquals("1001", app().getAccessTokenBean().getUser_id());
        @SuppressWarnings("unchecked")
        ArrayList<User> remembered = (ArrayList<User>) ACache.get(app()).getAsObject("user_list");
        assertEquals("teacher1", remembered.get(0).getUser_name());
    }

    @Test
    public void loginAnswersWrongPasswordEmptyFieldsAndRefusedRoles() {
        // Skips the guide so that the launch shows the login screen.
        PreferenceUtils.setPrefInt(app(), "is_first", 1);
        host.launch(Host.launcherIntent());
        // An empty password is answered by the literal toast rather than the login_error string.
        logIn("teacher1", "");
        assertEquals("请输入帐号密码", ShadowToast.getTextOfLatestToast());
        logIn("teacher1", "wrong");
        assertEquals(app().getString(R.string.login_error), ShadowToast.getTextOfLatestToast());
        // A known account that the teacher app refuses gets the same login_error toast as a wrong
        // password.
        logIn("parent1", "123456");
        assertEquals(app().getString(R.string.login_error), ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof DoDoLoginActivity);
        // After a refused login there is either no token bean or one without a user id.
        assertTrue(app().getAccessTokenBean() == null || app().getAccessTokenBean().getUser_id() == null);
        // Two back presses leave the app; the home-category intent is answered by no activity of
        // the app, so Host records it in outside.
        host.top().onBackPressed();
        host.top().onBackPressed();
        host.run(100);
        assertTrue(host.outside.get(host.outside.size() - 1).hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void loginScreenOpensRegisterAndServiceCall() {
        PreferenceUtils.setPrefInt(app(), "is_first", 1);
        host.launch(Host.launcherIntent());
        DoDoLoginActivity login = expectTop(DoDoLoginActivity.class);
        view(login, R.id.tv_register).performClick();
        WebViewActivity web = expectTop(WebViewActivity.class);
        host.run(200);
        // The register link opens a WebView screen whose last loaded URL must be the register
        // address from Config.
        assertEquals(Config.DODOAPP_REGISTER_URL, shadowOf(find(web.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
        // Once finished, the web screen is taken off by Host on the next run, and the login screen
        // is resumed.
        web.finish();
        host.run(200);
        view(login, R.id.tv_question).performClick();
        // The question link shows a popup window whose list is read from Robolectric's latest
        // popup.
        ListView menu = shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
        // Item 1 of the menu is the one that places the service call.
        menu.performItemClick(null, 1, 1);
        host.run(100);
        Intent call = host.outside.get(host.outside.size() - 1);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(app().getString(R.string.service_tel), call.getDataString());
    }

    /**
     * Another app's valid token is swapped for a token of this app's own, and no second screen is
     * opened later.
     */
    @Test
    public void anotherAppsTokenIsExchanged() throws Exception {
        // Logs teacher2 in directly to obtain a token of the kind another app would pass in.
        String remoteToken = new JSONObject(accountLogin("teacher2", "654321")).getString("access_token");
        PreferenceUtils.setPrefInt(app(), "is_first", 1);
        Bundle extras = new Bundle();
        extras.putString("access_token", remoteToken);
        extras.putInt("role", 100);
        extras.putString("user_name", "teacher2");
        host.launch(new Intent(app(), SplashPreActivity.class).putExtras(extras));
        ChooseSmesterActivity choice = expectTop(ChooseSmesterActivity.class);
        assertEquals("1002", app().getAccessTokenBean().getUser_id());
        // The app stores its own token for the user, not the one it was handed.
        assertNotEquals(remoteToken, app().getAccessTokenBean().getAccess_token());
        // The delayed splash does not route a second time.
        host.run(3500);
        // After 3500 ms the same activity instance is still on top.
        assertSame(choice, host.top());
    }

    @Test
    public void aRefusedTokenFromAnotherAppLeadsToTheLogin() {
        PreferenceUtils.setPrefInt(app(), "is_first", 1);
        Bundle extras = new Bundle();
        extras.putString("access_token", "not-a-token");
        // A token the server does not accept sends the user to the login screen with the
        // login_error toast.
        host.launch(new Intent(app(), SplashPreActivity.class).putExtras(extras));
        expectTop(DoDoLoginActivity.class);
        assertEquals(app().getString(R.string.login_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anotherAppsLaunchWithoutATokenLeadsToTheLogin() {
        PreferenceUtils.setPrefInt(app(), "is_first", 1);
        Bundle extras = new Bundle();
        extras.putString("user_name", "teacher2");
        host.launch(new Intent(app(), SplashPreActivity.class).putExtras(extras));
        // With a user name but no token, 1500 ms lets the splash route to the login.
        host.run(1500);
        expectTop(DoDoLoginActivity.class);
    }

    @Test
    public void firstRunChoiceOfStageSubjectAndVersion() throws Exception {
        signedIn("teacher1", "123456");
        host.launch(Host.launcherIntent());
        ChooseSmesterActivity semester = expectTop(ChooseSmesterActivity.class);
        ((TagFlowLayout) view(semester, R.id.flow_layout)).getChildAt(1).performClick();
        view(semester, R.id.btn_next).performClick();
        ChooseSubjectActivity subject = expectTop(ChooseSubjectActivity.class);
        // 1000 ms lets the subject list load before the tags are counted.
        host.run(1000);
        TagFlowLayout subjects = view(subject, R.id.flow_layout);
        assertEquals(4, subjects.getChildCount());
        // Subject at index 1 has code "sx".
        subjects.getChildAt(1).performClick();
        view(subject, R.id.btn_next).performClick();
        ChooseVersionActivity version = expectTop(ChooseVersionActivity.class);
        host.run(1000);
        TagFlowLayout versions = view(version, R.id.flow_layout);
        assertEquals(2, versions.getChildCount());
        // Version at index 1 has code "bs".
        versions.getChildAt(1).performClick();
        view(version, R.id.btn_next).performClick();
        StartMainActivity start = expectTop(StartMainActivity.class);
        view(start, R.id.btn_start).performClick();
        expectTop(MainActivity.class);
        host.run(500);
        assertEquals("2", app().getSemester());
        assertEquals("sx", app().getSubject().getCode());
        assertEquals("bs", app().getVersion().getCode());
        // Reaching main has finished all three choice screens.
        assertTrue(semester.isFinishing() && subject.isFinishing() && version.isFinishing());
    }

    @Test
    public void mainScreenStoresDefaultSchoolAndRefreshesToken() throws Exception {
        // With an account signed in and choices made, the launch opens MainActivity directly.
        signedIn("teacher2", "654321");
        chosen();
        UserTokenBean before = app().getAccessTokenBean();
        String oldToken = before.getAccess_token();
        host.launch(Host.launcherIntent());
        MainActivity main = expectTop(MainActivity.class);
        // 1500 ms lets main fetch the default school and refresh the token.
        host.run(1500);
        FragmentTabHost tabs = view(main, R.id.bottom_tab_host);
        assertEquals(4, tabs.getTabWidget().getTabCount());
        UserTokenBean after = app().getAccessTokenBean();
        assertEquals("Hillview Primary School", after.getUser_school_name());
        assertNotEquals(oldToken, after.getAccess_token());
        assertNotNull(after.getRefresh_token());
        // Two back presses leave the app to the home screen.
        main.onBackPressed();
        main.onBackPressed();
        host.run(100);
        assertTrue(host.outside.get(host.outside.size() - 1).hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void refusedTokenLeadsBackToLogin() throws Exception {
        signedIn("teacher1", "123456");
        chosen();
        UserTokenBean token = app().getAccessTokenBean();
        // Stores a token the server refuses, so that main's next request fails.
        token.setAccess_token("no-such-token");
        app().setAccessTokenBean(token);
        host.launch(Host.launcherIntent());
        MainActivity main = expectTop(MainActivity.class);
        ((FragmentTabHost) view(main, R.id.bottom_tab_host)).setCurrentTab(1);
        expectTop(DoDoLoginActivity.class);
        // The token bean remains, but its access token has been cleared.
        assertEquals(null, app().getAccessTokenBean().getAccess_token());
    }
}
