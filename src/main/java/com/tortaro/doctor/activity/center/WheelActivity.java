/*
 * Shows a wheel of choices picked by the type extra and returns the chosen one when OK is tapped.
 * Type 1 builds the wheel from the HOSPITALNAME values of a passed hospital list and returns the
 * whole matching map as checked. Type 2 offers two genders and any other type offers five titles;
 * both return a string under hospital. The wheel listener keeps index current, and both cancel and
 * OK finish with a slide-out animation.
 */
package com.tortaro.doctor.activity.center;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tortaro.doctor.R;
import com.tortaro.doctor.view.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * 滚轮选择：type 1 医院（返回checked），type 2 性别，其他为职称（返回hospital）
 */
public class WheelActivity extends Activity implements View.OnClickListener {
    private int type;
    private ArrayList<HashMap<String, String>> hospitallist;
    private ArrayList<String> items = new ArrayList<String>();
    /**
     * Starts at 0, so tapping OK before any onSelected call returns the first item.
     */
    private int index;//选中项在items中的位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wheel);
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            hospitallist = (ArrayList<HashMap<String, String>>) getIntent().getSerializableExtra("hospitallist");
            for (HashMap<String, String> map : hospitallist) {
                items.add(map.get("HOSPITALNAME"));
            }
        } else if (type == 2) {
            items.addAll(Arrays.asList("男", "女"));
        } else {
            items.addAll(Arrays.asList("住院医师", "主治医师", "副主任医师", "主任医师", "其他"));
        }
        WheelView wheel_view = (WheelView) findViewById(R.id.wheel_view);
        wheel_view.setOffset(1);
        wheel_view.setItems(items);
        wheel_view.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Example: a reported index of 3 becomes 2, which is the third title.
                index = selectedIndex - 1;
            }
        });
        ((TextView) findViewById(R.id.tv_cancel)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_ok)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_ok) {
            Intent intent = new Intent();
            if (type == 1) {
                intent.putExtra("checked", hospitallist.get(index));
            } else {
                intent.putExtra("hospital", items.get(index));
            }
            setResult(RESULT_OK, intent);
        }
        finish();
        // Runs after finish so that the closing transition uses activity_translate_out.
        overridePendingTransition(0, R.anim.activity_translate_out);
    }
}
