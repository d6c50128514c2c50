package com.tortaro.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tortaro.doctor.bean.MyOrderListBean;

import java.util.List;

// SKELETON
public class OrderListAdapter extends BaseAdapter {
    public OrderListAdapter(Context context, List<MyOrderListBean.DataBean.AppointmentListBean> data) {
    }
    public int getCount() { return 0; }
    public Object getItem(int position) { return null; }
    public long getItemId(int position) { return 0; }
    public View getView(int position, View convertView, ViewGroup parent) { return null; }
}
