/*
 * Shows expert beans in list rows with a portrait, labelled text fields and an order button, and
 * routes button taps to a caller-supplied listener together with the row position. getView stores
 * the position as the button's tag on every bind, and MyClickListener reads that tag back in
 * onClick, so a recycled row reports the position it currently shows.
 */
package com.tortaro.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortaro.doctor.R;
import com.tortaro.doctor.bean.OrderListBean;

import java.util.List;

import org.xutils.x;

public class HorizontalListViewAdapter extends BaseAdapter {
    private MyClickListener mListener;

    public HorizontalListViewAdapter(Context context, List<OrderListBean.DataBean.ExpertListBean> data,MyClickListener listener) {
        this.context = context;
        this.data = data;
        mListener=listener;
    }
    /**
     * Callers subclass this and implement myOnClick. onClick unboxes the tag as an Integer, so it
     * works only on views whose tag getView set to a position.
     */
    public abstract static class MyClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            myOnClick((Integer) v.getTag(), v);
        }
        public abstract void myOnClick(int position, View v);

    }
    private Context context;
    private List<OrderListBean.DataBean.ExpertListBean> data;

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
        // The id is the position itself, so ids are unique within the list but shift when items
        // are added or removed ahead of a row.
        return position;
    }


    private static class ViewHolder {
        private ImageView iv_icon;
        private TextView tv_name;
        private TextView tv_visit_time;
        private TextView tv_speciality;
        private TextView tv_doctor_info;
        private TextView tv_hospital_type;
        private EditText et_order_name;
        private EditText et_order_sex;
        private EditText et_order_age;
        private EditText et_order_address;
        private EditText et_order_summary;
        private Button btn_upload_order;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are looked up only when a row is first inflated; a reused row's holder comes
        // back from its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.expert_detail, null);
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_visit_time = (TextView) convertView.findViewById(R.id.tv_visit_time);
            holder.tv_speciality = (TextView) convertView.findViewById(R.id.tv_speciality);
            holder.tv_doctor_info = (TextView) convertView.findViewById(R.id.tv_doctor_info);
            holder.tv_hospital_type = (TextView) convertView.findViewById(R.id.tv_hospital_type);

            holder.btn_upload_order = (Button) convertView.findViewById(R.id.btn_upload_order);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        OrderListBean.DataBean.ExpertListBean expertList = (OrderListBean.DataBean.ExpertListBean) getItem(position);

        holder.iv_icon.setTag(expertList.getHead_portrait());
        // The logo is shown first, so a reused row does not keep the previous expert's portrait
        // while the new one loads.
        holder.iv_icon.setImageResource(R.drawable.logo);
        x.image().bind(holder.iv_icon, expertList.getHead_portrait());

        holder.tv_name.setText(expertList.getName());
        holder.tv_visit_time.setText(expertList.getOut_time());
        // The introduction and skilled project texts each get a fixed label in front of the bean's
        // text.
        holder.tv_doctor_info.setText("专家简介："+expertList.getContent());

        holder.tv_hospital_type.setText(expertList.getSubject_name());
        holder.tv_speciality.setText("擅长项目："+expertList.getSkilled_project());
        // The same listener instance serves every row, and only the tag tells rows apart, which is
        // why the tag is reset on each call.
        holder.btn_upload_order.setOnClickListener(mListener);
        holder.btn_upload_order.setTag(position);
        return convertView;
    }
}
