/*
 * Turns a JSON array of field objects into ViewPager pages, each titled by its "name" and showing
 * its "value" in a scrollable text view. Pages are inflated fresh on instantiateItem and removed
 * on destroyItem, and the page view doubles as the key object that isViewFromObject checks by
 * identity.
 */
package com.tortaro.doctor.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tortaro.doctor.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPagerAdapter extends PagerAdapter {
    private JSONArray listData;
    private Context context;
    private ArrayList<View> viewList;
    private JSONArray emr_pic_list;

    public MyPagerAdapter(Context context, List<View> viewList, JSONArray result, JSONArray emr_pic_list) {
        this.context=context;
        this.listData = result;
        // The cast needs an ArrayList or a subclass of it; any other List implementation throws
        // ClassCastException here.
        this.viewList = (ArrayList<View>) viewList;
        this.emr_pic_list = emr_pic_list;
    }

    @Override
    public CharSequence getPageTitle(int position) {//设置标题

        String title = null;//根据key填充数据
        try {
            JSONObject jsonObject = listData.getJSONObject(position);
            title = jsonObject.getString("name");//所有字段的名字
            //默认显示的字段
            jsonObject.getString("default_show");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return title;

    }


    @Override
    public int getCount() {
        return listData.length();//返回页卡数量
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

    /**
     * Each call inflates a new view, and nothing is cached, since destroyItem discards the page.
     */
    private View setView(int position) {
        ViewHolder holder=new ViewHolder();
        View convertView = View.inflate(context, R.layout.case_content, null);

        holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
        holder.tv_content.setMovementMethod(new ScrollingMovementMethod());//标签滚动
        try {
            // A missing "value" is caught, leaving the inflated layout's own text on the page.
            JSONObject jsonObject = listData.getJSONObject(position);
            String value = jsonObject.getString("value");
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
