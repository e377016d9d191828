/*
 * Adapts first-level goods types to rows with one TextView each. The row whose index equals the
 * static ClassifyActivity.mPosition gets a white background and red text, and every other row gets
 * light grey with black text.
 */
package com.belretra.chainalliance.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belretra.chainalliance.ClassifyActivity;
import com.belretra.chainalliance.R;
import com.belretra.chainalliance.bean.FirstGoodsTypeBean;

import java.util.List;

//分类页左侧一级分类列表，选中项高亮
public class MyAdapter extends BaseAdapter {
	private Context mContext;
	private List<FirstGoodsTypeBean> list;

	public MyAdapter(Context mContext, List<FirstGoodsTypeBean> list) {
		this.mContext = mContext;
		this.list = list;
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
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_item, null);
		}
		TextView tv = (TextView) convertView.findViewById(R.id.tv);
		tv.setText(list.get(position).getTypes());
		// Colours are set in both branches because rows are reused, so a row that was highlighted
		// must be reset when it shows another position. A change to the selected row appears only
		// after the list redraws.
		if (position == ClassifyActivity.mPosition) {
			convertView.setBackgroundColor(Color.WHITE);
			tv.setTextColor(Color.RED);
		} else {
			convertView.setBackgroundColor(Color.rgb(0xf0, 0xf0, 0xf0));
			tv.setTextColor(Color.BLACK);
		}
		return convertView;
	}
}
