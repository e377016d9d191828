/*
 * Lists orders, one row per order, each with a nested ListView of that order's goods supplied by
 * ChildOrderAdapter. getView fills the order number and time. It sums price times quantity over
 * the child goods for the paid total. It then stretches the nested list to its full height so all
 * goods show inside the row. A tap on any nested goods row reports onDetailClick with the order
 * position, and the pay button reports onItemClick. Both go through one listener that must be
 * registered before the user taps.
 */
package com.belretra.chainalliance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belretra.chainalliance.R;
import com.belretra.chainalliance.bean.FinishChildBean;
import com.belretra.chainalliance.bean.FinishOrderBean;

import java.util.ArrayList;
import java.util.List;

public class ObligationAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Each order bean carries its own child goods list, which feeds both the total and the nested
     * adapter.
     */
    private List<FinishOrderBean> holeOrderBeans = new ArrayList<>();
    public ObligationAdapter(Context context,List<FinishOrderBean> finishOrderBeans){
        this.mContext = context;
        this.holeOrderBeans = finishOrderBeans;
    }
    /**
     * Null until setAdapterItemClickListener1 is called. Both click handlers call it without a
     * check, so a tap before registration throws NullPointerException.
     */
    private OnAdapterItemClickListener adapterItemClickListener;
    /**
     * 支付按钮与子列表项的监听接口
     */
    public interface OnAdapterItemClickListener{
        void onItemClick(int position);
        void onDetailClick(int position);
    }
    /**
     * 绑定支付按钮与子列表项点击监听
     * @param adapterItemClickListener
     */
    public void setAdapterItemClickListener1(OnAdapterItemClickListener adapterItemClickListener){
        this.adapterItemClickListener = adapterItemClickListener; }
    @Override
    public int getCount() {
        return holeOrderBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return holeOrderBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convert, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        // A new row is inflated only when no recycled view is offered; otherwise the holder cached
        // in the view's tag is reused.
        if (convert == null){
            viewHolder = new ViewHolder();
            convert = LayoutInflater.from(mContext).inflate(
                    R.layout.obligation_list_item_layout,null);
            viewHolder.actual_payment = (TextView) convert.findViewById(R.id.actual_payment);
            viewHolder.goods_image = (ImageView) convert.findViewById(R.id.goods_image);
            viewHolder.goods_info = (TextView) convert.findViewById(R.id.goods_info);
            viewHolder.goods_num = (TextView) convert.findViewById(R.id.goods_num);
            viewHolder.goods_price = (TextView) convert.findViewById(R.id.goods_price);
            viewHolder.mast_write_image = (ImageView) convert.findViewById(R.id.mast_write_image);
            viewHolder.order_num = (TextView) convert.findViewById(R.id.order_num);
            viewHolder.to_pay = (ImageView) convert.findViewById(R.id.to_pay);
            viewHolder.wait_pay = (TextView) convert.findViewById(R.id.wait_pay);
            viewHolder.show_list_item = (ListView) convert.findViewById(R.id.show_list_item);
            convert.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convert.getTag();
        }
        viewHolder.order_num.setText("订单号："+holeOrderBeans.get(position).getOrder_sn());
        viewHolder.wait_pay.setText(holeOrderBeans.get(position).getOrder_time());
        List<FinishChildBean> mChild=new ArrayList<>(); //定义子列表数据
        // This order's child goods list; its size drives the total loop and it backs the nested
        // adapter.
        mChild = holeOrderBeans.get(position).getFinishChildBeans();
        double num_Price = 0;
        if (mChild.size() > 0) {
            for (int i = 0; i < mChild.size(); i++) {
                // Price and quantity are strings parsed per item, so a non-numeric price or a
                // non-integer quantity throws NumberFormatException. For example, "12.5" × "2"
                // adds 25.0.
                double cash=Double.valueOf(holeOrderBeans.get(position).getFinishChildBeans().get(i).getGoods_price())*Integer.valueOf(holeOrderBeans.get(position).getFinishChildBeans().get(i).getCar_number());
                num_Price+=cash;
            }
        }
        // The double is concatenated as is, so a total of 25 displays as "实付款：￥25.0".
        viewHolder.actual_payment.setText("实付款：￥"+num_Price);
        // A new child adapter is built on every bind, because a recycled row may have shown a
        // different order.
        ChildOrderAdapter childOrderAdapter = new ChildOrderAdapter(mContext,mChild);
        viewHolder.show_list_item.setAdapter(childOrderAdapter);
        // Must run after setAdapter, since the height is computed from the adapter's rows.
        setListViewHeightBasedOnChildren(viewHolder.show_list_item);
        viewHolder.show_list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Any goods row tap reports the order's position, not the index of the tapped
                // goods row.
                adapterItemClickListener.onDetailClick(position);
            }
        });
        viewHolder.to_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapterItemClickListener.onItemClick(position);
            }
        });
        return convert;
    }

    /**
     * 动态更改ListView 的高度
     * @param listView
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();

        // With no adapter there is nothing to measure, so the list keeps its current height.
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        for (int i = 0,len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes an UNSPECIFIED spec of size 0 in both directions, so each row
            // reports its natural height.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Row heights plus one divider between each pair of rows: three 100px rows with a 2px
        // divider give 300 + 2×2 = 304.
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }
    /**
     * Caches the lookups for one order row, including the nested goods list.
     */
    private class ViewHolder{
        private ImageView goods_image,to_pay;
        private TextView wait_pay;
        private TextView order_num,goods_info,goods_price,goods_num,actual_payment;
        private ImageView mast_write_image;
        private ListView show_list_item;
    }
}
