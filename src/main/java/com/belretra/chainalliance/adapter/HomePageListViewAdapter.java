/*
 * Binds flash-sale goods to a horizontal list, reusing rows through a ViewHolder kept in the
 * view's tag. Each row shows the image fetched from the server path, the name, the price and the
 * struck-through old price, and has no click handling.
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
import com.belretra.chainalliance.bean.HorizontalGoodsBean;
import com.belretra.chainalliance.util.LoadImageUtils;

import java.util.List;

//首页限时抢购横向列表
public class HomePageListViewAdapter extends BaseAdapter {
	private Context mContext;
	private List<HorizontalGoodsBean> list;
	private LoadImageUtils loadImageUtils;

	public HomePageListViewAdapter(Context mContext, List<HorizontalGoodsBean> list) {
		this.mContext = mContext;
		this.list = list;
		loadImageUtils = new LoadImageUtils();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with a null parent, so the layout params of the item layout's root are not
			// applied.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.home_page_list_item_layout, null);
			// The image view's id here is goods_img, not goods_image as in the other adapters.
			holder.goods_image = (ImageView) convertView.findViewById(R.id.goods_img);
			holder.goods_info_text = (TextView) convertView.findViewById(R.id.goods_info_text);
			holder.goods_price = (TextView) convertView.findViewById(R.id.goods_price);
			holder.goods_price_old = (TextView) convertView.findViewById(R.id.goods_price_old);
			// OR keeps the existing paint flags; the strike-through is set once and stays on the
			// reused view.
			holder.goods_price_old.getPaint().setFlags(holder.goods_price_old.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The bean's image path is appended directly to the server host.
		loadImageUtils.Load_Image(mContext, "http://203.0.113.10" + list.get(position).getGoods_img(), holder.goods_image);
		holder.goods_info_text.setText(list.get(position).getGoods_name());
		holder.goods_price.setText("￥" + list.get(position).getGoods_price());
		holder.goods_price_old.setText("￥" + list.get(position).getGoods_old_price());
		return convertView;
	}

	private class ViewHolder {
		private ImageView goods_image;
		private TextView goods_info_text;
		private TextView goods_price;
		private TextView goods_price_old;
	}
}
