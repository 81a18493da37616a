/*
 * Collects a user name and password and posts them, with the caller's app_id, client_key and
 * client_secret, to the login URL the caller supplied. On an accepted reply it hands the raw JSON
 * back through setResult and finishes. Earlier accounts are kept as a User list in ACache;
 * onCreate prefills the most recent one, and the text watcher swaps the avatar to match the typed
 * name. The reply arrives on an OkHttp thread, and all UI work is routed back through
 * runOnUiThread. Pressing back twice within two seconds sends the app to the home screen.
 */
package com.dalvolor.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dalvolor.teacher.util.ACache;
import com.dalvolor.teacher.util.PreferenceUtils;
import com.dalvolor.teacher.util.ToastUtil;
import com.multistateview.LoadingDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统一登录页面
 * <p>
 * 通过 startActivityForResult 启动，传入 app_id、client_key、client_secret、登录地址、允许登录的角色及 request_code。
 * <p>
 * 登录成功后以 REQUEST_CODE 作为 resultCode 返回，在 onActivityResult 中通过 intent.getStringExtra(LOGIN_RESULT)
 * 拿到 json 字符串，其中含 access_token 等信息。允许登录的角色为空时不做限制。
 */
@SuppressWarnings("HardCodedStringLiteral")
public class DoDoLoginActivity extends AppCompatActivity {
    /**
     * ACache key for the ArrayList of User; the last element is the most recent successful login.
     */
    public static final String USER_LIST = "user_list";
    private EditText mEtUserName;
    public static String LOING_USER_TYPE = "dodo_user_type";
    /**
     * This value is passed to setResult as the resultCode, so onActivityResult must compare
     * resultCode with it; the caller's own request_code is used only to launch the screen.
     */
    public static int REQUEST_CODE = 0x9999;
    public static String LOGIN_URL = "dodo_login_url";
    public static String APP_ID = "dodo_app_id";
    public static String CLIENT_KEY = "dodo_client_key";
    public static String CLIENT_SECRET = "dodo_client_secret";
    /**
     * Serves both as the extra key of the result intent and as the ACache key read in onCreate.
     */
    public static String LOGIN_RESULT = "dodo_login_result";

    private EditText mEtUserPwd;
    private TextView mLoginBtn, mTvQuestion, mTvRegister;
    private ImageView mIvUserIcon;
    private OkHttpClient client;
    private String mAppId, mClientKey, mClientSecret;
    private String mLoginUrl = "";
    /**
     * A null or empty array means any role may log in; otherwise the reply's role_code must equal
     * one of these values.
     */
    private int[] mUserType;
    String mLoginResult;
    protected LoadingDialog mLoadingDialog;
    private User mUser;
    private GeneralBottomPopupWindow mMoreClickPopupWindow;
    /**
     * The order is significant: index 0 is password recovery and index 1 is the service call,
     * matching the switch in onItemMoreClick.
     */
    private ArrayList<String> mMoreList = new ArrayList<>();
    /**
     * Static, so the double-press-to-exit window is shared by every instance. It is closed when
     * the activity is destroyed.
     */
    private static volatile Boolean isExit = false;
    /**
     * Whether a new login replaces an existing entry depends on User's equals, because
     * getAccessToken uses contains and remove.
     */
    private ArrayList<User> mUserList;
    private ACache mAcache;
    AdapterView.OnItemClickListener onItemMoreClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The popup is dismissed before acting so that it does not stay above the web page or
            // the dialer.
            if (mMoreClickPopupWindow != null) {
                mMoreClickPopupWindow.dismiss();
            }
            switch (position) {
                case 0:
                    WebViewActivity.startActivity(DoDoLoginActivity.this, Config.DODOAPP_USERRECOVERY_URL, getResources().getString(R.string.user_find_pwd_title));
                    break;
                case 1:
                    // The whole string resource is parsed as the call URI, so it must carry its
                    // tel: scheme; ACTION_CALL also requires the CALL_PHONE permission.
                    Intent intents = new Intent(Intent.ACTION_CALL, Uri.parse(getResources().getString(R.string.service_tel)));
                    DoDoLoginActivity.this.startActivity(intents);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Fills the extras that intData reads back; request_code only tags this launch and is not the
     * code the result comes back with.
     */
    public static void startActivityForResult(Activity context, String app_id,
                                              String client_key, String client_secret, String login_url, int[] user_type, int request_code) {
        Intent starter = new Intent(context, DoDoLoginActivity.class);
        starter.putExtra(DoDoLoginActivity.APP_ID, app_id);
        starter.putExtra(DoDoLoginActivity.CLIENT_KEY, client_key);
        starter.putExtra(DoDoLoginActivity.CLIENT_SECRET, client_secret);
        starter.putExtra(DoDoLoginActivity.LOGIN_URL, login_url);
        starter.putExtra(LOING_USER_TYPE, user_type);
        context.startActivityForResult(starter, request_code);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The client and the views must exist before the cache is read, because the prefill below
        // writes into mEtUserName and mIvUserIcon.
        initOkHttp();
        intView();
        intData();
        mAcache = ACache.get(this);
        mUser = new User();
        // A null result, meaning nothing cached yet, is replaced with an empty list below, so
        // mUserList is never null afterwards.
        mUserList = (ArrayList<User>) mAcache.getAsObject(USER_LIST);
        mLoginResult = mAcache.getAsString(LOGIN_RESULT);
        if (mUserList == null) {
            mUserList = new ArrayList<User>();
        } else {
            if (mUserList.size() > 0) {
                // The most recent account is shown because getAccessToken appends each login at
                // the end after removing its earlier copy.
                mUser = mUserList.get(mUserList.size()-1);
                if (mUser != null) {
                    mEtUserName.setText(mUser.getUser_name());
                    mEtUserName.setSelection(mEtUserName.getText().length());
                    // Glide shows the default avatar while loading and on error, and crops the
                    // loaded image to a circle.
                    Glide.with(DoDoLoginActivity.this).load(mUser.getIcon()).
                            error(R.mipmap.user_icon_m).
                            placeholder(R.mipmap.user_icon_m).
                            transform(new GlideCircleTransform(this)).
                            into(mIvUserIcon);
                }
            }
        }
        // The watcher is attached after the prefill, so setText above does not trigger it.
        mEtUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Every edit first resets the avatar to the default; afterTextChanged then
                // restores a cached icon only on an exact name match. For example, typing one
                // extra letter after a saved name leaves the default avatar.
                Glide.with(DoDoLoginActivity.this).load(R.mipmap.user_icon_m).
                        error(R.mipmap.user_icon_m).
                        placeholder(R.mipmap.user_icon_m).
                        transform(new GlideCircleTransform(DoDoLoginActivity.this)).
                        into(mIvUserIcon);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String userName = mEtUserName.getText().toString();
                // The comparison is case-sensitive, and the first matching entry wins.
                for (int i = 0; i < mUserList.size(); i++) {
                    if (mUserList.get(i).getUser_name().equals(userName)) {
                        Glide.with(DoDoLoginActivity.this).load(mUserList.get(i).getIcon()).
                                error(R.mipmap.user_icon_m).
                                placeholder(R.mipmap.user_icon_m).
                                transform(new GlideCircleTransform(DoDoLoginActivity.this)).
                                into(mIvUserIcon);
                        break;
                    }
                }

            }
        });

    }

    private void intView() {
        mLoadingDialog = new LoadingDialog(this, ""); //""里传进度框标题
        mEtUserName = (EditText) findViewById(R.id.et_username);
        mEtUserPwd = (EditText) findViewById(R.id.et_userpwd);
        mLoginBtn = (TextView) findViewById(R.id.btn_login);
        mTvQuestion = (TextView) findViewById(R.id.tv_question);
        mTvRegister = (TextView) findViewById(R.id.tv_register);
        mIvUserIcon = (ImageView) findViewById(R.id.img_icon);

        mMoreList = new ArrayList<String>();
        mMoreList.add(getResources().getString(R.string.user_find_pwd_title));
        mMoreList.add(getResources().getString(R.string.dodo_service));
        mLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields are trimmed, so leading and trailing spaces are removed from the
                // password as well.
                login(mEtUserName.getText().toString().trim(), mEtUserPwd.getText().toString().trim());
            }
        });
        mTvQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on every tap, and the field keeps the latest one so that
                // onItemMoreClick can dismiss it.
                mMoreClickPopupWindow = new GeneralBottomPopupWindow(DoDoLoginActivity.this, mMoreList, onItemMoreClick);
                mMoreClickPopupWindow.showAtLocation((View) findViewById(R.id.lyt_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            }
        });
        mTvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.startActivity(DoDoLoginActivity.this, Config.DODOAPP_REGISTER_URL, getResources().getString(R.string.user_reg_confirm_title));
            }
        });
    }

    private void intData() {
        // A missing extra leaves its field null; login() rejects that before any request is sent.
        Intent intent = getIntent();
        if (intent != null) {
            mAppId = intent.getStringExtra(APP_ID);
            mClientKey = intent.getStringExtra(CLIENT_KEY);
            mClientSecret = intent.getStringExtra(CLIENT_SECRET);
            mLoginUrl = intent.getStringExtra(LOGIN_URL);
            mUserType = intent.getIntArrayExtra(LOING_USER_TYPE);
        }
    }

    private void login(String user_name, String user_pwd) {
        // The checks run in order and only the first failure is toasted. The four app values can
        // be null when an extra was missing, so they are null-checked first.
        if (user_name.equals("")) {
            Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show();
        } else if (user_pwd.equals("")) {
            Toast.makeText(this, "请输入帐号密码", Toast.LENGTH_SHORT).show();
        } else if (mAppId == null || mAppId.equals("")) {
            Toast.makeText(this, "应用信息错误，错误的 app_id", Toast.LENGTH_SHORT).show();
        } else if (mClientKey == null || mClientKey.equals("")) {
            Toast.makeText(this, "应用信息错误，错误的 client_key", Toast.LENGTH_SHORT).show();
        } else if (mClientSecret == null || mClientSecret.equals("")) {
            Toast.makeText(this, "应用信息错误，错误的 client_secret", Toast.LENGTH_SHORT).show();
        } else if (mLoginUrl == null || mLoginUrl.equals("")) {
            Toast.makeText(this, "应用信息错误，错误的登录地址", Toast.LENGTH_SHORT).show();
        } else {
            // A network that is still connecting also counts as available, so the request may
            // still fail and end in onFailure.
            if (isNetworkAvailable(this)) {
                getAccessToken(user_name, user_pwd);
            } else {
                Toast.makeText(this, "当前网络不可用，请打开网络！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void getAccessToken(String user_name, String user_pwd) {
        // The dialog is shown before the call is enqueued, and every callback path dismisses it on
        // the UI thread.
        mLoadingDialog.show();
        RequestBody requestBodyPost = new FormBody.Builder().add("app_id", mAppId).add("client_key", mClientKey).
                add("client_secret", mClientSecret).add("username", user_name).
                add("password", user_pwd).build();
        Request requestPost = new Request.Builder().url(mLoginUrl).post(requestBodyPost).build();

        // enqueue returns at once and runs the callbacks on an OkHttp worker thread, which is why
        // both of them post their UI work through runOnUiThread.
        client.newCall(requestPost).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The message may be null, in which case the toast text ends with "null".
                final String result = e.getMessage();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mLoadingDialog.dismiss();
                        Toast.makeText(DoDoLoginActivity.this, "登录失败！" + result, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the worker thread because string() performs I/O; only
                // the resulting text is handed to the UI thread.
                final String result = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mLoadingDialog.dismiss();
                        // A reply shorter than 10 characters is treated as a failure without being
                        // parsed.
                        if (result != null && result.length() >= 10) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                if (jsonObject != null) {
                                    User user = new User();
                                    user.setUser_name(user_name);
                                    // getString throws JSONException when access_token is missing,
                                    // which lands in the catch below. The optString calls return
                                    // "" and the optInt calls return 0 for missing keys.
                                    user.setAccess_token(jsonObject.getString("access_token"));
                                    user.setRefresh_token(jsonObject.optString("refresh_token"));
                                    user.setExpires_in(jsonObject.optString("expires_in"));
                                    user.setScope(jsonObject.optString("scope"));
                                    user.setErrcode(jsonObject.optInt("errcode"));
                                    user.setRet(jsonObject.optInt("ret"));

                                    user.setUser_id(jsonObject.optString("user_id"));
                                    user.setRole_code(jsonObject.optString("role_code"));
                                    user.setUser_status(jsonObject.optString("user_status"));
                                    user.setUser_avatar_16(jsonObject.optString("user_avatar_16"));
                                    user.setIcon(jsonObject.optString("icon"));
                                    // This overwrites the name set above with the field's current
                                    // text, untrimmed, and the same text is saved to preferences
                                    // under "user_name".
                                    user.setUser_name(mEtUserName.getText().toString());
                                    PreferenceUtils.setPrefString(DoDoLoginActivity.this, "user_name", mEtUserName.getText().toString());
                                    user.setUser_realname(jsonObject.optString("user_realname"));

                                    user.setUser_level(jsonObject.optString("user_level"));

                                    //判断是否登录成功，
                                    if (user.getRet() == 0 && user.getErrcode() == 0) {
                                        // Status "5" opens the registration page and skips
                                        // caching, but execution still continues to the role check
                                        // below and may also return the result.
                                        if (user.getUser_status().equals("5")) {
                                            Bundle bundle = new Bundle();
                                            WebViewActivity.startActivity(DoDoLoginActivity.this, Config.DODOAPP_REGISTER_URL, getResources().getString(R.string.user_reg_confirm_title));
                                        } else {
                                            // Removing and then adding moves an existing account
                                            // to the end, which onCreate reads as the most recent.
                                            if (mUserList.contains(user)) {
                                                mUserList.remove(user);
                                            }
                                            mUserList.add(user);
                                            // The whole list is written back so that the next
                                            // launch sees it.
                                            mAcache.put(USER_LIST, mUserList);
                                        }
                                        if (mUserType == null || mUserType.length == 0) {
                                            //APP角色没有做限制，直接返回数据
                                            loginSuccess(result);
                                        } else {
                                            boolean isRole = false;
                                            for (int code : mUserType) {
                                                // role_code is parsed for each comparison, and an
                                                // empty or non-numeric value throws
                                                // NumberFormatException, caught below. For example,
                                                // role_code "3" with allowed codes {2, 3} matches on
                                                // the second element.
                                                if (code == Integer.parseInt(user.getRole_code())) {
                                                    isRole = true;
                                                    break;
                                                }
                                            }
                                            //判断角色是否符合
                                            if (isRole)
                                                loginSuccess(result);
                                            else
                                                Toast.makeText(DoDoLoginActivity.this, getString(R.string.login_error), Toast.LENGTH_SHORT).show();

                                        }
                                    } else {
                                        Toast.makeText(DoDoLoginActivity.this, getString(R.string.login_error), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(DoDoLoginActivity.this, getString(R.string.login_error), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException | NumberFormatException e) {
                                Toast.makeText(DoDoLoginActivity.this, getString(R.string.login_error), Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }

                        } else {
                            Toast.makeText(DoDoLoginActivity.this, getString(R.string.login_error), Toast.LENGTH_SHORT).show();
                        }

                    }
                });

            }
        });

    }

    /**
     * The caller receives the raw reply string, not the User object, and finish() closes the
     * screen right after the result is set.
     */
    public void loginSuccess(String result) {
        Intent result_intent = new Intent();
        result_intent.putExtra(LOGIN_RESULT, result);
        setResult(REQUEST_CODE, result_intent);
        finish();
    }

    TimerTask task = new TimerTask() {
        public void run() {
            isExit = false;
        }
    };
    /**
     * java.util.Timer runs its tasks on its own background thread, which is cancelled in
     * onDestroy.
     */
    Timer tExit = new Timer();

    @Override
    public void onBackPressed() {
        // For example, a press at 0 s shows the tip and a press at 1.5 s goes home, while a press
        // at 2.5 s shows the tip again because the task has already cleared the flag.
        if (!isExit) {
            isExit = true;
            ToastUtil.show(this,R.string.home_tip);
            task = null;
            // A fresh TimerTask is needed on each press because a TimerTask can be scheduled only
            // once.
            task = new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            };
            tExit.schedule(task, 2000);

        } else {
        // The app goes to the background without finishing this screen or setting a result.
        toHomeScreen(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling drops any pending reset task, so the static flag is cleared here directly;
        // otherwise a new instance would start with the flag still set.
        tExit.cancel();
        isExit = false;
        super.onDestroy();
    }

    // 带着应用切换到后台
    public static void toHomeScreen(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // NEW_TASK lets this start from any Context, including one that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        context.startActivity(intent);
    }

    private void initOkHttp() {
        // When a 10-second connect or read timeout expires, the call ends in onFailure with the
        // timeout message.
        client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
    }

    /**
     * 访问网络之前，需要使用这个方法，判断当前网络状态
     *
     * @param context
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, which counts as
        // unavailable.
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (info != null && info.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

}
