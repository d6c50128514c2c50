/*
 * Lists doctor beans, each row showing a thumbnail portrait loaded through the xUtils image loader
 * and four text lines for name, hospital, introduction and department, each behind a fixed label.
 * Rows are recycled with a ViewHolder kept in the view tag, and every bind reads the same image
 * options built in the constructor.
 */
package com.tortaro.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortaro.doctor.R;
import com.tortaro.doctor.bean.MyDoctorBean;

import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class MyDoctorAdapter extends BaseAdapter {
    private final ImageOptions imageOptions;
    private List<MyDoctorBean.DataBean> data;
    private Context context;

    public MyDoctorAdapter(Context context, List<MyDoctorBean.DataBean> data) {
        this.context = context;
        this.data = data;

        // Built once and reused for every image: sized to 300 by 540 dp converted to pixels,
        // fit-centred without cropping or rounded corners, with the default logo shown while
        // loading and after a failure.
        imageOptions= new ImageOptions.Builder()
                .setSize(DensityUtil.dip2px(300), DensityUtil.dip2px(540))
                .setRadius(DensityUtil.dip2px(0))
                .setCrop(false)
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                .setLoadingDrawableId(R.mipmap.logo_default)
                .setFailureDrawableId(R.mipmap.logo_default)
                .build();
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
        // All rows report id 0.
        return 0;
    }

    static class ViewHolder{
        ImageView iv_doc_icon;
        TextView doctor_name;
        TextView type;
        TextView hospital_name;
        TextView hospital_content;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView==null){
            holder=new ViewHolder();
            convertView = View.inflate(context, R.layout.item_my_doctor, null);
            holder.iv_doc_icon = (ImageView) convertView.findViewById(R.id.iv_doc_icon);
            holder.doctor_name = (TextView) convertView.findViewById(R.id.tv_doc_name);
            holder.type = (TextView) convertView.findViewById(R.id.tv_hospital_type);
            holder.hospital_name = (TextView) convertView.findViewById(R.id.tv_hospital_name);
            holder.hospital_content = (TextView) convertView.findViewById(R.id.tv_hospital_content);

            convertView.setTag(holder);
        }else{
            holder=(ViewHolder) convertView.getTag();
        }
        MyDoctorBean.DataBean dataBean = (MyDoctorBean.DataBean) getItem(position);
        // Because the thumbnail URL goes through the shared options, the default logo stands in
        // until the load finishes, or stays if the load fails.
        x.image().bind(holder.iv_doc_icon,dataBean.getDhead_portrait_thmb(),imageOptions);
        holder.doctor_name.setText("姓  名："+dataBean.getName());
        holder.hospital_name.setText("医  院："+dataBean.getHname());
        holder.hospital_content.setText("简  介："+dataBean.getDcontent());
        holder.type.setText("科  室："+dataBean.getSname());
        return convertView;
    }
}
