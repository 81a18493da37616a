/*
 * Handles a launch that carries an access token, role and user name in its extras. The exchange
 * runs on OkHttp's thread, and each callback moves to the UI thread before touching views or app
 * state. The shared mExchanging flag is written in onCreate and read by the delayed runnable. On
 * success the reply becomes a UserTokenBean stored on the application, and the "third" preference
 * records whether that path reached the main screen.
 */
package com.dalvolor.teacher.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.dalvolor.teacher.R;
import com.dalvolor.teacher.base.BaseActivity;
import com.dalvolor.teacher.base.BasePresenter;
import com.dalvolor.teacher.bean.UserTokenBean;
import com.dalvolor.teacher.config.AppConfig;
import com.dalvolor.teacher.ui.activity.ChooseSmesterActivity;
import com.dalvolor.teacher.ui.activity.MainActivity;
import com.dalvolor.teacher.util.PreferenceUtils;
import com.jude.swipbackhelper.SwipeBackHelper;

import java.io.IOException;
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
 * Reads a token from the launch extras and exchanges it for a user token. initData starts
 * SplashActivity after the delay unless an exchange has begun; the exchange's reply then picks the
 * next screen, and a failed exchange hands on to SplashActivity.
 */
public class SplashPreActivity extends BaseActivity {
    public static int  REQUEST_CODE=0x9999;
    private String mRemoteToken;
    private int mRemoteRole;
    private String mUserName;
    private OkHttpClient client;
    /**
     * Set when the token exchange starts; from then on its reply, not the delayed splash, starts the
     * next screen.
     */
    private boolean mExchanging;
    /**
     * Delay in milliseconds before the fallback launch of SplashActivity.
     */
    private int time=1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // As in SplashActivity, the window features are requested before super.onCreate so they
        // precede setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // The client must exist before getToken runs below, so it is built before the extras are
        // read.
        initOkHttp();
        if(bundle != null){
            mRemoteToken = bundle.getString("access_token");
            // getInt yields 0 when the role extra is absent.
            mRemoteRole = bundle.getInt("role");
            mUserName = bundle.getString("user_name");

            // An app that already holds an access token skips the exchange and clears the "third"
            // flag; the delayed runnable then opens SplashActivity.
            if(mApp.getAccessTokenBean() !=null && mApp.getAccessTokenBean().getAccess_token() !=null){
                PreferenceUtils.setPrefBoolean(this,"third",false);
            }else if(mRemoteToken != null){
                // The delayed runnable reads the flag only when it fires, a second later, so
                // setting it here suppresses the fallback launch.
                mExchanging = true;
                getToken(mRemoteToken);
            }
        }

    }


    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_pre_splash);
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
    }

    @Override
    protected void initView() {


    }

    @Override
    protected void initData() {

        new Handler().postDelayed(new Runnable(){
            public void run() {

                // Skipped once an exchange has started, because its callbacks open the next screen
                // themselves.
                if(!mExchanging){
                    SplashActivity.startActivity(SplashPreActivity.this);
                }

            }
        }, time);

    }

    private void initOkHttp() {

        // Both connect and read time out after 10 seconds, and a timeout ends in onFailure.
        client = new OkHttpClient.Builder()
                .connectTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(10L, TimeUnit.SECONDS)
                .build();
    }

    private void getToken(String access_token) {
        // Form-encoded body with the incoming token and the app key from AppConfig.
        final RequestBody requestBodyPost = new FormBody.Builder()
                .add("access_token",access_token)
                .add("client_key", AppConfig.APP_KEY)
                .build();

        final Request requestPost = new Request.Builder()
                .url(AppConfig.DODO_GET_REMOTE_TOKEN_URL)
                .post(requestBodyPost)
                .build();
        // enqueue runs the call on OkHttp's dispatcher thread, so both callbacks post their UI
        // work with runOnUiThread.
        client.newCall(requestPost).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The message is copied into a final local so the UI runnable can use it.
                final String result = e.getMessage();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        mLoadingDialog.dismiss();
                        Toast.makeText(SplashPreActivity.this, "登录失败！"+result, Toast.LENGTH_SHORT).show();
                        // A network failure, including a timeout, hands on to the splash, which
                        // then routes by the stored state.
                        SplashActivity.startActivity(SplashPreActivity.this);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read in full here on the background thread, since string() does
                // blocking I/O and the body can be read only once.
                final String result = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Toast.makeText(SplashPreActivity.this,"onResponse！"+result, Toast.LENGTH_SHORT).show();
                        mLoadingDialog.dismiss();
                        // Replies shorter than 10 characters, such as "{}" with length 2, count as
                        // a failed login without parsing.
                        if(result !=null && result.length()>=10){
                            try{
                                JSONObject jsonObject = new JSONObject(result);
                                if(jsonObject !=null ){
                                    UserTokenBean user = new UserTokenBean();
                                    // getString throws JSONException when access_token is missing,
                                    // which sends the reply to the catch branch; the other fields
                                    // use opt getters that fall back to "" or 0.
                                    user.setAccess_token(jsonObject.getString("access_token"));
                                    user.setRefresh_token(jsonObject.optString("refresh_token"));
                                    user.setScope(jsonObject.optString("scope"));
                                    user.setErrcode(jsonObject.optInt("errcode"));
                                    user.setRet(jsonObject.optInt("ret"));
                                    user.setUser_id(jsonObject.optString("user_id"));
                                    user.setUser_avatar_16(jsonObject.optString("user_avatar_16"));
                                    user.setIcon(jsonObject.optString("icon"));
                                    user.setUser_realname(jsonObject.optString("user_realname"));
                                    // Because an absent ret or errcode reads as 0, a reply without
                                    // them counts as success.
                                    if(user.getRet() ==0 && user.getErrcode()==0){
                                        // optString gives "" for a missing user_id, so the length
                                        // check catches it and dodoLogin is called instead.
                                        if(user ==null || user.getAccess_token()==null || user.getUser_id()==null || user.getUser_id().length()==0){
                                            PreferenceUtils.setPrefBoolean(SplashPreActivity.this,"third",false);
                                            dodoLogin(SplashPreActivity.this);
                                        }else{
                                            // The token is stored on the application before a
                                            // screen is chosen, so the next activity sees the
                                            // logged-in user.
                                            mApp.setAccessTokenBean(user);
                                            if((mApp.getSemester() !=null && mApp.getSemester().length()>0)
                                                    && (mApp.getSubject()!=null && mApp.getSubject().getCode()!=null && mApp.getSubject().getCode().length()>0)
                                                    &&(mApp.getVersion()!=null && mApp.getVersion().getCode()!=null && mApp.getVersion().getCode().length()>0)

                                                    ){

                                                // true marks that this exchange led straight to the
                                                // main screen; the chooser branch leaves the flag
                                                // unchanged.
                                                PreferenceUtils.setPrefBoolean(SplashPreActivity.this,"third",true);
                                                MainActivity.startActivity(SplashPreActivity.this);

                                            }else{
                                                ChooseSmesterActivity.startActivity(SplashPreActivity.this);
                                            }
                                            // Only a successful login closes this activity.
                                            finish();
                                        }
                                    }else{
                                        // Failure paths show a toast and hand on to the splash;
                                        // this activity stays open.
                                        Toast.makeText(SplashPreActivity.this,getString(R.string.login_error), Toast.LENGTH_SHORT).show();
                                        SplashActivity.startActivity(SplashPreActivity.this);
                                    }

                                }else{
                                    Toast.makeText(SplashPreActivity.this,getString(R.string.login_error), Toast.LENGTH_SHORT).show();
                                    SplashActivity.startActivity(SplashPreActivity.this);
                                }

                            }catch (JSONException e){
                                Toast.makeText(SplashPreActivity.this,getString(R.string.login_error), Toast.LENGTH_SHORT).show();
                                SplashActivity.startActivity(SplashPreActivity.this);
                                e.printStackTrace();
                            }
                        }else{
                            Toast.makeText(SplashPreActivity.this,getString(R.string.login_error), Toast.LENGTH_SHORT).show();
                            SplashActivity.startActivity(SplashPreActivity.this);
                        }
                    }
                });

            }
        });
    }
}
