/*
 * Feeds a list view that shows goods two per row, pairing list indexes 2n and 2n+1 in row n.
 * getCount halves the goods count, rounding up. getView binds the even-index good to the left
 * cell, and binds the odd-index good to the right cell when it exists; otherwise it hides the
 * right cell's image, text and price. Images come from a fixed host plus each good's image path
 * through one LoadImageUtils. A tap on either cell starts GoodsDetailActivity carrying that good's
 * id.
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

//每行显示两个商品的商品列表adapter
public class SolarPowerAdapter extends BaseAdapter {
	/**
	 * Needed for inflating rows, loading images and starting the detail screen.
	 */
	private Context mContext;
	/**
	 * The constructor overwrites this empty default with the caller's list, so rows always read
	 * the caller's list directly.
	 */
	private List<GoodsTypeBean> list = new ArrayList<GoodsTypeBean>();
	private LoadImageUtils loadImageUtils;

	/**
	 * Stores a reference to the caller's list, not a copy, and creates the one LoadImageUtils
	 * shared by all rows.
	 */
	public SolarPowerAdapter(Context mContext, List<GoodsTypeBean> list) {
		this.mContext = mContext;
		this.list = list;
		loadImageUtils=new LoadImageUtils();
	}

	/**
	 * Two goods per row, rounded up: 7 goods give (7+1)/2 = 4 rows, 6 goods give 3 rows, and no
	 * goods give 0 rows.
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
					R.layout.solar_power_list_item_layout, null);
			holder.solar_power_img = (ImageView) convertView
					.findViewById(R.id.solar_power_img);
			holder.solar_power_price = (TextView) convertView
					.findViewById(R.id.solar_power_price);
			holder.solar_power_text = (TextView) convertView
					.findViewById(R.id.solar_power_text);
			holder.solar_power_img_two = (ImageView) convertView
					.findViewById(R.id.solar_power_img_two);
			holder.solar_power_price_two = (TextView) convertView
					.findViewById(R.id.solar_power_price_two);
			holder.solar_power_text_two = (TextView) convertView
					.findViewById(R.id.solar_power_text_two);
			holder.relativeLayout = (RelativeLayout) convertView
					.findViewById(R.id.relativelayout);
			holder.relativeLayout_two = (RelativeLayout) convertView
					.findViewById(R.id.relativelayout_two);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// If the row's first index 2n is not below the list size, there is nothing to show, so the
		// whole row and both cells are collapsed.
		if (position * 2 >= list.size()) {
			convertView.setVisibility(View.GONE);
			holder.relativeLayout.setVisibility(View.GONE);
			holder.relativeLayout_two.setVisibility(View.GONE);
		} else {
			holder.relativeLayout.setVisibility(View.VISIBLE);
			holder.relativeLayout_two.setVisibility(View.VISIBLE);
			convertView.setVisibility(View.VISIBLE);
			// The image address is the fixed host with the good's stored image path appended.
			String img_url = "http://203.0.113.10"
					+ list.get(position * 2).getGoods_img();
			loadImageUtils.Load_Image(mContext,img_url, holder.solar_power_img);
			holder.solar_power_text.setText(list.get(position * 2).getGoods_name());
			holder.solar_power_price.setText("￥"+list.get(position * 2).getGoods_price());
            // The tag carries the list index of the left good, for example 4 for row 2, and the
            // click listener reads it back.
            holder.relativeLayout.setTag(position * 2);
			holder.relativeLayout
					.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							// setTag boxed the index as an Integer; converting it via toString and
							// valueOf gives back the int used to look up the good whose id goes
							// out as "Goods_Id".
							int po = Integer.valueOf(v.getTag().toString());
							Intent intent = new Intent(mContext,
									GoodsDetailActivity.class);
							intent.putExtra("Goods_Id", list.get(po)
									.getGoods_id());
							mContext.startActivity(intent);
						}
					});
			
			// The right slot is empty on the last row of an odd-length list: with 7 goods, row 3
			// has 2*3+1 = 7, which is not below 7. Only the right image, text and price are
			// hidden; the right layout itself stays visible.
			if (position * 2 + 1 >= list.size()) {
				holder.solar_power_img_two.setVisibility(View.GONE);
				holder.solar_power_text_two.setVisibility(View.GONE);
				holder.solar_power_price_two.setVisibility(View.GONE);
			} else {
				holder.relativeLayout.setVisibility(View.VISIBLE);
				convertView.setVisibility(View.VISIBLE);
				String img_url_two = "http://203.0.113.10"
						+ list.get(position * 2 + 1).getGoods_img();
				loadImageUtils.Load_Image(mContext,img_url_two,
						holder.solar_power_img_two);
				holder.solar_power_text_two.setText(list.get(position * 2 + 1)
								.getGoods_name());
				holder.solar_power_price_two.setText("￥"+list.get(position * 2 + 1)
								.getGoods_price());
                // The right cell is tagged with index 2n+1, so row 2's right cell carries 5.
                holder.relativeLayout_two.setTag(position * 2 + 1);

				holder.relativeLayout_two
						.setOnClickListener(new View.OnClickListener() {

							public void onClick(View v) {
								  int po= Integer.valueOf(v.getTag().toString());
								Intent intent = new Intent(mContext,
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
	 * Holds the eight views looked up in one inflated row and is kept as that row's tag. The _two
	 * fields belong to the right-hand good.
	 */
	private class ViewHolder {
		private ImageView solar_power_img;
		private TextView solar_power_price;
		private TextView solar_power_text;
		private ImageView solar_power_img_two;
		private TextView solar_power_price_two;
		private TextView solar_power_text_two;
		private RelativeLayout relativeLayout;
		private RelativeLayout relativeLayout_two;
	}
}
