/*
 * Replaces the pager's private scroller through reflection so page changes use
 * FixedDurationScroller.
 */
package com.nd.ktalk.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.lang.reflect.Field;

/**
 * 主界面的页面容器，切换页面时使用固定时长的滚动
 */
public class MyViewPager extends ViewPager {

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScroller(context);
	}

	/**
	 * Any reflection failure is only printed, and the pager keeps its default scroller.
	 */
	private void setScroller(Context context) {
		try {
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			field.set(this, new FixedDurationScroller(context, null));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
