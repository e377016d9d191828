/*
 * Fills grid cells with an image and a type name from FirstGoodsTypeBean items, reusing cells
 * through a ViewHolder kept in each view's tag.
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
import com.belretra.chainalliance.bean.FirstGoodsTypeBean;
import com.belretra.chainalliance.util.LoadImageUtils;

import java.util.List;

//分类页右侧二级分类网格
public class RecommendAdapter extends BaseAdapter {
	private Context mContext;
	private List<FirstGoodsTypeBean> list;
	private LoadImageUtils loadImageUtils;

	public RecommendAdapter(Context mContext, List<FirstGoodsTypeBean> list) {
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
		// The id is just the position, so ids do not stay attached to items when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with a null parent, so the root's layout_ attributes from the XML are not
			// applied.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.recomment_list_item_layout, null);
			holder.goods_image = (ImageView) convertView.findViewById(R.id.goods_image);
			holder.goods_name = (TextView) convertView.findViewById(R.id.goods_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The image path is appended to a fixed host prefix. A null path becomes the text "null"
		// inside the URL.
		loadImageUtils.Load_Image(mContext, "http://203.0.113.10" + list.get(position).getType_img(), holder.goods_image);
		holder.goods_name.setText(list.get(position).getTypes());
		return convertView;
	}

	private class ViewHolder {
		private ImageView goods_image;
		private TextView goods_name;
	}
}
