/*
 * A ViewPager meant to sit inside another scrolling parent. When childId is vp_history_content,
 * dispatchTouchEvent decides on each down and move whether the parent may intercept, then always
 * hands the event to the normal ViewPager dispatch. A down records the start point and blocks
 * interception. Moves keep it blocked for horizontal swipes within the pages. They release it for
 * vertical drags and for swipes past the first or last page, so the outer container takes over.
 */
package com.tortaro.doctor.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.tortaro.doctor.R;

public class MyViewPagerChild extends ViewPager {

    private int childId;

    /**
     * downX and downY persist between events, so each move is measured from the most recent down.
     */
    private float downX;
    
    private float downY;
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
    	
    	if(R.id.vp_history_content==childId){
    	 	View child = findViewById(childId);
         	ViewParent parent = child.getParent();
         	
       		float nowX;
       		float nowY;
       		float deltaX;
       		float deltaY;
    	
			switch (event.getAction()) { 
			// 开始监听
			case MotionEvent.ACTION_DOWN: 
				Log.e("TAG", "onTouch: =======================");
            	getParent().requestDisallowInterceptTouchEvent(true); 
            	
            	downX = event.getX();
            	downY = event.getY();
				
			break; 
			// 滚动时监听
			case MotionEvent.ACTION_MOVE: 
				Log.e("TAG", "onTouch: =======================");
				       		
				// 获取当前偏移量（当前坐标距离点击坐标的偏移）
				nowX = event.getX();
				nowY = event.getY();
				// 左右偏移量
				deltaX = nowX - downX;
				// 上下偏移量
				deltaY = nowY - downY;
				// 根据子控件的移动方向来判断是否让父级控件也跟随滑动
			
				// 横向移动
				if (Math.abs(deltaX) > Math.abs(deltaY)) {
					// 第一页且向右滑动
					if (this.getCurrentItem() == 0&& deltaX > 0) {
						getParent().requestDisallowInterceptTouchEvent(false);
					}
					// 最后判断是否停留在最后一页且向左滑动
					else if (this.getCurrentItem() == this.getAdapter().getCount() - 1 && deltaX < 0) {
						getParent().requestDisallowInterceptTouchEvent(false);
					} 
					else {
						getParent().requestDisallowInterceptTouchEvent(true);
					}
				// 停留在竖向移动中（滑动列表）
				} else {
					getParent().requestDisallowInterceptTouchEvent(false);
				}
			break;
			}
    	
    	}
    	
    	return super.dispatchTouchEvent(event);
    }

    public MyViewPagerChild(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    
    
    //确定子控件ID
    public void setChildId(int viewId){
    	childId = viewId;
    }
    
      
}
