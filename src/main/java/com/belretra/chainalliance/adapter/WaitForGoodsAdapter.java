/*
 * Reuses the base order row and adapts it for orders awaiting receipt. With no listener set, the
 * row is view-only: the to_pay and pay buttons are hidden and taps on the nested goods list are
 * switched off. With a listener, pay is relabelled as confirm receipt, and find_wl is shown and
 * sends its row position to onFindKuaiDi.
 */
package com.belretra.chainalliance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belretra.chainalliance.R;
import com.belretra.chainalliance.bean.FinishOrderBean;

import java.util.List;

//待收货订单：确认收货、查看物流、点击商品查看详情；店铺订单列表不设监听，只查看
public class WaitForGoodsAdapter extends ObligationAdapter {
	/**
	 * Null until setAdapterItemClickListener1 runs; getView reads it on every bind to choose a
	 * view-only row or an active one.
	 */
	private OnAdapterItemClickListener adapterItemClickListener;

	public WaitForGoodsAdapter(Context context, List<FinishOrderBean> finishOrderBeans) {
		super(context, finishOrderBeans);
	}

	/**
	 * 确认收货、子列表项与查看物流的监听接口
	 */
	public interface OnAdapterItemClickListener extends ObligationAdapter.OnAdapterItemClickListener {
		void onFindKuaiDi(int position);
	}

	/**
	 * Hands the listener to the base class too and keeps a typed copy here, because only this
	 * interface has onFindKuaiDi; rows bound earlier keep their look until they are bound again.
	 */
	public void setAdapterItemClickListener1(OnAdapterItemClickListener adapterItemClickListener) {
		super.setAdapterItemClickListener1(adapterItemClickListener);
		this.adapterItemClickListener = adapterItemClickListener;
	}

	@Override
	public View getView(final int position, View convert, ViewGroup viewGroup) {
		View view = super.getView(position, convert, viewGroup);
		View find_wl = view.findViewById(R.id.find_wl);
		if (adapterItemClickListener == null) {
			view.findViewById(R.id.to_pay).setVisibility(View.GONE);
			view.findViewById(R.id.pay).setVisibility(View.GONE);
			((ListView) view.findViewById(R.id.show_list_item)).setOnItemClickListener(null);
		} else {
			((TextView) view.findViewById(R.id.pay)).setText("确认收货");
			find_wl.setVisibility(View.VISIBLE);
			find_wl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					adapterItemClickListener.onFindKuaiDi(position);
				}
			});
		}
		return view;
	}
}
