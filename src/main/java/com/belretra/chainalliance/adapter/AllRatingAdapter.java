/*
 * Adapts a list of CommentBean to rows showing the commenter, a star rating, the comment text, the
 * comment time and a purchase date line. Rows are recycled through a ViewHolder stored in the view
 * tag, so each row's views are looked up only once, when the row is inflated.
 */
package com.belretra.chainalliance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.belretra.chainalliance.R;
import com.belretra.chainalliance.bean.CommentBean;

import java.util.List;

//商品评价列表（全部、好评、中评、差评、有图）
public class AllRatingAdapter extends BaseAdapter {
	private Context mContext;
	private List<CommentBean> list;

	public AllRatingAdapter(Context mContext, List<CommentBean> list) {
		this.mContext = mContext;
		// The list is kept by reference, so changes to it show after the owner calls
		// notifyDataSetChanged.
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
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with a null parent, so the layout params set on the XML root are not
			// applied.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.all_rating_list_item_layout, null);
			holder.user_name = (TextView) convertView.findViewById(R.id.user_name);
			holder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.buy_time = (TextView) convertView.findViewById(R.id.buy_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CommentBean bean = list.get(position);
		holder.user_name.setText(bean.getComment_user_name());
		// The star value arrives as text. Anything that does not parse as a float, such as "abc",
		// shows zero stars, while "4" shows four.
		try {
			holder.ratingBar.setRating(Float.valueOf(bean.getComment_xing()));
		} catch (NumberFormatException e) {
			holder.ratingBar.setRating(0);
		}
		holder.content.setText(bean.getComment_text());
		holder.date.setText(bean.getComment_time());
		holder.buy_time.setText("购买日期：" + bean.getComment_buy_time());
		return convertView;
	}

	private class ViewHolder {
		private TextView user_name;
		private RatingBar ratingBar;
		private TextView content;
		private TextView date;
		private TextView buy_time;
	}
}
