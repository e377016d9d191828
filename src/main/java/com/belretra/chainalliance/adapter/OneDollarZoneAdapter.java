/*
 * Fills the rows of a product list from CarouselBean items, showing each item's image, name and
 * price. Taps on a row's buy image are passed to a listener set through
 * setAdapterItemClickListener1. getView reuses rows by keeping their child views in a ViewHolder
 * stored as the row's tag.
 */
package com.belretra.chainalliance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belretra.chainalliance.R;
import com.belretra.chainalliance.bean.CarouselBean;
import com.belretra.chainalliance.util.LoadImageUtils;

import java.util.List;

public class OneDollarZoneAdapter extends BaseAdapter {
    private Context mContext;
    private List<CarouselBean> list;
    /**
     * One loader is created per adapter and is shared by every row's image request.
     */
    private LoadImageUtils loadImageUtils;
    public OneDollarZoneAdapter(Context context,List<CarouselBean> list1){
        this.mContext = context;
        // The caller's list is kept by reference, so later changes to it show after the list view
        // is refreshed.
        this.list = list1;
        loadImageUtils = new LoadImageUtils();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id stays tied to an item only while the list order
        // does not change.
        return i;
    }
    @Override
    public View getView(final int position, View convert, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null convert means there is no row to reuse, so a new row is inflated and its views
        // are looked up once.
        if (convert == null){
            viewHolder = new ViewHolder();
            convert = LayoutInflater.from(mContext).inflate(R.layout.activity_one_dollar_zone_list_item_layout,null);
            viewHolder.goods_image = (ImageView) convert.findViewById(R.id.goods_image);
            viewHolder.coming_soon_pic = (Button) convert.findViewById(R.id.coming_soon_pic);
            viewHolder.goods_info = (TextView) convert.findViewById(R.id.goods_info);
            viewHolder.goods_price = (TextView) convert.findViewById(R.id.goods_price);
            viewHolder.panic_buying_pic = (ImageView) convert.findViewById(R.id.panic_buying_pic);
            convert.setTag(viewHolder);
        }else
        {
            // A recycled row already carries its holder as its tag, so no lookups are repeated.
            viewHolder = (ViewHolder) convert.getTag();
        }
        String url = list.get(position).getGoods_img();
        // The bean's image path is appended unchanged to a fixed host prefix to form the full URL.
        loadImageUtils.Load_Image(mContext,"http://203.0.113.10"+url,viewHolder.goods_image);
        viewHolder.goods_info.setText(list.get(position).getGoods_name());
        viewHolder.goods_price.setText("￥"+list.get(position).getGoods_price());
        // A new listener is attached on every bind so that a reused row reports its current
        // position rather than the one it was built for. The listener field must be set before any
        // tap, because it is called without a null check.
        viewHolder.panic_buying_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapterItemClickListener.onItemClick(position);
            }
        });
        return convert;
    }

    /**
     * 抢购按钮的监听接口
     */
    public interface OnAdapterItemClickListener_one{
        void onItemClick(int position);
    }
    private OnAdapterItemClickListener_one adapterItemClickListener;
    /**
     * 绑定抢购按钮监听
     * @param adapterItemClickListener
     */
    public void setAdapterItemClickListener1(OnAdapterItemClickListener_one adapterItemClickListener){
        this.adapterItemClickListener = adapterItemClickListener;
    }
    private class ViewHolder{
        private ImageView goods_image;
        private Button coming_soon_pic;
        private TextView goods_info;
        private TextView goods_price;
        private ImageView panic_buying_pic;
    }
}
