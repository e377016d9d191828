/*
 * Shows ShoppingCarBean entries as shopping-cart rows, reusing inflated rows through a ViewHolder
 * in the view tag. Each bind fills the supplier label, product name, price with a "￥" prefix and
 * quantity. It loads the product image and restores the checkbox from IS_CHECK. Plus, minus and
 * checkbox events go to OnAdapterItemClickListener as the row position, plus the new check state.
 * The adapter itself never changes the beans, so a change shows only after the listener updates
 * the list and the adapter is refreshed.
 */
package com.belretra.chainalliance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.belretra.chainalliance.R;
import com.belretra.chainalliance.bean.ShoppingCarBean;
import com.belretra.chainalliance.util.LoadImageUtils;

import java.util.ArrayList;
import java.util.List;

//购物车ListView的adapter
public class ShoppingCartAdapter extends BaseAdapter {
	private Context mContext;
	private List<ShoppingCarBean> shoppingCarBeans = new ArrayList<ShoppingCarBean>();
	private OnAdapterItemClickListener adapterItemClickListener;
	private LoadImageUtils loadImageUtils;
	public void setAdapterItemClickListener1(
			OnAdapterItemClickListener adapterItemClickListener) {
		this.adapterItemClickListener = adapterItemClickListener;
	}

	public ShoppingCartAdapter(Context mContext,
			List<ShoppingCarBean> shoppingCarBeans) {
		this.mContext = mContext;
		this.shoppingCarBeans = shoppingCarBeans;
		// One image loader is created per adapter and shared by every row it binds.
		loadImageUtils=new LoadImageUtils();
	}

	public int getCount() {
		return shoppingCarBeans.size();
	}

	public Object getItem(int position) {
		return shoppingCarBeans.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.shopping_cart_list_item_layout, null);
			holder.add_pic = (ImageView) convertView.findViewById(R.id.add_pic);
			holder.provider_text = (TextView) convertView
					.findViewById(R.id.provider_text);
			holder.checkbox = (CheckBox) convertView
					.findViewById(R.id.checkbox);
			holder.goods_image = (ImageView) convertView
					.findViewById(R.id.goods_image);
			holder.goods_info = (TextView) convertView
					.findViewById(R.id.goods_info);
			holder.goods_price = (TextView) convertView
					.findViewById(R.id.goods_price);
			holder.jian = (ImageView) convertView.findViewById(R.id.jian);
			holder.num_buy = (TextView) convertView.findViewById(R.id.num_buy);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String sp_name=shoppingCarBeans.get(position).getSupplier_name();
		// A supplier name stored as the text "null" leaves only the label: "null" gives "供应商名称："
		// while "ABC" gives "供应商名称：ABC".
		if(sp_name.equals("null")){
			holder.provider_text.setText("供应商名称：");
		}else{
			holder.provider_text.setText("供应商名称："+sp_name);
		}
		
		holder.goods_info.setText(shoppingCarBeans.get(position).getGoods_name());
		// The image URL is a fixed host with the bean's image path appended directly, with no
		// separator inserted, so the stored path must supply its own leading slash.
		loadImageUtils.Load_Image(mContext,
				"http://203.0.113.10"
						+ shoppingCarBeans.get(position).getGoods_img(),
				holder.goods_image);
		holder.goods_price.setText("￥"+shoppingCarBeans.get(position).getGoods_price());
		holder.num_buy.setText(shoppingCarBeans.get(position).getCar_number());
		// The old listener is removed first so that setChecked, while restoring this row's state,
		// does not fire a listener still bound to the previous row's position.
		holder.checkbox.setOnCheckedChangeListener(null);
		if (shoppingCarBeans.get(position).isIS_CHECK()) {
			holder.checkbox.setChecked(true);
		} else {
			holder.checkbox.setChecked(false);
		}
		// Add and minus taps only report the position; changing the quantity and redrawing is up
		// to the listener.
		holder.add_pic.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				adapterItemClickListener.onItemAddClick(position);
			}
		});
		holder.jian.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				adapterItemClickListener.onItemRemoveClick(position);
			}
		});
		holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// The new state is forwarded but IS_CHECK is not written here, so the bean keeps
				// its old value until the listener updates it.
				adapterItemClickListener.onItemCheckClick(position, isChecked);
			}
		});
		return convertView;
	}

	public interface OnAdapterItemClickListener {
		void onItemAddClick(int position);

		void onItemRemoveClick(int position);

		void onItemCheckClick(int position, boolean isCheck);

	}

	/**
	 * Holds the row's child views so each inflated row is searched only once.
	 */
	private class ViewHolder {
		private ImageView add_pic;
		private TextView provider_text;
		private CheckBox checkbox;
		private ImageView goods_image;
		private TextView goods_info;
		private TextView goods_price;
		private ImageView jian;
		private TextView num_buy;
	}
}
