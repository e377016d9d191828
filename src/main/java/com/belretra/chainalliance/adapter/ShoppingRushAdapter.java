/*
 * Shows CarouselBean items as grid cells, reusing inflated cells through a ViewHolder kept in the
 * view tag. Each bind loads the product image from a fixed host plus the bean's image path and
 * fills the name and the "￥"-prefixed price. Tapping the add-to-cart icon hands the cell position
 * to OnAdapterItemClickListener_Rush. The listener must be set before cells can be tapped.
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
import com.belretra.chainalliance.bean.CarouselBean;
import com.belretra.chainalliance.util.LoadImageUtils;

import java.util.List;

//抢购专区的gridview的adapter
public class ShoppingRushAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Holds the caller's list reference directly; its size is the grid's cell count.
	 */
	private List<CarouselBean> list ;
	private OnAdapterItemClickListener_Rush adapterItemClickListener;
	private LoadImageUtils loadImageUtils;
	public void setAdapterItemClickListener1(
			OnAdapterItemClickListener_Rush adapterItemClickListener) {
		this.adapterItemClickListener = adapterItemClickListener;
	}

	public ShoppingRushAdapter(Context mContext ,List<CarouselBean> list) {
		this.mContext = mContext;
		this.list =  list;
		loadImageUtils=new LoadImageUtils();
	}

	public int getCount() {
		return list.size();
	}


	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflation and view lookups happen only for new cells; recycled cells get their holder
		// back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.activity_shopping_rush_grid_item_layout, null);
			holder.goods_image = (ImageView) convertView
					.findViewById(R.id.goods_image);
			holder.goods_info_text = (TextView) convertView
					.findViewById(R.id.goods_info_text);
			holder.goods_price = (TextView) convertView
					.findViewById(R.id.goods_price);
			holder.join_shoppingcart = (ImageView) convertView
					.findViewById(R.id.join_shoppingcart);
			holder.green_qianggou = (ImageView) convertView
					.findViewById(R.id.green_qianggou);
			holder.green_sanxing = (ImageView) convertView
					.findViewById(R.id.green_sanxing);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		String url=list.get(position).getGoods_img();
		// No separator is inserted between host and path, so "/a.jpg" gives the host followed by
		// "/a.jpg".
		loadImageUtils.Load_Image(mContext,"http://203.0.113.10"+url,holder.goods_image);
		holder.goods_info_text.setText(list.get(position).getGoods_name());
		// A price of "12.5" is shown as "￥12.5".
		holder.goods_price.setText("￥"+list.get(position).getGoods_price());
		// Reattached on each bind so a recycled cell reports its current position rather than the
		// one it showed before.
		holder.join_shoppingcart.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				
				adapterItemClickListener.onItemClick(position);
			}
		});
		return convertView;
	}

	public interface OnAdapterItemClickListener_Rush {
		void onItemClick(int position);


	}

	/**
	 * Caches the cell's child views found at inflation time.
	 */
	private class ViewHolder {
		private ImageView goods_image;
		private TextView goods_info_text;
		private TextView goods_price;
		private ImageView join_shoppingcart;
		private ImageView green_qianggou;
		private ImageView green_sanxing;
	}
}
