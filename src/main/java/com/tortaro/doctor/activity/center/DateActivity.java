/*
 * Lets the user pick a year, month and day on three wheels and returns the choice to the caller as
 * text. onCreate reads today's date into currentYear, currentMonth (1-based) and currentDay. The
 * wheel listeners then update these fields and use them to rebuild the day list for the chosen
 * month and year. The select_date label is rewritten from those three fields as year-month-day on
 * start and on every selection. Confirming sends that label's text back as the birthday result.
 */
package com.tortaro.doctor.activity.center;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.tortaro.doctor.R;
import com.tortaro.doctor.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;

public class DateActivity extends Activity implements View.OnClickListener {

    private ArrayList<String> years;//用来存储年份的链表
    private ArrayList<String> months;//用来存储月份的链表
    private ArrayList<String> days;//用来存储日期的链表
    private WheelView year;
    private WheelView month;
    private WheelView day;
    private TextView select_date;
    private TextView date_cancel;
    private TextView date_ok;
    Calendar calendar;
    private int currentYear;
    private int currentMonth;
    private int currentDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_date);
        calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH);
        // Calendar.MONTH counts from 0, so the increment turns it into the 1 to 12 value that the
        // month list and getDays expect.
        currentMonth++;
        currentDay = calendar.get(Calendar.DATE);
        init();
    }


    /**
     * 初始化控件
     */
    private void init() {
        year = (WheelView) findViewById(R.id.year);
        month = (WheelView) findViewById(R.id.month);
        day = (WheelView) findViewById(R.id.day);
        select_date = (TextView) findViewById(R.id.select_date);
        date_cancel = (TextView) findViewById(R.id.date_cancel);
        date_ok = (TextView) findViewById(R.id.date_ok);
        date_cancel.setOnClickListener(this);
        date_ok.setOnClickListener(this);
        years = getYears();
        months = getMonths();
        days = getDays();
        year.setItems(years);
        month.setItems(months);
        day.setItems(days);
        //设置偏移量
        year.setOffset(1);
        month.setOffset(1);
        day.setOffset(1);
        //设置初始选中项
        month.setSeletion(currentMonth - 1);
        // Both initial selections are list indexes, so the 1-based month and day are shifted down
        // by one; for example, day 15 selects index 14.
        day.setSeletion(currentDay - 1);
        select_date.setText(currentYear + "-" + currentMonth + "-" + currentDay);
        //设置控件的监听
        year.setOnWheelViewListener(new WheelView.OnWheelViewListener() {


            @Override
            public void onSelected(int selectedIndex, String item) {
                // The reported index is reduced by one before reading the list, in step with the
                // offset of 1 set earlier; the year list runs newest first, so its first entry is
                // the current year.
                currentYear = Integer.parseInt(years.get(selectedIndex - 1));
                days = getDays();
                day.setItems(days);
                // A new year can change the length of February, so the day list is rebuilt and the
                // day resets to 1 rather than keeping a value that may not exist.
                currentDay = 1;
                select_date.setText(currentYear + "-" + currentMonth + "-" + currentDay);
            }
        });
        month.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Rebuilding days here depends on currentMonth being updated first, since getDays
                // reads it; a switch from month 1 to month 4 shrinks the list from 31 entries to
                // 30.
                currentMonth = Integer.parseInt(months.get(selectedIndex - 1));
                days.clear();
                days = getDays();
                day.setItems(days);
                day.setOffset(1);
                currentDay = 1;
                select_date.setText(currentYear + "-" + currentMonth + "-" + currentDay);
            }
        });
        day.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Only the day field changes here; year and month keep the values set by their own
                // wheels.
                currentDay = Integer.parseInt(days.get(selectedIndex - 1));
                select_date.setText(currentYear + "-" + currentMonth + "-" + currentDay);
            }
        });
    }

    /**
     * 当前年月的天数
     */
    private ArrayList<String> getDays() {
        ArrayList<String> lists = new ArrayList<String>();
        int days = 0;
        // Months 1, 3, 5, 7, 8, 10 and 12 get 31 days, February follows the leap rule below, and
        // every other month gets 30.
        if (currentMonth == 1 || currentMonth == 3 || currentMonth == 5 || currentMonth == 7 || currentMonth == 8|| currentMonth == 10|| currentMonth == 12) {
            days = 31;
        } else if (currentMonth == 2) {
            // A year is a leap year when divisible by 4 but not by 100, or when divisible by 400;
            // a year divisible by 100 but not 400 gets 28 days, and one divisible by 400 gets 29.
            if ((currentYear % 4 == 0 && currentYear % 100 != 0) || (currentYear % 400 == 0)) {
                days = 29;
            } else {
                days = 28;
            }
        } else {
            days = 30;
        }
        // Entries are the strings "1" up to the day count, so a list index i always holds day i +
        // 1.
        for (int i = 0; i < days; i++) {
            String str = String.valueOf(i + 1);
            lists.add(str);
        }
        return lists;
    }

    /**
     * 从当前年到初始年*/
    private ArrayList<String> getYears() {
        ArrayList<String> lists = new ArrayList<String>();
        int count = currentYear;
        // Lists years from currentYear down to 1927 inclusive, newest first, so a current year Y
        // yields Y − 1926 entries.
        for (int i = count; i > 1926; i--) {
            String str = String.valueOf(i);
            lists.add(str);
        }
        return lists;
    }

    /**
     * 月份的集合
     */
    private ArrayList<String> getMonths() {
        ArrayList<String> lists = new ArrayList<String>();
        int count = 12;
        for (int i = 0; i < count; i++) {
            String str = String.valueOf(i + 1);
            lists.add(str);
        }
        return lists;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.date_cancel:
                finish();
                // Passing 0 as the enter animation and activity_translate_out as the exit plays
                // only the closing slide for this screen.
                overridePendingTransition(0, R.anim.activity_translate_out);
                break;
            case R.id.date_ok:
                // The label text is unpadded, so month 3 and day 5 come back as year-3-5.
                String birth = select_date.getText().toString();
                Intent intent = new Intent();
                intent.putExtra("birthday", birth);
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(0, R.anim.activity_translate_out);
                break;
        }
    }
}
