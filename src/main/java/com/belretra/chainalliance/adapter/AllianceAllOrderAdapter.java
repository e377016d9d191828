/*
 * Binds order beans to list rows, one row per order, and reuses recycled rows through a view
 * holder stored in each row's tag. Each row shows the order number, the formatted order time, the
 * goods image, name, price and count, and the amount paid. The row count follows the size of the
 * list passed to the constructor, which is kept by reference, so the caller's later changes show
 * after notifyDataSetChanged.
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
import com.belretra.chainalliance.bean.AllianceAllOrderBean;
import com.belretra.chainalliance.util.LoadImageUtils;
import com.belretra.chainalliance.util.TimeUtils;

import java.util.List;

public class AllianceAllOrderAdapter extends BaseAdapter {

	private Context mContext;
	private List<AllianceAllOrderBean> list;
	private LoadImageUtils loadImageUtils;
	
	public AllianceAllOrderAdapter(Context mContext,List<AllianceAllOrderBean> list) {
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
		// A new layout is inflated only when no recycled row comes in; the holder is then saved in
		// the tag, so later binds skip findViewById.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.wait_order_list_item_layout, null);
			holder.actual_payment = (TextView) convertView.findViewById(R.id.actual_payment);
			holder.goods_image = (ImageView) convertView.findViewById(R.id.goods_image);
			holder.goods_info = (TextView) convertView.findViewById(R.id.goods_info);
			holder.goods_num = (TextView) convertView.findViewById(R.id.goods_num);
			holder.goods_price = (TextView) convertView.findViewById(R.id.goods_price);
			holder.mast_write_image = (ImageView) convertView.findViewById(R.id.mast_write_image);
			holder.order_num = (TextView) convertView.findViewById(R.id.order_num);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Every row gets the same icon; it is set on each bind along with all the other fields, so
		// a recycled row keeps nothing from its last order.
		holder.mast_write_image.setImageResource(R.drawable.mast_write);
		holder.order_num.setText("订单号："+list.get(position).getOrder_sn());
		String time = list.get(position).getOrder_time();
		// The raw order time goes through TimeUtils.getStrTime before display, and that method
		// decides the shown format.
		time = TimeUtils.getStrTime(time);
		holder.date.setText(time);
		// The image URL is the server host followed by the relative image path stored on the
		// order.
		loadImageUtils.Load_Image(mContext,"http://203.0.113.10"+list.get(position).getGoods_img(),holder.goods_image);
		holder.goods_info.setText(list.get(position).getGoods_name());
		holder.goods_price.setText("￥"+list.get(position).getGoods_price());
		holder.goods_num.setText(list.get(position).getCar_number());
		// Shows the order total as the amount actually paid, after a label and the currency sign.
		holder.actual_payment.setText("实付款：￥"+list.get(position).getOrder_total());
		return convertView;
	}
	
	private class ViewHolder{
		private TextView actual_payment;
		private ImageView goods_image;
		private TextView goods_info;
		private TextView goods_num;
		private TextView goods_price;
		private ImageView mast_write_image;
		private TextView order_num;
		private TextView date;
	}

}
