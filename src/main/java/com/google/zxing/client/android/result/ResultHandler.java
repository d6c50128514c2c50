/*
 * Base for handlers that turn a parsed scan result into actions. It keeps the activity and the
 * parsed result for subclasses to read. Each subclass supplies the button count, the text and
 * press action for each button index, and the display title.
 */
package com.google.zxing.client.android.result;

import android.app.Activity;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;

/**
 * 扫码结果处理的基类：保存结果，子类决定按钮和标题
 */
public abstract class ResultHandler {
    private final Activity activity;
    private final ParsedResult result;

    public ResultHandler(Activity activity, ParsedResult result, Result rawResult) {
        this.activity = activity;
        this.result = result;
    }

    public Activity getActivity() {
        return activity;
    }

    public ParsedResult getResult() {
        return result;
    }

    public abstract int getButtonCount();

    public abstract int getButtonText(int index);

    public abstract void handleButtonPress(int index);

    public abstract int getDisplayTitle();
}
