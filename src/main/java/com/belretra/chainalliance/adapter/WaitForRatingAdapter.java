/*
 * Shows orders awaiting a rating with the base order row, changing only the pay button's label to
 * the rating text; click handling stays with the base adapter and its listener interface.
 */
package com.belretra.chainalliance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belretra.chainalliance.R;
import com.belretra.chainalliance.bean.FinishOrderBean;

import java.util.List;

//待评价订单：条目按钮为“评价”，点击商品查看详情
public class WaitForRatingAdapter extends ObligationAdapter {

	public WaitForRatingAdapter(Context context, List<FinishOrderBean> finishOrderBeans) {
		super(context, finishOrderBeans);
	}

	@Override
	public View getView(int position, View convert, ViewGroup viewGroup) {
		// The label is set on every bind, so a recycled row never keeps the base text.
		View view = super.getView(position, convert, viewGroup);
		((TextView) view.findViewById(R.id.pay)).setText("评价");
		return view;
	}

	/**
	 * 评价按钮与子列表项的监听接口
	 */
	public interface OnAdapterItemClickListener extends ObligationAdapter.OnAdapterItemClickListener {
	}
}
