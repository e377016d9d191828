/*
 * Binds discounted goods to list rows, reusing inflated rows through a ViewHolder kept in the
 * view's tag. Each row shows the image fetched from the server path, the name, the current price,
 * the struck-through old price and the discount and reduction texts. The buy image forwards the
 * row's position to an optional listener set through setAdapterItemClickListener1. The list is
 * held by reference, so the caller's changes appear after notifyDataSetChanged.
 */
package com.belretra.chainalliance.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belretra.chainalliance.R;
import com.belretra.chainalliance.bean.BargainGoodsBean;
import com.belretra.chainalliance.util.LoadImageUtils;

import java.util.List;

//特价商品列表
public class BargainGoodsAdapter extends BaseAdapter {
	private Context mContext;
	private List<BargainGoodsBean> list;
	private LoadImageUtils loadImageUtils;
	/**
	 * May stay null; buy taps are ignored until a listener is set.
	 */
	private OnAdapterItemClickListener adapterItemClickListener;

	public BargainGoodsAdapter(Context mContext, List<BargainGoodsBean> list) {
		this.mContext = mContext;
		this.list = list;
		loadImageUtils = new LoadImageUtils();
	}

	/**
	 * 抢购按钮的监听接口
	 */
	public interface OnAdapterItemClickListener {
		void onItemClick(int itemPosition);
	}

	/**
	 * 绑定抢购按钮监听
	 * @param adapterItemClickListener
	 */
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
		// The id is just the position, so ids are not stable across list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with a null parent, so the layout params of the item layout's root are not
			// applied.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.bargain_goods_list_item_layout, null);
			holder.goods_image = (ImageView) convertView.findViewById(R.id.goods_image);
			holder.goods_info_text = (TextView) convertView.findViewById(R.id.goods_info_text);
			holder.goods_price = (TextView) convertView.findViewById(R.id.goods_price);
			holder.goods_price_old = (TextView) convertView.findViewById(R.id.goods_price_old);
			// OR keeps the existing paint flags; the strike-through is set once when the row is
			// created and stays on the reused view.
			holder.goods_price_old.getPaint().setFlags(holder.goods_price_old.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			holder.discount_text = (TextView) convertView.findViewById(R.id.discount_text);
			holder.trait_text = (TextView) convertView.findViewById(R.id.trait_text);
			holder.panic_buying_pic = (ImageView) convertView.findViewById(R.id.panic_buying_pic);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BargainGoodsBean bean = list.get(position);
		// The bean's image path is appended directly to the server host.
		loadImageUtils.Load_Image(mContext, "http://203.0.113.10" + bean.getGoods_img(), holder.goods_image);
		holder.goods_info_text.setText(bean.getGoods_name());
		holder.goods_price.setText("￥" + bean.getGoods_price());
		holder.goods_price_old.setText("￥" + bean.getGoods_old_price());
		// For example, zhe "8.5" shows "8.5折" and jian "20" shows "立减20元".
		holder.discount_text.setText(bean.getZhe() + "折");
		holder.trait_text.setText("立减" + bean.getJian() + "元");
		// A new listener is set on every bind, so a reused row reports the position it currently
		// shows.
		holder.panic_buying_pic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (adapterItemClickListener != null) {
					adapterItemClickListener.onItemClick(position);
				}
			}
		});
		return convertView;
	}

	private class ViewHolder {
		private ImageView goods_image;
		private TextView goods_info_text;
		private TextView goods_price;
		private TextView goods_price_old;
		private TextView discount_text;
		private TextView trait_text;
		private ImageView panic_buying_pic;
	}
}
