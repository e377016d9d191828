/*
 * Lists goods of type "4" in a paged XListView under a banner header, with pull-down refresh and
 * pull-up load-more. onCreate sizes and attaches the banner header, then starts two independent
 * requests: one for the banner images and one for the first page of goods. Each successful page
 * that brings data is appended to goodsTypeBeans and advances LoadPage, so the next pull-up asks
 * for the following page. onRefresh resets the page and the list before asking again. Both
 * outcomes of the goods request call onLoad to stop the list's refresh and load animations.
 */
package com.belretra.chainalliance;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belretra.chainalliance.adapter.CleansingAdapter;
import com.belretra.chainalliance.app.MyActivityManager;
import com.belretra.chainalliance.bean.GoodsTypeBean;
import com.belretra.chainalliance.bean.HomePageBean;
import com.belretra.chainalliance.util.CheckParamsUtils;
import com.belretra.chainalliance.util.JsonResultInterface;
import com.belretra.chainalliance.util.JsonResultToList;
import com.belretra.chainalliance.util.ShowUtils;
import com.belretra.chainalliance.view.AdvertisementViews_Home;
import com.belretra.chainalliance.view.XListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CleansingActivity extends Activity implements XListView.IXListViewListener {

    @ViewInject(R.id.gridview_type)
    private XListView gridview_type;
    private Context mContext;
    private ProgressDialog progressDialog;
    /**
     * Holds the next page number to request, starting at 1. It rises only when a response brings
     * data, so an empty or failed page is requested again on the next pull-up.
     */
    private int LoadPage = 1;
    private CleansingAdapter adapter;
    private int CurrentInfo = 0;
    /**
     * These values are static, so the width and height measured in initView are shared by every
     * instance and keep the last measured values.
     */
    public static int screenwidth = 0;
    public static int screenHigh = 0;

    @ViewInject(R.id.title_text)
    private TextView title_text;
    @ViewInject(R.id.arrow_back_btn)
    private ImageView arrow_back_btn; //返回

    private AdvertisementViews_Home advertisementViews_Home;

    private List<GoodsTypeBean> goodsTypeBeans = new ArrayList<GoodsTypeBean>();
    private View headView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉头部标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_cleansing);
        ViewUtils.inject(this);
        mContext = this;
        MyActivityManager.getInstance().addActivity(this);
        initView();
        initClick();
        requestData();
        requestImageData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        title_text.setText("净化");
        headView = LayoutInflater.from(mContext).inflate(R.layout.head_banner_view, null, true);
        advertisementViews_Home = (AdvertisementViews_Home) headView.findViewById(R.id.vp_main_show_go);
        //获取屏幕尺寸
        DisplayMetrics dm = new DisplayMetrics();
        // The metrics come from the default display, so they give the whole screen size in pixels.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenwidth = dm.widthPixels;
        screenHigh = dm.heightPixels;
        //轮播图高度按640*320的比例计算
        int height = (int) (screenwidth * 320.0F / 640.0F);
        // The height computed above keeps a 640:320 ratio to the screen width: a 1080-pixel-wide
        // screen gets 1080 * 320 / 640 = 540 pixels. The float math avoids integer truncation
        // before the final cast.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        advertisementViews_Home.setLayoutParams(linearParams);
        //加载轮播图，放在上拉加载刷新的上面
        gridview_type.addHeaderView(headView);
        //上下拉刷新
        gridview_type.setPullLoadEnable(true);
        // With both pull directions enabled, XListView calls onRefresh and onLoadMore on this
        // activity, which is registered as its listener on the next line.
        gridview_type.setPullRefreshEnable(true);
        gridview_type.setXListViewListener(this);
    }

    /**
     * 轮播图数据接口
     */
    private void requestImageData() {
        HttpUtils httpUtils = new HttpUtils();
        // This request runs independently of requestData, so the banner and the goods may arrive
        // in either order.
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/index.php/App/Index/carousel", new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                ShowUtils.showToast(mContext, "请检查网络");
                CheckParamsUtils.CheckDislogDimiss(progressDialog);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                CheckParamsUtils.CheckDislogDimiss(progressDialog);
                JsonResultToList.getHomePageViewResult(result, new JsonResultInterface.MyHomePageResu() {
                    @Override
                    public void getMyHomePage(ArrayList<HomePageBean> homePageBeans, String code) {
                        // The banner is filled only when this request succeeds. On failure a toast
                        // shows and the header stays empty.
                        advertisementViews_Home.initUIData(mContext, homePageBeans, 4, false);
                    }
                });
            }
        });
    }


    private void initClick() {
        arrow_back_btn.setOnClickListener(listener);
    }

    /**
     * 点击事件
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.arrow_back_btn:
                    finish();
                    break;

                default:
                    break;
            }

        }
    };

    /**
     * 请求分页的数据
     */
    private void requestData() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // page carries LoadPage as text. It is 1 on the first load and after a refresh, and 2
        // after one page has brought data.
        params.addBodyParameter("page", LoadPage + "");
        //每页显示数量
        params.addBodyParameter("pagesize", "10");
        /**
         *写入净化数据参数，是“4”的那一项
         */
        params.addBodyParameter("goods_type", "4");
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/index.php/App/Index/goods/", params, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                ShowUtils.showToast(mContext, "请检查网络。。。");
                CheckParamsUtils.CheckDislogDimiss(progressDialog);
                // onLoad runs on failure too, so the list's spinner stops even when no page
                // arrives. LoadPage is left unchanged, so the same page is asked for again.
                onLoad();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CheckParamsUtils.CheckDislogDimiss(progressDialog);
                String result = responseInfo.result;
                // The animations are stopped before the result is parsed, whatever the parsing
                // yields.
                onLoad();
                JsonResultToList.getHomeShopTypeResult(result, new JsonResultInterface.MyHomeGoodsTypeData() {
                    @Override
                    public void getMyHomeGoodsType(List<GoodsTypeBean> goodsTypeBeans, String code) {
                        // A code of "0" means no rows came back: the toast shows, LoadPage stays
                        // put and the list keeps what it already had.
                        if (code.equals("0")) {
                            ShowUtils.showToast(mContext, "没有数据哦");
                        } else {
                            //如果数据不为空，表面数据存在，那么页数加1
                            LoadPage += 1;
                            CleansingActivity.this.goodsTypeBeans.addAll(goodsTypeBeans);
                            // The adapter is created on the first page that brings data. Later
                            // pages only notify it that goodsTypeBeans has grown.
                            if (adapter == null) {
                                adapter = new CleansingAdapter(mContext, CleansingActivity.this.goodsTypeBeans);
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

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        CurrentInfo = 0;
        LoadPage = 1;
        // Clearing the list and notifying the adapter at once empties the screen before the
        // reload. If the reload then fails, the list stays empty until the next refresh or load.
        goodsTypeBeans.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        requestData();
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        // Nothing is reset here, because LoadPage already points past the last page that brought
        // data.
        requestData();
    }

    /**
     * 下拉刷新，上拉加载reset（）
     */
    private void onLoad() {
        // Both animations are stopped whichever gesture started the request, and the refresh label
        // is set to "刚刚" each time.
        gridview_type.stopRefresh();
        gridview_type.stopLoadMore();
        gridview_type.setRefreshTime("刚刚");
    }

    /**
     * 按返回键关闭对话框
     */
    private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.dismiss();
            }
            return false;
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Reports resume and pause to Umeng analytics in matching pairs so each visit can be
        // measured.
        MobclickAgent.onResume(mContext);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(mContext);
    }
}
