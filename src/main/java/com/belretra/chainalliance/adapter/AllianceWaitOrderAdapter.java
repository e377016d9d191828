/*
 * Reuses AllianceAllOrderAdapter unchanged for the list of orders waiting to ship, adding only a
 * matching constructor.
 */
package com.belretra.chainalliance.adapter;

import android.content.Context;

import com.belretra.chainalliance.bean.AllianceAllOrderBean;

import java.util.List;

//联盟待发货订单，条目与全部订单相同
public class AllianceWaitOrderAdapter extends AllianceAllOrderAdapter {

	public AllianceWaitOrderAdapter(Context mContext, List<AllianceAllOrderBean> list) {
		super(mContext, list);
	}
}
