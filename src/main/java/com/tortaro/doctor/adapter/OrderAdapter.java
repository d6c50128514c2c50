/*
 * Lists experts in an AdapterView, one expert_detail row each, showing portrait, name, raw out
 * time, introduction, subject and speciality with no trimming or styling. Rows are recycled: a new
 * row is inflated only when convertView is null, and its ViewHolder is stored in the view's tag so
 * later calls skip the lookups.
 */
package com.tortaro.doctor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortaro.doctor.R;
import com.tortaro.doctor.activity.MainActivity;
import com.tortaro.doctor.bean.OrderListBean.DataBean.ExpertListBean;

import java.util.List;

import org.xutils.x;

public class OrderAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<ExpertListBean> data;
	
	public OrderAdapter(MainActivity mainActivity, List<ExpertListBean> data) {
		inflater = LayoutInflater.from(mainActivity);
		this.data=data;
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
		// Always 0; rows are not told apart by id.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a null convertView is inflated; a recycled one brings its holder back through
		// getTag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.expert_detail, null);
			holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_visit_time = (TextView) convertView.findViewById(R.id.tv_visit_time);
			holder.tv_speciality = (TextView) convertView.findViewById(R.id.tv_speciality);
			holder.tv_doctor_info = (TextView) convertView.findViewById(R.id.tv_doctor_info);
			holder.tv_hospital_type = (TextView) convertView.findViewById(R.id.tv_hospital_type);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		ExpertListBean expertList = (ExpertListBean) getItem(position);
		// Every field is rebound on each call, so a recycled row shows the new expert rather than
		// stale values; the logo shows until the portrait loads.
		holder.iv_icon.setTag(expertList.getHead_portrait());
		holder.iv_icon.setImageResource(R.drawable.logo);
		x.image().bind(holder.iv_icon, expertList.getHead_portrait());
		holder.tv_name.setText(expertList.getName());
		holder.tv_visit_time.setText(expertList.getOut_time());
		holder.tv_doctor_info.setText(expertList.getContent());
		holder.tv_hospital_type.setText(expertList.getSubject_name());
		holder.tv_speciality.setText(expertList.getSkilled_project());

		return convertView;
	}
	
	private static class ViewHolder{
		private ImageView iv_icon;
		private TextView tv_name;
		private TextView tv_visit_time;
		private TextView tv_speciality;
		private TextView tv_hospital_type;
		private TextView tv_doctor_info;
	}

}
