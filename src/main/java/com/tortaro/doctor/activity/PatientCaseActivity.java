package com.tortaro.doctor.activity;

import android.app.Activity;

// SKELETON
public class PatientCaseActivity extends Activity {
}
