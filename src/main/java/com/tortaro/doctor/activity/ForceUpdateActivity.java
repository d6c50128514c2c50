/*
 * Shows a new-version prompt built from intent extras and sends the user to the download address.
 * The type extra decides whether the skip button is wired: only "0" shows it and attaches a
 * listener. Skipping is the only path here that sets RESULT_OK and finishes.
 */
package com.tortaro.doctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tortaro.doctor.R;
import com.tortaro.doctor.application.MmanApplication;

/**
 * 版本更新：type "1" 强制更新，"0" 可跳过（返回RESULT_OK）
 */
public class ForceUpdateActivity extends Activity implements View.OnClickListener {
    private TextView tv_version;
    private TextView tv_content;
    private Button btn_update;
    private Button btn_skip;
    private String upgradeAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_force_update);
        tv_version = (TextView) findViewById(R.id.tv_version);
        tv_content = (TextView) findViewById(R.id.tv_content);
        btn_update = (Button) findViewById(R.id.btn_update);
        btn_skip = (Button) findViewById(R.id.btn_skip);

        Intent intent = getIntent();
        upgradeAddress = intent.getStringExtra("upgradeAddress");
        tv_version.setText("发现新版本: " + intent.getStringExtra("version_name"));
        tv_content.setText(intent.getStringExtra("content"));
        btn_update.setOnClickListener(this);
        // Putting the literal first means a missing type is handled like any value other than "0",
        // which leaves skip unwired.
        if ("0".equals(intent.getStringExtra("type"))) {
            btn_skip.setVisibility(View.VISIBLE);
            btn_skip.setOnClickListener(this);
        }
        MmanApplication.getInstance().addActivity(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_update://去下载
                // Opens the address with whatever app handles ACTION_VIEW and leaves this screen
                // open, so without skip the user comes back to this same prompt.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(upgradeAddress)));
                break;
            case R.id.btn_skip://暂不更新
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
