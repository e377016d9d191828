/*
 * Shows a flat list of goods as a grid of two-cell rows, where row r shows item 2r on the left and
 * item 2r+1 on the right. getCount halves the item count rounding up, and getView maps each row to
 * those two data indices. It fills each cell's image, name and price. Each cell carries its data
 * index as a view tag, and a tap on it opens GoodsDetailActivity with that item's goods id. When
 * the last row holds only one item, the right cell's image, name and price are hidden.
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
import com.belretra.chainalliance.bean.HorizontalGoodsBean;
import com.belretra.chainalliance.util.LoadImageUtils;

import java.util.ArrayList;
import java.util.List;

public class NewHomePageGridViewAdapter extends BaseAdapter{
    private Context mContext;
    /**
     * Held by reference from the caller; every getCount and getView call reads it directly, so
     * callers must call notifyDataSetChanged after changing it.
     */
    private List<HorizontalGoodsBean> horizontalGoodsBeans = new ArrayList<>();
    private LoadImageUtils loadImageUtils;
    public NewHomePageGridViewAdapter(Context context,List<HorizontalGoodsBean> horizontalGoodsBeans){
        this.mContext = context;
        this.horizontalGoodsBeans = horizontalGoodsBeans;
        loadImageUtils = new LoadImageUtils();
    }

    @Override
    public int getCount() {
        // Two goods per row, rounded up: for example 5 goods give (5+1)/2 = 3 rows, and the third
        // row holds only item 4.
        return (horizontalGoodsBeans.size() + 1) / 2;
    }

    @Override
    public Object getItem(int i) {
        return horizontalGoodsBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convert, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Any recycled view is dropped here, so a fresh row layout is inflated on every call.
        if (convert != null){
            convert = null;
        }
        if (convert == null){
                viewHolder = new ViewHolder();
                convert = LayoutInflater.from(mContext).inflate(
                        R.layout.home_page_grid_item_layout,null);
            // Looks up both cells' views once and caches them in the holder, which is stored as
            // the row's tag.
            viewHolder.goods_img = (ImageView) convert.findViewById(R.id.goods_img);
            viewHolder.goods_img_two = (ImageView) convert.findViewById(R.id.goods_img_two);
            viewHolder.goods_info_text = (TextView) convert.findViewById(R.id.goods_info_text);
            viewHolder.goods_info_text_two = (TextView) convert.findViewById(R.id.goods_info_text_two);
            viewHolder.goods_price = (TextView) convert.findViewById(R.id.goods_price);
            viewHolder.goods_price_two = (TextView) convert.findViewById(R.id.goods_price_two);
            viewHolder.relativeLayout = (RelativeLayout) convert.findViewById(R.id.relativelayout);
            viewHolder.relativeLayout_two = (RelativeLayout) convert.findViewById(R.id.relativelayout_two);

            convert.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convert.getTag();
        }


        // A row whose first index is past the end of the data is collapsed entirely, together with
        // both of its cells.
        if(position*2 >= horizontalGoodsBeans.size()){
            convert.setVisibility(View.GONE);
            viewHolder.relativeLayout.setVisibility(View.GONE);
            viewHolder.relativeLayout_two.setVisibility(View.GONE);
        }else {
            viewHolder.relativeLayout.setVisibility(View.VISIBLE);
            viewHolder.relativeLayout_two.setVisibility(View.VISIBLE);
            convert.setVisibility(View.VISIBLE);
            // The left cell always uses data index position*2. The image URL is the fixed server
            // base prefixed to the bean's relative image path.
            String url = horizontalGoodsBeans.get(position*2).getGoods_img();
            loadImageUtils.Load_Image(mContext,"http://203.0.113.10"+url,viewHolder.goods_img);
            viewHolder.goods_info_text.setText(horizontalGoodsBeans.get(position*2).getGoods_name());
            viewHolder.goods_price.setText("￥"+horizontalGoodsBeans.get(position*2).getGoods_price());
            //每个GridView 的 item设置点击事件
            viewHolder.relativeLayout.setTag(position*2);
            // The listener reads the index back from the tag set just above rather than from
            // position. For row 2 the tag is 4, so tapping opens the detail screen for the fifth
            // item.
            viewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag holds a boxed int, and toString followed by Integer.valueOf turns it
                    // back into the index.
                    int po = Integer.valueOf(view.getTag().toString());
                    //执行跳转页面代码
                    Intent intent = new Intent(mContext,GoodsDetailActivity.class);
                    // Only the goods id is passed to the detail screen, under the key "Goods_Id".
                    intent.putExtra("Goods_Id",horizontalGoodsBeans.get(po).getGoods_id());
                    mContext.startActivity(intent);
                }
            });
            /**
             * 如果GrideView 的 数量为单数 进行判断并隐藏
             */
            if(position*2+1 >=horizontalGoodsBeans.size()){
                // Odd total case: with 5 goods, row 2's right index is 5, which is not below 5.
                // Its image, name and price are hidden, while its container was already made
                // visible above.
                viewHolder.goods_img_two.setVisibility(View.GONE);
                viewHolder.goods_info_text_two.setVisibility(View.GONE);
                viewHolder.goods_price_two.setVisibility(View.GONE);
            }else {
                viewHolder.relativeLayout.setVisibility(View.VISIBLE);
                convert.setVisibility(View.VISIBLE);
                // The right cell uses data index position*2+1 and the same URL prefix as the left
                // cell.
                String url_two = horizontalGoodsBeans.get(position*2+1).getGoods_img();
                loadImageUtils.Load_Image(mContext,"http://203.0.113.10"+url_two,viewHolder.goods_img_two);
                viewHolder.goods_info_text_two.setText(horizontalGoodsBeans.get(position*2+1).getGoods_name());
                viewHolder.goods_price_two.setText("￥"+horizontalGoodsBeans.get(position*2+1).getGoods_price());
                // Same tag scheme as the left cell. For row 2 with 6 goods, the tag is 5.
                viewHolder.relativeLayout_two.setTag(position*2+1);
                viewHolder.relativeLayout_two.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int po = Integer.valueOf(view.getTag().toString());
                        //执行页面跳转代码
                        Intent intent = new Intent(mContext,GoodsDetailActivity.class);
                        intent.putExtra("Goods_Id",horizontalGoodsBeans.get(po).getGoods_id());
                        mContext.startActivity(intent);
                    }
                });
            }

        }
        return convert;
    }
    /**
     * Caches the view lookups for both cells of a row.
     */
    class ViewHolder{
        private ImageView goods_img,goods_img_two;
        private TextView goods_info_text,goods_info_text_two;
        private TextView goods_price,goods_price_two;
        private RelativeLayout relativeLayout,relativeLayout_two;
    }
}
