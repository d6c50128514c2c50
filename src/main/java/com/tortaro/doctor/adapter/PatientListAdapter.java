/*
 * Binds patient rows from a list of JSON objects into recycled item_case_pic views: age with a
 * years suffix, latest diagnosis, name, update time, a sex icon and an unread marker. A row's
 * ViewHolder is created with the view and kept in its tag. Each text field is cleared when its
 * value is empty, so a recycled row does not show the previous patient's text.
 */
package com.tortaro.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortaro.doctor.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PatientListAdapter extends BaseAdapter {
	
	private Context context;
	private ArrayList<JSONObject> lists;

	public PatientListAdapter(Context context, ArrayList<JSONObject> lists) {
		super();
		this.context = context;
		this.lists = lists;
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Always 0; items are not identified by id.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_case_pic, null);
			holder.tv_disease_name = (TextView) convertView.findViewById(R.id.tv_disease_name);
			holder.tv_patient_name = (TextView) convertView.findViewById(R.id.tv_patient_name);
			holder.tv_case_time = (TextView) convertView.findViewById(R.id.tv_case_time);
			holder.iv_sex = (ImageView) convertView.findViewById(R.id.iv_sex);
			holder.iv_top_sign = (ImageView) convertView.findViewById(R.id.iv_top_sign);
			holder.tv_patient_age = (TextView) convertView.findViewById(R.id.tv_patient_age);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		JSONObject patientInfo = (JSONObject) getItem(position);
		//显示已读或未读
		if(patientInfo != null){
			try {
				String age = patientInfo.getString("age");
				// The value is not used, but a missing user_id throws and leaves the whole row
				// unbound.
				patientInfo.getString("user_id");
				String last_diagnosis = patientInfo.getString("last_diagnosis");
				String name = patientInfo.getString("name");
				String sex = patientInfo.getString("sex");
				String is_read = patientInfo.getString("is_read");
				String update_time = patientInfo.getString("update_time");
				
				if(age != null && !"".equals(age)){
					holder.tv_patient_age.setText(age + "岁");
				}else{
					holder.tv_patient_age.setText("");
				}
				
				if(is_read != null && !"".equals(is_read)){
					// Only the string 0 means unread and shows the marker; any other non-empty
					// value hides it.
					if("0".equals(is_read)){
						//显示为未读
						holder.iv_top_sign.setVisibility(View.VISIBLE);
					}else{
						//显示为已读
						holder.iv_top_sign.setVisibility(View.GONE);
					}
				
				}
				if(last_diagnosis != null && !"".equals(last_diagnosis)){
					holder.tv_disease_name.setText(last_diagnosis);
				}else{
					holder.tv_disease_name.setText("");
				}
				if(name != null && !"".equals(name)){
					holder.tv_patient_name.setText(name);
				}else{
					holder.tv_patient_name.setText("");
				}
				if(update_time != null && !"".equals(update_time)){
					holder.tv_case_time.setText(update_time);
				}else{
					holder.tv_case_time.setText("");
				}
				if(sex != null && !"".equals(sex)){
					// Sex 0 picks the female icon and any other non-empty value the male one; an
					// empty value leaves the icon as it was.
					if("0".equals(sex)){
						holder.iv_sex.setImageResource(R.mipmap.patient_women);
					}else{
						holder.iv_sex.setImageResource(R.mipmap.patient_man);
					}
					
				}
			} catch (JSONException e) {
				// A JSONException, such as a missing key, is only printed, and the row keeps
				// whatever was set before it.
				e.printStackTrace();
			}
		}
		return convertView;
	}

	static class ViewHolder{
		
		TextView tv_patient_name;
		ImageView iv_sex;
		TextView tv_patient_age;
		TextView tv_case_time;
		TextView tv_disease_name;
		ImageView iv_top_sign;
	}
}
