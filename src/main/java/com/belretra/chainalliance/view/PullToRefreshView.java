/*
 * Adds nothing to LinearLayout; it only provides a named container type with the XML constructor.
 */
package com.belretra.chainalliance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * HomeLoadMoreGridViewPullToreshView 的外层容器
 */
public class PullToRefreshView extends LinearLayout {

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
