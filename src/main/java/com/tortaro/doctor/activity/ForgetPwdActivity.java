/*
 * Reuses the registration screen for password reset by swapping the two endpoints, retitling the
 * views and replacing how the submit response is handled.
 */
package com.tortaro.doctor.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.tortaro.doctor.util.GetDataByVolley;

import org.json.JSONObject;

/**
 * 忘记密码：与注册相同的手机号、验证码、新密码，提交到重置密码
 */
public class ForgetPwdActivity extends RegisterActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        codeUrl = "https://api.clinic-service.example/V2/Doctor/forget_pwd_authcode";
        submitUrl = "https://api.clinic-service.example/V2/Doctor/forget_pwd_reset";
        super.onCreate(savedInstanceState);
        // These views are looked up in super.onCreate, so they are non-null only after it returns.
        tv_name.setText("忘记密码");
        btn_register.setText("重置密码");
        et_telephone.setText(getIntent().getStringExtra("telephone"));
    }

    @Override
    protected void submitted(JSONObject result, String state) {
        // Unlike the parent, success here is "10000", and switchStatus is not called on success.
        if ("10000".equals(state)) {
            //重置成功，返回登录
            Toast.makeText(this, result.optString("message"), Toast.LENGTH_SHORT).show();
            finish();
        } else {
            GetDataByVolley.switchStatus(this, state);
        }
    }
}
