/*
 * Shows a paged, pull-to-refresh list of goods for the one goods type passed in the launching
 * intent. Startup injects the views, sets the title, reads the type id and requests the first
 * page. Each successful page is appended to goodsTypeBeans, which the adapter shares, and LoadPage
 * advances. Pulling down clears the list and starts again from page one, while pulling up requests
 * the current LoadPage. Whether the request succeeds or fails, the list's refresh and load-more
 * indicators are stopped.
 */
package com.belretra.chainalliance;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.belretra.chainalliance.adapter.PowerSavingAdapter;
import com.belretra.chainalliance.app.MyActivityManager;
import com.belretra.chainalliance.bean.GoodsTypeBean;
import com.belretra.chainalliance.util.CheckParamsUtils;
import com.belretra.chainalliance.util.JsonResultInterface;
import com.belretra.chainalliance.util.JsonResultToList;
import com.belretra.chainalliance.util.ShowUtils;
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

/**
 * Acts as its own XListView listener, so the pull gestures call onRefresh and onLoadMore below.
 */
public class GoodsTypeListDetailActivity extends Activity implements XListView.IXListViewListener {
    private Context mContext;
    private ProgressDialog progressDialog;

    @ViewInject(R.id.arrow_back_btn)
    private ImageView arrow_back_btn;

    @ViewInject(R.id.title_text)
    private TextView title_text;
    @ViewInject(R.id.gridview_type)
    private XListView gridview_type;

    private Intent intent;
    private String Type_Id;
    /**
     * The one-based number of the next page to request; it advances only after a page returns a
     * code other than "0", and onRefresh resets it.
     */
    private int LoadPage = 1;
    private int CurrentInfo = 0;
    private PowerSavingAdapter adapter;

    /**
     * The adapter is built on this same list, so appending to or clearing it and then calling
     * notifyDataSetChanged is how the view updates.
     */
    private List<GoodsTypeBean> goodsTypeBeans = new ArrayList<>();

    /**
     * Back dismisses the dialog, and returning false leaves the key event unconsumed.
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_goods_list_detail);
        // Injection must run before initView and initClick, since the annotated view fields stay
        // unset until then.
        ViewUtils.inject(this);
        mContext = this;
        MyActivityManager.getInstance().addActivity(this);
        initView();
        initClick();
    }

    private void initClick() {
        arrow_back_btn.setOnClickListener(listener);
        intent = getIntent();
        // The type id sent as goods_type in every request, including refresh and load-more.
        Type_Id = intent.getStringExtra("Type_Id");
        gridview_type.setPullLoadEnable(true);
        gridview_type.setPullRefreshEnable(true);
        gridview_type.setXListViewListener(this);
        requestData(Type_Id);

    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.arrow_back_btn:
                    finish();
                    break;
            }
        }
    };

    private void initView() {
        title_text.setText("商品");
    }

    private void requestData(String type) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // Sends the page number and a fixed page size of 10 as form body parameters.
        params.addBodyParameter("page", LoadPage + "");
        params.addBodyParameter("pagesize", "10");
        params.addBodyParameter("goods_type", type);
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/index.php/App/Index/goods/", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                ShowUtils.showToast(mContext, "请检查网络。。。");
                CheckParamsUtils.CheckDislogDimiss(progressDialog);
                // Stops the indicators on failure too, so the list is not left spinning.
                onLoad();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CheckParamsUtils.CheckDislogDimiss(progressDialog);
                String result = responseInfo.result;
                onLoad();
                JsonResultToList.getHomeShopTypeResult(result, new JsonResultInterface.MyHomeGoodsTypeData() {
                    @Override
                    public void getMyHomeGoodsType(List<GoodsTypeBean> goodsTypeBean, String code) {
                        // On code "0" only a toast is shown; the list and LoadPage stay as they
                        // are, so the next pull-up asks for the same page again.
                        if (code.equals("0")) {
                            ShowUtils.showToast(mContext, "没有数据哦");
                        } else {
                            // For example, after page 1 loads, LoadPage becomes 2, so the next
                            // pull-up requests page 2 and appends its items after the first ten.
                            LoadPage++;
                            goodsTypeBeans.addAll(goodsTypeBean);
                            // 适配器持有累积列表，加载更多后刷新即可显示
                            if (adapter == null) {
                                adapter = new PowerSavingAdapter(mContext, goodsTypeBeans);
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

    @Override
    public void onRefresh() {
        CurrentInfo = 0;
        LoadPage = 1;
        // Clearing and notifying before the request removes the stale rows while page 1 loads.
        goodsTypeBeans.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        requestData(Type_Id);
    }

    @Override
    public void onLoadMore() {
        requestData(Type_Id);
    }

    private void onLoad() {
        // Stops both indicators because onLoad does not know which gesture started the request.
        gridview_type.stopRefresh();
        gridview_type.stopLoadMore();
        gridview_type.setRefreshTime("刚刚");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause below so that the analytics session covers only the time this screen
        // is in the foreground.
        MobclickAgent.onResume(mContext);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(mContext);
    }
}
