/*
 * Shows electronic medical records, one page per JSON object in the array, each with a hospital
 * title, attending doctor, record code, subject, visit date and a shortened first diagnosis.
 * Inside a page, the emr_fields entries that pass a filter feed a nested pager with a tab
 * indicator. The emr_pic_list entries feed a horizontal picture strip whose taps open ImageShow
 * with the picture URL. All parsing happens in one try block, so a missing key stops filling the
 * page at that point and the partly filled page is still returned.
 */
package com.tortaro.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortaro.doctor.R;
import com.tortaro.doctor.activity.ImageShow;
import com.tortaro.doctor.view.HorizontalListView;
import com.tortaro.doctor.view.MyViewPagerChild;
import com.viewpagerindicator.TabPageIndicator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电子病历分页适配器，每页展示一条病历
 */
public class PatientCaseAdapter extends PagerAdapter {
	
	private JSONArray data;
	private Context context;
	

	public PatientCaseAdapter(Context context, JSONArray data) {
		super();
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.length();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = setView(position);
		container.addView(view, 0);
		return view;
	}
	
	/**
	 * Inflates a new page for each position; nothing is recycled, and destroyItem removes the view
	 * when the pager drops it.
	 */
	public View setView(int position) {
		ViewPagerHolder holder = new ViewPagerHolder();
		// 获取每个界面的view
		View convertView = View.inflate(context, R.layout.item_patient_case, null);
		holder.tpi_sub_top = (TabPageIndicator) convertView.findViewById(R.id.tpi_sub_top);
		holder.vp_history_content = (MyViewPagerChild) convertView.findViewById(R.id.vp_history_content);
		holder.tv_doctor_name = (TextView) convertView.findViewById(R.id.tv_doctor_name);
		holder.tv_visit_time = (TextView) convertView.findViewById(R.id.tv_visit_time);
		holder.tv_first_result = (TextView) convertView.findViewById(R.id.tv_first_result);
		holder.tv_tab_null = (TextView) convertView.findViewById(R.id.tv_tab_null);
		holder.tv_treatment_title = (TextView) convertView.findViewById(R.id.tv_treatment_title);
		holder.tv_case_id = (TextView) convertView.findViewById(R.id.tv_case_id);
		holder.tv_subject = (TextView) convertView.findViewById(R.id.tv_subject);
		holder.hlv_laboratory_title = (HorizontalListView) convertView.findViewById(R.id.hlv_laboratory_title);
		//赋值
		try {
			final JSONObject emrInfo = data.getJSONObject(position);
			final JSONArray picList = emrInfo.getJSONArray("emr_pic_list");
			final JSONArray emrFields = emrInfo.getJSONArray("emr_fields");
			String archiater = emrInfo.getString("archiater");
			String emr_code = emrInfo.getString("emr_code");
			String visiting_time = emrInfo.getString("visiting_time");
			String hospital_name = emrInfo.getString("hospital_name");
			String first_diagnosis = emrInfo.getString("first_diagnosis");
			String subject_name = emrInfo.getString("subject_name");
			// The value is discarded, but the call still throws if the key is missing, which skips
			// everything below.
			emrInfo.getString("telphone");
			
			if(!"".equals(hospital_name)&&null != hospital_name){
				// Names longer than 12 characters are cut to 12 before the suffix; e.g. a
				// 15-character name shows its first 12 characters plus the suffix.
				if(hospital_name.length()>12){
					holder.tv_treatment_title.setText(hospital_name.substring(0, 12) + "电子病历");
				}else{
					holder.tv_treatment_title.setText(hospital_name + "电子病历");
				}
			}
			if(!"".equals(archiater)&&null != archiater){
				holder.tv_doctor_name.setText("主治医师  " + archiater);
			}
			if(!"".equals(emr_code)&&null != emr_code){
				holder.tv_case_id.setText(emr_code);
			}
			if(!"".equals(subject_name)&&null != subject_name){
				holder.tv_subject.setText(subject_name);
			}
			if(!"".equals(visiting_time)&&null != visiting_time){
				// Only the first 10 characters of a longer visit time are shown; shorter values
				// appear as they are.
				if(visiting_time.length()>10){
					String subTreatmentTime = visiting_time.substring(0, 10);
					holder.tv_visit_time.setText(subTreatmentTime);
				}else{
					holder.tv_visit_time.setText(visiting_time);
				}
			}
			if(!"".equals(first_diagnosis)&&null != first_diagnosis){
				// The ellipsis is added at 10 characters or more, so a 10-character diagnosis
				// shows all of it plus the ellipsis, while a 9-character one shows no ellipsis.
				if(first_diagnosis.length()>=10){
					holder.tv_first_result.setText(first_diagnosis.substring(0, 10) + "...");
				}else{
					holder.tv_first_result.setText(first_diagnosis);
				}
			}
			
			View itemView = View.inflate(context, R.layout.case_content, null);
			// With no fields only the placeholder text is shown; the nested pager and tabs get no
			// adapter.
			if(null==emrFields||0==emrFields.length()){
				holder.tv_tab_null.setVisibility(View.VISIBLE);
			}else{
				//筛选emr_fields数据
				//定义展示数据JSONArray
				JSONArray jsonArray = new JSONArray();
				//遍历筛选数据
				for (int i = 0; i < emrFields.length(); i++) {
					JSONObject jsonObject = emrFields.getJSONObject(i);
					int default_show = jsonObject.getInt("default_show");
					String value = jsonObject.getString("value");
					// A field is kept if default_show is 1, or if its value is non-empty and not
					// the literal text null; e.g. default_show 0 with the value null is dropped.
					if(default_show==1){
						jsonArray.put(emrFields.getJSONObject(i));
					}else if(value != null && !"".equals(value) && !"null".equals(value)){
						jsonArray.put(emrFields.getJSONObject(i));
					}
				}
				holder.tv_tab_null.setVisibility(View.GONE);
				holder.vp_history_content.setChildId(R.id.vp_history_content);
				// The limit uses the unfiltered field count, which is at least the number of kept
				// pages, so every tab page stays alive.
				holder.vp_history_content.setOffscreenPageLimit(emrFields.length());
				holder.vp_history_content.setAdapter(new CaseViewPagerAdapter(context, itemView, jsonArray));
				// The indicator is attached after the adapter is set, since it builds its tabs
				// from the pager's adapter.
				holder.tpi_sub_top.setViewPager(holder.vp_history_content);
				holder.tpi_sub_top.setVisibility(View.VISIBLE);
			}
			// Passing false lets the strip's parent keep intercepting touches.
			holder.hlv_laboratory_title.getParent().requestDisallowInterceptTouchEvent(false);
			holder.hlv_laboratory_title.setAdapter(new CasePicAdapter(context, picList));
			
			holder.hlv_laboratory_title.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					try {
						// This position is the tapped picture's index in the strip and shadows the
						// page position; it indexes picList, whose entries carry the URL under
						// picture.
						JSONObject picObject = (JSONObject) picList.get(position);
						Intent intent = new Intent(context, ImageShow.class);
						String pic = picObject.getString("picture");
						Log.e("TAG", "onItemClick:病历列表 " + pic);
						intent.putExtra("position", position);
						intent.putExtra("pic_url", pic);
						context.startActivity(intent);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return convertView;
	}
	
	//viewPage的viewHolder类
	static class ViewPagerHolder {
		//历史病历
		private TabPageIndicator tpi_sub_top;
		private RelativeLayout rl_tab_title;
		private MyViewPagerChild vp_history_content;
		private TextView tv_tab_null;
		private TextView tv_doctor_name;
		private TextView tv_visit_time;
		private TextView tv_first_result;
		private HorizontalListView hlv_laboratory_title; //检查
		private TextView tv_treatment_title;
		private TextView tv_case_id;
		private TextView tv_subject;
	}


}
