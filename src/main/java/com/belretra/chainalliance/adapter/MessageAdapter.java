/*
 * Adapts a list of SystemMsgBean to rows showing each message's title and time, recycling rows
 * through a ViewHolder kept in the view tag.
 */
package com.belretra.chainalliance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belretra.chainalliance.R;
import com.belretra.chainalliance.bean.SystemMsgBean;

import java.util.List;

//系统消息列表
public class MessageAdapter extends BaseAdapter {
	private Context mContext;
	private List<SystemMsgBean> list;

	public MessageAdapter(Context mContext, List<SystemMsgBean> list) {
		this.mContext = mContext;
		// Kept by reference, so getCount and getView always read the list's current contents.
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
		ViewHolder holder;
		// A recycled row already carries its holder in the tag, so only new rows are inflated and
		// searched for their two TextViews.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_message_list_item_layout, null);
			holder.goods_message = (TextView) convertView.findViewById(R.id.goods_message);
			holder.message_time = (TextView) convertView.findViewById(R.id.message_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.goods_message.setText(list.get(position).getTitle());
		holder.message_time.setText(list.get(position).getTimes());
		return convertView;
	}

	private class ViewHolder {
		private TextView goods_message;
		private TextView message_time;
	}
}
