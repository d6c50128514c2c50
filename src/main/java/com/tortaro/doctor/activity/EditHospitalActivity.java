/*
 * Edits one text value passed in as content and, on save, returns it trimmed to the caller under a
 * key picked by type. The back button and the save button share one click handler and both finish;
 * only save sets a result.
 */
package com.tortaro.doctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tortaro.doctor.R;

/**
 * 编辑一项文字资料：type 1 返回idcard，其他返回hospitalname
 */
public class EditHospitalActivity extends Activity implements View.OnClickListener {
    private EditText et_content;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_hospital);
        // A missing type reads as 0, so only exactly 1 returns the idcard key; 0, 2 or any other
        // value returns hospitalname.
        type = getIntent().getIntExtra("type", 0);
        ((TextView) findViewById(R.id.tv_name)).setText("编辑");
        ImageButton ib_back = (ImageButton) findViewById(R.id.ib_back);
        ib_back.setVisibility(View.VISIBLE);
        ib_back.setOnClickListener(this);
        TextView tv_save = (TextView) findViewById(R.id.tv_save);
        tv_save.setVisibility(View.VISIBLE);
        tv_save.setOnClickListener(this);
        et_content = (EditText) findViewById(R.id.et_content);
        et_content.setText(getIntent().getStringExtra("content"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_save) {
            Intent intent = new Intent();
            intent.putExtra(type == 1 ? "idcard" : "hospitalname", et_content.getText().toString().trim());
            setResult(RESULT_OK, intent);
        }
        // Back reaches here without setResult, so the caller gets the default RESULT_CANCELED and
        // no data.
        finish();
    }
}
