/*
 * Reuses PowerSavingAdapter unchanged, so any change there also changes this list.
 */
package com.belretra.chainalliance.adapter;

import android.content.Context;

import com.belretra.chainalliance.bean.GoodsTypeBean;

import java.util.List;

//新能源商品listview的adapter，每行两个商品，与省电相同
public class NewEnergyAdapter extends PowerSavingAdapter {

	public NewEnergyAdapter(Context mContext, List<GoodsTypeBean> list) {
		super(mContext, list);
	}
}
