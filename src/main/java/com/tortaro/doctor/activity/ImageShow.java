/*
 * Shows one image whose address comes from the pic_url extra, loaded into the layout's ImageView
 * through GetDataByVolley.loaderImage.
 */
package com.tortaro.doctor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.tortaro.doctor.R;
import com.tortaro.doctor.util.GetDataByVolley;

/**
 * 显示病历图片 pic_url
 */
public class ImageShow extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_show);
        GetDataByVolley.loaderImage(getIntent().getStringExtra("pic_url"), (ImageView) findViewById(R.id.iv_image));
    }
}
