/*
 * Handles a scan result of no specific kind by offering one button that shows the parsed result's
 * display text in a short toast.
 */
package com.google.zxing.client.android.result;

import android.app.Activity;
import android.widget.Toast;

import com.tortaro.doctor.R;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;

/**
 * 描述:普通的结果处理，可以显示条码信息
 *
 */
public class DefaultResultHandler extends ResultHandler {

	public DefaultResultHandler(Activity activity, ParsedResult result,
			Result rawResult) {
		super(activity, result, rawResult);
	}

	@Override
	public int getButtonCount() {
		// With one button, the index passed to the other methods should only be 0.
		return 1;
	}

	/**
	 * 按钮点击显示内容
	 */
	@Override
	public int getButtonText(int index) {
		return R.string.button_2;
	}

	/**
	 * 处理按钮点击
	 */
	@Override
	public void handleButtonPress(int index) {
		// The index is ignored, so every press shows the same toast.
		Toast.makeText(getActivity(), getResult().getDisplayResult(),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public int getDisplayTitle() {
		return R.string.button_3;
	}
}
