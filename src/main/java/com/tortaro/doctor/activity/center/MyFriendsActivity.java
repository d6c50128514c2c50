/*
 * Shows the signed-in user's doctors in a list and opens a doctor's detail screen when one is
 * tapped. initData reads the token and id from CacheUtils, then getDataByNet posts them along with
 * a device id. Its callback either fills the list or writes a message into the empty-state layout.
 * The data field is set only when a successful response is parsed, and onItemClick reads tapped
 * positions from it.
 */
package com.tortaro.doctor.activity.center;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tortaro.doctor.R;
import com.tortaro.doctor.activity.center.detail.DoctorDetailActivity;
import com.tortaro.doctor.adapter.MyDoctorAdapter;
import com.tortaro.doctor.bean.MyDoctorBean;
import com.tortaro.doctor.util.CacheUtils;
import com.tortaro.doctor.util.GetDataByVolley;
import com.tortaro.doctor.util.IMEIUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFriendsActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String TAG = MyFriendsActivity.class.getSimpleName();
    private ImageButton ib_back;
    private TextView tv_name;
    private ListView lv_doctor;
    private List<MyDoctorBean.DataBean> data;
    private String token;
    private String userId;
    private RelativeLayout rl_null;
    private TextView tv_content_null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_doctor);
        //初始化界面数据
        initView();
    }

    /**
     * 初始化界面数据
     */
    private void initView() {
        tv_name = (TextView) findViewById(R.id.tv_name);
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        lv_doctor = (ListView) findViewById(R.id.lv_doctor);
        // This text and the rl_null layout stay visible until a successful load hides them, so a
        // failure only changes the message.
        tv_content_null = (TextView) findViewById(R.id.content_null_tv_d);//没有数据时文字提醒
        rl_null = (RelativeLayout) findViewById(R.id.rl_null);//没有数据时显示图片和文字
        //初始化数据
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        tv_name.setText("我的医生");
        ib_back.setVisibility(View.VISIBLE);
        // ib_back is the only view given this listener, which is why onClick does not check the
        // id.
        ib_back.setOnClickListener(this);
        //Shared中加载Token
        token = CacheUtils.getSDString(this, "token");
        //Shared中加载UserId
        userId = CacheUtils.getSDString(this, "doctor_id");
        //添加ListView条目的监听
        lv_doctor.setOnItemClickListener(this);
        //从服务器获取数据
        getDataByNet();
    }

    /**
     * 根据网络获取数据
     */
    private void getDataByNet() {
        //封装请求参数
        JSONObject jsonObject = new JSONObject();
        try {
            // The request body carries four fields; user_id takes the value cached under the
            // doctor_id key.
            jsonObject.put("client_key", "YOUR_CLIENT_KEY");
            jsonObject.put("device_id", IMEIUtil.getIMEI(this));
            jsonObject.put("token", token);
            jsonObject.put("user_id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("TAG", "getDataByNet: "+ "我的医生");
        //获取医生列表的地址
        final String url = "https://api.clinic-app.example/V2/Doctor/user_get_my_doctors";
        //调用封装好的方法
        GetDataByVolley.getJsonByPost(this, url, jsonObject, TAG, new GetDataByVolley.CallBack() {
            @Override
            public void returnData(Object result) {
                // A null result is treated as a network failure; a non-null one counts as success
                // when its text contains 10000 anywhere, and otherwise shows the no-doctors
                // message.
                if (result != null) {
                    Log.e("TAG", "returnData: "+ "我的医生"+result.toString());
                    //判断是否成功
                    if (result.toString().contains("10000")) {
                        //隐藏图片和文字
                        rl_null.setVisibility(View.GONE);
                        //成功,开始解析
                        MyDoctorBean myDoctorBean = JSON.parseObject(result.toString(), MyDoctorBean.class);
                        // data backs both the adapter and onItemClick, so a tapped position maps
                        // directly to the same entry in this list.
                        data = myDoctorBean.getData();
                        lv_doctor.setAdapter(new MyDoctorAdapter(MyFriendsActivity.this, data));
                    } else {
                        //没有医生信息,显示文字提示
                        tv_content_null.setText("没有找到您的医生信息");
                    }
                } else {
                    //网络失败
                    tv_content_null.setText("网络异常，页面加载失败");
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Any click reaching here comes from the back button, so the screen simply closes.
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //获取点击项的bean对象
        MyDoctorBean.DataBean dataBean = data.get(position);
        //获取医生的id
        String doctorId = dataBean.getId();
        Intent intent = new Intent(this, DoctorDetailActivity.class);
        // The detail screen receives the total number of doctors along with the chosen doctor's
        // id.
        intent.putExtra("size", data.size());
        intent.putExtra("doctorId", doctorId);
        startActivity(intent);
    }
}
