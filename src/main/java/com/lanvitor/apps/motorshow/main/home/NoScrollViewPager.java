/*
 * Keeps pages changing only through setCurrentItem, as touches never turn them.
 */
package com.lanvitor.apps.motorshow.main.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 禁止滑动的 ViewPager
 */
public class NoScrollViewPager extends ViewPager {
	/**
	 * Only the constructor used for inflation from XML is provided.
	 */
	public NoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 不拦截触摸事件
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning false leaves every touch to the child views, so a swipe reaches the page
		// content instead of moving the pager.
		return false;
	}

	/**
	 * 不处理触摸事件
	 */
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}
}
