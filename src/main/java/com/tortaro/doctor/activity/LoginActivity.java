/*
 * Runs the doctor sign-in screen. onClick checks the phone number and password, then loginServer
 * posts them to the login endpoint with an MD5 hash of the password, the device ID and the push
 * registration ID. fastjson parses the reply into a map. Its state and data decide the next
 * screen: on the success state the returned fields are cached through CacheUtils, and the account
 * type picks a profile, review-pending or chat-login path. switchStatus runs the chat SDK login
 * for that state, shows a toast for each known failure state, then dismisses the progress dialog.
 * checkVersion and onActivityResult form a loop that reopens the forced-update screen for request
 * code 1 until it is cancelled.
 */
package com.tortaro.doctor.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.tortaro.doctor.util.MD5Encoder;
import com.tortaro.doctor.util.isMobile;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener, and onClick dispatches on the view ID for the register, login
 * and forgot-password controls.
 */
public class LoginActivity extends Activity implements View.OnClickListener {
    /**
     * Used both as the log tag and as the request tag handed to GetDataByVolley for each POST.
     */
    private static final String TAG ="TAG";
    private static final String AUTO_LOGIN = "https://api.clinic-service.example/V2/Doctor/auto_login";
    private Button btn_register;
    private Button btn_login;
    private TextView tv_name;
    private TextView tv_forget_pwd;
    private EditText et_telephone;
    private EditText et_password;
    private String cacheTelephone;
    private String cachePassword;
    /**
     * Holds the last parsed login reply; the type "3" branch reads its top-level message again
     * after the data fields are handled.
     */
    private Map<String, Object> loginMap;
    /**
     * Shown by onClick just before loginServer. It is dismissed on a null reply, in the
     * success-data branch and at the end of switchStatus.
     */
    private ProgressDialog pd;
    private String telephone;
    private String password;
    private ImageView iv_logo;
    private Drawable drawableLogo;
    /**
     * Assigned only in the chat login success callback, from the token cached earlier in
     * loginServer.
     */
    private String cacheToken;
    private String doctorId;
    private File directory = Environment.getExternalStorageDirectory();
    private String path = directory.toString() + "/mman";
    /**
     * Starts true and is cleared when the forced-update screen returns RESULT_CANCELED; nothing in
     * this class sets it back, so version checks from onActivityResult stop for the rest of this
     * activity's life.
     */
    private boolean isUpgrade = true;
    private String token;
    /**
     * Hash of the password from the most recent loginServer call, kept in a field so the
     * asynchronous callback caches the same value that was sent; it stays null if encoding threw.
     */
    private String md5Pwd = null;
    /**
     * Chat SDK credentials copied from hx_user in the login data; they must be set before
     * switchStatus handles "10104", because that case logs in with these fields.
     */
    String  hxaccount;
    String   hxpwd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to come before setContentView, otherwise Android throws once
        // content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login);
        // Created before initView because initView sets the dialog's message.
        pd = new ProgressDialog(this);
        initView();
        // Adds this activity to the application's activity list through MmanApplication.
        MmanApplication.getInstance().addActivity(this);

    }


    /**
     * Posts the client key and app version code. If the reply's state is "10114", it opens
     * ForceUpdateActivity with the reply's version fields. If getVersion returns null, an empty
     * JSON object is posted.
     */
    private void checkVersion() {
        final JSONObject jsonObject = new JSONObject();
        String version = IMEIUtil.getVersion(this);
        if (version != null) {
            Log.e(TAG, "checkVersion: 版本号=="+version );
            try {
                jsonObject.put("client_key","YOUR_CLIENT_KEY");
                jsonObject.put("version_code",version);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        GetDataByVolley.getJsonByPost(this, "https://api.clinic-service.example/V2/Doctor/check_version", jsonObject, TAG, new GetDataByVolley.CallBack() {
            @Override
            public void returnData(Object result) {

                // A null result is a failed request, and it is ignored here without any message.
                if (result != null) {

                    String str = result.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(str);

                        String state = jsonObject.getString("state");
                        // Parsed before the state check, so a reply without a data object throws
                        // JSONException. That is caught below, and no update screen opens.
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (state != null) {
                            if (state.equals("10114")) {
                                String version_name = data.getString("version_name");
                                final String content = data.getString("content");
                                String upgradeAddress = data.getString("upgrade_address");
                                String type = data.getString("type");
                                String version_code = data.getString("version_code");

                                Intent intent = new Intent(LoginActivity.this,ForceUpdateActivity.class);
                                intent.putExtra("version_name",version_name);
                                intent.putExtra("type",type);
                                intent.putExtra("version_code",version_code);
                                intent.putExtra("content",content);
                                intent.putExtra("upgradeAddress",upgradeAddress);

                                // Request code 1 is the case onActivityResult handles, which
                                // chains the next version check.
                                startActivityForResult(intent,1);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Logged after parsing whether or not parsing succeeded.
                    Log.e(TAG, "returnData: " + str);
                }
            }
        });
    }


    //初始化View
    private void initView() {
        // Set once here; every later pd.show() reuses this message.
        pd.setMessage("正在登录...");
        btn_register = (Button) findViewById(R.id.btn_register);
        btn_login = (Button) findViewById(R.id.btn_login);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_forget_pwd = (TextView) findViewById(R.id.tv_forget_pwd);
        iv_logo = (ImageView) findViewById(R.id.iv_logo);
        et_telephone = (EditText) findViewById(R.id.et_telephone);
        et_password = (EditText) findViewById(R.id.et_password);

        // Sets the title text and registers this activity as the listener for the three clickable
        // views.
        initData();

        if (cacheTelephone != null) {
            et_telephone.setText(cacheTelephone);
        }

    }

    private void initData() {

        tv_name.setText("登录");

        //点击事件
        tv_forget_pwd.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        btn_register.setOnClickListener(this);

    }

    /**
     * 登录操作
     */
    private void loginServer(final String userName, final String password) {
        // Hashes the password, builds the JSON body and posts it; the callback turns the reply
        // into cached data and navigation.
        Log.d(TAG, "userName：" + userName);

        //1.将密码进行md5加密
        String md5Password = null;
        try {
            // If encoding throws, md5Password stays null, and that null is both sent and cached.
            md5Password = MD5Encoder.encode(password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Copied to the field so the anonymous callback below can reach it after this method
        // returns.
        md5Pwd = md5Password;

        //2.拼装Url地址
        String loginUrl = "https://api.clinic-service.example/V2/Doctor/login";
        //3.拼装Json数据
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("account", userName);
            jsonObject.put("password", md5Password);
            jsonObject.put("client_key", "YOUR_CLIENT_KEY");
            jsonObject.put("device_id",IMEIUtil.getIMEI(this));

            // The JPush registration ID is sent so the server can link pushes to this device.
            String registrationID = JPushInterface.getRegistrationID(this);
            jsonObject.put("registrationid",registrationID);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        //4.调用GetDataByVolley进行请求登录
        GetDataByVolley.getJsonByPost(this, loginUrl, jsonObject, TAG, new GetDataByVolley.CallBack() {
            @Override
            public void returnData(Object result) {

                // switchStatus is not reached on this path, so the dialog must be dismissed here.
                if (result == null) {
                    pd.dismiss();
                    Toast.makeText(LoginActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                } else {

                    Log.e("Login成功-----------", result.toString());
                    //解析数据
                    loginMap = JSON.parseObject(result.toString(), new TypeReference<Map<String, Object>>() {
                    });
                    //state判断
                    String state = (String) loginMap.get("state");
                    // Only state "10104" carries a data object read here. Every other state goes
                    // straight to switchStatus, which maps it to a toast.
                    if(state.equals("10104")){
                        // Set before the type check, so it holds for every account type branch
                        // below.
                        IsLogin.setIsLogin(true);
                        //将Map中获取的data  存入到其他的保存类型的get中
                        com.alibaba.fastjson.JSONObject jsonObject = (com.alibaba.fastjson.JSONObject) loginMap.get("data");
                        // Token and doctor ID are kept in fields and also written to the SD-string
                        // store that other screens read.
                        token = jsonObject.getString("token");
                        doctorId = jsonObject.getString("doctor_id");
                        // Username and hashed password go to both stores: setParam and
                        // putSDString.
                        CacheUtils.setParam(LoginActivity.this,"username", userName);
                        CacheUtils.setParam(LoginActivity.this,"password", md5Pwd);
                        CacheUtils.putSDString(LoginActivity.this, "token", token);
                        CacheUtils.putSDString(LoginActivity.this, "doctor_id", doctorId);
                        CacheUtils.putSDString(LoginActivity.this, "username", userName);
                        CacheUtils.putSDString(LoginActivity.this, "password", md5Pwd);
                        String name = jsonObject.getString("name");
                        CacheUtils.putSDString(LoginActivity.this, "doctor_name", name);

                        String type = jsonObject.getString("type");
                        String doc_role_id = jsonObject.getString("doc_role_id");
                        CacheUtils.putSDString(LoginActivity.this, "type", type);
                        CacheUtils.putSDString(LoginActivity.this, "doc_role_id", doc_role_id);

                        // Read for every type but used only in the type "4" toast.
                        String refuse_reason = jsonObject.getString("refuse_reason");
                        // Dismissed here so that no type branch leaves the dialog showing; the
                        // final else reaches switchStatus, which dismisses it again.
                        pd.dismiss();

                        // Type "2" opens the profile screen with extra type 1 and closes login.
                        if("2".equals(type)){
                            //跳转到  我 ->我的资料
                            Intent intent = new Intent(LoginActivity.this,MyProfileActivity.class);
                            intent.putExtra("type",1);
                            startActivity(intent);
                            finish();

                        }else if("3".equals(type)){
                            //审核中

                            String message = (String) loginMap.get("message");
                            // Type "3" opens the review screen with the cached doctor name and the
                            // reply's top-level message.
                            Intent intent = new Intent(LoginActivity.this,VerifyActivity.class);
                            intent.putExtra("name",CacheUtils.getSDString(LoginActivity.this, "doctor_name"));
                            intent.putExtra("message",message);
                            startActivity(intent);
                            finish();
                        }else if("4".equals(type)) {
                            //审核被拒绝   ,进入  我 ->我的资料

                            Toast.makeText(LoginActivity.this, "审核被拒绝," + "因为"+refuse_reason +",请重新审核", Toast.LENGTH_SHORT).show();
                            // Type "4" opens the profile screen without calling finish, so Back
                            // returns to this login screen.
                            Intent intent = new Intent(LoginActivity.this,MyProfileActivity.class);
                            startActivity(intent);
                        }else{
                            //成功 ，进入主页
                            com.alibaba.fastjson.JSONObject hx_user = jsonObject.getJSONObject("hx_user");
                            // Any other type, null included, lands here. The chat credentials are
                            // stored first, then switchStatus logs in with them.
                            hxaccount = hx_user.getString("account");
                            hxpwd = hx_user.getString("password");
                            //调用switch处理请求数据方法
                            switchStatus(state,userName,password);
                        }
                    }else{
                        //调用switch处理请求数据方法
                        switchStatus(state,userName,password);
                    }


                }

            }
        });



    }

    /**
     * 根据state处理登录结果
     */
    private void switchStatus(String state,String userName ,String password) {

        // A null state falls to the network-error toast in the else branch.
        if (state != null) {
            try {
                Log.e(TAG, state);
                // A switch on a String compares with equals, so only exact code strings match.
                switch (state) {
                    case "10104":
                        //调用  环信登录方法

                        EMClient.getInstance().login(hxaccount, hxpwd ,new EMCallBack() {

                            // On chat login success, opens MainActivity and closes login.
                            @Override
                            public void onSuccess() {
                                Log.e("LoginActivity_token","success++++++++++++++++++++");
                                cacheToken = CacheUtils.getSDString(LoginActivity.this,"token");
                                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void onProgress(int progress, String status) {
                            }

                            @Override
                            public void onError(int code, String message) {
                                // runOnUiThread puts the toast on the main thread, whichever
                                // thread the SDK calls back on.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(LoginActivity.this, "登录失败，请稍后重试", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        });

                        // Break happens right after the chat login is issued; pd is dismissed
                        // below before that login finishes.
                        break;
                    case "10001":
                        Toast.makeText(this, "登录失败，用户名或密码错误", Toast.LENGTH_SHORT).show();
                        break;
                    case "10002":
                        Toast.makeText(this, "登录失败，输入的信息不完整", Toast.LENGTH_SHORT).show();
                        break;
                    case "10003":
                        Toast.makeText(this, "登录信息已过期或已在其他机器登录", Toast.LENGTH_SHORT).show();
                        break;
                    case "10004":
                        Toast.makeText(this, "登录失败，账号不存在", Toast.LENGTH_SHORT).show();
                        break;
                    case "10005":
                        Toast.makeText(this, "登录失败，密码错误", Toast.LENGTH_SHORT).show();
                        break;
                    case "10006":
                        Toast.makeText(this, "账号已禁用，请联系平台客服", Toast.LENGTH_SHORT).show();
                        break;
                    case "10007":
                        Toast.makeText(this, "登录失败，设备信息更新失败", Toast.LENGTH_SHORT).show();
                        break;

                    // Any state not listed above, e.g. "10114", gets this generic message.
                    default:
                        Toast.makeText(this, "登录失败，请检查网络环境", Toast.LENGTH_SHORT).show();

                }

            } catch (Exception e) {
                // Catches anything thrown while issuing the chat login or showing a toast.
                Toast.makeText(this, "未知错误，请重试", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
                Log.e(TAG, "json解析出错");
            }
        } else {
            Toast.makeText(this, " 网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
        }
        // Runs on every path, null state included.
        pd.dismiss();
    }

    //点击事件
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_register://注册
                Intent intent = new Intent(this, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_login: //登录
                // 获取输入框的数据
                telephone = et_telephone.getText().toString().trim();
                password = et_password.getText().toString().trim();

                // Checks run in order, and only the first failure shows a toast.
                if (TextUtils.isEmpty(telephone)) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else if (!isMobile.isMobileNO(telephone)) {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                } else if (password.isEmpty()) {
                    Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();

                } else if (password.length() <= 6) {
                    Toast.makeText(this, "请设置大于6位的密码", Toast.LENGTH_SHORT).show();
                } else {
                    //正在登录
                    pd.show();
                    //手机号码存入本地
                    CacheUtils.putSDString(this, "telephone", telephone);
                    loginServer(telephone, password);

                }
                break;
            case R.id.tv_forget_pwd://忘记密码

                Intent intent1 = new Intent(this, ForgetPwdActivity.class);
                // Passes the phone number from the last login click; it is null if login was never
                // pressed.
                intent1.putExtra("telephone", telephone);
                startActivity(intent1);

                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e(TAG, "onActivityResult: +++++++++++++" );
        // Only request code 1 is handled; it comes from checkVersion.
        switch (requestCode){
            case 1://强制更新
                // A cancel, for example from Back, stops the loop. Any other result code runs
                // checkVersion again, which can reopen the update screen.
                if(resultCode == RESULT_CANCELED){
                    isUpgrade= false;
                }
                if(isUpgrade){
                    checkVersion();
                }
                break;
        }

    }
}
