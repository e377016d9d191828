/*
 * Shows a paged list of bargain goods beneath a banner header. onCreate reads the current user id
 * from the local "ChainData" database, then builds the list and banner. It then starts two
 * independent requests: the carousel images for the banner, and the first goods page with a
 * progress dialog. Each successful goods response appends to bargainGoodsBean and advances
 * LoadPage, and a refresh resets both before requesting again. Tapping a row opens the goods
 * detail screen. The adapter's buy action adds one unit to the cart for a logged-in user and opens
 * the cart when the server returns code "1".
 */
package com.belretra.chainalliance;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belretra.chainalliance.adapter.BargainGoodsAdapter;
import com.belretra.chainalliance.app.MyActivityManager;
import com.belretra.chainalliance.bean.BargainGoodsBean;
import com.belretra.chainalliance.bean.HomePageBean;
import com.belretra.chainalliance.bean.UserBean;
import com.belretra.chainalliance.util.CheckParamsUtils;
import com.belretra.chainalliance.util.CommonUtil;
import com.belretra.chainalliance.util.JsonResultInterface;
import com.belretra.chainalliance.util.JsonResultToList;
import com.belretra.chainalliance.util.ShowUtils;
import com.belretra.chainalliance.view.AdvertisementViews_Home;
import com.belretra.chainalliance.view.XListView;
import com.lidroid.xutils.DbUtils;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 特价商品
 *
 */
public class BargainGoodsActivity extends Activity implements XListView.IXListViewListener {

    @ViewInject(R.id.arrow_back_btn)
    private ImageView arrow_back_btn;
    @ViewInject(R.id.title_text)
    private TextView title_text;
    private AdvertisementViews_Home av_view;
    private XListView listview;
    /**
     * Next page to request, starting at 1; it advances only after a response whose code is not
     * "0", so a failed or empty load asks for the same page again.
     */
    private int LoadPage = 1;
    private BargainGoodsAdapter adapter;
    /**
     * Static, so every instance of this activity shares it; each requestGoodsData call replaces it
     * with a new dialog.
     */
    private static ProgressDialog progressDialog;
    /**
     * Screen size in pixels, filled in initClick and used to size the banner.
     */
    public static int screenwidth, screenHigh;
    private List<BargainGoodsBean> bargainGoodsBean = new ArrayList<BargainGoodsBean>();
    private Context mContext;
    private List<UserBean> userBeans = new ArrayList<UserBean>();
    /**
     * Stays null if reading the first stored user fails; joinShopCar sends whatever value it
     * holds.
     */
    private String User_id = null;
    private DbUtils dbUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_bargain_goods);
        ViewUtils.inject(this);
        mContext = this;
        MyActivityManager.getInstance().addActivity(this);
        initView();
        initClick();
        requestData();
        requestGoodsData();
    }

    private void initView() {
        title_text.setText("特价商品");

        dbUtils = DbUtils.create(this, "ChainData");
        try {
            // Takes the first stored UserBean as the current user; a missing or empty table throws
            // here and is swallowed by the catch, leaving User_id null.
            userBeans = dbUtils.findAll(UserBean.class);
            User_id = userBeans.get(0).getId();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initClick() {
        arrow_back_btn.setOnClickListener(listener);
        // List and banner setup live here, and must finish before requestData and getDetail, whose
        // callbacks use listview and av_view.
        listview = (XListView) findViewById(R.id.listview);
        listview.setXListViewListener(this);
        listview.setPullLoadEnable(true);
        listview.setPullRefreshEnable(true);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenwidth = dm.widthPixels;
        screenHigh = dm.heightPixels;

        // Keeps the banner at a 640:320 ratio of screen width, e.g. 1080 px wide gives 1080 * 320
        // / 640 = 540 px high.
        int height = (int) (screenwidth * 320f / 640f);
        // ImageView显示部分的宽高
        LinearLayout.LayoutParams paramsx = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, height);

        // listview的头部view
        View v = LayoutInflater.from(this).inflate(R.layout.head_banner_view, null, true);
        av_view = (AdvertisementViews_Home) v.findViewById(R.id.vp_main_show_go);
        av_view.setLayoutParams(paramsx);
        // The banner becomes one of the leading list rows that the item-click handler subtracts
        // from the position.
        listview.addHeaderView(v);
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.arrow_back_btn:
                    BargainGoodsActivity.this.finish();
                    break;
            }
        }
    };

    private void requestData() {
        HttpUtils httpUtils = new HttpUtils();
        // Carousel request with no parameters and no dialog of its own; on failure it still hands
        // the goods dialog to the dismiss helper.
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/index.php/App/Index/carousel", new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                ShowUtils.showToast(mContext, "请检查网络");
                CheckParamsUtils.CheckDislogDimiss(progressDialog);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                JsonResultToList.getHomePageViewResult(result, new JsonResultInterface.MyHomePageResu() {
                    @Override
                    public void getMyHomePage(ArrayList<HomePageBean> infos, String resultCode) {
                        // Fills the banner with whatever the parser returns; resultCode is not
                        // checked.
                        av_view.initUIData(mContext, infos, 4, false);
                    }
                });
            }
        });
    }

    private void requestGoodsData() {
        // Every goods request, whether first load, refresh or load-more, puts up a new modal
        // dialog.
        progressDialog = ProgressDialog.show(mContext, "请稍后", "加载中...");
        progressDialog.setOnKeyListener(onKeyListener);
        getDetail();
    }

    private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
        // Back closes the dialog; returning false leaves the key event unconsumed.
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.dismiss();
            }
            return false;
        }
    };

    private void getDetail() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // Page number sent as text, with a fixed page size of 10 rows.
        params.addBodyParameter("page", LoadPage + "");
        params.addBodyParameter("pagesize", "10");
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/index.php/App/Index/tejia_goods", params, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {
                ShowUtils.showToast(mContext, "请检查网络。。。");
                onLoad();
                CheckParamsUtils.CheckDislogDimiss(progressDialog);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                // Indicators and dialog stop before parsing, so they close even when the page is
                // empty.
                onLoad();
                CheckParamsUtils.CheckDislogDimiss(progressDialog);
                JsonResultToList.getBargainGoodsData(result, new JsonResultInterface.BargainGoodsList() {
                    @Override
                    public void getBargainGoodsData(List<BargainGoodsBean> bargainGoodsBeans, String resultCode) {
                        if (resultCode.equals("0")) {
                            ShowUtils.showToast(mContext, "没有数据哦");
                        } else {
                            // After the first page succeeds LoadPage is 2, so the next load-more
                            // asks for page 2.
                            LoadPage++;
                            // Appends rather than replaces; onRefresh clears the list first, so a
                            // refresh restarts at page 1 without duplicates.
                            bargainGoodsBean.addAll(bargainGoodsBeans);
                            // The adapter is created once and afterwards only notified, so
                            // appended pages keep the list in place.
                            if (adapter == null) {
                                adapter = new BargainGoodsAdapter(mContext, bargainGoodsBean);
                                listview.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }

                            //抢购
                            initBuy();

                            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    //减去列表前面的两个头部条目
                                    int po = position - 2;
                                    Intent intent_item = new Intent(mContext, GoodsDetailActivity.class);
                                    // Example: the first goods row arrives as position 2 and maps
                                    // to index 0.
                                    intent_item.putExtra("Goods_Id", bargainGoodsBean.get(po).getGoods_id());
                                    startActivity(intent_item);
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    private void initBuy() {
        adapter.setAdapterItemClickListener1(new BargainGoodsAdapter.OnAdapterItemClickListener() {
            @Override
            public void onItemClick(int itemPosition) {
                // Login is checked through the global flag at tap time; when logged out only a
                // toast is shown and no request is sent.
                if (CommonUtil.IS_LOGIN) {
                    String Goods_Id = bargainGoodsBean.get(itemPosition).getGoods_id();
                    joinShopCar(Goods_Id);
                } else {
                    ShowUtils.showToast(mContext, "请登录");
                }
            }
        });
    }

    /**
     * 加入购物车,成功后打开购物车页面
     * @param goods_Id 商品id
     */
    private void joinShopCar(String goods_Id) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("car_user_id", User_id);
        params.addBodyParameter("car_goods_id", goods_Id);
        // Always adds one unit per tap.
        params.addBodyParameter("car_number", "1");
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/index.php/App/Car/add_car/", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                ShowUtils.showToast(mContext, "请检查网络。。。");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    String resultCode = jsonObj.getString("code");
                    // Code "0" shows a purchase-failed toast and "1" opens the cart; any other
                    // code, or a body that is not JSON, changes nothing on screen.
                    if (resultCode.equals("0")) {
                        ShowUtils.showToast(mContext, "抢购失败");
                    } else if (resultCode.equals("1")) {
                        Intent intent = new Intent(mContext, ShoppingCartFullActivity.class);
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resets the page and empties the rows, notifying the adapter so the old rows disappear
        // before the new first page arrives.
        LoadPage = 1;
        bargainGoodsBean.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        requestGoodsData();
    }

    @Override
    public void onLoadMore() {
        // LoadPage already points one past the last loaded page, so this simply fetches the next
        // one.
        requestGoodsData();
    }

    /**
     * Called from both goods callbacks to stop the header and footer indicators and stamp the
     * refresh time.
     */
    private void onLoad() {
        listview.stopRefresh();
        listview.stopLoadMore();
        listview.setRefreshTime("刚刚");
    }

    protected void onResume() {
        super.onResume();
        // Analytics session timing, paired with onPause.
        MobclickAgent.onResume(mContext);
    }

    ;

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(mContext);
    }

    ;
}
