/*
 * Loads the user's itinerant-visit appointments and lists them, with a retry path when loading
 * fails or nothing comes back. getDataByNet posts the cached token and id with a device id.
 * parseData then reads the response's state field and either binds the appointment list to an
 * OrderListAdapter or switches the empty-state views into error mode. In error mode the progress
 * bar hides and the message, default image and refresh button appear. Tapping refresh sends the
 * request again and swaps back to the progress bar.
 */
package com.tortaro.doctor.activity.center;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tortaro.doctor.R;
import com.tortaro.doctor.adapter.OrderListAdapter;
import com.tortaro.doctor.bean.MyOrderListBean;
import com.tortaro.doctor.util.CacheUtils;
import com.tortaro.doctor.util.GetDataByVolley;
import com.tortaro.doctor.util.IMEIUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyItinerantActivity extends Activity implements View.OnClickListener {

    private static final String TAG = MyItinerantActivity.class.getSimpleName();
    private ImageButton ib_back;
    private ListView lv_my_order_list;
    private List<MyOrderListBean.DataBean.AppointmentListBean> data;
    private String token;
    private String userId;
    /**
     * Every load and every retry posts to this endpoint.
     */
    private String myOrderUrl = "https://api.clinic-app.example/V2/Doctor/user_get_appointments";//获取我的预约的地址
    private RelativeLayout rl_null;//空白提示布局
    private TextView tv_name;
    private TextView content_null;
    /**
     * These three views, together with content_null, form the loading and retry state shown while
     * the list has no data.
     */
    ProgressBar pb_content_null;
    Button refresh;
    ImageView iv_dafault;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_itinerant);
        //初始化界面数据
        initView();
    }

    private void initView() {
        lv_my_order_list = (ListView) findViewById(R.id.lv_my_order_list);
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        tv_name = (TextView) findViewById(R.id.tv_name);
        rl_null = (RelativeLayout) findViewById(R.id.rl_null);//没有预约记录时显示的布局
        content_null = (TextView) findViewById(R.id.content_null_tv_d);//没有数据时显示的提示文字
        pb_content_null=(ProgressBar)findViewById(R.id.pb_content_null);
        iv_dafault=(ImageView)findViewById(R.id.iv_dafault);
        refresh=(Button)findViewById(R.id.refreshing);
        //初始化界面数据
        initData();
    }

    /**
     * 初始化界面数据
     */
    private void initData() {
        tv_name.setText("我的巡诊");
        //Shared中加载Token
        token = CacheUtils.getSDString(this, "token");
        //Shared中加载UserId
        userId = CacheUtils.getSDString(this, "doctor_id");
        ib_back.setVisibility(View.VISIBLE);
        ib_back.setOnClickListener(this);
        //添加条目点击监听
        lv_my_order_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        //加载网络数据
        getDataByNet();
    }

    /**
     * 加载网络数据
     */
    private void getDataByNet() {
        //封装请求参数
        JSONObject jsonObject = new JSONObject();
        try {
            // user_id takes the value cached under the doctor_id key, alongside the cached token
            // and the device id.
            jsonObject.put("client_key", "YOUR_CLIENT_KEY");
            jsonObject.put("device_id", IMEIUtil.getIMEI(this));
            jsonObject.put("token", token);
            jsonObject.put("user_id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("TAG", "getDataByNet: "+ "获取我的巡诊");
        //调用封装好的方法
        GetDataByVolley.getJsonByPost(this, myOrderUrl, jsonObject, TAG, new GetDataByVolley.CallBack() {
            @Override
            public void returnData(Object result) {
                // Null means the request failed; a non-null result is logged and handed to
                // parseData, which decides success from its content.
                if (result != null) {
                    Log.e("TAG", "returnData: "+ "获取我的巡诊"+result.toString());

                    //判断是否成功
                    parseData(result.toString());
                } else {
                    // The progress bar is hidden before the error views are shown, so the loading
                    // and error states never appear together.
                    pb_content_null.setVisibility(View.GONE);
                    //网络失败
                    content_null.setVisibility(View.VISIBLE);

                    content_null.setText("网络异常，页面加载失败");
                    refresh.setVisibility(View.VISIBLE);

                    iv_dafault.setVisibility(View.VISIBLE);
                    // The listener is set again on each failure and replaces the earlier one, so
                    // repeated failures do not stack retries.
                    refresh.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Retry restarts the request and returns the views to the loading
                            // state: the progress bar is shown and the message, button and image
                            // are hidden.
                            getDataByNet();
                            content_null.setVisibility(View.GONE);
                            refresh.setVisibility(View.GONE);
                            pb_content_null.setVisibility(View.VISIBLE);
                            iv_dafault.setVisibility(View.GONE);
                        }
                    });
                }

            }
        });
    }

    private void parseData(String result) {
        // Success requires the top-level state field to equal the string 10000 exactly; a missing
        // state reads as null and takes the empty branch.
        if ("10000".equals(JSON.parseObject(result).getString("state"))) {
            //隐藏空白提示布局，显示ListView条目
            rl_null.setVisibility(View.GONE);
            //成功，解析数据
            Log.e("TAG", "returnData: "+ "获取我的预约" + result);
            // The response is parsed twice: first loosely to read state, then into MyOrderListBean
            // to reach the appointment_list under data.
            MyOrderListBean myOrderListBean = JSON.parseObject(result, MyOrderListBean.class);
            data = myOrderListBean.getData().getAppointment_list();
            lv_my_order_list.setAdapter(new OrderListAdapter(MyItinerantActivity.this, data));
        } else {
            // Reached for any state other than 10000; the view toggling matches the
            // network-failure branch, with a different message.
            pb_content_null.setVisibility(View.GONE);
            content_null.setVisibility(View.VISIBLE);
            iv_dafault.setVisibility(View.VISIBLE);
            //没有巡诊记录，显示空白布局
            content_null.setText("没有您的巡诊记录");
            refresh.setVisibility(View.VISIBLE);
            refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The retry here behaves the same as the one set in the network-failure
                    // branch.
                    getDataByNet();
                    content_null.setVisibility(View.GONE);
                    refresh.setVisibility(View.GONE);
                    pb_content_null.setVisibility(View.VISIBLE);
                    iv_dafault.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Only ib_back is registered with this listener, so any click here closes the screen.
        finish();
    }
}
