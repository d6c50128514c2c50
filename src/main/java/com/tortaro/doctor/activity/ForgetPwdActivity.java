package com.tortaro.doctor.activity;

import android.app.Activity;

// SKELETON
public class ForgetPwdActivity extends Activity {
}
