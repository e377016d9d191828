/*
 * Shows the goods lines of one order, one row per child entry of the FinishOrderBean passed in.
 * Each row gets a fixed awaiting-payment label, the supplier name, an image loaded from a fixed
 * server prefix plus the goods image path, the goods name, a yuan-prefixed price and the car
 * number value. getView reads all of these from the child list on every call.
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
import com.belretra.chainalliance.bean.FinishOrderBean;
import com.belretra.chainalliance.util.LoadImageUtils;

public class CarOrderObligationAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The constructor overwrites this bean, and every count, item and row lookup goes through its
     * child list, so that list must be non-null before the adapter is attached.
     */
    private FinishOrderBean holeOrderBeans = new FinishOrderBean();
    private LoadImageUtils loadImageUtils;

    public CarOrderObligationAdapter(Context mContext, FinishOrderBean holeOrderBeans) {
        this.mContext = mContext;
        this.holeOrderBeans = holeOrderBeans;
        loadImageUtils = new LoadImageUtils();
    }

    @Override
    public int getCount() {
        // The row count equals the number of child entries, so an order with no children shows
        // nothing.
        return holeOrderBeans.getFinishChildBeans().size();
    }

    @Override
    public Object getItem(int position) {
        return holeOrderBeans.getFinishChildBeans().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row brings its holder in its tag, and every displayed field below is set
        // again, so values from an earlier position do not remain.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.car_order_obligation_list_item_layout, null);

            holder.actual_payment = (TextView) convertView
                    .findViewById(R.id.actual_payment);

            holder.goods_image = (ImageView) convertView
                    .findViewById(R.id.goods_image);
            holder.goods_info = (TextView) convertView
                    .findViewById(R.id.goods_info);
            holder.goods_num = (TextView) convertView
                    .findViewById(R.id.goods_num);
            holder.goods_price = (TextView) convertView
                    .findViewById(R.id.goods_price);
            holder.to_pay = (ImageView) convertView
                    .findViewById(R.id.to_pay);
            holder.wait_pay = (TextView) convertView
                    .findViewById(R.id.wait_pay);
            holder.order_num=(TextView)convertView.findViewById(R.id.order_num);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.wait_pay.setText("等待支付");
        String sp_name=holeOrderBeans.getFinishChildBeans().get(position).getSupplier_name();
        // When the supplier name is the text "null", the label is shown with nothing after it; any
        // other value is appended to the label.
        if (sp_name.equals("null")){
            holder.order_num.setText("供应商名称：");
        }else{
            holder.order_num.setText("供应商名称："+sp_name);
        }
        // The child's goods image path is appended unchanged to the fixed server prefix.
        loadImageUtils
                .Load_Image(
                        mContext,
                        "http://203.0.113.10"
                                + holeOrderBeans.getFinishChildBeans().get(position)
                                .getGoods_img(), holder.goods_image);
        holder.goods_info.setText(holeOrderBeans.getFinishChildBeans().get(position)
                .getGoods_name());
        holder.goods_price.setText("￥" + holeOrderBeans.getFinishChildBeans().get(position)
                .getGoods_price());
        // The quantity view shows the child entry's car_number value.
        holder.goods_num.setText(holeOrderBeans.getFinishChildBeans().get(position).getCar_number());
        return convertView;
    }

    /**
     * View references for one row, looked up once and kept as the row's tag.
     */
    private class ViewHolder {
        private TextView actual_payment;
        private ImageView goods_image;
        private TextView goods_info;
        private TextView goods_num;
        private TextView goods_price;
        private ImageView to_pay;
        private TextView wait_pay;
        private ImageView mast_write_image;
        private TextView order_num;
    }

}
