/*
 * Shows a paged, pull-to-refresh list of goods filtered by goods_type 3, with a banner carousel as
 * the list header. onCreate starts two separate POSTs: one fills the banner, the other loads the
 * first page of goods. LoadPage holds the next page to fetch and advances after each page that has
 * data; refresh resets it to 1 and clears the list, while load-more keeps appending. The adapter
 * is created with the first batch and only notified after that.
 */
package com.belretra.chainalliance;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belretra.chainalliance.adapter.AirSavingAdapter;
import com.belretra.chainalliance.app.MyActivityManager;
import com.belretra.chainalliance.bean.GoodsTypeBean;
import com.belretra.chainalliance.bean.HomePageBean;
import com.belretra.chainalliance.util.CheckParamsUtils;
import com.belretra.chainalliance.util.JsonResultInterface.MyHomeGoodsTypeData;
import com.belretra.chainalliance.util.JsonResultInterface.MyHomePageResu;
import com.belretra.chainalliance.util.JsonResultToList;
import com.belretra.chainalliance.util.ShowUtils;
import com.belretra.chainalliance.view.AdvertisementViews_Home;
import com.belretra.chainalliance.view.XListView;
import com.belretra.chainalliance.view.XListView.IXListViewListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 省气界面
 * */
public class AirSavingActivity extends Activity implements IXListViewListener {
    @ViewInject(R.id.arrow_back_btn)
    private ImageView arrow_back_btn;
    @ViewInject(R.id.title_text)
    private TextView title_text;
    private Context mContext;
    /**
     * Banner view that lives inside the inflated header layout, not in the activity layout.
     */
    private AdvertisementViews_Home advertisementViews_Home;
    private View v;
    /**
     * LoadPage is the next page number to request. CurrentInfo is only reset in onRefresh.
     */
    private int LoadPage = 1, CurrentInfo = 0;
    /**
     * Holds goods from every page loaded since the last refresh; the adapter is built from this
     * list.
     */
    private List<GoodsTypeBean> goodsTypeBeans = new ArrayList<GoodsTypeBean>();
    private AirSavingAdapter adapter;
    private ProgressDialog progressDialog;
    @ViewInject(R.id.gridview_type)
    private XListView gridview_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_air_saving);
        ViewUtils.inject(this);
        mContext = this;
        MyActivityManager.getInstance().addActivity(this);
        initView();
        initClick();
        requestData();
        requestImageData();
    }

    /**
     * 初始化view
     */
    private void initView() {
        title_text.setText("省气");
        // Inflated with no parent because it is attached later as a list header.
        v = LayoutInflater.from(mContext)
                .inflate(R.layout.head_banner_view, null, true);
        advertisementViews_Home = (AdvertisementViews_Home) v
                .findViewById(R.id.vp_main_show_go);
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Stored in public static fields, so other code can read the last measured screen size.
        screenwidth = dm.widthPixels;
        screenHigh = dm.heightPixels;
        // Keeps the banner at a 640:320 ratio of the screen width; for example, 1080 px wide gives
        // 540 px high.
        int height = (int) ((screenwidth * 320.0f) / 640);
        LinearLayout.LayoutParams paramsx = new LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT, height);
        advertisementViews_Home.setLayoutParams(paramsx);
        gridview_type.addHeaderView(v);
        // Pull-to-refresh and pull-to-load-more both call back into this activity's onRefresh and
        // onLoadMore.
        gridview_type.setPullLoadEnable(true);
        gridview_type.setPullRefreshEnable(true);
        gridview_type.setXListViewListener(this);

    }

    /**
     * 按键事件控制
     */
    private void initClick() {
        arrow_back_btn.setOnClickListener(listener);

    }

    private OnClickListener listener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.arrow_back_btn:
                    AirSavingActivity.this.finish();
                    break;

                default:
                    break;
            }

        }
    };

    /**
     * Posts with no parameters; the parsed banner list is handed straight to the header view.
     */
    private void requestImageData() {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpMethod.POST, "http://203.0.113.10/index.php/App/Index/carousel",
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ShowUtils.showToast(mContext, "请检查网络");
                        CheckParamsUtils.CheckDislogDimiss(progressDialog);

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Dismissed through the helper, both here and on failure.
                        CheckParamsUtils.CheckDislogDimiss(progressDialog);

                        String result = responseInfo.result;

                        JsonResultToList.getHomePageViewResult(result,
                                new MyHomePageResu() {

                                    @Override
                                    public void getMyHomePage(
                                            ArrayList<HomePageBean> homePageBeans,
                                            String code) {

                                        advertisementViews_Home.initUIData(
                                                mContext, homePageBeans, 4, true);
                                    }
                                });

                    }
                });
    }

    /**
     * 请求数据
     */
    private void requestData() {

        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // Asks for page LoadPage with 10 items per page, filtered to goods_type 3.
        params.addBodyParameter("page", LoadPage + "");
        params.addBodyParameter("pagesize", 10 + "");
        params.addBodyParameter("goods_type", 3 + "");
        httpUtils.send(HttpMethod.POST, "http://203.0.113.10/index.php/App/Index/goods/", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ShowUtils.showToast(mContext, "请检查网络。。。");
                        CheckParamsUtils.CheckDislogDimiss(progressDialog);
                        // The refresh and load-more indicators are stopped on failure as well, so
                        // the list never stays in a loading state.
                        onLoad();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        CheckParamsUtils.CheckDislogDimiss(progressDialog);
                        String result = responseInfo.result;

                        onLoad();
                        JsonResultToList.getHomeShopTypeResult(result,
                                new MyHomeGoodsTypeData() {

                                    @Override
                                    public void getMyHomeGoodsType(
                                            List<GoodsTypeBean> goodsTypeBean,
                                            String code) {
                                        // A code of "0" means an empty page. LoadPage is not
                                        // advanced, so the next load-more asks for the same page
                                        // again.
                                        if (code.equals("0")) {
                                            ShowUtils.showToast(mContext,
                                                    "没有数据哦");
                                        } else {
                                            // After the first successful load LoadPage is 2, so
                                            // the next load-more requests page 2 and appends its
                                            // items.
                                            LoadPage++;

                                            goodsTypeBeans
                                                    .addAll(goodsTypeBean);
                                            // The first non-empty result creates the adapter and
                                            // attaches it; later pages only notify it, since the
                                            // items were added to the same list.
                                            if (adapter == null) {
                                                adapter = new AirSavingAdapter(
                                                        mContext,
                                                        goodsTypeBeans);
                                                gridview_type.setAdapter(adapter);
                                            } else {
                                                adapter.notifyDataSetChanged();
                                            }

                                        }

                                    }
                                });

                    }
                });
    }

    public static int screenwidth, screenHigh;

    @Override
    public void onRefresh() {
        // Clears the list and notifies the adapter before re-requesting page 1, so old rows
        // disappear while the new first page loads.
        CurrentInfo = 0;
        LoadPage = 1;
        goodsTypeBeans.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        requestData();
    }

    @Override
    public void onLoadMore() {
        // Fetches LoadPage as it stands; it was already advanced by the last successful page.
        requestData();
    }

    /**
     * Stops both loading indicators and labels the last refresh time as just now.
     */
    private void onLoad() {
        gridview_type.stopRefresh();
        gridview_type.stopLoadMore();
        gridview_type.setRefreshTime("刚刚");
    }

    /**
     * The back key dismisses whichever dialog this is attached to; returning false still passes
     * the key to default handling.
     */
    private OnKeyListener onKeyListener = new OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                arg0.dismiss();
            }
            return false;
        }
    };

    /**
     * Starts and stops the analytics session with the activity's visible lifetime.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(mContext);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(mContext);
    }

}
