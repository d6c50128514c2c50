/*
 * Drives a countdown on a button. On each tick the button is disabled and shows the whole seconds
 * left, with its first characters in red; on finish it is cleared and enabled again. As with any
 * CountDownTimer, nothing happens until the caller calls start().
 */
package com.tortaro.doctor.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;

public class TimeCountUtil extends CountDownTimer {
    //计数类，要传入倒计时的总时间millisInFuture（毫秒）以及倒计时的间隔countDownInterval（毫秒）
    private Button btn;
    private Activity mActivity;

    public TimeCountUtil(Activity activity, long millisInFuture, long countDownInterval, Button btn) {
        super(millisInFuture, countDownInterval);
        mActivity = activity;
        this.btn = btn;
    }

    @SuppressLint("NewApi")
    @Override
    public void onTick(long millisUntilFinished) {//在倒计时过程中回调的方法
        btn.setEnabled(false);//设置不可点击
        // Integer division truncates, so 59,999 ms left shows as 59.
        btn.setText(millisUntilFinished/1000 + "" );//设置倒计时时间
        SpannableString spannableString = new SpannableString(btn.getText().toString());
        ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
        // Math.min keeps the span inside the text: a one-digit count such as 5 gets one red
        // character, longer counts get their first two.
        spannableString.setSpan(span, 0, Math.min(2, spannableString.length()), Spanned.SPAN_MARK_MARK);
        btn.setText(spannableString);
    }

    @SuppressLint("NewApi")
    @Override
    public void onFinish() {//计时完毕时触发
        btn.setText("");
        btn.setEnabled(true);
    }

}
