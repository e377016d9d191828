/*
 * Feeds a list view whose rows each show two goods side by side, so the goods at list indexes 2n
 * and 2n+1 share row n. getCount halves the goods count, rounding up. getView fills the left cell
 * from the even index, and fills the right cell from the odd index when that good exists;
 * otherwise it hides the right cell's image, name and price. Each image address is a fixed host
 * followed by the good's image path, loaded through one shared LoadImageUtils. Tapping a cell
 * opens GoodsDetailActivity with that good's id.
 */
package com.belretra.chainalliance.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belretra.chainalliance.GoodsDetailActivity;
import com.belretra.chainalliance.R;
import com.belretra.chainalliance.bean.GoodsTypeBean;
import com.belretra.chainalliance.util.LoadImageUtils;

import java.util.ArrayList;
import java.util.List;

//省电小程序listview的adapter
public class PowerSavingAdapter extends BaseAdapter {
	/**
	 * Used to inflate rows, load images and start the detail screen from a click.
	 */
	private Context mContext;
	/**
	 * The constructor replaces this empty default with the caller's list, so every row reads the
	 * caller's list directly.
	 */
	private List<GoodsTypeBean> list = new ArrayList<GoodsTypeBean>();
	private int View_Flag=1;
	private LoadImageUtils loadImageUtils;

	/**
	 * Keeps a reference to the caller's list rather than a copy; the single LoadImageUtils made
	 * here serves every row.
	 */
	public PowerSavingAdapter(Context mContext, List<GoodsTypeBean> list) {
		this.mContext = mContext;
		this.list = list;
		loadImageUtils=new LoadImageUtils();

	}

	/**
	 * Each row holds two goods, so the count rounds up: 5 goods give (5+1)/2 = 3 rows, 4 goods
	 * give 2 rows, and an empty list gives 0 rows.
	 */
	public int getCount() {
		return (list.size() + 1) / 2;
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView != null) {
			convertView = null;
		}
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.power_saving_list_item_layout, null);
			holder.power_saving_img = (ImageView) convertView
					.findViewById(R.id.power_saving_img);
			holder.power_saving_price = (TextView) convertView
					.findViewById(R.id.power_saving_price);
			holder.power_saving_text = (TextView) convertView
					.findViewById(R.id.power_saving_text);
			holder.power_saving_img_two = (ImageView) convertView
					.findViewById(R.id.power_saving_img_two);
			holder.power_saving_price_two = (TextView) convertView
					.findViewById(R.id.power_saving_price_two);
			holder.power_saving_text_two = (TextView) convertView
					.findViewById(R.id.power_saving_text_two);
			holder.relativelayout = (RelativeLayout) convertView
					.findViewById(R.id.relativelayout);
			holder.relativelayout_two = (RelativeLayout) convertView
					.findViewById(R.id.relativelayout_two);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// A row whose first index 2n is not below the list size has no good to show, so the row
		// and both of its cells are collapsed.
		if (position * 2 >= list.size()) {
			convertView.setVisibility(View.GONE);
			holder.relativelayout.setVisibility(View.GONE);
			holder.relativelayout_two.setVisibility(View.GONE);
		} else {
			holder.relativelayout.setVisibility(View.VISIBLE);
			holder.relativelayout_two.setVisibility(View.VISIBLE);
			convertView.setVisibility(View.VISIBLE);
			// The good's image path is appended to the fixed host, so the stored path is read as
			// relative to that host.
			String img_url = "http://203.0.113.10"
					+ list.get(position * 2).getGoods_img();
			loadImageUtils.Load_Image(mContext,img_url, holder.power_saving_img);
			holder.power_saving_text.setText(list.get(position * 2).getGoods_name());
			holder.power_saving_price.setText("￥"+list.get(position * 2).getGoods_price());
            // The tag stores this cell's list index for the click listener, so row 1's left cell
            // gets tag 2.
            holder.relativelayout.setTag(position * 2);
			holder.relativelayout
					.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							// setTag boxed the index as an Integer; toString followed by valueOf
							// turns it back into the int that selects the good whose id is sent as
							// "Goods_Id".
							int po = Integer.valueOf(v.getTag().toString());
							Intent intent = new Intent(mContext,
									GoodsDetailActivity.class);
							intent.putExtra("Goods_Id", list.get(po)
									.getGoods_id());
							mContext.startActivity(intent);
						}
					});
			
			// With an odd number of goods, the last row has no right good: for 5 goods, row 2
			// holds only index 4 because 2*2+1 = 5 is not below 5. Only the right cell's image,
			// price and text are hidden; its layout stays visible.
			if (position * 2 + 1 >= list.size()) {
				holder.power_saving_img_two.setVisibility(View.GONE);
				holder.power_saving_price_two.setVisibility(View.GONE);
				holder.power_saving_text_two.setVisibility(View.GONE);
			} else {
				holder.relativelayout.setVisibility(View.VISIBLE);
				convertView.setVisibility(View.VISIBLE);
				String img_url_two = "http://203.0.113.10"
						+ list.get(position * 2 + 1).getGoods_img();
				loadImageUtils.Load_Image(
						mContext,img_url_two,
						holder.power_saving_img_two);
				holder.power_saving_text_two.setText(list
						.get(position * 2 + 1).getGoods_name());
				holder.power_saving_price_two.setText("￥"+list
						.get(position * 2 + 1).getGoods_price());
                // The right cell's tag is 2n+1, so row 1's right cell gets index 3 for its click
                // listener.
                holder.relativelayout_two.setTag(position * 2 + 1);
				holder.relativelayout_two
						.setOnClickListener(new View.OnClickListener() {

							public void onClick(View v) {
								  int po= Integer.valueOf(v.getTag().toString())
;								Intent intent = new Intent(mContext,
										GoodsDetailActivity.class);
								intent.putExtra("Goods_Id", list.get(po).getGoods_id());
								mContext.startActivity(intent);
							}
						});
			}
		}
		return convertView;
	}

	/**
	 * Holds the eight views found in one inflated row and is stored as that row's tag. The plain
	 * fields belong to the left good and the _two fields to the right good.
	 */
	private class ViewHolder {
		private ImageView power_saving_img;
		private TextView power_saving_price;
		private TextView power_saving_text;
		private ImageView power_saving_img_two;
		private TextView power_saving_price_two;
		private TextView power_saving_text_two;
		private RelativeLayout relativelayout;
		private RelativeLayout relativelayout_two;
	}
}
