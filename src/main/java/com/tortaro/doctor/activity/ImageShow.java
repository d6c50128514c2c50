package com.tortaro.doctor.activity;

import android.app.Activity;

// SKELETON
public class ImageShow extends Activity {
}
