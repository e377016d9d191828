/*
 * Lists water-saving goods with exactly the layout and binding of the power-saving adapter; only
 * the type name differs.
 */
package com.belretra.chainalliance.adapter;

import android.content.Context;

import com.belretra.chainalliance.bean.GoodsTypeBean;

import java.util.List;

//节水商品listview的adapter，每行两个商品，与省电相同
public class WaterSavingAdapter extends PowerSavingAdapter {

	public WaterSavingAdapter(Context mContext, List<GoodsTypeBean> list) {
		super(mContext, list);
	}
}
