/*
 * Lists the goods lines of an order, one row per FinishChildBean in the list given to the
 * constructor. getView reuses recycled rows through a holder kept in the tag. It fills each row
 * with an image loaded from a fixed server prefix plus the goods image path, the goods name, a
 * yuan-prefixed price and the car number value.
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
import com.belretra.chainalliance.bean.FinishChildBean;
import com.belretra.chainalliance.util.LoadImageUtils;

import java.util.ArrayList;
import java.util.List;

public class ChildOrderAdapter extends BaseAdapter {
    private List<FinishChildBean> finishChildBeans = new ArrayList<>();
    private Context context;
    private LoadImageUtils loadImageUtils;

    public ChildOrderAdapter(Context mContext, List<FinishChildBean> finishChildBeans) {
        this.context = mContext;
        // Keeps the caller's list in place of the empty one from the field initializer, so the
        // count and the rows follow that list.
        this.finishChildBeans = finishChildBeans;
        loadImageUtils = new LoadImageUtils();
    }

    @Override
    public int getCount() {
        // One row per child entry, so an empty list shows no rows.
        return finishChildBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return finishChildBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder;
        // A recycled row already carries its holder in the tag, and every shown field is
        // overwritten below, so data from an earlier position does not remain.
        if (convertView == null) {
            holder = new ViewHolder2();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.show_order_item, null);

            holder.goods_image = (ImageView) convertView
                    .findViewById(R.id.goods_image);
            holder.goods_info = (TextView) convertView
                    .findViewById(R.id.goods_info);
            holder.goods_num = (TextView) convertView
                    .findViewById(R.id.goods_num);
            holder.goods_price = (TextView) convertView
                    .findViewById(R.id.goods_price);
            holder.wait_pay = (TextView) convertView
                    .findViewById(R.id.wait_pay);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }

        // The URL is the fixed server prefix followed by the goods image path exactly as stored.
        loadImageUtils
                .Load_Image(
                        context,
                        "http://203.0.113.10"
                                + finishChildBeans.get(position)
                                .getGoods_img(), holder.goods_image);
        holder.goods_info.setText(finishChildBeans.get(position)
                .getGoods_name());
        holder.goods_price.setText("￥" + finishChildBeans.get(position)
                .getGoods_price());
        // The quantity column shows the entry's car_number value.
        holder.goods_num
                .setText(finishChildBeans.get(position).getCar_number());
        return convertView;
    }

    /**
     * View references for one row, found once for each inflated layout.
     */
    private class ViewHolder2 {
        private TextView actual_payment;
        private ImageView goods_image;
        private TextView goods_info;
        private TextView goods_num;
        private TextView goods_price;
        private TextView wait_pay;
        private TextView order_num;
        private TextView date;
    }
}
