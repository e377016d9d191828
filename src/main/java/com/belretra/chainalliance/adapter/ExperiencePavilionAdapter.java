/*
 * Lists franchise stores, one per row, from the given ExperiencePavilionBean list. getView reuses
 * recycled rows through a holder tag. Each row shows a store image built from a fixed server
 * prefix, the store name, a labelled phone number and address, and an email line that is the same
 * for every row.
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
import com.belretra.chainalliance.bean.ExperiencePavilionBean;
import com.belretra.chainalliance.util.LoadImageUtils;

import java.util.List;

public class ExperiencePavilionAdapter extends BaseAdapter {

    private Context mContext;
    private List<ExperiencePavilionBean> list;
    private LoadImageUtils loadImageUtils;

    public ExperiencePavilionAdapter(Context mContext, List<ExperiencePavilionBean> list) {
        this.mContext = mContext;
        this.list = list;
        loadImageUtils = new LoadImageUtils();
    }

    @Override
    public int getCount() {
        // One row per store, so an empty list shows nothing.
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

        // A recycled row already holds its view references in the tag, and every field below is
        // reset for the new position.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.experiencepavilion_list_item_layout, null);
            holder.chain_franchise_address = (TextView) convertView
                    .findViewById(R.id.chain_franchise_address);
            holder.chain_franchise_email = (TextView) convertView
                    .findViewById(R.id.chain_franchise_email);
            holder.chain_franchise_image = (ImageView) convertView
                    .findViewById(R.id.chain_franchise_image);
            holder.chain_franchise_store = (TextView) convertView
                    .findViewById(R.id.chain_franchise_store);
            holder.chain_franchise_tel = (TextView) convertView
                    .findViewById(R.id.chain_franchise_tel);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The first character of the stored image path is dropped before the fixed server prefix
        // is added, so a path "./img/a.jpg" becomes "/img/a.jpg". The path must have at least one
        // character.
        String url=list.get(position).getFranchise_img();
        url=url.substring(1,url.length());
        String img_url = "http://203.0.113.10"
                + url;
        loadImageUtils.Load_Image(mContext, img_url,
                holder.chain_franchise_image);
        holder.chain_franchise_address.setText("地址："
                + list.get(position).getAddress());
        // The email line is a constant and is not read from the bean.
        holder.chain_franchise_email.setText("邮箱：contact@mail.example");
        holder.chain_franchise_store.setText(list.get(position)
                .getFranchise_name());
        // The phone number follows a fixed label, like the address above.
        holder.chain_franchise_tel.setText("电话："
                + list.get(position).getPhone());
        return convertView;
    }

    /**
     * The image and the four text views of one store row, looked up once for each inflated layout.
     */
    private class ViewHolder {
        private ImageView chain_franchise_image;
        private TextView chain_franchise_store;
        private TextView chain_franchise_tel;
        private TextView chain_franchise_address;
        private TextView chain_franchise_email;

    }
}
