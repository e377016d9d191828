/*
 * Behaves exactly like a plain ScrollView; only the XML constructor is provided.
 */
package com.belretra.chainalliance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 商品详情页的容器：上面是商品信息，向上滑动看到下面的图文详情
 */
public class ScrollViewContainer extends ScrollView {

	public ScrollViewContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
