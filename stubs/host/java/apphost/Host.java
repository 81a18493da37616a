package apphost;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the phone's part (Robolectric is the host): it starts the stub server in this JVM and points
 * the app at it, then runs the app's activities as the system would: each activity that the app starts is
 * created and shown on top of the one that started it, finished activities are taken off and their result
 * goes back to the activity that asked for it; services that the app starts are created and started. Intents for other apps (home screen, dialer, browser) are
 * only recorded. The main looper runs in small steps so that the app's background threads get real time.
 */
public class Host {
    private static String serverUrl;
    private static StubServer server;

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Activity> parents = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    /** Intents that no activity of this app answers. */
    public final List<Intent> outside = new ArrayList<>();

    /** Starts the stub server once per JVM and points the app's settings at it; returns its URL. */
    public static synchronized String startServer() throws IOException {
        if (serverUrl == null) {
            File seed = new File(System.getProperty("stub.seed", "stubs/server/seed.json"));
            server = new StubServer(StubServer.readSeed(seed), new File(seed.getParentFile(), "files"));
            serverUrl = server.start(0);
            System.setProperty("dodo.server", serverUrl);
            // Plain-http URLs that name the app's own hosts (the update check) reach the stub server too.
            String port = serverUrl.replaceAll(".*:(\\d+)/$", "$1");
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", port);
        }
        return serverUrl;
    }

    /** The stub server of this JVM (its state for the tests' checks), or null before startServer. */
    public static StubServer server() {
        return server;
    }

    /** The manifest's launcher activity. */
    public static Intent launcherIntent() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        }
        return intent;
    }

    /** Starts an activity of the app from outside (as the launcher or another app would). */
    public Activity launch(Intent intent) {
        push(intent, null, -1);
        return top();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs the app for about the given time of both the main looper's clock and real time. */
    public void run(long millis) {
        long step = 20;
        for (long done = 0; done < millis; done += step) {
            try {
                Thread.sleep(step);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            ShadowLooper looper = shadowOf(Looper.getMainLooper());
            looper.idleFor(Duration.ofMillis(step));
            settle();
        }
    }

    /** Runs until the top activity is of the given class, for at most the given time; returns it or null. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T runUntil(Class<T> type, long maxMillis) {
        for (long done = 0; done < maxMillis; done += 100) {
            if (type.isInstance(top())) {
                return (T) top();
            }
            run(100);
        }
        return type.isInstance(top()) ? (T) top() : null;
    }

    /** Hands started activities to the stack and takes finished ones off, until nothing changes. */
    private void settle() {
        boolean changed = true;
        while (changed) {
            changed = false;
            startServices();
            Intent started;
            while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                Activity from = top();
                int requestCode = -1;
                if (from != null) {
                    ShadowActivity.IntentForResult forResult = shadowOf(from).peekNextStartedActivityForResult();
                    if (forResult != null && forResult.intent == started) {
                        requestCode = forResult.requestCode;
                        shadowOf(from).getNextStartedActivityForResult();
                    }
                }
                push(started, requestCode >= 0 ? from : null, requestCode);
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity activity = stack.get(i).get();
                if (activity.isFinishing() || activity.isDestroyed()) {
                    pop(i);
                    changed = true;
                }
            }
        }
    }

    /** Creates and starts the services that the app has asked for. */
    @SuppressWarnings("unchecked")
    private void startServices() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
                Robolectric.buildService(type, intent).create().startCommand(0, 1);
            } catch (ClassNotFoundException | NullPointerException e) {
                outside.add(intent);
            }
        }
    }

    private void push(Intent intent, Activity parent, int requestCode) {
        startServices();
        Class<? extends Activity> type = activityClass(intent);
        if (type == null) {
            outside.add(intent);
            return;
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = 0; i < stack.size(); i++) {
                if (type.isInstance(stack.get(i).get())) {
                    while (stack.size() > i) {
                        stack.get(stack.size() - 1).get().finish();
                        pop(stack.size() - 1);
                    }
                    break;
                }
            }
        }
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause().stop();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.add(controller);
        parents.add(parent);
        requestCodes.add(requestCode);
        controller.setup();
    }

    private void pop(int index) {
        ActivityController<? extends Activity> controller = stack.remove(index);
        Activity parent = parents.remove(index);
        int requestCode = requestCodes.remove(index);
        Activity activity = controller.get();
        boolean wasTop = index == stack.size();
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        if (parent != null && !parent.isDestroyed()) {
            ShadowActivity child = shadowOf(activity);
            shadowOf(parent).callOnActivityResult(requestCode, child.getResultCode(), child.getResultIntent());
        }
        if (wasTop && !stack.isEmpty() && !top().isFinishing()) {
            stack.get(stack.size() - 1).restart().start().resume();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName component = intent.getComponent();
        if (component == null) {
            ActivityInfo info = intent.resolveActivityInfo(app.getPackageManager(), PackageManager.MATCH_DEFAULT_ONLY);
            if (info == null || !info.packageName.equals(app.getPackageName())) {
                return null;
            }
            component = new ComponentName(info.packageName, info.name);
        }
        try {
            return (Class<? extends Activity>) Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** The texts of the visible TextViews (and Buttons, EditTexts) of the top activity, one a line. */
    public String screenText() {
        StringBuilder out = new StringBuilder();
        if (top() != null) {
            collect(top().getWindow().getDecorView(), out);
        }
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Finishes and destroys every activity (the end of a run, so that none stays subscribed to events). */
    public void finishAll() {
        for (ActivityController<? extends Activity> controller : stack) {
            controller.get().finish();
        }
        while (!stack.isEmpty()) {
            pop(stack.size() - 1);
        }
    }

    /** Draws the top activity's window into a PNG file. */
    public void screenshot(File png) throws IOException {
        View root = top().getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
