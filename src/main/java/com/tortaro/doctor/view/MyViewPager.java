/*
 * A ViewPager whose touch overrides all pass straight to the superclass, so in use it behaves as a
 * plain ViewPager. Its onTouch helper looks up the view chosen by setChildId. When that id is
 * hlv_laboratory_title, it stops that view's parent from intercepting moves and allows
 * interception again on up or cancel.
 */
package com.tortaro.doctor.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.tortaro.doctor.R;

public class MyViewPager extends ViewPager {

    private int childId;

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return super.onInterceptTouchEvent(event);
    }
    
    private void onTouch(MotionEvent event) {
   		// setChildId must first supply the id of a view inside this pager; otherwise findViewById
   		// finds nothing and child is null.
   		View child = findViewById(childId);
        ViewParent parent = child.getParent();
        
        if(R.id.hlv_laboratory_title==childId){
			switch (event.getAction()) { 
			// 滑动时禁止父控件拦截
			case MotionEvent.ACTION_MOVE: 
				parent.requestDisallowInterceptTouchEvent(true);  
			break; 
			// 结束时恢复父控件拦截
			case MotionEvent.ACTION_UP: 
			case MotionEvent.ACTION_CANCEL:
				parent.requestDisallowInterceptTouchEvent(false);  
			break;
			}
	        
        }
		
    }
    
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
    	return super.dispatchTouchEvent(ev);
    }
    
    
    
    //确定子控件ID
    public void setChildId(int viewId){
    	childId = viewId;
    }
    
      
}
