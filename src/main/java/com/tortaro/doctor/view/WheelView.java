/*
 * A vertical picker built on ScrollView. It holds one LinearLayout of fixed-height TextViews:
 * offset blank rows, one row per item, then offset more blank rows. onMeasure fixes the height at
 * 2*offset+1 rows, so scrolling to position*itemHeight puts that item in the middle row. refresh
 * rebuilds every row whenever the items, offset or position change, then scrolls to the current
 * position. A selection happens either when a row is tapped or when a fling has stopped: touch-up
 * starts scrollCheck, which polls until scrollY holds still. select then snaps to the row,
 * recolours the old and new rows and calls the listener.
 */
package com.tortaro.doctor.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：offset行空白在上下，中间一行为选中项；滚动停下或点击某行时选中
 */
public class WheelView extends ScrollView {
    private LinearLayout views;
    /**
     * setItems copies the list, so later changes to the caller's list do not show.
     */
    private List<String> items = new ArrayList<String>();
    private int offset;
    private int position;//选中项在items中的位置
    private int itemHeight;
    private int lastY;
    private OnWheelViewListener onWheelViewListener;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        // 40 dp in pixels; at density 2 each row is 80 px.
        itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
    }

    public void setItems(List<String> list) {
        items = new ArrayList<String>(list);
        // Each new list starts at item 0.
        position = 0;
        refresh();
    }

    public void setOffset(int offset) {
        this.offset = offset;
        refresh();
    }

    /**
     * No listener call and no range check; a position outside 0..size-1 leaves no row highlighted.
     */
    public void setSeletion(int position) {
        this.position = position;
        refresh();
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    private void refresh() {
        views.removeAllViews();
        // Row i maps to child i+offset; with offset 1 and 3 items this builds 5 rows, i from -1 to
        // 3.
        for (int i = -offset; i < items.size() + offset; i++) {
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(18);
            tv.setTextColor(i == position ? Color.parseColor("#08474C") : Color.GRAY);
            // Only real item rows get text and a click handler; the blank padding rows stay empty.
            if (i >= 0 && i < items.size()) {
                tv.setText(items.get(i));
                final int p = i;
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        select(p);
                    }
                });
            }
            views.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        }
        // Posted so the scroll runs after layout, because ScrollView clamps scrollTo to the
        // content height, which is unknown until the rows are measured.
        post(new Runnable() {
            @Override
            public void run() {
                // With offset 1, position 2 and 80 px rows this scrolls to y 160: child 2 sits at
                // the top and child 3 (item 2) in the middle.
                scrollTo(0, position * itemHeight);
            }
        });
    }

    private void select(int p) {
        // The scroll runs even when p is unchanged, so a wheel left between rows snaps back.
        smoothScrollTo(0, p * itemHeight);
        if (p == position) {
            return;
        }
        ((TextView) views.getChildAt(position + offset)).setTextColor(Color.GRAY);
        ((TextView) views.getChildAt(p + offset)).setTextColor(Color.parseColor("#08474C"));
        // position changes only after the old row, found at child position+offset, has been greyed
        // out.
        position = p;
        if (onWheelViewListener != null) {
            // The first argument is p+offset, the child index and not the item index: with offset
            // 2, item 0 is reported as 2.
            onWheelViewListener.onSelected(p + offset, items.get(p));
        }
    }

    //手指抬起后每50ms查看一次，滚动停下时选中最近的一行
    private final Runnable scrollCheck = new Runnable() {
        @Override
        public void run() {
            // Touch-up sets lastY to -1, so the first check always records scrollY and polls once
            // more before it can select.
            if (getScrollY() != lastY) {
                lastY = getScrollY();
                postDelayed(this, 50);
            } else if (!items.isEmpty()) {
                // Rounds to the nearest row and clamps to the last item: 130 px over 80 px rows is
                // 1.625, which selects item 2.
                select(Math.min(Math.round((float) lastY / itemHeight), items.size() - 1));
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only a finger lift starts polling; removing the pending check first stops two checks
        // from running at once.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            lastY = -1;
            removeCallbacks(scrollCheck);
            postDelayed(scrollCheck, 50);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is forced to the row count; with offset 1 and 80 px rows it is 240 px, and
        // the width follows the caller's spec.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    /**
     * A class with an empty method, so a listener overrides only what it needs.
     */
    public static class OnWheelViewListener {
        public void onSelected(int selectedIndex, String item) {
        }
    }
}
