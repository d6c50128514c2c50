package com.tortaro.doctor.activity;

import android.app.Activity;

// SKELETON
public class VerifyActivity extends Activity {
}
