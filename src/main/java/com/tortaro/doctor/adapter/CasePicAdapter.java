/*
 * Fills a picture list with case images from a JSON array of objects holding a "picture" URL,
 * always offering at least three cells. When the array has fewer than three entries, the cells
 * past its end show the default logo instead of a loaded image. For each position, getView chooses
 * between binding the URL through the xUtils image loader and setting that placeholder.
 */
package com.tortaro.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tortaro.doctor.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class CasePicAdapter extends BaseAdapter {
    private Context context;
    private JSONArray emrPicList;
    static class ViewHolder{
        ImageView iv_case_icon;
    }

    private final ImageOptions imageOptions;
    public CasePicAdapter(Context context, JSONArray result) {
        this.context=context;
        this.emrPicList=result;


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
        // There are always at least three cells: an array of 1 still gives a count of 3, and an
        // array of 5 gives 5.
        return emrPicList.length()>=3?emrPicList.length():3;
    }

    @Override
    public Object getItem(int position) {
        Object object = null;
        try {
            // For a position past the array's end, get throws JSONException, which is caught, so
            // null is returned; getView reads "picture" only for positions inside the array.
            object = emrPicList.get(position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView==null){
            holder=new ViewHolder();
            convertView = View.inflate(context, R.layout.item_pic_list, null);
            holder.iv_case_icon = (ImageView) convertView.findViewById(R.id.iv_case_icon);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder) convertView.getTag();
        }
        JSONObject data = (JSONObject) getItem(position);
        try {
            // With fewer than three entries, the branches below map positions onto the array.
            // Length 1 loads position 0 and shows the logo at 1 and 2, length 2 loads 0 and 1 and
            // shows the logo at 2, and length 0 shows the logo in every cell.
            if (emrPicList.length()>=3){
                x.image().bind(holder.iv_case_icon,data.getString("picture"));
            }else {
                if (emrPicList.length()==0){
                    holder.iv_case_icon.setImageResource(R.mipmap.logo_default);
                }else if (emrPicList.length()==1){
                    if (position==0){
                        x.image().bind(holder.iv_case_icon,data.getString("picture"));
                    }else {
                        holder.iv_case_icon.setImageResource(R.mipmap.logo_default);
                    }
                }else if (emrPicList.length()==2){
                    if (position==2){
                        holder.iv_case_icon.setImageResource(R.mipmap.logo_default);
                    }else {
                        x.image().bind(holder.iv_case_icon,data.getString("picture"));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return convertView;
    }
}
