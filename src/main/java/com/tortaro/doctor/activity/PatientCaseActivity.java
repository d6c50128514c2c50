/*
 * Loads one patient's medical records with a single POST when the screen opens and shows them in a
 * MyViewPager through PatientCaseAdapter. The body carries the cached token and doctor id, plus
 * the user_id extra that MainActivity sets when a patient row is tapped. Only state "10000" builds
 * the pager; any other state, or null for a null result, goes to GetDataByVolley.switchStatus.
 */
package com.tortaro.doctor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.tortaro.doctor.R;
import com.tortaro.doctor.adapter.PatientCaseAdapter;
import com.tortaro.doctor.util.CacheUtils;
import com.tortaro.doctor.util.GetDataByVolley;
import com.tortaro.doctor.util.IMEIUtil;
import com.tortaro.doctor.view.MyViewPager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 患者的电子病历，每页一条
 */
public class PatientCaseActivity extends Activity {
    private static final String TAG = "TAG";
    private MyViewPager vp_patient_case;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_case);
        vp_patient_case = (MyViewPager) findViewById(R.id.vp_patient_case);
        ((TextView) findViewById(R.id.tv_name)).setText("电子病历");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("client_key", "YOUR_CLIENT_KEY");
            jsonObject.put("device_id", IMEIUtil.getIMEI(this));
            jsonObject.put("token", CacheUtils.getSDString(this, "token"));
            jsonObject.put("doctor_id", CacheUtils.getSDString(this, "doctor_id"));
            // A missing extra puts null here, and Android's org.json removes the key on a null
            // value, so the request then goes without user_id.
            jsonObject.put("user_id", getIntent().getStringExtra("user_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GetDataByVolley.getJsonByPost(this, "https://api.clinic.example/V2/Doctor/my_patient_emrinfo", jsonObject, TAG, new GetDataByVolley.CallBack() {
            @Override
            public void returnData(Object result) {
                String state = result == null ? null : ((JSONObject) result).optString("state");
                if ("10000".equals(state)) {
                    JSONArray data = ((JSONObject) result).optJSONArray("data");
                    //页面全部保留，不销毁
                    vp_patient_case.setOffscreenPageLimit(data.length());
                    vp_patient_case.setAdapter(new PatientCaseAdapter(PatientCaseActivity.this, data));
                } else {
                    GetDataByVolley.switchStatus(PatientCaseActivity.this, state);
                }
            }
        });
    }
}
