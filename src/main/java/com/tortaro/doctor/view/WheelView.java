package com.tortaro.doctor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.util.List;

// SKELETON
public class WheelView extends ScrollView {
    public WheelView(Context context, AttributeSet attrs) { super(context, attrs); }
    public void setItems(List<String> list) {}
    public void setOffset(int offset) {}
    public void setSeletion(int position) {}
    public void setOnWheelViewListener(OnWheelViewListener listener) {}
    public static class OnWheelViewListener {
        public void onSelected(int selectedIndex, String item) {}
    }
}
