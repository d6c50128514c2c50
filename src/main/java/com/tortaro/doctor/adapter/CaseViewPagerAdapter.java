/*
 * Builds one ViewPager page per object in a JSON array, titling each page with its "name" and
 * showing its "value" text. Pages are inflated fresh in instantiateItem and removed in
 * destroyItem, and the page view itself serves as the key object, which is why isViewFromObject
 * compares by identity.
 */
package com.tortaro.doctor.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tortaro.doctor.R;

import org.json.JSONArray;
import org.json.JSONException;

public class CaseViewPagerAdapter extends PagerAdapter {

    private Context context;
    private View itemView;
    private JSONArray emr_fields;

    public CaseViewPagerAdapter(Context context, View itemView, JSONArray emr_fields) {
        this.context=context;
        this.itemView = itemView;
        this.emr_fields = emr_fields;
    }

    @Override
    public CharSequence getPageTitle(int position) {//设置标题

        String title = null;//根据key填充数据
        try {
            // A missing index or "name" key is caught, and the title is left null.
            title = emr_fields.getJSONObject(position).getString("name");//所有字段的名字
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return title;

    }

    @Override
    public int getCount() {
        return emr_fields.length();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View contentView = setView(position);
        container.addView(contentView, 0);// 添加页卡
        return contentView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

    private View setView(int position) {
        // No view is reused: each call inflates a new layout, and the holder lives only for this
        // call.
        ViewHolder holder=new ViewHolder();
        View convertView = View.inflate(context, R.layout.case_content, null);

        holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
        try {
            // If "value" is missing, the exception is caught and the page keeps the layout's own
            // text.
            String value = emr_fields.getJSONObject(position).getString("value");
            holder.tv_content.setText(value);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return convertView;
    }

    class ViewHolder{
        TextView tv_content;
    }
}
