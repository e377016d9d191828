/*
 * Shows a list of collected goods. getView builds or reuses one row per MyCollectGoods, fills in
 * the image, name and price, and passes taps on the cart and trash icons to an
 * OnAdapterItemClickListener as a row position. Rows are recycled through a ViewHolder kept in
 * each view's tag. The listener has to be installed with setAdapterItemClickListener1 before any
 * icon is tapped.
 */
package com.belretra.chainalliance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belretra.chainalliance.R;
import com.belretra.chainalliance.bean.MyCollectGoods;
import com.belretra.chainalliance.util.LoadImageUtils;

import java.util.List;

//我的收藏列表
public class MyGoodsAdapter extends BaseAdapter {
	private Context mContext;
	private List<MyCollectGoods> list;
	private LoadImageUtils loadImageUtils;
	private OnAdapterItemClickListener adapterItemClickListener;

	public MyGoodsAdapter(Context mContext, List<MyCollectGoods> list) {
		this.mContext = mContext;
		// The list is held by reference, so changes made to it by the owner show after
		// notifyDataSetChanged.
		this.list = list;
		loadImageUtils = new LoadImageUtils();
	}

	/**
	 * 删除与加入购物车按钮的监听接口
	 */
	public interface OnAdapterItemClickListener {
		void onItemClick(int position);//删除

		void onItemAddCar(int position);//加入购物车
	}

	public void setAdapterItemClickListener1(OnAdapterItemClickListener adapterItemClickListener) {
		this.adapterItemClickListener = adapterItemClickListener;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no row to reuse, so the row is inflated and its child
		// views are looked up once and stored in the tag. Otherwise the holder is read back from
		// the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_my_goods_list_item_layout, null);
			holder.goods_image = (ImageView) convertView.findViewById(R.id.goods_image);
			holder.goods_info = (TextView) convertView.findViewById(R.id.goods_info);
			holder.goods_price = (TextView) convertView.findViewById(R.id.goods_price);
			holder.cart_image = (ImageView) convertView.findViewById(R.id.cart_image);
			holder.trash_image = (ImageView) convertView.findViewById(R.id.trash_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The bean's image path is appended directly to a fixed host prefix, so the path needs its
		// own leading slash.
		loadImageUtils.Load_Image(mContext, "http://203.0.113.10" + list.get(position).getGoods_img(), holder.goods_image);
		holder.goods_info.setText(list.get(position).getGoods_name());
		// The price text is shown as received with a yuan sign in front, e.g. "12.50" becomes
		// "￥12.50".
		holder.goods_price.setText("￥" + list.get(position).getGoods_price());
		// Both click listeners are replaced on every bind, so a recycled row reports its current
		// position, not the one it was first built for.
		holder.cart_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				adapterItemClickListener.onItemAddCar(position);
			}
		});
		holder.trash_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				adapterItemClickListener.onItemClick(position);
			}
		});
		return convertView;
	}

	private class ViewHolder {
		private ImageView goods_image;
		private TextView goods_info;
		private TextView goods_price;
		private ImageView cart_image;
		private ImageView trash_image;
	}
}
