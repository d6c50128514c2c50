/*
 * Adapts a list of appointment beans for a ListView, one row per appointment showing expert, time,
 * patient, address and disease outline. getView reuses convertView when the list offers one and
 * caches its text views in a ViewHolder tag, so the view lookups happen only on first inflation.
 */
package com.tortaro.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortaro.doctor.R;
import com.tortaro.doctor.bean.MyOrderListBean.DataBean.AppointmentListBean;

import java.util.List;

/**
 * 我的巡诊列表：每条预约一行
 */
public class OrderListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept as passed in. getCount and getView read it on each call, so changes to the caller's
     * list appear once the list view asks again.
     */
    private List<AppointmentListBean> data;

    public OrderListAdapter(Context context, List<AppointmentListBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the row's place, not the appointment.
        return position;
    }

    static class ViewHolder {
        TextView tv_expert_name;
        TextView tv_out_time;
        TextView tv_patient;
        TextView tv_address;
        TextView tv_disease_outline;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_order_list, null);
            holder.tv_expert_name = (TextView) convertView.findViewById(R.id.tv_expert_name);
            holder.tv_out_time = (TextView) convertView.findViewById(R.id.tv_out_time);
            holder.tv_patient = (TextView) convertView.findViewById(R.id.tv_patient);
            holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            holder.tv_disease_outline = (TextView) convertView.findViewById(R.id.tv_disease_outline);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AppointmentListBean bean = data.get(position);
        holder.tv_expert_name.setText("专  家：" + bean.getExpert_name());
        holder.tv_out_time.setText("巡诊时间：" + bean.getOut_time());
        // 性别 0为女 1为男
        holder.tv_patient.setText("患  者：" + bean.getName() + "  " + ("1".equals(bean.getSex()) ? "男" : "女") + "  " + bean.getAge() + "岁");
        holder.tv_address.setText("地  址：" + bean.getAddress());
        holder.tv_disease_outline.setText("病情概要：" + bean.getDisease_outline());
        return convertView;
    }
}
