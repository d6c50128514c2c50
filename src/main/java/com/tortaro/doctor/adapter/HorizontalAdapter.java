/*
 * Binds a list of expert beans to RecyclerView rows showing a portrait, name, visiting time,
 * speciality, introduction and subject name. onCreateViewHolder inflates a row and stores its
 * child views in the holder once, and onBindViewHolder only copies the bean at the given position
 * into those views. Rebinding a recycled holder therefore needs no lookups.
 */
package com.tortaro.doctor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortaro.doctor.R;
import com.tortaro.doctor.bean.OrderListBean;

import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.ViewHolder> {
    private Context context;
    private List<OrderListBean.DataBean.ExpertListBean> data;
    private final ImageOptions imageOptions;

    public HorizontalAdapter(Context context, List<OrderListBean.DataBean.ExpertListBean> data) {
        this.context = context;
        this.data = data;
        imageOptions= new ImageOptions.Builder()
                .setSize(DensityUtil.dip2px(300), DensityUtil.dip2px(540))
                .setRadius(DensityUtil.dip2px(5))
                .setCrop(false)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setLoadingDrawableId(R.drawable.logo)
                .setFailureDrawableId(R.drawable.logo)
                .build();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so the layout_ attributes on the layout's root are
        // not applied against the RecyclerView.
        View convertView = View.inflate(context, R.layout.expert_detail, null);
        ViewHolder holder = new ViewHolder(convertView);
        holder.iv_icon= (ImageView) convertView.findViewById(R.id.iv_icon);
        holder.tv_name= (TextView) convertView.findViewById(R.id.tv_name);
        holder.tv_visit_time = (TextView) convertView.findViewById(R.id.tv_visit_time);
        holder.tv_speciality = (TextView) convertView.findViewById(R.id.tv_speciality);
        holder.tv_doctor_info = (TextView) convertView.findViewById(R.id.tv_doctor_info);
        holder.tv_hospital_type = (TextView) convertView.findViewById(R.id.tv_hospital_type);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OrderListBean.DataBean.ExpertListBean expertList = data.get(position);

        // The portrait URL is kept as the image view's tag. The logo is set before the
        // asynchronous load, so a recycled row does not show the previous expert's picture while
        // the new one loads.
        holder.iv_icon.setTag(expertList.getHead_portrait());
        holder.iv_icon.setImageResource(R.drawable.logo);
        x.image().bind(holder.iv_icon, expertList.getHead_portrait());

        holder.tv_name.setText(expertList.getName());
        holder.tv_visit_time.setText(expertList.getOut_time());
        holder.tv_doctor_info.setText(expertList.getContent());

        holder.tv_hospital_type.setText(expertList.getSubject_name());
        holder.tv_speciality.setText(expertList.getSkilled_project());
    }


    @Override
    public int getItemCount() {
        // The list is held by reference, so changes to it need a notify call before the
        // RecyclerView shows them.
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        ImageView iv_icon;
        TextView tv_name;
        TextView tv_visit_time;
        TextView tv_speciality;
        TextView tv_doctor_info;
        TextView tv_hospital_type;



        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
