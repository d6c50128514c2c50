/*
 * Collects phone, verification code and password, requests a code, then submits the registration.
 * The endpoints and the final response step are protected so ForgetPwdActivity can reuse the same
 * screen and validation: codeUrl and submitUrl pick the endpoints, and submitted decides what the
 * response means. Clicks are checked locally first, and only valid input reaches getCode or
 * register, each of which sends one POST through GetDataByVolley.
 */
package com.tortaro.doctor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.tortaro.doctor.R;
import com.tortaro.doctor.application.MmanApplication;
import com.tortaro.doctor.util.GetDataByVolley;
import com.tortaro.doctor.util.IMEIUtil;
import com.tortaro.doctor.util.MD5Encoder;
import com.tortaro.doctor.util.TimeCountUtil;
import com.tortaro.doctor.util.isMobile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册：手机号、验证码、密码
 */
public class RegisterActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "RegisterActivity";
    private ImageButton ib_back;
    /**
     * Protected so a subclass can retitle or prefill these after onCreate has found them.
     */
    protected TextView tv_name;
    protected EditText et_telephone;
    private EditText et_code;
    private EditText et_password;
    private Button btn_code;
    protected Button btn_register;
    //忘记密码沿用同一界面，换这两个接口
    protected String codeUrl = "https://api.clinic-service.example/V2/Doctor/reg_authcode";
    protected String submitUrl = "https://api.clinic-service.example/V2/Doctor/reg_initial";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        tv_name = (TextView) findViewById(R.id.tv_name);
        et_telephone = (EditText) findViewById(R.id.et_telephone);
        et_code = (EditText) findViewById(R.id.et_code);
        et_password = (EditText) findViewById(R.id.et_password);
        btn_code = (Button) findViewById(R.id.btn_code);
        btn_register = (Button) findViewById(R.id.btn_register);

        tv_name.setText("注册");
        ib_back.setVisibility(View.VISIBLE);
        ib_back.setOnClickListener(this);
        btn_code.setOnClickListener(this);
        btn_register.setOnClickListener(this);
        MmanApplication.getInstance().addActivity(this);
    }

    @Override
    public void onClick(View v) {
        // All three fields are read and trimmed on every click, even for back, so leading and
        // trailing spaces never reach the server.
        String telephone = et_telephone.getText().toString().trim();
        String code = et_code.getText().toString().trim();
        String password = et_password.getText().toString().trim();
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_code://获取验证码
                // isMobile.isMobileNO decides what counts as a valid number, and the same check
                // guards both buttons.
                if (!isMobile.isMobileNO(telephone)) {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                } else {
                    getCode(telephone);
                }
                break;
            case R.id.btn_register://注册
                if (!isMobile.isMobileNO(telephone)) {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(code)) {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else if (password.length() <= 6) {
                    Toast.makeText(this, "请设置大于6位的密码", Toast.LENGTH_SHORT).show();
                } else {
                    register(telephone, code, password);
                }
                break;
        }
    }

    private void getCode(String telephone) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("client_key", "YOUR_CLIENT_KEY");
            jsonObject.put("telephone", telephone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // codeUrl is read at call time, so a value a subclass sets in its onCreate is the one
        // used.
        GetDataByVolley.getJsonByPost(this, codeUrl, jsonObject, TAG, new GetDataByVolley.CallBack() {
            @Override
            public void returnData(Object result) {
                String state = result == null ? null : ((JSONObject) result).optString("state");
                // switchStatus sees every state, including success, before the countdown check.
                GetDataByVolley.switchStatus(RegisterActivity.this, state);
                // Only "10000" starts the countdown: 60000 ms in 1000 ms steps, which is 60 ticks,
                // with btn_code passed to TimeCountUtil.
                if ("10000".equals(state)) {
                    //验证码已发送，倒计时
                    new TimeCountUtil(RegisterActivity.this, 60000, 1000, btn_code).start();
                }
            }
        });
    }

    private void register(String telephone, String code, String password) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("client_key", "YOUR_CLIENT_KEY");
            jsonObject.put("device_id", IMEIUtil.getIMEI(this));
            jsonObject.put("telephone", telephone);
            jsonObject.put("code", code);
            // The password is sent as MD5Encoder.encode output, not as typed. The catch takes any
            // Exception, so a failure still sends the body built so far.
            jsonObject.put("password", MD5Encoder.encode(password));
        } catch (Exception e) {
            e.printStackTrace();
        }
        GetDataByVolley.getJsonByPost(this, submitUrl, jsonObject, TAG, new GetDataByVolley.CallBack() {
            @Override
            public void returnData(Object result) {
                // A null result is passed on with a null state; casting null itself succeeds.
                submitted((JSONObject) result, result == null ? null : ((JSONObject) result).optString("state"));
            }
        });
    }

    /**
     * Handles the submit response: this version passes every state to switchStatus and closes the
     * screen only on "10010", unlike the "10000" the code request checks. ForgetPwdActivity
     * replaces it.
     */
    protected void submitted(JSONObject result, String state) {
        GetDataByVolley.switchStatus(this, state);
        if ("10010".equals(state)) {
            //注册成功，返回登录
            finish();
        }
    }
}
