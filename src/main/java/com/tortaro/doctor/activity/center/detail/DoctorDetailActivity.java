package com.tortaro.doctor.activity.center.detail;

import android.app.Activity;

// SKELETON
public class DoctorDetailActivity extends Activity {
}
