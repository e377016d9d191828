/*
 * Shows building-material goods in a paged, pull-to-refresh list, with an image banner as the list
 * header. onCreate injects the views, builds the header and starts two independent POST requests:
 * one for the banner images and one for the first page of goods. Each successful page with data is
 * appended to goodsTypeBeans, which the single MaterialAdapter reads. LoadPage tracks the next
 * page to ask for: onLoadMore reuses it, and onRefresh resets it to 1 and empties the list first.
 * The pull indicators are stopped in both the success and failure callbacks of the goods request.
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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belretra.chainalliance.adapter.MaterialAdapter;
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

public class MaterialActivity extends Activity implements XListView.IXListViewListener{

    @ViewInject(R.id.title_text)
    private TextView title_text;

    @ViewInject(R.id.arrow_back_btn)
    private ImageView arrow_back_btn;

    @ViewInject(R.id.gridview_type)
    private XListView gridview_type;

    /**
     * Next page number sent as "page": starts at 1, goes up by one only after a response with
     * data, and is set back to 1 by onRefresh.
     */
    private int LoadPage = 1;
    private int CurrentInfo = 0;

    private Context mContext;

    /**
     * The adapter is built on this very list, so pages are appended to it in place and then
     * announced with notifyDataSetChanged.
     */
    private List<GoodsTypeBean> goodsTypeBeans = new ArrayList<GoodsTypeBean>();

    private MaterialAdapter adapter;

    private ProgressDialog progressDialog;

    /**
     * Written in initView from the display metrics; public static so other classes can read the
     * screen size.
     */
    public static int screenwidth;

    public static int screenHigh;

    private AdvertisementViews_Home advertisementViews_Home;

    private View v;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_material);
        // Fills the @ViewInject fields; initView and initClick dereference them, so this must run
        // first.
        ViewUtils.inject(this);
        mContext  =this;
        MyActivityManager.getInstance().addActivity(MaterialActivity.this);
        initView();
        initClick();
        requestData();
        requestImageData();
    }

    private void initView() {
        title_text.setText("建材");
        // Header layout for the banner, inflated by hand so it can be given to the list as a
        // header view.
        v = LayoutInflater.from(mContext).inflate(R.layout.head_banner_view, null, true);
        advertisementViews_Home = (AdvertisementViews_Home) v.findViewById(R.id.vp_main_show_go);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenwidth = dm.widthPixels;
        screenHigh = dm.heightPixels;
        // Keeps a 640:320 aspect ratio, so the banner is half the screen width tall: a 1080 px
        // wide screen gives 540 px.
        int showHigh = (int) (screenwidth * 320 / 640.0);
        LinearLayout.LayoutParams li = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, showHigh);
        advertisementViews_Home.setLayoutParams(li);
        // Added before any adapter is set, which is the order older ListView versions require for
        // header views.
        gridview_type.addHeaderView(v);
        gridview_type.setPullLoadEnable(true);
        gridview_type.setPullRefreshEnable(true);
        gridview_type.setXListViewListener(MaterialActivity.this);
    }

    private void requestImageData() {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/index.php/App/Index/carousel", new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                ShowUtils.showToast(mContext,"请检查网络");
                CheckParamsUtils.CheckDislogDimiss(progressDialog);
            }
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                CheckParamsUtils.CheckDislogDimiss(progressDialog);
                JsonResultToList.getHomePageViewResult(result,new JsonResultInterface.MyHomePageResu() {
                    @Override
                    public void getMyHomePage(ArrayList<HomePageBean> homePageBean,String code){
                        advertisementViews_Home.initUIData(mContext,homePageBean,4,false);
                    }
                });
            }
        });
    }

    private void initClick() {
        arrow_back_btn.setOnClickListener(listener);
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.arrow_back_btn:
                    MaterialActivity.this.finish();
                    break;
            }
        }
    };

    private void requestData() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // Fixed page size of 10 items; with LoadPage this selects which slice of goods comes back.
        params.addBodyParameter("page",LoadPage+"");
        params.addBodyParameter("pagesize",10+"");
        params.addBodyParameter("goods_type","6");
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/index.php/App/Index/goods/", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                ShowUtils.showToast(mContext,"请检查网络。。。");
                CheckParamsUtils.CheckDislogDimiss(progressDialog);
                onLoad();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CheckParamsUtils.CheckDislogDimiss(progressDialog);
                String result = responseInfo.result;
                // Called before parsing so the refresh and load-more indicators stop even when the
                // response has no data.
                onLoad();
                JsonResultToList.getHomeShopTypeResult(result, new JsonResultInterface.MyHomeGoodsTypeData() {
                    @Override
                    public void getMyHomeGoodsType(List<GoodsTypeBean> goodsTypeBean, String code) {
                        // A code of "0" means no data: LoadPage is not advanced, so the next
                        // load-more asks for the same page again.
                        if (code.equals("0")){
                            ShowUtils.showToast(mContext,"没有数据哦");
                        }else {
                            LoadPage = LoadPage +1;
                            goodsTypeBeans.addAll(goodsTypeBean);
                            // The first page with data creates and attaches the adapter; later
                            // pages only notify it, because it already reads goodsTypeBeans.
                            if (adapter == null){
                                adapter = new MaterialAdapter(mContext,goodsTypeBeans);
                                gridview_type.setAdapter(adapter);
                            }else {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onRefresh() {
        // The list is cleared and the adapter notified before the request goes out, so stale rows
        // vanish at once and page 1 is not appended after old pages.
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
        // LoadPage already holds the next page number, so a plain request fetches the next slice.
        requestData();
    }

    private void onLoad() {
        gridview_type.stopRefresh();
        gridview_type.stopLoadMore();
        // Sets the fixed label "刚刚" as the refresh time, not a clock value.
        gridview_type.setRefreshTime("刚刚");
    }

    //按返回键时关闭对话框
    private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode,
                             KeyEvent event) {
            // Returning false leaves the key event unconsumed after the dialog is dismissed.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.dismiss();
            }
            return false;
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking; onResume and onPause calls are kept in pairs.
        MobclickAgent.onResume(mContext);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(mContext);
    }
}
