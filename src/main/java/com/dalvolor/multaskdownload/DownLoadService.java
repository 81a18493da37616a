package com.dalvolor.multaskdownload;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dalvolor.teacher.App;

/**
 * 下载服务
 * <p>
 * Keeps the app's one {@link DownLoadManager} alive; the manager is made for the user who is
 * signed in at the time (or for no user, "", until {@link DownLoadManager#changeUser} is called).
 */
public class DownLoadService extends Service {

    private static DownLoadManager mDownLoadManager;

    /**
     * The app's download manager. It is made here when the service has not been created yet (or
     * belongs to an earlier Application object, as happens between Robolectric tests).
     */
    public static synchronized DownLoadManager getDownLoadManager() {
        if (mDownLoadManager == null || mDownLoadManager.getContext() != App.getInstance()) {
            mDownLoadManager = new DownLoadManager(App.getInstance(), currentUser());
        }
        return mDownLoadManager;
    }

    private static String currentUser() {
        App app = App.getInstance();
        if (app != null && app.getAccessTokenBean() != null && app.getAccessTokenBean().getUser_id() != null) {
            return app.getAccessTokenBean().getUser_id();
        }
        return "";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        synchronized (DownLoadService.class) {
            if (mDownLoadManager == null || mDownLoadManager.getContext() != getApplicationContext()) {
                mDownLoadManager = new DownLoadManager(this, currentUser());
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
