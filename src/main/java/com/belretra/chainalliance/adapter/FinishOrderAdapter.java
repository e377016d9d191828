/*
 * Reuses ObligationAdapter's rows for finished orders, hiding the to_pay and pay views on every
 * row and narrowing the click interface to detail clicks only.
 */
package com.belretra.chainalliance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belretra.chainalliance.R;
import com.belretra.chainalliance.bean.FinishOrderBean;

import java.util.List;

//已完成订单：没有操作按钮，点击商品查看详情
public class FinishOrderAdapter extends ObligationAdapter {

	public FinishOrderAdapter(Context context, List<FinishOrderBean> finishOrderBeans) {
		super(context, finishOrderBeans);
	}

	/**
	 * 子列表项的监听接口
	 */
	public interface OnAdapterItemClickListener {
		void onDetailClick(int position);
	}

	public void setAdapterItemClickListener1(final OnAdapterItemClickListener adapterItemClickListener) {
		// Wraps the caller's listener: item clicks from the parent are dropped and detail clicks
		// are passed on.
		super.setAdapterItemClickListener1(new ObligationAdapter.OnAdapterItemClickListener() {
			@Override
			public void onItemClick(int position) {
			}

			@Override
			public void onDetailClick(int position) {
				adapterItemClickListener.onDetailClick(position);
			}
		});
	}

	@Override
	public View getView(int position, View convert, ViewGroup viewGroup) {
		View view = super.getView(position, convert, viewGroup);
		// Hidden after super.getView on every bind, so whatever visibility the parent sets on a
		// reused row is overridden.
		view.findViewById(R.id.to_pay).setVisibility(View.GONE);
		view.findViewById(R.id.pay).setVisibility(View.GONE);
		return view;
	}
}
