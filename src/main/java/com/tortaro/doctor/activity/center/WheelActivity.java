package com.tortaro.doctor.activity.center;

import android.app.Activity;

// SKELETON
public class WheelActivity extends Activity {
}
