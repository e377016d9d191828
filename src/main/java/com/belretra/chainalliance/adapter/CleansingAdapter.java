/*
 * Shows goods in a two-column list: row i holds items 2i and 2i+1, each with an image loaded from
 * a fixed server prefix plus its image path, its name and a yuan-prefixed price. getCount gives
 * the number of pairs, rounding up. getView inflates a new row each time and hides the right slot
 * when the item count runs out. Each filled slot stores its list index in its tag so that a tap
 * can open GoodsDetailActivity for that item.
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

public class CleansingAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The constructor replaces this field with the caller's list, and getView and the click
     * handlers read items from it directly.
     */
    private List<GoodsTypeBean> list = new ArrayList<GoodsTypeBean>();
    private LoadImageUtils loadImageUtils;

    public CleansingAdapter(Context mContext, List<GoodsTypeBean> list) {
        this.mContext = mContext;
        this.list = list;
        loadImageUtils = new LoadImageUtils();
    }

    @Override
    public int getCount() {
        // Pairs rounded up: 4 items give (4 + 1) / 2 = 2 full rows, while 7 items give 4 rows with
        // the last one half filled.
        return (list.size() + 1) / 2;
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
        // A recycled view is never reused, so every row starts from a freshly inflated layout with
        // default visibility and no old listeners.
        if (convertView != null) {
            convertView = null;
        }

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.cleaning_list_item_layout, null);

            holder.cleaning_img = (ImageView) convertView
                    .findViewById(R.id.cleaning_img);
            holder.cleaning_price = (TextView) convertView
                    .findViewById(R.id.cleaning_price);
            holder.cleaning_text = (TextView) convertView
                    .findViewById(R.id.cleaning_text);

            holder.cleaning_img_two = (ImageView) convertView
                    .findViewById(R.id.cleaning_img_two);
            holder.cleaning_price_two = (TextView) convertView
                    .findViewById(R.id.cleaning_price_two);
            holder.cleaning_text_two = (TextView) convertView
                    .findViewById(R.id.cleaning_text_two);

            holder.relativeLayout = (RelativeLayout) convertView
                    .findViewById(R.id.relativelayout);
            holder.relativeLayout_two = (RelativeLayout) convertView
                    .findViewById(R.id.relativelayout_two);
            // The holder is attached as the tag, so each inflated row has its view lookups done
            // once.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Doubling the row index gives the left slot's list index, and the row collapses entirely
        // if that index is past the end.
        if (position * 2 >= list.size()) {
            convertView.setVisibility(View.GONE);
            holder.relativeLayout.setVisibility(View.GONE);
            holder.relativeLayout_two.setVisibility(View.GONE);
        } else {
            holder.relativeLayout.setVisibility(View.VISIBLE);
            holder.relativeLayout_two.setVisibility(View.VISIBLE);
            convertView.setVisibility(View.VISIBLE);
            // The image URL is the fixed server prefix with the item's image path appended
            // unchanged.
            String img_url = "http://203.0.113.10"
                    + list.get(position * 2).getGoods_img();
            loadImageUtils.Load_Image(mContext, img_url,
                    holder.cleaning_img);
            holder.cleaning_text
                    .setText(list.get(position * 2).getGoods_name());
            holder.cleaning_price.setText("￥"
                    + list.get(position * 2).getGoods_price());

            // Stores the absolute list index rather than the row, for example 6 for row 3, so the
            // listener can find the item from the tapped view.
            holder.relativeLayout.setTag(position * 2);
            holder.relativeLayout
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Converts the tag back to an index and opens GoodsDetailActivity with
                            // that item's goods id under the Goods_Id key.
                            int po = Integer.valueOf(v.getTag().toString());
                            Intent goods_info = new Intent(mContext,
                                    GoodsDetailActivity.class);
                            goods_info.putExtra("Goods_Id", list.get(po).getGoods_id());
                            mContext.startActivity(goods_info);
                        }
                    });

            // The right slot is empty when 2i + 1 reaches the size, for example 7 items and row 3
            // give 7 >= 7. Only its image, name and price are hidden, and its container is left
            // without a tag or listener.
            if (position * 2 + 1 >= list.size()) {
                holder.cleaning_img_two.setVisibility(View.GONE);
                holder.cleaning_text_two.setVisibility(View.GONE);
                holder.cleaning_price_two.setVisibility(View.GONE);
            } else {
                holder.relativeLayout.setVisibility(View.VISIBLE);
                convertView.setVisibility(View.VISIBLE);
                String img_url_two = "http://203.0.113.10"
                        + list.get(position * 2 + 1).getGoods_img();
                loadImageUtils.Load_Image(mContext, img_url_two,
                        holder.cleaning_img_two);
                holder.cleaning_text_two.setText(list.get(position * 2 + 1)
                        .getGoods_name());
                holder.cleaning_price_two.setText("￥"
                        + list.get(position * 2 + 1).getGoods_price());

                // The right slot's tag is one past the left slot's tag, for example 5 for row 2.
                holder.relativeLayout_two.setTag(position * 2 + 1);
                holder.relativeLayout_two
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                int po = Integer.valueOf(v.getTag().toString());
                                Intent goods_info = new Intent(mContext,
                                        GoodsDetailActivity.class);
                                goods_info.putExtra("Goods_Id", list.get(po).getGoods_id());
                                mContext.startActivity(goods_info);
                            }
                        });
            }
        }

        return convertView;
    }

    /**
     * Views for both columns of one row, cached after the first lookup.
     */
    private class ViewHolder {
        private ImageView cleaning_img;
        private TextView cleaning_text;
        private TextView cleaning_price;
        private ImageView cleaning_img_two;
        private TextView cleaning_text_two;
        private TextView cleaning_price_two;
        private RelativeLayout relativeLayout;
        private RelativeLayout relativeLayout_two;
    }

}
