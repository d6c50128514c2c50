/*
 * Shows a fading splash screen with the app's version, then decides where the user goes. With no
 * network it goes straight to login; otherwise it posts the version to the server and opens
 * ForceUpdateActivity for a result when the reply's state is "10114". In every other case it tries
 * an automatic login from the cached token and password. A successful auto-login caches the
 * doctor's name, type and role id, then either opens a profile or verification screen by type, or
 * logs into the Hyphenate chat client before the main screen. Moves to main or login go through a
 * delayed Handler message, so the splash lasts at least three seconds from startTime.
 */
package com.tortaro.doctor.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.tortaro.doctor.R;
import com.tortaro.doctor.activity.center.MyProfileActivity;
import com.tortaro.doctor.application.MmanApplication;
import com.tortaro.doctor.util.CacheUtils;
import com.tortaro.doctor.util.GetDataByVolley;
import com.tortaro.doctor.util.IMEIUtil;
import com.tortaro.doctor.util.IsLogin;
import com.tortaro.doctor.util.NetworkUtil;
import com.tortaro.doctor.util.SpUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeActivity extends Activity {
    private static final String AUTO_LOGIN = "https://api.clinic.example/V2/Doctor/auto_login";
    private static final String TAG = WelcomeActivity.class.getSimpleName();
    protected static final int WHAT_REQUEST_UPDATE_SUCCESS = 1;
    protected static final int WHAT_REQUEST_UPDATE_ERROR = 2;
    protected static final int WHAT_DOWNLOAD_SUCCESS = 3;
    protected static final int WHAT_DOWNLOAD_ERROR = 4;
    /**
     * Posted only by toMain and toLogin; handleMessage finishes this activity before starting the
     * next one, so Back does not return to the splash.
     */
    private static final int WHAT_START_MAIN = 5;
    private static final int WHAT_START_LOGIN = 6;
    private String currentVersion;
    private TextView tv_welcome_version;
    private File apkFile;
    private ProgressDialog pd;
    private long startTime;//闪屏开始的时间
    private LinearLayout ll_welcome;//闪屏动画的父类控件
    private String cacheToken;//缓存的token
    private String cacheTelephone;//缓存的用户名
    private String cachePassword;//缓存的密码
    private Map<String, Object> autoLoginMap;
    private String hxaccount;
    private String hxpwd;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, which is
     * the main thread, so the toasts and activity starts below run on the UI thread whatever
     * thread posts the message.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_REQUEST_UPDATE_ERROR://2
                    Toast.makeText(getApplicationContext(), "获取最新版本信息失败",
                            Toast.LENGTH_SHORT).show();
                    break;
                case WHAT_DOWNLOAD_SUCCESS://3
                    installApk();
                    break;
                case WHAT_DOWNLOAD_ERROR://4
                    Toast.makeText(getApplicationContext(), "下载apk失败",
                            Toast.LENGTH_SHORT).show();
                    // A failed download still continues to the main screen, with the same minimum
                    // splash delay as any other route.
                    toMain();
                    break;
                case WHAT_START_MAIN://5进入主页
                    // Finishing first removes the splash from the back stack, so pressing Back
                    // from the next screen leaves the app instead of returning here.
                    finish();
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                    break;
                case WHAT_START_LOGIN://6进入用户登录界面
                    finish();
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                    break;
                default:
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //全屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome);
        //闪屏开始时间
        startTime = System.currentTimeMillis();

        //初始化控件
        ll_welcome = (LinearLayout) findViewById(R.id.ll_welcome);
        tv_welcome_version = (TextView) findViewById(R.id.tv_welcome_version);

        //闪屏动画
        showAnimation();

        //获取当前版本名称
        currentVersion = getVersion();
        tv_welcome_version.setText("版本号: " + currentVersion);

        //判断联网情况进行不同的操作
        checkVersion();
        // Registers this activity in the application's collection of open activities.
        MmanApplication.getInstance().addActivity(this);//添加到集合
    }

    private void makeShortcut() {
        boolean shortcut = SpUtils.getInstance(this).getBoolean("short_cut",false);
        if(!shortcut){
            //创建快捷方式的具体操作
            Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            //1. 要创建快捷的图标
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.logo2);
            intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap);
            //2. 快捷方式的名称
            intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "快速访问");
            //3、快捷方式的开启
            Intent shortCutIntent = new Intent("com.atguigu.ms.MainAction");
            intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortCutIntent);
            sendBroadcast(intent);
            SpUtils.getInstance(this).save("short_cut",true);
        }
    }

    /**
     * 安装新版本apk
     */
    private void installApk() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * 获取当前应用程序的版本号，显示到主界面
     */
    private String getVersion() {
        String version = "未知版本";
        // 获取包管理者
        PackageManager packageManager = getPackageManager();
        // 获取指定包的信息
        try {
            // 第二个参数代表额外的信息，传0代表获取基本的信息
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 没有联网进入登录界面，有网络就向服务器检查版本
     */
    private void checkVersion() {
        // isConnected reports false when there is no active network at all, and otherwise whether
        // that network is connected.
        if(!isConnected()){
            Toast.makeText(this,"没有联网...",Toast.LENGTH_SHORT).show();
            toLogin();
        }else{
            //有网络就检查版本
            getVersionByNet();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("TAG", "onActivityResult: "+requestCode+"+++"+resultCode+"+++"+data);

        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    isAutoLogin();
                }
                break;
        }
    }

    /**
     * Sends the local version to the server and branches on the reply. Only state "10114" opens
     * the update screen; a null response, any other state, or JSON that fails to parse all fall
     * through to isAutoLogin.
     */
    private void getVersionByNet(){
        //1.构造请求的数据
        final JSONObject jsonObject = new JSONObject();
        String version = IMEIUtil.getVersion(this);
        // If IMEIUtil.getVersion returns null, no fields are put and the request goes out with an
        // empty JSON body.
        if(version!=null){
            //获取了当前版本号
            Log.e("TAG", "checkVersion: 版本号=="+version );
            try {
                jsonObject.put("client_key", "YOUR_CLIENT_KEY");
                jsonObject.put("version_code", version);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Log.e("TAG", "getVersionByNet: 版本升级上传"+jsonObject.toString());
        //2.使用Volley来请求接口数据
        GetDataByVolley.getJsonByPost(this, "https://api.clinic.example/V2/Doctor/check_version", jsonObject, TAG,new GetDataByVolley.CallBack() {
            @Override
            public void returnData(Object response) {
                if(response!=null){
                    //类型转换Object-->String
                    String jsonStr = response.toString();
                    Log.e("TAG", "returnData: 版本升级返回数据"+jsonStr );
                    //构造实例

                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(jsonStr);
                        // getString throws JSONException when "state" is absent, which lands in
                        // the catch below and still continues to auto-login.
                        String state = jsonObject.getString("state");
                        if(state!=null&&state.equals("10114")){
                            //有新的版本号
                            //获取最新的版本号(属性名/字段)
                            JSONObject data = jsonObject.getJSONObject("data");
                            String versionName = data.getString("version_name");//最新版本名称
                            String content = data.getString("content");//更新内容
                            String upgradeAddress = data.getString("upgrade_address");//更新地址
                            String type = data.getString("type");

                            String versionCode = data.getString("version_code");
                            //跳转到强制更新界面
                            Intent intent = new Intent(WelcomeActivity.this,ForceUpdateActivity.class);
                            intent.putExtra("version_name",versionName);
                            intent.putExtra("type",type);
                            intent.putExtra("version_code",versionCode);
                            intent.putExtra("content",content);
                            intent.putExtra("upgradeAddress",upgradeAddress);
                            // The result arrives in onActivityResult with this same request code
                            // 1.
                            startActivityForResult(intent,1);//请求码区分是那个请求返回的。
                        }else{
                            //不需要更新，尝试自动登录
                            isAutoLogin();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        isAutoLogin();
                    }
                    Log.e("TAG", "returnData: "+jsonStr );
                }else{
                    //没有返回数据，也尝试自动登录
                    isAutoLogin();
                }
            }
        });
    }

    /**
     * 判断是否有网，是否有缓存的密码和token
     */
    private void isAutoLogin(){
        // The token comes from the SD-card cache and the phone and password from stored
        // parameters; the phone is only logged. Auto-login needs a non-empty password, a non-null,
        // non-empty token and a network from NetworkUtil. For example, a saved token with the
        // default empty password goes to toLogin.
        cacheToken = CacheUtils.getSDString(this, "token");
        cacheTelephone = (String) CacheUtils.getParam(this, "telephone", null);
        cachePassword = (String) CacheUtils.getParam(this, "password", "");
        Log.e(TAG, "autoLogin: phone"+cacheTelephone );
        if (!"".equals(cachePassword) && cacheToken != null&&!"".equals(cacheToken)&& NetworkUtil.isNetwork(WelcomeActivity.this)) {
            autoLogin();
        } else {
            toLogin();
        }
    }
    /**
     * 自动登录
     */
    private void autoLogin() {
        //1.构造请求的数据
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("client_key", "YOUR_CLIENT_KEY");
            // The device id from IMEIUtil.getIMEI is sent together with the cached token and
            // password.
            jsonObject.put("device_id",IMEIUtil.getIMEI(this));
            jsonObject.put("token",cacheToken);
            jsonObject.put("password",cachePassword);//缓存的已是md5
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("TAG", "autoLogin: 自动登录上传数据" );
        //2.使用Volley来请求接口数据
        GetDataByVolley.getJsonByPost(this, AUTO_LOGIN, jsonObject, TAG,new GetDataByVolley.CallBack() {
            @Override
            public void returnData(Object response) {
                if(response!=null){
                    Log.e("TAG", "returnData: 自动登录成功" );
                    //构造实例
                    autoLoginMap = JSON.parseObject(response.toString(),new TypeReference<Map<String, Object>>(){});
                    String str_state = (String) autoLoginMap.get("state");
                    // switchStatus is given every state before the local check, not only the
                    // success state.
                    GetDataByVolley.switchStatus(WelcomeActivity.this, str_state);
                    // Only state "10105" counts as a successful auto-login; every other state goes
                    // to toLogin.
                    if (str_state.equals("10105")) {
                        //登录状态为true
                        IsLogin.setIsLogin(true);
                        com.alibaba.fastjson.JSONObject data = (com.alibaba.fastjson.JSONObject) autoLoginMap.get("data");
                        String type = data.getString("type");
                        String doc_role_id = data.getString("doc_role_id");
                        String name = data.getString("name");
                        // The name is written to the cache here and read back a few lines below
                        // for VerifyActivity's "name" extra.
                        CacheUtils.putSDString(WelcomeActivity.this,"doctor_name",name);
                        CacheUtils.putSDString(WelcomeActivity.this,"type",type);
                        CacheUtils.putSDString(WelcomeActivity.this,"doc_role_id",doc_role_id);
                        String refuse_reason = data.getString("refuse_reason");
                        // Type "2" opens MyProfileActivity with extra type 1, "3" opens
                        // VerifyActivity with the server message, and "4" shows refuse_reason in a
                        // toast and then opens MyProfileActivity. These three start their screen
                        // at once rather than through the handler; any other type logs into
                        // Hyphenate.
                        if ("2".equals(type)) {
                            Intent intent = new Intent(WelcomeActivity.this, MyProfileActivity.class);
                            intent.putExtra("type",1);
                            startActivity(intent);
                        } else if ("3".equals(type)) {
                            String message = (String) autoLoginMap.get("message");
                            Intent intent = new Intent(WelcomeActivity.this, VerifyActivity.class);
                            intent.putExtra("name", CacheUtils.getSDString(WelcomeActivity.this,"doctor_name"));
                            intent.putExtra("message", message);
                            startActivity(intent);

                        }else if("4".equals(type)){
                            Toast.makeText(WelcomeActivity.this, "审核被拒绝,因为"+refuse_reason+",请重新审核", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(WelcomeActivity.this, MyProfileActivity.class);
                            startActivity(intent);

                        } else{
                            // The chat account and password come from the nested "hx_user" object
                            // inside "data".
                            com.alibaba.fastjson.JSONObject hx_user = data.getJSONObject("hx_user");
                            hxaccount = hx_user.getString("account");
                            hxpwd = hx_user.getString("password");
                            //登录环信
                            EMClient.getInstance().login(hxaccount, hxpwd, new EMCallBack() {//回调
                                @Override
                                public void onSuccess() {
                                    Log.e("LoginActivity_token", "success++++++++++++++++++++");
                                    toMain();
                                }

                                @Override
                                public void onProgress(int progress, String status) {

                                }

                                @Override
                                public void onError(int code, String message) {
                                    Log.e("LoginActivity_token", "error++++++++++++++++++++" + message);
                                    toLogin();

                                }
                            });
                        }
                    }else{
                        toLogin();
                    }

                }else{
                    //自动登录失败
                    toLogin();
                }
            }
        });
    }

    /**
     * 跳转到主页
     */
    private void toMain() {
        // Waits whatever remains of 3000 ms since startTime. For example, a start at 0 ms and a
        // call at 1200 ms gives a delay of 1800 ms; at 3500 ms the result is -500, which is
        // clamped to 0 below.
        long endTime = System.currentTimeMillis();
        int delayTime = (int) (3000 - (endTime - startTime));
        if(delayTime < 0){
            delayTime = 0;
        }
        handler.sendEmptyMessageDelayed(WHAT_START_MAIN, delayTime);
    }

    /**
     * 跳转到登录页面
     */
    private void toLogin(){
        // Uses the same minimum-splash calculation as toMain, but posts WHAT_START_LOGIN.
        long endTime = System.currentTimeMillis();
        int delayTime = (int) (3000 - (endTime - startTime));
        if(delayTime < 0){
            delayTime = 0;
        }
        handler.sendEmptyMessageDelayed(WHAT_START_LOGIN, delayTime);
    }

    private boolean isConnected() {

        // Stays false when getActiveNetworkInfo returns null, meaning no network is active.
        boolean isExistNet = false;

        // 1.获取连接管理器
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // 2.获取网络信息
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();

        if (activeNetworkInfo != null) {
            // isConnected:是否连接
            isExistNet = activeNetworkInfo.isConnected();
        }

        return isExistNet;
    }
    private void showAnimation() {
        //渐变动画的创建
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        // The fade runs from fully transparent to opaque over 2000 ms, which is shorter than the
        // 3000 ms minimum splash, so it finishes before any navigation.
        alphaAnimation.setDuration(2000);
        ll_welcome.startAnimation(alphaAnimation);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending WHAT_START_MAIN or WHAT_START_LOGIN message, which would otherwise
        // finish and start a screen after this activity is already destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        Log.e("TAG", "onResume: "+LoginActivity.class.getSimpleName());
        super.onResume();
        // JPush's onResume here is paired with its onPause in onPause, following the activity
        // lifecycle.
        JPushInterface.onResume(WelcomeActivity.this);

    }

    @Override
    protected void onPause() {
        Log.e("TAG", "onPause: =============" );
        super.onPause();
        // Matches the JPushInterface.onResume call made in onResume.
        JPushInterface.onPause(WelcomeActivity.this);

    }
}
