/*
 * Process-wide singleton that sets up the cache, the download service, chat, analytics, map and
 * web-view SDKs at start, and holds the teacher's current selections. Selections are saved to the
 * ACache store as JSON under keys that join a prefix with the cached token's user id. Some keys
 * also join the parent selection: version uses the subject code, grade the version id, node the
 * grade id, so each must be set after its parent. It also tracks open activities so that exitApp
 * can finish them and end the process.
 */
package com.dalvolor.teacher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.dodoedu.DoDoAVIMHomeWorkMessage;
import cn.leancloud.chatkit.dodoedu.DoDoAVIMImpressionMessage;

import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.im.v2.AVIMMessageManager;
import com.baidu.mapapi.SDKInitializer;
import com.dalvolor.multaskdownload.DownLoadManager;
import com.dalvolor.multaskdownload.DownLoadService;
import com.dalvolor.teacher.bean.ResourceBean;
import com.dalvolor.teacher.bean.ResourceNodeBean;
import com.dalvolor.teacher.bean.SideBarContactBean;
import com.dalvolor.teacher.bean.SubjectBean;
import com.dalvolor.teacher.bean.UserTokenBean;
import com.dalvolor.teacher.bean.VersionBean;
import com.dalvolor.teacher.config.FilePathConfig;
import com.dalvolor.teacher.im.CustomUserProvider;
import com.dalvolor.teacher.util.ACache;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class App extends Application {

    /**
     * Set in onCreate; mContext holds the same object as a Context for static callers.
     */
    public static App mApplication;
    public static Context mContext;
    private ResourceNodeBean selectNode;
    private VersionBean grade;
    private VersionBean version;
    private String semester;
    private String semesterNmae;
    private ACache mCache;
    private SubjectBean subject;
    private ResourceNodeBean nodeBean;
    private UserTokenBean accessTokenBean;
    public DownLoadManager mDownLoadManager;
    /**
     * Created lazily by its getter, so callers get a list unless null has been stored through the
     * setter.
     */
    private List<ResourceBean> mDownloadCompleteResource;


    public DownLoadManager getmDownLoadManager() {
        return mDownLoadManager;
    }

    public void setmDownLoadManager(DownLoadManager mDownLoadManager) {
        this.mDownLoadManager = mDownLoadManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        mApplication = this;
        mContext = mApplication;
        // The cache must exist before getAccessTokenBean below, since every getter and setter here
        // goes through it.
        mCache = ACache.get(mContext, "/ACache");
        FilePathConfig.create();
        // Loads the token from the cache; if none is stored, Gson yields null and the next call
        // reads the cache again.
        getAccessTokenBean();


        mContext.startService(new Intent(mContext, DownLoadService.class));

        MobclickAgent.setDebugMode(false);


        LCChatKit.getInstance().setProfileProvider(CustomUserProvider.getInstance());

        // 关闭 LeanCloud 日志
        AVOSCloud.setDebugLogEnabled(false);

        // 初始化，并提供两个参数：AppId，AppKey
        LCChatKit.getInstance().init(getApplicationContext(), "YOUR_LEANCLOUD_APP_ID", "YOUR_LEANCLOUD_APP_KEY");

        // 注册消息类型
        AVIMMessageManager.registerAVIMMessageType(DoDoAVIMHomeWorkMessage.class);
        // Both custom message classes are registered at startup, before any conversation can
        // deliver them.
        AVIMMessageManager.registerAVIMMessageType(DoDoAVIMImpressionMessage.class);


        // 初始化SDK
        initBaiduMap();
        // The web-view core is prepared on its own thread, so onCreate does not wait for it.
        initX5WebView();


    }

    public static App getInstance() {
        return mApplication;
    }


    public ACache getaCache() {
        return mCache;
    }

    public List<ResourceBean> getDownloadCompleteResource() {

        if (mDownloadCompleteResource == null) {
            mDownloadCompleteResource = new ArrayList<>();
        }
        return mDownloadCompleteResource;
    }

    public void setDownloadCompleteResource(List<ResourceBean> downloadCompleteResource) {
        mDownloadCompleteResource = downloadCompleteResource;
    }

    public void AddDownloadCompleteResource(ResourceBean downloadCompleteResource) {
        List<ResourceBean>  temp = getDownloadCompleteResource();
        temp.add(downloadCompleteResource);
        // The getter returns the stored list itself, so the add already changes it and this set
        // stores the same instance back.
        setDownloadCompleteResource(temp);
    }


    public UserTokenBean getAccessTokenBean() {
        // The cache is read only while the field is null; after that the loaded token is returned.
        if (accessTokenBean == null) {
            accessTokenBean = new Gson().fromJson(mCache.getAsString("dodo_user_access_token"), UserTokenBean.class);
        }
        return accessTokenBean;
    }

    public void setAccessTokenBean(UserTokenBean accessTokenBean) {
        this.accessTokenBean = accessTokenBean;
        // Failures while saving are swallowed, so the field is updated even if the cached copy is
        // not.
        try {
            mCache.put("dodo_user_access_token", new Gson().toJson(accessTokenBean));
        } catch (Exception e) {
        }
    }


    public String getSemester() {
        try {
            // The cache is read on every call; with no token loaded, getUser_id throws, the
            // exception is swallowed and the last value in memory is returned.
            semester = mCache.getAsString("dodo_cache_key_semester" + getAccessTokenBean().getUser_id());
        } catch (Exception e) {
        }
        return semester;
    }

    public void setSemester(String semester) {
        this.semester = semester;
        try {
            mCache.put("dodo_cache_key_semester" + getAccessTokenBean().getUser_id(), semester);
        } catch (Exception e) {
        }
    }

    public String getSemesterName() {
        try {
            semesterNmae = mCache.getAsString("dodo_cache_key_semester_name" + getAccessTokenBean().getUser_id());
        } catch (Exception e) {
        }
        return semesterNmae;
    }

    public void setSemesterName(String semesterNmae) {
        this.semesterNmae = semesterNmae;
        try {
            mCache.put("dodo_cache_key_semester_name" + getAccessTokenBean().getUser_id(), semesterNmae);
        } catch (Exception e) {
        }
    }

    public SubjectBean getSubject() {
        try {
            subject = new Gson().fromJson(mCache.getAsString("dodo_cache_key_subject" + getAccessTokenBean().getUser_id()), SubjectBean.class);
        } catch (Exception e) {
        }
        return subject;
    }

    public void setSubject(SubjectBean subject) {
        this.subject = subject;
        try {
            mCache.put("dodo_cache_key_subject" + getAccessTokenBean().getUser_id(), new Gson().toJson(subject));
        } catch (Exception e) {
        }
    }


    public VersionBean getVersion() {
        try {
            // With user id 7 and subject code 3 the key is dodo_cache_key_version73; if the
            // subject cannot be read, the exception is swallowed and the previous version is
            // returned.
            version = new Gson().fromJson(mCache.getAsString("dodo_cache_key_version" + getAccessTokenBean().getUser_id() + getSubject().getCode()), VersionBean.class);
        } catch (Exception e) {
        }
        return version;
    }

    public void setVersion(VersionBean version) {
        this.version = version;
        try {
            // The key includes the subject code, so setSubject must run first, and a version saved
            // under one subject is not seen under another.
            mCache.put("dodo_cache_key_version" + getAccessTokenBean().getUser_id() + getSubject().getCode(), new Gson().toJson(version));
        } catch (Exception e) {
        }
    }

    public VersionBean getGrade() {
        // Unlike the getters above, grade is reloaded only while it or its code is null, so a new
        // version does not change the result until setGrade runs.
        if (grade == null || grade.getCode() == null) {
            try {
                grade = new Gson().fromJson(mCache.getAsString("dodo_cache_key_grade" + getAccessTokenBean().getUser_id() + getVersion().getId()), VersionBean.class);
            } catch (Exception e) {
            }

        }

        return grade;


    }

    public void setGrade(VersionBean grade) {
        this.grade = grade;
        try {

            mCache.put("dodo_cache_key_grade" + getAccessTokenBean().getUser_id() + getVersion().getId(), new Gson().toJson(grade));
        } catch (Exception e) {
        }
    }

    public ResourceNodeBean getNodeBean() {
        // Same pattern one level down: the key ends with the grade id, and the node is reloaded
        // only while it or its id is null.
        if (nodeBean == null || nodeBean.getId() == null) {
            try {
                nodeBean = new Gson().fromJson(mCache.getAsString("dodo_cache_key_select_code" + getAccessTokenBean().getUser_id() + getGrade().getId()), ResourceNodeBean.class);
            } catch (Exception e) {
            }


        }

        return nodeBean;

    }

    public void setNodeBean(ResourceNodeBean nodeBean) {
        this.nodeBean = nodeBean;
        try {
            mCache.put("dodo_cache_key_select_code" + getAccessTokenBean().getUser_id() + getGrade().getId(), new Gson().toJson(nodeBean));
        } catch (Exception e) {
        }
    }

    public void setUserContact(ArrayList<SideBarContactBean> data) {
        try {
            mCache.put("dodo_cache_user_contact_list" + getAccessTokenBean().getUser_id(), new Gson().toJson(data));
        } catch (Exception e) {
        }
    }

    public ArrayList<SideBarContactBean> getUserContact() {
        // Stays null when no list is cached or reading fails, so callers must handle null.
        ArrayList<SideBarContactBean> list = null;
        try {
            list = new Gson().fromJson(mCache.getAsString("dodo_cache_user_contact_list" + getAccessTokenBean().getUser_id()), new TypeToken<ArrayList<SideBarContactBean>>() {
            }.getType());
        } catch (Exception e) {
        }
        return list;
    }

    private void initBaiduMap() {
        SDKInitializer.initialize(this);
    }


    /**
     * The callbacks are empty, so nothing here reports whether the core finished loading.
     */
    private void initX5WebView() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

                    @Override
                    public void onCoreInitFinished() {
                    }

                    @Override
                    public void onViewInitFinished(boolean arg0) {
                    }
                };
                QbSdk.initX5Environment(getApplicationContext(), cb);
            }
        }).start();
    }


    /**
     * Created lazily in addActivity; exitApp walks it under its own lock.
     */
    private Set<Activity> allActivities;

    public void addActivity(Activity act) {
        if (allActivities == null) {
            allActivities = new HashSet<>();
        }
        allActivities.add(act);
    }

    public void removeActivity(Activity act) {
        if (allActivities != null) {
            allActivities.remove(act);
        }
    }

    public void exitApp() {
        if (allActivities != null) {
            synchronized (allActivities) {
                for (Activity act : allActivities) {
                    act.finish();
                }
            }
        }
        // After each tracked activity is finished, the process is killed outright, so nothing held
        // only in memory here survives.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
