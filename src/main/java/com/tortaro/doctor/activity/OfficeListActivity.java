/*
 * Picks a department from Office data in up to two steps and returns its name as office_name. The
 * list starts on Office.classes. Tapping a first-level row whose second-level array has a
 * non-empty first entry swaps the list to that array. Any other tap returns the tapped name and
 * finishes.
 */
package com.tortaro.doctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.tortaro.doctor.R;
import com.tortaro.doctor.util.Office;

/**
 * 选择科室：先选一级科室，有二级科室的再选二级，返回office_name
 */
public class OfficeListActivity extends Activity {
    private ListView lv_office;
    /**
     * Holds the array currently shown; the click handler compares it by reference with
     * Office.classes to tell which level is on screen.
     */
    private String[] names = Office.classes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_office_list);
        ((TextView) findViewById(R.id.tv_name)).setText("选择科室");
        ImageButton ib_back = (ImageButton) findViewById(R.id.ib_back);
        ib_back.setVisibility(View.VISIBLE);
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lv_office = (ListView) findViewById(R.id.lv_office);
        lv_office.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        lv_office.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: at the first level, if secondClasses[3][0] is empty, tapping row 3
                // returns classes[3] at once; otherwise the list switches and the next tap picks
                // from secondClasses[3].
                if (names == Office.classes && !"".equals(Office.secondClasses[position][0])) {
                    names = Office.secondClasses[position];
                    lv_office.setAdapter(new ArrayAdapter<String>(OfficeListActivity.this, android.R.layout.simple_list_item_1, names));
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("office_name", names[position]);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }
}
