/*
 * Home screen view that wraps a pull-to-refresh grid and puts a large header above it. The header
 * holds a banner, eight category tiles, a horizontal goods strip with a countdown, and four
 * bargain slots. initWidget builds the header once, and the host then fills it through
 * setAdapters, setBanner, setHorizontalView and setTePriceGoods. The countdown keeps its remaining
 * seconds in the shared field time. A background myThread lowers that value and posts a message to
 * mHandler, which redraws time_text; attach and detach events restart or stop the thread.
 */
package com.belretra.chainalliance.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belretra.chainalliance.AirSavingActivity;
import com.belretra.chainalliance.BargainGoodsActivity;
import com.belretra.chainalliance.CapacityActivity;
import com.belretra.chainalliance.CleansingActivity;
import com.belretra.chainalliance.GoodsDetailActivity;
import com.belretra.chainalliance.MaterialActivity;
import com.belretra.chainalliance.NewEnergyActivity;
import com.belretra.chainalliance.PowerSavingActivity;
import com.belretra.chainalliance.R;
import com.belretra.chainalliance.SolarPowerActivity;
import com.belretra.chainalliance.WaterSavingActivity;
import com.belretra.chainalliance.bean.HomePageBean;
import com.belretra.chainalliance.bean.HorizontalGoodsBean;
import com.belretra.chainalliance.util.LoadImageUtils;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 自动加载更多可以下拉刷新的GridView
 */
public class HomeLoadMoreGridViewPullToreshView extends LinearLayout {


    private PullToRefreshView pullToRefreshView = null;
    /**
     * 表格view
     */
    private HeaderGridView gridView = null;
    private AdvertisementViews_Home av_view;
    private RelativeLayout power_saving_layout, water_saving_layout,air_saving_layout, cleansing_layout,capacity_layout, building_materials_layout,new_energy_layout, solar_power_layout,relativelayout3,bargain_goods_layout1,bargain_goods_layout3,bargain_goods_layout4;
    private TextView time_text,bargain_goods_price4,bargain_goods_price3,bargain_goods_price2,bargain_goods_price1,bargain_goods_name1,bargain_goods_name2,bargain_goods_name3,bargain_goods_name4,bargain_goods_info2;
    private ImageView  bargain_goods_image1, bargain_goods_image2,bargain_goods_image3,  bargain_goods_image4;
    private LoadImageUtils loadImageUtils;
    private HorizontalListView listview;
    /**
     * All three values are in seconds: start_time is the current epoch second when the strip was
     * filled, end_time comes from the first strip item, and time is the seconds left, which
     * myThread counts down.
     */
    private long start_time,end_time,time;
    /**
     * Handle to the running countdown thread; setHorizontalView starts one only when this is null,
     * and the window attach/detach callbacks replace or stop it.
     */
    private myThread th;
    private final int msgKey = 1;
    private String hms;
    private myThread thread;
    //创建一个Handler对象
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case msgKey:
                    SimpleDateFormat formatter = new SimpleDateFormat("HH：mm：ss");
                    SimpleDateFormat formatters = new SimpleDateFormat("dd");
                    String hmss=formatter.format(time);
                     hms=formatters.format(time);
                    // Only the day-based countdown string is shown; the two formatter results
                    // above are not written to any view.
                    String countdown=formatDuring(time);
                    // A remaining time of exactly zero gets a fixed zero-padded text instead of
                    // the unpadded formatDuring output.
                    if (time==0){
                        time_text.setText("0天  00:00:00");
                    }else {
                        time_text.setText(countdown);
                    }
                    break;
            }
        }
    };
    /**
     * Splits a count of seconds into days, hours, minutes and seconds, with no zero padding. For
     * example, 90061 gives 1 day (90061/86400), 1 hour (3661/3600), 1 minute (61/60) and 1 second,
     * so the result is "1天1:1:1".
     */
    public static  String formatDuring(long mss) {
        long days = mss/86400;
        long hours = (mss % 86400)/3600;
        long minutes = (mss % 3600) / 60;
        long seconds = mss % 60;
        return days+"天"+hours + ":" + minutes+ ":"+seconds;
    }
    public HeaderGridView getGridView() {
        return gridView;
    }

    public void setGridView(HeaderGridView gridView) {
        this.gridView = gridView;
    }
    public PullToRefreshView getPullToRefreshView() {
        return pullToRefreshView;
    }

    public void setPullToRefreshView(PullToRefreshView pullToRefreshView) {
        this.pullToRefreshView = pullToRefreshView;
    }


    Context mContext = null;
    /**
     * This constructor only stores the context. It does not create loadImageUtils or call
     * initWidget, so the header views and gridView stay null until setGridView or the attribute
     * constructor supplies them.
     */
    public HomeLoadMoreGridViewPullToreshView(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Constructor used when the view is inflated from XML. It creates the image loader before
     * initWidget because setAdapters later needs its imageLoader.
     */
    public HomeLoadMoreGridViewPullToreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        loadImageUtils = new LoadImageUtils();//加载图片对象
        initWidget(context);
    }
    @SuppressLint("NewApi")
    public void initWidget(Context contexts) {
        LayoutInflater inflater = (LayoutInflater) contexts
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams")
        View layout = inflater.inflate(R.layout.grid_loadmoreauto_pulltorefresh, null);
        addView(layout, new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT));
        pullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
        gridView = (HeaderGridView) findViewById(R.id.gvIndexData);
        View v = LayoutInflater.from(contexts).inflate(R.layout.home_title_content, null);
        av_view = (AdvertisementViews_Home)v.findViewById(R.id.vp_main_show_go);
        power_saving_layout = (RelativeLayout)v.findViewById(R.id.power_saving_layout);
        water_saving_layout = (RelativeLayout)v.findViewById(R.id.water_saving_layout);
        air_saving_layout = (RelativeLayout)v.findViewById(R.id.air_saving_layout);
        cleansing_layout = (RelativeLayout)v.findViewById(R.id.cleansing_layout);
        capacity_layout = (RelativeLayout)v.findViewById(R.id.capacity_layout);
        building_materials_layout = (RelativeLayout)v.findViewById(R.id.building_materials_layout);
        solar_power_layout = (RelativeLayout)v.findViewById(R.id.solar_power_layout);
        new_energy_layout = (RelativeLayout)v.findViewById(R.id.new_energy_layout);
        listview = (HorizontalListView)v.findViewById(R.id.listview);
        bargain_goods_layout1  = (RelativeLayout)v.findViewById(R.id.bargain_goods_layout1);
        relativelayout3  = (RelativeLayout)v.findViewById(R.id.relativelayout3);
        bargain_goods_layout3  = (RelativeLayout)v.findViewById(R.id.bargain_goods_layout3);
        bargain_goods_layout4  = (RelativeLayout)v.findViewById(R.id.bargain_goods_layout4);
        bargain_goods_image1  = (ImageView)v.findViewById(R.id.bargain_goods_image1);
        bargain_goods_image2  = (ImageView)v.findViewById(R.id.bargain_goods_image2);
        bargain_goods_image3  = (ImageView)v.findViewById(R.id.bargain_goods_image3);
        bargain_goods_image4  = (ImageView)v.findViewById(R.id.bargain_goods_image4);
        bargain_goods_name1  = (TextView)v.findViewById(R.id.bargain_goods_name1);
        bargain_goods_name2  = (TextView)v.findViewById(R.id.bargain_goods_name2);
        bargain_goods_name3  = (TextView)v.findViewById(R.id.bargain_goods_name3);
        bargain_goods_name4  = (TextView)v.findViewById(R.id.bargain_goods_name4);
        bargain_goods_price1  = (TextView)v.findViewById(R.id.bargain_goods_price1);
        bargain_goods_price2  = (TextView)v.findViewById(R.id.bargain_goods_price2);
        bargain_goods_price3  = (TextView)v.findViewById(R.id.bargain_goods_price3);
        bargain_goods_price4  = (TextView)v.findViewById(R.id.bargain_goods_price4);
        time_text  = (TextView)v.findViewById(R.id.time_text);
        //添加头部元素
        gridView.addHeaderView(v);

        // The same listener handles all twelve clickable header areas and dispatches on the view
        // id.
        power_saving_layout.setOnClickListener(listener);
        water_saving_layout.setOnClickListener(listener);
        air_saving_layout.setOnClickListener(listener);
        cleansing_layout.setOnClickListener(listener);
        capacity_layout.setOnClickListener(listener);
        building_materials_layout.setOnClickListener(listener);
        solar_power_layout.setOnClickListener(listener);
        new_energy_layout.setOnClickListener(listener);
        bargain_goods_layout1.setOnClickListener(listener);
        relativelayout3.setOnClickListener(listener);
        bargain_goods_layout3.setOnClickListener(listener);
        bargain_goods_layout4.setOnClickListener(listener);
        // A ColorDrawable of color 0 is fully transparent, which hides the grid's pressed-item
        // highlight.
        gridView.setSelector(new ColorDrawable(0));
    }
    /**
     * 节能项目 点击
     */
    OnClickListener listener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each of the eight category tiles opens its own activity through mContext. The
            // context must be able to start activities; with a non-Activity context, startActivity
            // needs FLAG_ACTIVITY_NEW_TASK.
            switch (v.getId()){
                case R.id.power_saving_layout://节电
                    Intent intent3=new Intent(mContext, PowerSavingActivity.class);
                    mContext.startActivity(intent3);
                    break;
                case R.id.water_saving_layout://节水
                    Intent intent4=new Intent(mContext, WaterSavingActivity.class);
                    mContext.startActivity(intent4);
                    break;
                case R.id.air_saving_layout://空气源
                    Intent intent5=new Intent(mContext, AirSavingActivity.class);
                    mContext.startActivity(intent5);
                    break;
                case R.id.cleansing_layout://清洁能源
                    Intent intent6=new Intent(mContext, CleansingActivity.class);
                    mContext.startActivity(intent6);
                    break;
                case R.id.capacity_layout://能效能力量
                    Intent intent7=new Intent(mContext, CapacityActivity.class);
                    mContext.startActivity(intent7);
                    break;
                case R.id.building_materials_layout://建材
                    Intent intent8=new Intent(mContext, MaterialActivity.class);
                    mContext.startActivity(intent8);
                    break;
                case R.id.solar_power_layout://光能
                    Intent intent9=new Intent(mContext, SolarPowerActivity.class);
                    mContext.startActivity(intent9);
                    break;
                case R.id.new_energy_layout://新能源
                    Intent intent10=new Intent(mContext, NewEnergyActivity.class);
                    mContext.startActivity(intent10);
                    break;
                // The four bargain slots all fall through to one case, so every slot opens the
                // same bargain list and no item position is passed along.
                case R.id.bargain_goods_layout1:
                case R.id.relativelayout3:
                case R.id.bargain_goods_layout3:
                case R.id.bargain_goods_layout4:
                    Intent intent11=new Intent(mContext, BargainGoodsActivity.class);
                    mContext.startActivity(intent11);
                    break;
            }
        }
    };
    /**
     * 设置适配器
     */
    public void setAdapters(BaseAdapter adapter) {
        gridView.setAdapter(adapter);
        // The universal-image-loader PauseOnScrollListener pauses image loading while the grid is
        // scrolled and while it flings, because both flags are true.
        gridView.setOnScrollListener(new PauseOnScrollListener(loadImageUtils.imageLoader, true, true));
        // Resizing runs after setAdapter because the height is measured from the adapter's item
        // views.
        setListViewHeightBasedOnChildren(gridView);
    }
    //根据每行首个子项的高度设置GridView的高度
    public static void setListViewHeightBasedOnChildren(GridView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int col=4;

        int totalHeight = 0;
        // Steps by the column count so only the first item of each row is measured. For example,
        // 10 items give i = 0, 4 and 8, which is three rows.
        for (int i = 0; i < listAdapter.getCount() ;i+=col) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // params.height最后得到整个ListView完整显示需要的高度
        params.height = totalHeight;
        // 设置listView的布局参数
        MarginLayoutParams marginParams = (MarginLayoutParams) params;
        // 设置margin
        marginParams.setMargins(10, 10, 10, 10);
        listView.setLayoutParams(params);
    }
    public void setBanner(ArrayList<HomePageBean> bannerlist) {
        // Passes the banner list to the header's advertisement view, together with the fixed
        // arguments 4 and true.
        av_view.initUIData(mContext, bannerlist, 4, true);
    }

    /**
     * Sets the strip's adapter and starts the countdown from the first item's end time, read as
     * epoch seconds. An empty list throws on get(0), and a non-numeric end time throws
     * NumberFormatException. For example, an end time of now plus 3600 gives time = 3600. When the
     * end time is already past, a fixed zero text is shown and no thread starts.
     */
    public void setHorizontalView(BaseAdapter adapter, List<HorizontalGoodsBean> horizontalGoodsBean) {
        listview.setAdapter(adapter);
        start_time = System.currentTimeMillis()/1000;
        String endtime=horizontalGoodsBean.get(0).getEnd_time();
        end_time=Long.valueOf(endtime);
        time=end_time-start_time;
        if (time<=0){
            time_text.setText("00：00：00");
        }else {
            // Only one countdown thread is started. Later calls update time in place, and the
            // running thread keeps counting from the new value.
            if (th==null){
                th = new myThread();
                th.start();
            }
        }
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                Intent intent=new Intent(mContext, GoodsDetailActivity.class);
                // The clicked position indexes horizontalGoodsBean directly, so the list must stay
                // in the same order as the adapter's data.
                intent.putExtra("Goods_Id",horizontalGoodsBean.get(arg2).getGoods_id());
                mContext.startActivity(intent);
            }
        });
    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 重新显示时按结束时间继续倒计时
        if (th != null && !th.running) {
            time = end_time - System.currentTimeMillis() / 1000;
            th = new myThread();
            th.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 不再显示时停止倒计时线程
        if (th != null) {
            th.running = false;
            th.interrupt();
        }
    }
    public class myThread extends Thread {
        boolean running = true;
        @Override
        public void run() {
            super.run();
            // Each pass sleeps one second, lowers time, and posts msgKey so the handler redraws
            // the text.
            while (running) {
                // The loop stops once time is 1 or less. For example, starting at 3 posts 2 and
                // then 1, and then the thread ends, so a display shown at 1 is not updated to 0 by
                // this thread.
                if (time>1){
                    try {

                        Thread.sleep(1000);
                        // time - 0.006 becomes a double that the cast truncates toward zero, so a
                        // positive time drops by exactly 1. For example, 100 becomes 99.994 and
                        // then 99.
                        time = (long) ( time - 0.006);
                        Message msg = new Message();
                        msg.what= msgKey;
                        mHandler.sendMessage(msg);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }else {
                    // This interrupts whichever thread th points to at that moment, then ends this
                    // loop.
                    th.interrupt();
                    running = false;
                }
            }
        }
    }
    /**
     * Bargain_goods
     */
    public void setTePriceGoods(List<HorizontalGoodsBean> te_price_goods) {
        Log.e("==horizontalGoodsBean===",te_price_goods.toString());
        if (te_price_goods.size()==1){
            loadImageUtils.Load_Image(mContext,"http://203.0.113.10"+te_price_goods.get(0).getGoods_img(),bargain_goods_image1);
            bargain_goods_name1.setText(te_price_goods.get(0).getGoods_name());
            String price0=te_price_goods.get(0).getGoods_price();
            // Removes every ".00" in the price text before adding the ￥ sign, so "12.00" is shown
            // as "￥12", while "12.50" is shown unchanged as "￥12.50".
            if (price0.contains(".00")){
                price0=price0.replace(".00","");
            }
            bargain_goods_price1.setText("￥"+price0);
        }
        if (te_price_goods.size()==2){
            loadImageUtils.Load_Image(mContext,"http://203.0.113.10"+te_price_goods.get(0).getGoods_img(),bargain_goods_image1);
            loadImageUtils.Load_Image(mContext,"http://203.0.113.10"+te_price_goods.get(1).getGoods_img(),bargain_goods_image2);
            bargain_goods_name1.setText(te_price_goods.get(0).getGoods_name());
            bargain_goods_name2.setText(te_price_goods.get(1).getGoods_name());
            String price0=te_price_goods.get(0).getGoods_price();
            String price1=te_price_goods.get(1).getGoods_price();
            if (price0.contains(".00")){
                price0=price0.replace(".00","");
            }if (price1.contains(".00")){
                price1=price1.replace(".00","");
            }
            bargain_goods_price1.setText("￥"+price0);
            bargain_goods_price2.setText("￥"+price1);
        }
        if (te_price_goods.size()==3){
            loadImageUtils.Load_Image(mContext,"http://203.0.113.10"+te_price_goods.get(0).getGoods_img(),bargain_goods_image1);
            loadImageUtils.Load_Image(mContext,"http://203.0.113.10"+te_price_goods.get(1).getGoods_img(),bargain_goods_image2);
            loadImageUtils.Load_Image(mContext,"http://203.0.113.10"+te_price_goods.get(2).getGoods_img(),bargain_goods_image3);
            bargain_goods_name1.setText(te_price_goods.get(0).getGoods_name());
            bargain_goods_name2.setText(te_price_goods.get(1).getGoods_name());
            bargain_goods_name3.setText(te_price_goods.get(2).getGoods_name());
            String price0=te_price_goods.get(0).getGoods_price();
            String price1=te_price_goods.get(1).getGoods_price();
            String price2=te_price_goods.get(2).getGoods_price();
            if (price0.contains(".00")){
                price0=price0.replace(".00","");
            }if (price1.contains(".00")){
                price1=price1.replace(".00","");
            }
            if (price2.contains(".00")){
                price2=price2.replace(".00","");
            }
            bargain_goods_price1.setText("￥"+price0);
            bargain_goods_price2.setText("￥"+price1);
            bargain_goods_price3.setText("￥"+price2);
        }
        if (te_price_goods.size()==4){
            loadImageUtils.Load_Image(mContext,"http://203.0.113.10"+te_price_goods.get(0).getGoods_img(),bargain_goods_image1);
            loadImageUtils.Load_Image(mContext,"http://203.0.113.10"+te_price_goods.get(1).getGoods_img(),bargain_goods_image2);
            loadImageUtils.Load_Image(mContext,"http://203.0.113.10"+te_price_goods.get(2).getGoods_img(),bargain_goods_image3);
            loadImageUtils.Load_Image(mContext,"http://203.0.113.10"+te_price_goods.get(3).getGoods_img(),bargain_goods_image4);
            bargain_goods_name1.setText(te_price_goods.get(0).getGoods_name());
            bargain_goods_name2.setText(te_price_goods.get(1).getGoods_name());
            bargain_goods_name3.setText(te_price_goods.get(2).getGoods_name());
            bargain_goods_name4.setText(te_price_goods.get(3).getGoods_name());
            String price0=te_price_goods.get(0).getGoods_price();
            String price1=te_price_goods.get(1).getGoods_price();
            String price2=te_price_goods.get(2).getGoods_price();
            String price3=te_price_goods.get(3).getGoods_price();
            if (price0.contains(".00")){
                price0=price0.replace(".00","");
            }if (price1.contains(".00")){
                price1=price1.replace(".00","");
            }
            if (price2.contains(".00")){
                price2=price2.replace(".00","");
            }if (price3.contains(".00")){
                price3=price3.replace(".00","");
            }
            bargain_goods_price1.setText("￥"+price0);
            bargain_goods_price2.setText("￥"+price1);
            bargain_goods_price3.setText("￥"+price2);
            bargain_goods_price4.setText("￥"+price3);
        }
        // Lists longer than four fill the same four slots as a list of exactly four.
        if (te_price_goods.size()>4){
            loadImageUtils.Load_Image(mContext,"http://203.0.113.10"+te_price_goods.get(0).getGoods_img(),bargain_goods_image1);
            loadImageUtils.Load_Image(mContext,"http://203.0.113.10"+te_price_goods.get(1).getGoods_img(),bargain_goods_image2);
            loadImageUtils.Load_Image(mContext,"http://203.0.113.10"+te_price_goods.get(2).getGoods_img(),bargain_goods_image3);
            loadImageUtils.Load_Image(mContext,"http://203.0.113.10"+te_price_goods.get(3).getGoods_img(),bargain_goods_image4);
            bargain_goods_name1.setText(te_price_goods.get(0).getGoods_name());
            bargain_goods_name2.setText(te_price_goods.get(1).getGoods_name());
            bargain_goods_name3.setText(te_price_goods.get(2).getGoods_name());
            bargain_goods_name4.setText(te_price_goods.get(3).getGoods_name());
            String price0=te_price_goods.get(0).getGoods_price();
            String price1=te_price_goods.get(1).getGoods_price();
            String price2=te_price_goods.get(2).getGoods_price();
            String price3=te_price_goods.get(3).getGoods_price();
            if (price0.contains(".00")){
                price0=price0.replace(".00","");
            }if (price1.contains(".00")){
                price1=price1.replace(".00","");
            }
            if (price2.contains(".00")){
                price2=price2.replace(".00","");
            }if (price3.contains(".00")){
                price3=price3.replace(".00","");
            }
            bargain_goods_price1.setText("￥"+price0);
            bargain_goods_price2.setText("￥"+price1);
            bargain_goods_price3.setText("￥"+price2);
            bargain_goods_price4.setText("￥"+price3);
        }
    }
}
