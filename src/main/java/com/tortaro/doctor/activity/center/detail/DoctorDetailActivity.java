/*
 * Shows one doctor's details by fetching the whole my-doctors list and filling the views from the
 * entry whose id equals the doctorId extra. getView inflates the content layout and keeps
 * references to the views that the response callback later fills. The list request sends the
 * cached doctor id under user_id. The favourite and share hooks are left empty.
 */
package com.tortaro.doctor.activity.center.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tortaro.doctor.R;
import com.tortaro.doctor.activity.base.BaseActivity;
import com.tortaro.doctor.bean.MyDoctorBean;
import com.tortaro.doctor.util.CacheUtils;
import com.tortaro.doctor.util.GetDataByVolley;
import com.tortaro.doctor.util.IMEIUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

/**
 * 医生详情：后台没有单个医生的接口，重新获取我的医生列表，显示其中doctorId那一位
 */
public class DoctorDetailActivity extends BaseActivity {

    private static final String TAG = DoctorDetailActivity.class.getSimpleName();
    private ImageView iv_doc_icon;
    private TextView tv_doc_name;
    private TextView tv_hospital_name;
    private TextView tv_hospital_type;
    private TextView tv_hospital_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTextContent("医生详情");
        findViewById(R.id.ib_back).setVisibility(View.VISIBLE);
        getDataByNet(getIntent().getStringExtra("doctorId"));
    }

    /**
     * The views are looked up on the inflated layout here, and the callback writes to these
     * fields, so they must be set before a response arrives.
     */
    @Override
    protected View getView() {
        View view = View.inflate(this, R.layout.activity_doctor_detail, null);
        iv_doc_icon = (ImageView) view.findViewById(R.id.iv_doc_icon);
        tv_doc_name = (TextView) view.findViewById(R.id.tv_doc_name);
        tv_hospital_name = (TextView) view.findViewById(R.id.tv_hospital_name);
        tv_hospital_type = (TextView) view.findViewById(R.id.tv_hospital_type);
        tv_hospital_content = (TextView) view.findViewById(R.id.tv_hospital_content);
        return view;
    }

    /**
     * 获取我的医生列表，找出这位医生
     */
    private void getDataByNet(final String doctorId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("client_key", "YOUR_CLIENT_KEY");
            jsonObject.put("device_id", IMEIUtil.getIMEI(this));
            jsonObject.put("token", CacheUtils.getSDString(this, "token"));
            jsonObject.put("user_id", CacheUtils.getSDString(this, "doctor_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "https://api.clinic-app.example/V2/Doctor/user_get_my_doctors";
        GetDataByVolley.getJsonByPost(this, url, jsonObject, TAG, new GetDataByVolley.CallBack() {
            @Override
            public void returnData(Object result) {
                // Success means the response text contains 10000 anywhere. A null result, or any
                // text without it, puts the failure message in the name view and fills nothing
                // else.
                if (result == null || !result.toString().contains("10000")) {
                    tv_doc_name.setText("网络异常，页面加载失败");
                    return;
                }
                // The loop does not stop at a match, so if several entries share the id the last
                // one wins; with no match, the views stay as laid out.
                for (MyDoctorBean.DataBean doctor : JSON.parseObject(result.toString(), MyDoctorBean.class).getData()) {
                    if (doctor.getId().equals(doctorId)) {
                        // The thumbnail address is bound with the xUtils image loader initialized
                        // in MmanApplication.
                        x.image().bind(iv_doc_icon, doctor.getDhead_portrait_thmb());
                        tv_doc_name.setText(doctor.getName());
                        tv_hospital_name.setText("医  院：" + doctor.getHname());
                        tv_hospital_type.setText("科  室：" + doctor.getSname());
                        tv_hospital_content.setText("简  介：" + doctor.getDcontent());
                    }
                }
            }
        });
    }

    @Override
    protected void setFavourite() {
    }

    @Override
    protected void setShare() {
    }
}
