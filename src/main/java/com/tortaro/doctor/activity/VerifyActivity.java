/*
 * Shows a review-status page: a fixed title, plus a doctor name and message taken from the name
 * and message extras. The back button is the only view given this click listener, and any click
 * finishes.
 */
package com.tortaro.doctor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tortaro.doctor.R;
import com.tortaro.doctor.application.MmanApplication;

/**
 * 审核状态
 */
public class VerifyActivity extends Activity implements View.OnClickListener {
    private ImageButton ib_back;
    private TextView tv_name;
    private TextView tv_doctor_name;
    private TextView tv_message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify);
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_doctor_name = (TextView) findViewById(R.id.tv_doctor_name);
        tv_message = (TextView) findViewById(R.id.tv_message);

        tv_name.setText("审核状态");
        ib_back.setVisibility(View.VISIBLE);
        ib_back.setOnClickListener(this);
        // A missing extra shows as empty text.
        tv_doctor_name.setText(getIntent().getStringExtra("name"));
        tv_message.setText(getIntent().getStringExtra("message"));
        // Added to MmanApplication's activity list, as MainActivity, RegisterActivity and
        // ForceUpdateActivity also do.
        MmanApplication.getInstance().addActivity(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
