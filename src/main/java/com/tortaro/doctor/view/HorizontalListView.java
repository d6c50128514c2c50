/*
 * Shows an adapter's items side by side in one row, with no scrolling and no view reuse.
 * setAdapter builds one child per item once and gives each a click handler that routes through
 * performItemClick, so a registered OnItemClickListener receives the position and item id.
 * onMeasure lets each child take its natural width and sums those widths, while the height follows
 * the tallest child; onLayout then places the children left to right in the same order. The
 * adapter is not observed, so changes to its data show only after setAdapter is called again.
 */
package com.tortaro.doctor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向列表：把adapter的条目从左到右排成一行，点击条目回调OnItemClickListener
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(final ListAdapter adapter) {
        this.adapter = adapter;
        // Old children are dropped first, so calling setAdapter again replaces the row instead of
        // appending to it.
        removeAllViewsInLayout();
        // The adapter must be non-null, since getCount is called on it directly.
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // No convertView is passed, so the adapter creates a fresh view for every item.
            View child = adapter.getView(i, null, this);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // performItemClick forwards to the AdapterView listener along with the
                    // adapter's id for this position.
                    performItemClick(v, position, adapter.getItemId(position));
                }
            });
            // An index of -1 appends at the end; the request is deferred so that one requestLayout
            // covers all children.
            addViewInLayout(child, -1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT), true);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight();
        int height = 0;
        // Children are offered the parent's height minus vertical padding, as MATCH_PARENT asks.
        int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), LayoutParams.MATCH_PARENT);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // UNSPECIFIED width lets each child report its natural width, which is then summed.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
            width += child.getMeasuredWidth();
            height = Math.max(height, child.getMeasuredHeight());
        }
        // resolveSize caps the total at the spec: children 300 px wide with 20 px padding under
        // AT_MOST 250 give 250, and overflow is cut off.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every child is pinned to the top padding; x advances by each measured width, so
            // child 1 starts where child 0 ends.
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public View getSelectedView() {
        // No selection is kept, so there is never a selected view.
        return null;
    }

    @Override
    public void setSelection(int position) {
    }
}
