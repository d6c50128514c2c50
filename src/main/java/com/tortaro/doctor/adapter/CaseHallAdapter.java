/*
 * Feeds a list view with one row per case JSON object, showing the last diagnosis, the read count,
 * the start of the visiting time and a woman or man icon picked by the "sex" field. Rows are
 * recycled through a ViewHolder kept in each row's tag, so the lookups by id run only when a row
 * is first inflated, and later calls just rebind the text and the icon.
 */
package com.tortaro.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortaro.doctor.R;
import com.tortaro.doctor.activity.MainActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CaseHallAdapter extends BaseAdapter {

    /**
     * The list is held by reference, so positions map straight onto its indices and getCount reads
     * its current size each time.
     */
    private ArrayList<JSONObject> caseListData;
    private Context context;


    /**
     * The activity is the context used to inflate every row.
     */
    public CaseHallAdapter(MainActivity mainActivity, ArrayList<JSONObject> result) {
        context=mainActivity;
        caseListData=result;
    }

    @Override
    public int getCount() {
        return caseListData.size();
    }

    @Override
    public Object getItem(int position) {
        return caseListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    static class ViewHolder {
        TextView tv_disease_name;
        ImageView iv_top_logo;
        TextView tv_visiting_time;
        TextView tv_read_count;
        ImageView iv_top_sign;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to reuse, so one is inflated and its child
        // views are cached in a holder set as its tag; otherwise that tag is read back.
        if (convertView==null){
            holder=new ViewHolder();
            convertView = View.inflate(context, R.layout.item_case_hall, null);
            holder.tv_disease_name = (TextView) convertView.findViewById(R.id.tv_disease_name);
            holder.iv_top_logo = (ImageView) convertView.findViewById(R.id.iv_top_logo);
            holder.tv_visiting_time = (TextView) convertView.findViewById(R.id.tv_visiting_time);
            holder.tv_read_count = (TextView) convertView.findViewById(R.id.tv_read_count);
            holder.iv_top_sign = (ImageView) convertView.findViewById(R.id.iv_top_sign);

            convertView.setTag(holder);
        }else{
            holder=(ViewHolder) convertView.getTag();
        }
        JSONObject data = (JSONObject) getItem(position);
        if (data!=null){

            try {
                // getString throws JSONException for a missing key before any view is changed, so
                // a reused row then keeps the text and icon of its earlier position.
                String sex = data.getString("sex");
                String visiting_time = data.getString("visiting_time");
                String diagnosis = data.getString("last_diagnosis");
                String click = data.getString("click");
                // An empty diagnosis, click count or visiting time blanks its text. Longer than 8 characters:
                // a 12-character value shows its first 8 plus "...".
                if (!"".equals(diagnosis) && diagnosis!=null){
                    if (diagnosis.length()>8){
                        holder.tv_disease_name.setText(diagnosis.substring(0,8)+"...");
                    }else {
                        holder.tv_disease_name.setText(diagnosis);
                    }
                }else {
                    holder.tv_disease_name.setText("");
                }
                if (!"".equals(click) && click!=null){
                    holder.tv_read_count.setText(click);
                }else {
                    holder.tv_read_count.setText("");
                }
                if (visiting_time!=null && !"".equals(visiting_time)){
                    // A 19-character value shows only its first 10 characters, and a value of 10
                    // or fewer shows unchanged.
                    if (visiting_time.length()>10){
                        holder.tv_visiting_time.setText(visiting_time.substring(0, 10));
                    }else {
                        holder.tv_visiting_time.setText(visiting_time);
                    }
                }else {
                    holder.tv_visiting_time.setText("");
                }


                //给病例的logo赋予相应的图片
                if (sex!=null && "0".equals(sex)){
                    holder.iv_top_logo.setImageResource(R.mipmap.hall_woman);
                }else {
                    holder.iv_top_logo.setImageResource(R.mipmap.hall_man);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return convertView;
    }
}
