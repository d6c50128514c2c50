package com.tortaro.doctor.activity;

import android.app.Activity;

// SKELETON
public class RegisterActivity extends Activity {
}
