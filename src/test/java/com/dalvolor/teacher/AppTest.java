package com.dalvolor.teacher;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalvolor.teacher.bean.SubjectBean;
import com.dalvolor.teacher.bean.UserTokenBean;
import com.dalvolor.teacher.bean.VersionBean;
import com.dalvolor.teacher.config.AppConfig;
import com.dalvolor.teacher.ui.activity.MainActivity;
import com.dalvolor.teacher.util.PreferenceUtils;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import apphost.Host;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the stub server runs in this JVM, and a Host runs the activities the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Host host;

    @Before
    public void startHost() throws IOException {
        Host.startServer();
        host = new Host();
    }

    @After
    public void stopHost() {
        // Runs what the app left queued first: ButterKnife re-enables every @OnClick (a static flag) by a
        // posted runnable, and a runnable dropped with the looper would leave all later clicks ignored.
        shadowOf(Looper.getMainLooper()).idle();
        host.finishAll();
    }

    protected App app() {
        return App.getInstance();
    }

    /** Logs in at the account service as the login screen does and returns its JSON reply. */
    protected static String accountLogin(String userName, String password) throws IOException {
        FormBody form = new FormBody.Builder().add("app_id", AppConfig.APP_ID).add("client_key", AppConfig.APP_KEY)
                .add("client_secret", AppConfig.APP_SECRET).add("username", userName).add("password", password).build();
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(AppConfig.DODO_LOGIN_URL).post(form).build()).execute()) {
            return response.body().string();
        }
    }

    /** A teacher who has seen the guide and logged in (the token stored as the app stores it). */
    protected void signedIn(String userName, String password) throws IOException {
        PreferenceUtils.setPrefInt(app(), "is_first", 1);
        app().setAccessTokenBean(new Gson().fromJson(accountLogin(userName, password), UserTokenBean.class));
    }

    /** ... who has also chosen a stage, subject and version. */
    protected void chosen() {
        app().setSemester("2");
        app().setSemesterName("Junior high school");
        SubjectBean subject = new SubjectBean();
        subject.setCode("sx");
        subject.setName("Mathematics");
        app().setSubject(subject);
        VersionBean version = new VersionBean();
        version.setCode("rj");
        version.setName("People's Edition");
        app().setVersion(version);
    }

    /** ... launched from the app's start to the main screen. */
    protected MainActivity openMain(String userName, String password) throws IOException {
        signedIn(userName, password);
        chosen();
        host.launch(Host.launcherIntent());
        return expectTop(MainActivity.class);
    }

    protected <T extends Activity> T expectTop(Class<T> type) {
        T activity = host.runUntil(type, 8000);
        assertNotNull("expected " + type.getSimpleName() + " on top, was " + host.top(), activity);
        return activity;
    }

    /** The first view of the given type under root. */
    protected static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Row i of a list; a row off screen is laid out first, in a tall list. */
    protected static View laidOutRow(RecyclerView list, int position) {
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps row i of a list as a finger would (the lists' item listeners read real touch events). */
    protected void tapRow(RecyclerView list, int position) {
        View row = laidOutRow(list, position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        host.run(300);
    }

    @SuppressWarnings("unchecked")
    protected static <V extends View> V view(Activity activity, int id) {
        return (V) activity.findViewById(id);
    }
}
