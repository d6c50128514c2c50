/*
 * Wraps Volley so that every caller gets its result through one CallBack: the response String,
 * JSONObject or Bitmap on success, or null on failure. String and image requests go through the
 * application's startRequest with the caller's tag. The JSON request is added directly to the
 * application's queue. switchStatus turns server status-code strings into toasts and reports
 * whether the code meant a successful registration. Shared state is static: the application
 * reference, the queue reference and the two flags that switchStatus resets on each call.
 */
package com.tortaro.doctor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.tortaro.doctor.R;
import com.tortaro.doctor.application.MmanApplication;

import org.json.JSONObject;

/**
 * 通过Volley获得数据的工具类
 */
public class GetDataByVolley {
    /**
     * Read once when the class loads and never refreshed, so MmanApplication.getInstance() must
     * already return the running application the first time any member here is touched.
     */
    private static final MmanApplication application = MmanApplication.getInstance();
    /**
     * Only switchStatus sets these static flags, and it clears them first, so they hold for the
     * status of the current call only.
     */
    private static boolean isRegister = false;
    private static boolean isAutoLogin = false;
    /**
     * Assigned on every getJsonByPost call; no other method reads it.
     */
    private static RequestQueue requestQueue;

    public GetDataByVolley() {
    }

    /**
     * 回调
     */
    public interface CallBack {
        /**
         * The runtime type depends on the caller: getStringBy* pass a String, getJsonByPost passes
         * a JSONObject and getImage passes a Bitmap. Every error path passes null, so callers must
         * check for null before casting.
         */
        public void returnData(Object datas);
    }

    /**
     * 通过Volley的get请求获取字符串
     */
    public static void getStringByGet(final String url, final String TAG, final CallBack callBack) {
        // The url is sent exactly as given, and no parameters are added, so any query must already
        // be part of it.
        Log.d(TAG, "get请求url：" + url);
        StringRequest stringRequest = new StringRequest(
                Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        callBack.returnData(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Null is the only failure signal the caller gets, because a successful
                        // response always passes the body string.
                        callBack.returnData(null);
                        Log.w(TAG, "Volley的Get请求数据获取失败");
                    }
                });
        // Handing the TAG to startRequest is what lets cancelRequest(TAG) address this request
        // later.
        application.startRequest(stringRequest, TAG);
    }

    /**
     * 通过Volley的post请求获取字符串
     */
    public static void getStringByPost(final String url, final String TAG, final CallBack callBack) {
        Log.d(TAG, "get请求url：" + url);
        // StringRequest does not override getParams, so this POST sends an empty body and any
        // values must travel in the url.
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        callBack.returnData(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callBack.returnData(null);
                        Log.w(TAG, "Volley的Post请求数据获取失败");
                    }
                });
        application.startRequest(stringRequest, TAG);
    }

    /**
     * 通过Volley的post请求提交JSON并获取JSON结果
     */
    public static void getJsonByPost(Context context, final String url, JSONObject jsonObject, final String TAG, final CallBack callBack) {
        // The application's one RequestQueue serves every call. This request does not pass through
        // application.startRequest and gets no tag, so cancelRequest(TAG) does not reach it.
        requestQueue = MmanApplication.getInstance().getRequestQueue();
        Log.d(TAG, "post请求url：" + url);
        try {
            // jsonObject is serialized as the request body, and the reply must parse as a JSON
            // object for the success listener to run.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                    Request.Method.POST,
                    url,
                    jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // Logs the full response body at verbose level before handing it on.
                            Log.v("工具类成功-----------", response.toString());
                            callBack.returnData(response);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.e("工具类失败============", error.toString());
                            callBack.returnData(null);
                        }
                    }
            );
            requestQueue.add(jsonObjectRequest);
        } catch (Exception e) {
            // An exception while building or queuing the request is only printed, and in that case
            // callBack is never called.
            e.printStackTrace();
        }
    }


    /**
     * A maxWidth and maxHeight of 0 make Volley decode the image at full size, and ARGB_8888 uses
     * 4 bytes per pixel, so a 1000×800 image takes 3,200,000 bytes.
     */
    public static void getImage(final String url, final String TAG, final CallBack callBack) {
        ImageRequest imageRequest = new ImageRequest(
                url,
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap response) {
                        callBack.returnData(response);
                    }
                },
                0,
                0,
                Bitmap.Config.ARGB_8888,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callBack.returnData(null);
                        Log.w(TAG, "图片获取失败");
                    }
                });
        application.startRequest(imageRequest, TAG);
    }

    public static void loaderImage(String url, ImageView iv) {
        // The logo drawable is used both while the image loads and when loading fails, so a failed
        // load looks the same as a placeholder.
        ImageLoader.ImageListener listener = ImageLoader.getImageListener(iv,
                R.drawable.logo, R.drawable.logo);
        ImageLoader imageLoader = application.getImageLoader();
        imageLoader.get(url, listener);
    }
    /**
     * 取消请求
     */
    public static void cancelRequest(String tag) {
        // Passes the tag to the application, which also receives the same tag from startRequest in
        // getStringByGet, getStringByPost and getImage.
        application.cancelRequest(tag);
    }

    /**
     * 根据服务器返回的状态码进行判断
     *
     * @param context
     * @param state
     * @return
     */
    public static boolean switchStatus(Context context, String state) {
        // Returns true only for "10010": that code sets isRegister, and the final checks copy
        // isRegister into isClick. Every other code, including "10105", returns false.
        boolean isClick = false;
        // Cleared first so that a flag left set by an earlier call cannot change this result.
        isRegister = isAutoLogin = false;

        try {
            // A null state is treated as a network failure, which matches the callbacks above
            // passing null on error.
            if (state != null) {
                Log.e("TAG", state);
                // Switching on a String compares with equals. A code not listed, such as "99999",
                // shows no toast and returns false.
                switch (state) {
                    case "10000":
                        // "10000" shows nothing and leaves both flags false.
                        break;

                    case "10001":
                        Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
                        break;
                    case "10002":
                        Toast.makeText(context, "信息不完整", Toast.LENGTH_SHORT).show();
                        break;
                    case "10003":
                        Toast.makeText(context, "身份验证不通过", Toast.LENGTH_SHORT).show();
                        break;
                    case "10004":
                        Toast.makeText(context, "账号不存在", Toast.LENGTH_SHORT).show();
                        break;
                    case "10005":
                        Toast.makeText(context, "密码错误", Toast.LENGTH_SHORT).show();
                        break;
                    case "10006":
                        Toast.makeText(context, "账号已禁用，请联系平台客服", Toast.LENGTH_SHORT).show();
                        break;
                    case "10007":
                        Toast.makeText(context, "设备信息更新失败", Toast.LENGTH_SHORT).show();
                        break;
                    case "10008":
                        Toast.makeText(context, "验证码错误", Toast.LENGTH_SHORT).show();
                        break;
                    case "10009":
                        Toast.makeText(context, "验证码失效", Toast.LENGTH_SHORT).show();
                        break;

                    case "10010":
                        Toast.makeText(context, "注册成功", Toast.LENGTH_SHORT).show();
                        // This is the only assignment that can make the method return true.
                        isRegister = true;
                        break;
                    case "10011":
                        Toast.makeText(context, "注册失败", Toast.LENGTH_SHORT).show();
                        break;
                    case "10100":
                        Toast.makeText(context, "账号已存在", Toast.LENGTH_SHORT).show();
                        break;
                    case "10101":
                        Toast.makeText(context, "账号已删除", Toast.LENGTH_SHORT).show();
                        break;
                    case "10102":
                        Toast.makeText(context, "验证成功", Toast.LENGTH_SHORT).show();
                        break;
                    case "10103":
                        Toast.makeText(context, "验证失败", Toast.LENGTH_SHORT).show();
                        break;
                    case "10104":
                        Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show();
                        break;
                    case "10105":
                        Toast.makeText(context, "自动登录成功", Toast.LENGTH_SHORT).show();
                        // Setting this flag alone does not change the result, because the check
                        // below then returns isRegister, which is still false.
                        isAutoLogin = true;
                        break;
                    case "10106":
                        Toast.makeText(context, "登录凭证失效", Toast.LENGTH_SHORT).show();
                        break;
                    case "10107":
                        Toast.makeText(context, "无登录凭证信息", Toast.LENGTH_SHORT).show();
                        break;
                    case "10108":
                        Toast.makeText(context, "登录凭证信息不匹配", Toast.LENGTH_SHORT).show();
                        break;
                    case "10109":
                        Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT).show();
                        break;
                    case "10110":    //账号未激活
                        Toast.makeText(context, "账号未激活", Toast.LENGTH_SHORT).show();
                        break;
                    case "10111":
                        Toast.makeText(context, "激活成功", Toast.LENGTH_SHORT).show();
                        break;
                    case "10112":
                        Toast.makeText(context, "专家不存在", Toast.LENGTH_SHORT).show();
                        break;
                    case "10113":
                        Toast.makeText(context, "该专家已预约", Toast.LENGTH_SHORT).show();
                        break;
                    case "10114":
                        Toast.makeText(context, "软件版本已升级", Toast.LENGTH_SHORT).show();
                        break;

                }

            } else {
                Toast.makeText(context, " 网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            // Any exception thrown inside the try, for example by Toast.makeText, ends up here,
            // and the flags keep whatever value had been set before it.
            Toast.makeText(context, "未知错误，请重试", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            Log.e("RegisterActivity--TAG", "json解析出错");
        }
        // Each call sets at most one flag, so both branches give isClick the value of isRegister.
        // For "10105", isAutoLogin is true, isRegister is false, and the result is false.
        if (isAutoLogin) {
            isClick = isRegister;
        } else {
            if (isRegister) {
                isClick = isRegister;
            }
        }

        return isClick;
    }

}
