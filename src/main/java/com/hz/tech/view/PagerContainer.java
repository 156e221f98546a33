/*
 * Wraps a ViewPager that it creates in code and that fills the whole frame; callers reach the
 * pager through getViewPager, because it has no id set in a layout.
 */
package com.hz.tech.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A layout holding the question pager.
 */
public class PagerContainer extends FrameLayout {
	private final ViewPager viewPager;

	public PagerContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewPager = new ViewPager(context);
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public ViewPager getViewPager() {
		return viewPager;
	}
}
