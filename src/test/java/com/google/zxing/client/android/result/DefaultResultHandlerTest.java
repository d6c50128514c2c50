/*
 * Runs under Robolectric with a plain Activity. A QR result holding free text is parsed by
 * ResultParser and given to DefaultResultHandler, which must offer one button labelled 显示内容 and
 * title R.string.button_3, and must show the raw text as a toast when pressed.
 */
package com.google.zxing.client.android.result;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;
import com.tortaro.doctor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DefaultResultHandlerTest {

    @Test
    public void oneButtonShowsTheScannedText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // No raw bytes and no result points; only the text and format matter here.
        Result raw = new Result("患者编号 42", null, null, BarcodeFormat.QR_CODE);
        ResultHandler handler = new DefaultResultHandler(activity, ResultParser.parseResult(raw), raw);
        assertEquals(1, handler.getButtonCount());
        assertEquals("显示内容", activity.getString(handler.getButtonText(0)));
        assertEquals(R.string.button_3, handler.getDisplayTitle());
        handler.handleButtonPress(0);
        // ShadowToast returns the most recent toast's text, which must equal the scanned string
        // unchanged.
        assertEquals("患者编号 42", ShadowToast.getTextOfLatestToast());
    }
}
