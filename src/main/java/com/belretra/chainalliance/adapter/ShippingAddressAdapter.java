/*
 * Shows a list of AddressBean records as rows of a ListView in ShippingAddressActivity, reusing
 * inflated rows through a ViewHolder kept in each row's tag. Each bind fills country, detail,
 * consignee and phone, and sets the "in common use" marker from is_usual. Tapping the edit icon
 * opens AddShippingAddressActivity for a result, passing the bean. Tapping the trash icon only
 * hands the row position to the registered OnAdapterItemClickListener. The listener is read at tap
 * time, so it has to be set through setAdapterItemClickListener1 before rows can be tapped.
 */
package com.belretra.chainalliance.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belretra.chainalliance.AddShippingAddressActivity;
import com.belretra.chainalliance.R;
import com.belretra.chainalliance.ShippingAddressActivity;
import com.belretra.chainalliance.bean.AddressBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//收货地址listview的adapter
public class ShippingAddressAdapter extends BaseAdapter {
	/**
	 * Typed as ShippingAddressActivity rather than Context because the edit click calls
	 * startActivityForResult on it, so the result returns to that activity.
	 */
	private ShippingAddressActivity mContext;
	/**
	 * The empty list is replaced by the constructor, which keeps the caller's list reference; list
	 * changes show after the adapter is refreshed.
	 */
	private List<AddressBean> addressBeans = new ArrayList<AddressBean>();
	private OnAdapterItemClickListener adapterItemClickListener;

	public void setAdapterItemClickListener1(
			OnAdapterItemClickListener adapterItemClickListener) {
		this.adapterItemClickListener = adapterItemClickListener;
	}

	public ShippingAddressAdapter(List<AddressBean> addressBeans,
			ShippingAddressActivity mContext) {
		this.addressBeans = addressBeans;
		this.mContext = mContext;
	}

	public int getCount() {
		return addressBeans.size();
	}

	public Object getItem(int position) {
		return addressBeans.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its child views looked up once; recycled rows reuse the holder
		// stored by setTag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.activity_shipping_address_list_item_layout, null);
			holder.in_common_use = (TextView) convertView
					.findViewById(R.id.in_common_use);
			holder.message_content = (ImageView) convertView
					.findViewById(R.id.message_content);
			holder.shipping_address = (TextView) convertView
					.findViewById(R.id.shipping_address);
			holder.shipping_address_content = (TextView) convertView
					.findViewById(R.id.shipping_address_content);
			holder.shipping_address_name = (TextView) convertView
					.findViewById(R.id.shipping_address_name);
			holder.shipping_address_phonenum = (TextView) convertView
					.findViewById(R.id.shipping_address_phonenum);
			holder.trash = (ImageView) convertView.findViewById(R.id.trash);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.shipping_address.setText(addressBeans.get(position).getCountry());
		holder.shipping_address_content.setText(addressBeans.get(position)
				.getDetail());
		holder.shipping_address_name.setText(addressBeans.get(position)
				.getConsignee());
		holder.shipping_address_phonenum.setText(addressBeans.get(position)
				.getPhone());
		// "1" shows the marker and "2" hides it; any other value leaves whatever visibility the
		// recycled row last had.
		if (addressBeans.get(position).getIs_usual().equals("1")) {
			holder.in_common_use.setVisibility(View.VISIBLE);
		} else if (addressBeans.get(position).getIs_usual().equals("2")) {
			holder.in_common_use.setVisibility(View.GONE);
		}
		// Listeners are reattached on every bind so the captured position matches the row now
		// shown, not the one the recycled view held before.
		holder.message_content.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						AddShippingAddressActivity.class);
				// The bean is sent as a Serializable extra under "ShippingAddress"; the cast
				// throws ClassCastException unless AddressBean implements Serializable.
				intent.putExtra("ShippingAddress", (Serializable) addressBeans.get(position));
				// Request code 2 lets the activity's onActivityResult tell this edit result apart
				// from others.
				mContext.startActivityForResult(intent, 2);

			}
		});
		holder.trash.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Only the position is passed; removing the item and refreshing the list is left
				// to the listener.
				adapterItemClickListener.onItemDeleteClick(position);
			}
		});
		return convertView;
	}

	public interface OnAdapterItemClickListener {
		void onItemDeleteClick(int position);
	}

	/**
	 * Caches the row's child views so findViewById runs once per inflated row rather than on every
	 * bind.
	 */
	private class ViewHolder {
		private TextView in_common_use;
		private ImageView message_content;
		private TextView shipping_address;
		private TextView shipping_address_content;
		private TextView shipping_address_name;
		private TextView shipping_address_phonenum;
		private ImageView trash;
	}
}
