/*
 * Builds the home screen from three POST requests fired in onCreate: two fill the case-hall and
 * patient lists, and one fills the expert pager. Each request body comes from body, which adds the
 * cached token and doctor id. Each callback branches on the state field: "10000" fills its view,
 * while any other value, or null for a null result, goes to GetDataByVolley.switchStatus. The
 * patient list also opens PatientCaseActivity, and the profile screen can send back a new nickname
 * for the header.
 */
package com.tortaro.doctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tortaro.doctor.R;
import com.tortaro.doctor.activity.center.MyFriendsActivity;
import com.tortaro.doctor.activity.center.MyItinerantActivity;
import com.tortaro.doctor.activity.center.MyProfileActivity;
import com.tortaro.doctor.adapter.CaseHallAdapter;
import com.tortaro.doctor.adapter.MyViewPagerAdapter;
import com.tortaro.doctor.adapter.PatientListAdapter;
import com.tortaro.doctor.application.MmanApplication;
import com.tortaro.doctor.bean.OrderListBean;
import com.tortaro.doctor.util.CacheUtils;
import com.tortaro.doctor.util.GetDataByVolley;
import com.tortaro.doctor.util.IMEIUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页：病例大厅、我的患者、专家预约，以及我的资料/我的医生/我的巡诊入口
 */
public class MainActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "TAG";
    private TextView tv_doctor_name;
    private ListView lv_case_hall;
    private ListView lv_patient;
    private ViewPager vp_expert;
    /**
     * Backing lists handed to the adapters in onCreate; getList appends into them and then asks
     * the adapter to redraw.
     */
    private ArrayList<JSONObject> hallList = new ArrayList<JSONObject>();
    private ArrayList<JSONObject> patientList = new ArrayList<JSONObject>();
    private List<View> views = new ArrayList<View>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        MmanApplication.getInstance().addActivity(this);
        tv_doctor_name = (TextView) findViewById(R.id.tv_doctor_name);
        lv_case_hall = (ListView) findViewById(R.id.lv_case_hall);
        lv_patient = (ListView) findViewById(R.id.lv_patient);
        vp_expert = (ViewPager) findViewById(R.id.vp_expert);
        tv_doctor_name.setText(CacheUtils.getSDString(this, "doctor_name"));
        findViewById(R.id.tv_my_profile).setOnClickListener(this);
        findViewById(R.id.tv_my_doctor).setOnClickListener(this);
        findViewById(R.id.tv_my_itinerant).setOnClickListener(this);
        // The adapters are attached to the still-empty lists before the requests start, so the
        // callbacks only need to add rows and notify.
        lv_case_hall.setAdapter(new CaseHallAdapter(this, hallList));
        lv_patient.setAdapter(new PatientListAdapter(this, patientList));
        //患者条目：打开其电子病历
        lv_patient.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainActivity.this, PatientCaseActivity.class);
                // The user_id of the tapped row is what PatientCaseActivity sends to fetch that
                // patient's records.
                intent.putExtra("user_id", patientList.get(position).optString("user_id"));
                startActivity(intent);
            }
        });
        getList("https://api.clinic.example/V2/Doctor/his_patients_hall", hallList, lv_case_hall);
        getList("https://api.clinic.example/V2/Doctor/my_his_patients", patientList, lv_patient);
        getExperts();
    }

    /**
     * Builds the common request body. idKey names the field that carries the cached doctor id:
     * "doctor_id" for the two lists and "user_id" for the expert request. A JSONException is
     * printed, and the body built so far is still returned.
     */
    private JSONObject body(String idKey) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("client_key", "YOUR_CLIENT_KEY");
            jsonObject.put("device_id", IMEIUtil.getIMEI(this));
            jsonObject.put("token", CacheUtils.getSDString(this, "token"));
            jsonObject.put(idKey, CacheUtils.getSDString(this, "doctor_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    //把返回的data数组放进list并刷新列表
    private void getList(String url, final ArrayList<JSONObject> list, final ListView listView) {
        // Rows are appended to whatever the list already holds; onCreate calls this once per list.
        GetDataByVolley.getJsonByPost(this, url, body("doctor_id"), TAG, new GetDataByVolley.CallBack() {
            @Override
            public void returnData(Object result) {
                // A null result gives a null state, which fails the equals check below and goes to
                // switchStatus.
                String state = result == null ? null : ((JSONObject) result).optString("state");
                if ("10000".equals(state)) {
                    JSONArray data = ((JSONObject) result).optJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        list.add(data.optJSONObject(i));
                    }
                    ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
                } else {
                    GetDataByVolley.switchStatus(MainActivity.this, state);
                }
            }
        });
    }

    //专家预约
    private void getExperts() {
        GetDataByVolley.getJsonByPost(this, "https://api.clinic.example/V2/Doctor/user_expert_appointments", body("user_id"), TAG, new GetDataByVolley.CallBack() {
            @Override
            public void returnData(Object result) {
                String state = result == null ? null : ((JSONObject) result).optString("state");
                if ("10000".equals(state)) {
                    // fastjson maps the whole response text onto OrderListBean, and
                    // data.expert_list is taken from it.
                    List<OrderListBean.DataBean.ExpertListBean> expert_list = JSON.parseObject(result.toString(), OrderListBean.class).getData().getExpert_list();
                    //页面全部保留，不销毁
                    vp_expert.setOffscreenPageLimit(expert_list.size());
                    // The same size is passed as the page count alongside the list itself, and
                    // views starts empty.
                    vp_expert.setAdapter(new MyViewPagerAdapter(MainActivity.this, views, expert_list.size(), expert_list));
                } else {
                    GetDataByVolley.switchStatus(MainActivity.this, state);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_my_profile:
                // Request code 1 is the only one started here, and onActivityResult does not check
                // it.
                startActivityForResult(new Intent(this, MyProfileActivity.class), 1);
                break;
            case R.id.tv_my_doctor:
                startActivity(new Intent(this, MyFriendsActivity.class));
                break;
            case R.id.tv_my_itinerant:
                startActivity(new Intent(this, MyItinerantActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result with data replaces the header name with newNickName; if that extra is
        // missing, the header shows empty text.
        if (resultCode == RESULT_OK && data != null) {
            tv_doctor_name.setText(data.getStringExtra("newNickName"));
        }
    }
}
