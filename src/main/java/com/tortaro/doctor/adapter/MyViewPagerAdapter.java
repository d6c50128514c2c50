/*
 * Builds one booking page per expert for a ViewPager, each showing the expert's portrait, name,
 * visit date, subject, speciality and introduction above a small order form. setView inflates and
 * fills a page, and instantiateItem adds it to the pager. The page view itself is the key object,
 * so isViewFromObject and destroyItem work by identity. The submit row and the submit button each
 * get a MyClickListener bound to that page's inputs, and each carries the page index as its tag,
 * which the listener uses to find the expert's id. On a complete form the listener reads the
 * cached token and doctor id, posts the booking as JSON and hands the returned state to
 * GetDataByVolley.switchStatus.
 */
package com.tortaro.doctor.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.tortaro.doctor.R;
import com.tortaro.doctor.activity.MainActivity;
import com.tortaro.doctor.bean.OrderListBean.DataBean.ExpertListBean;
import com.tortaro.doctor.bean.SubOrderBean;
import com.tortaro.doctor.util.CacheUtils;
import com.tortaro.doctor.util.GetDataByVolley;
import com.tortaro.doctor.util.IMEIUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class MyViewPagerAdapter extends PagerAdapter {

	/** 记录每个窗口中的元素的集合 */
	public List<View> listViews = null;
	public MainActivity mContext;
	private View mainView;	//主Activity的View对象
	private final ImageOptions imageOptions;
	/**
	 * Page count reported by getCount; it is taken as given, so it must not exceed data.size() or
	 * data.get in setView fails.
	 */
	private int size;
	private List<ExpertListBean> data;
	private String token;
	private String userId;
	// 性别类型 0为女 1为男
	private int sexType;

	public MyViewPagerAdapter(MainActivity mContext, List<View> listViews,
			int size, List<ExpertListBean> data) {
		this.listViews = listViews;
		this.mContext = mContext;
		this.size = size;
		this.data = data;
		mainView = View.inflate(mContext, R.layout.activity_main, null);// 获取此Activity的View对象
		// Portraits are sized to 300x540 dp converted to pixels, with no corner radius or
		// cropping, scaled to fit, and show the default logo while loading or on failure.
		imageOptions = new ImageOptions.Builder()
				.setSize(DensityUtil.dip2px(300), DensityUtil.dip2px(540))
				.setRadius(DensityUtil.dip2px(0)).setCrop(false)
				.setImageScaleType(ImageView.ScaleType.FIT_CENTER).setLoadingDrawableId(R.mipmap.logo_default)
				.setFailureDrawableId(R.mipmap.logo_default).build();
	}

	@Override
	public int getCount() {
		return size;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return super.getPageTitle(position);
	}

	@Override
	public Object instantiateItem(View container, int position) {
		View view = setView(position);
		((ViewPager) container).addView(view, 0);
		return view;
	}

	/**
	 * Inflates a fresh page on each call; the holder only groups the lookups and is not stored on
	 * the view, so nothing is recycled.
	 */
	private View setView(int position) {
		ViewPagerHolder holder = new ViewPagerHolder();
		// 获取每个界面的view
		View convertView = View.inflate(mContext, R.layout.expert_detail, null);
		holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
		holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		holder.tv_visit_time = (TextView) convertView
				.findViewById(R.id.tv_visit_time);
		holder.tv_speciality = (TextView) convertView
				.findViewById(R.id.tv_speciality);
		holder.tv_doctor_info = (TextView) convertView
				.findViewById(R.id.tv_doctor_info);
		holder.tv_hospital_type = (TextView) convertView
				.findViewById(R.id.tv_hospital_type);
		holder.ll_order_submit = (LinearLayout) convertView
				.findViewById(R.id.ll_order_submit);
		holder.btn_upload_order = (Button) convertView
				.findViewById(R.id.btn_upload_order);
		holder.rb_male = (RadioButton) convertView.findViewById(R.id.rb_male);
		holder.rb_female = (RadioButton) convertView
				.findViewById(R.id.rb_female);
		holder.et_order_name = (EditText) convertView
				.findViewById(R.id.et_order_name);
		holder.et_order_age = (EditText) convertView
				.findViewById(R.id.et_order_age);
		holder.et_order_address = (EditText) convertView
				.findViewById(R.id.et_order_address);
		holder.et_order_info = (EditText) convertView
				.findViewById(R.id.et_order_info);
		// 赋值
		final ExpertListBean expertList = data.get(position);
		// The URL tag and the local logo are set before binding, so the logo shows until xUtils
		// loads the portrait.
		holder.iv_icon.setTag(expertList.getHead_portrait());
		holder.iv_icon.setImageResource(R.drawable.logo);
		x.image().bind(holder.iv_icon, expertList.getHead_portrait(),
				imageOptions);
		holder.tv_name.setText(expertList.getName());
		String time = expertList.getOut_time();
		// Keeps only the first 10 characters of the out time; the value must be non-null and at
		// least 10 characters long.
		String date = time.substring(0, 10);
		holder.tv_visit_time.setText(date);
		holder.tv_hospital_type.setText(expertList.getSubject_name());
		String speciality = "擅长项目: " + expertList.getSkilled_project();
		SpannableString specialityText = new SpannableString(speciality);
		// Span 0..5 colours the four-character label and its colon, leaving the trailing space and
		// the expert's text in the default colour.
		specialityText.setSpan(new ForegroundColorSpan(0xFF08474C), 0, 5,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.tv_speciality.setText(specialityText);
		String introduction = "专家简介: " + expertList.getContent();
		SpannableString introductionText = new SpannableString(introduction);
		introductionText.setSpan(new ForegroundColorSpan(0xFF08474C), 0, 5,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.tv_doctor_info.setText(introductionText);
		
		// Each clickable gets its own listener over the same inputs, so tapping either one submits
		// the same form.
		holder.ll_order_submit.setOnClickListener(new MyClickListener(holder.et_order_name, holder.et_order_age, holder.et_order_address, holder.et_order_info, holder.rb_male, holder.rb_female));
		holder.btn_upload_order.setOnClickListener(new MyClickListener(holder.et_order_name, holder.et_order_age, holder.et_order_address, holder.et_order_info, holder.rb_male, holder.rb_female));
		// The tag is the page index; onClick unboxes it to pick the expert from data, so it must
		// be set for both clickables.
		holder.ll_order_submit.setTag(position);
		holder.btn_upload_order.setTag(position);
		return convertView;
	}
	//viewPage的viewHolder类
	static class ViewPagerHolder {
		private ImageView iv_icon;
		private TextView tv_name;
		private TextView tv_visit_time;
		private TextView tv_speciality;
		private TextView tv_hospital_type;
		private TextView tv_doctor_info;
		LinearLayout ll_order_submit;
		Button btn_upload_order;
		private RadioButton rb_male;
		private RadioButton rb_female;
		private EditText et_order_name;
		private EditText et_order_age;
		private EditText et_order_address;
		private EditText et_order_info;
	}
	
	/**
	 * 点击事件监听器类
	 */
	class MyClickListener implements View.OnClickListener{
		
		/**
		 * One page's inputs, captured so a click reads what the user typed on that page and not on
		 * another.
		 */
		private EditText etName;
		private EditText etAge;
		private EditText etAddress;
		private EditText etInfo;
		private RadioButton rb_male;
		private RadioButton rb_female;
		
		public MyClickListener(EditText et_order_name, EditText et_order_age, EditText et_order_address, EditText et_order_info,RadioButton rb_male,RadioButton rb_female) {
			super();
			this.etName = et_order_name;
			this.etAge = et_order_age;
			this.etAddress = et_order_address;
			this.etInfo = et_order_info;
			this.rb_male = rb_male;
			this.rb_female = rb_female;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_upload_order:
			case R.id.ll_order_submit:
				
				// Unboxing needs the Integer tag that setView puts on both clickables.
				int position = (Integer) v.getTag();
				//得到输入的信息
				String name = etName.getText().toString().trim();
				// Anything other than a checked female button, including neither button checked,
				// is sent as 1.
				if(rb_female.isChecked()){
					sexType = 0;
				}else{
					sexType = 1;
				}
				String age = etAge.getText().toString().trim();
				String address = etAddress.getText().toString().trim();
				String info = etInfo.getText().toString().trim();
				
				// All four trimmed fields must be non-empty; otherwise only a toast is shown and
				// no request is sent.
				if("".equals(name)||"".equals(age)||"".equals(address)||"".equals(info)){
					Toast.makeText(mContext, "你输入的信息不完整，请补全信息！", Toast.LENGTH_SHORT).show();
				}else{
					
					//提交预约
					token = CacheUtils.getSDString(mContext, "token");
					// Token and doctor id are read from the cache on every submit, so they follow
					// the current login.
					userId = CacheUtils.getSDString(mContext, "doctor_id");
					JSONObject jsonObject = new JSONObject();
					// A JSONException is only printed, and the request is still sent with
					// whichever fields were put before it.
					try {
						jsonObject.put("client_key", "YOUR_CLIENT_KEY");
						jsonObject.put("device_id", IMEIUtil.getIMEI(mContext));
						jsonObject.put("token", token);
						jsonObject.put("user_id", userId);
						// The page index from the tag selects the expert whose id is booked.
						jsonObject.put("expert_id", data.get(position).getId());
						jsonObject.put("name", name);
						jsonObject.put("sex", sexType);
						jsonObject.put("age", age);
						jsonObject.put("address", address);
						jsonObject.put("disease_outline", info);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					Log.e("TAG", "getDataByNet: 提交预约");
					GetDataByVolley.getJsonByPost(mContext,"https://api.clinic.example/V2/Doctor/user_sub_appointment",jsonObject, "TAG", new GetDataByVolley.CallBack() {

						@Override
						public void returnData(Object object) {
							// A null response is ignored; otherwise the body is parsed as
							// SubOrderBean and only its state is used, passed to switchStatus to
							// react to the result.
							if(object != null){
								Log.e("TAG", "returnData: 提交预约返回数据" + object.toString());
								String result = object.toString();
								SubOrderBean subOrderBean = JSON.parseObject(result,SubOrderBean.class);
								String state = subOrderBean.getState();
								GetDataByVolley.switchStatus(mContext, state);
							}
						}
					});
				}
				break;
			default:
				break;
			}
		}

	}

}
