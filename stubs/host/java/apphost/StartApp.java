package apphost;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Starts the app as a phone would (not one of the tests): the stub server, then the manifest's launcher
 * activity, or the activity named by -Dactivity=.ui.activity.X (with -Ddata=URI for a VIEW link), runs it
 * for -Dmillis (default 4000), prints the text of the screen it shows and writes -Dscreenshot (default
 * target/screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("Stub server: " + Host.startServer());
        Intent intent = Host.launcherIntent();
        String activity = System.getProperty("activity", "");
        if (!activity.isEmpty()) {
            String packageName = RuntimeEnvironment.getApplication().getPackageName();
            intent = new Intent(Intent.ACTION_VIEW).setComponent(new ComponentName(packageName,
                    activity.startsWith(".") ? packageName + activity : activity));
        }
        if (!System.getProperty("data", "").isEmpty()) {
            intent.setData(Uri.parse(System.getProperty("data")));
        }
        Host host = new Host();
        host.launch(intent);
        host.run(Long.getLong("millis", 4000));
        Activity top = host.top();
        System.out.println("== Screen: " + (top == null ? "(none)" : top.getClass().getName()));
        System.out.println(host.screenText());
        File png = new File(System.getProperty("screenshot", "target/screen.png"));
        if (top != null) {
            host.screenshot(png);
            System.out.println("== Screenshot: " + png.getAbsolutePath());
        }
    }
}
