/*
 * Process-wide Application that sets a static instance, initializes xUtils, and owns one Volley
 * request queue plus an ImageLoader built on it. Screens register themselves with addActivity.
 * Requests go through startRequest, which tags each one so that cancelRequest can drop every
 * request sharing that tag.
 */
package com.tortaro.doctor.application;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

/**
 * 全局Application：保存打开的Activity，持有唯一的Volley请求队列和图片加载器
 */
public class MmanApplication extends Application {
    private static MmanApplication instance;
    private List<Activity> activities = new ArrayList<Activity>();
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;

    public static MmanApplication getInstance() {
        // Null until onCreate runs.
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        x.Ext.init(this);
        // The queue must exist before the ImageLoader below, which is built on it.
        requestQueue = Volley.newRequestQueue(this);
        imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
            // LruCache counts entries by default, so this holds at most 20 bitmaps and evicts the
            // least recently used one.
            private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);

            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void startRequest(Request<?> request, String tag) {
        request.setTag(tag);
        requestQueue.add(request);
    }

    public void cancelRequest(String tag) {
        requestQueue.cancelAll(tag);
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
