/*
 * Lists orders awaiting shipment for the shop whose id and role are stored in the "ShopId"
 * preferences. getDetail picks the endpoint by role: status "s" posts supplier_id to
 * product_order, and "f" posts franchise_id to store_order, both with flag "2". Successful results
 * are appended to allOrderBean and shown through a new adapter each time. Pull-to-refresh clears
 * the list and calls getDetail again, while load-more only stops the indicators.
 */
package com.belretra.chainalliance;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.belretra.chainalliance.adapter.WaitForGoodsAdapter;
import com.belretra.chainalliance.app.MyActivityManager;
import com.belretra.chainalliance.bean.FinishOrderBean;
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
 * 待发货订单列表界面
 */
public class WaitOrderActivity extends Activity implements XListView.IXListViewListener {
    // 标题
    @ViewInject(R.id.title_text)
    private TextView title_text;
    // 返回
    @ViewInject(R.id.arrow_back_btn)
    private ImageView arrow_back_btn;
    /**
     * Found with findViewById in initView rather than injected, and registered with this activity
     * as its refresh and load-more listener.
     */
    private XListView listview;
    private SharedPreferences sharedPreferences;
    /**
     * Accumulates across requests. onRefresh clears it before fetching again, which keeps rows
     * from being duplicated.
     */
    private List<FinishOrderBean> allOrderBean = new ArrayList<FinishOrderBean>();
    private WaitForGoodsAdapter adapter;
    private Context mContext;

    /**
     * ViewUtils.inject must run before initView and initClick touch title_text and arrow_back_btn.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_wait_order);
        ViewUtils.inject(this);
        mContext = this;
        MyActivityManager.getInstance().addActivity(this);

        initView();
        initClick();
        requestData();
    }

    private void initView() {
        title_text.setText("待发货订单");
        listview = (XListView) findViewById(R.id.listview);
        listview.setXListViewListener(this);
    }

    private void initClick() {
        arrow_back_btn.setOnClickListener(listener);
    }

    private void requestData() {
        getDetail();
    }
    /**
     * "111111" is the fallback when no shop id is stored. In that case a toast is shown and no
     * request is sent. Only the statuses "s" and "f" set the endpoint path and the id parameter.
     */
    private void getDetail(){
        sharedPreferences = getSharedPreferences("ShopId", Context.MODE_PRIVATE);
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        String id = sharedPreferences.getString("shop_id", "111111");
        String url = null;
        if (id.equals("111111")) {
            ShowUtils.showToast(mContext, "没有数据哦");
        } else {
            // s 为供应商，f 为加盟店
            String status = sharedPreferences.getString("status", "1");
            if (status.equals("s")) {
                params.addBodyParameter("supplier_id", id);
                url = "product_order/";
            } else if (status.equals("f")) {
                params.addBodyParameter("franchise_id", id);
                url = "store_order/";
            }
            params.addBodyParameter("flag","2");
            // The request goes to the Index base path with the path suffix chosen above appended.
            httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/index.php/App/Index/" + url, params, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException e, String s) {
                    ShowUtils.showToast(mContext, "请检查网络。。。");
                    onLoad();
                    CheckParamsUtils.CheckDislogDimiss(progressDialog);
                }
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    // Both callbacks call onLoad, so the refresh and load-more indicators stop
                    // whether or not data arrived.
                    onLoad();
                    CheckParamsUtils.CheckDislogDimiss(progressDialog);
                    JsonResultToList.getAllOrderData(result, new JsonResultInterface.AllOrderList() {
                        @Override
                        public void getAllOrderData(List<FinishOrderBean> allOrderBeans, String code) {
                            // A "0" code leaves the list as it was. Otherwise the new orders are
                            // appended, and a fresh adapter is bound over the whole accumulated
                            // list.
                            if (code.equals("0")) {
                                ShowUtils.showToast(mContext, "没有数据哦");
                            } else {
                                allOrderBean.addAll(allOrderBeans);
                                adapter = new WaitForGoodsAdapter(mContext, allOrderBean);

                                listview.setAdapter(adapter);

                            }
                        }
                    });

                }
            });
        }
    }

    /**
     * The list is cleared and notifyDataSetChanged is called before the new request, so old rows
     * disappear at once instead of when the reply arrives.
     */
    @Override
    public void onRefresh() {
        allOrderBean.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        requestData();
    }

    /**
     * No further page is requested. This only stops the footer indicator.
     */
    @Override
    public void onLoadMore() {
        onLoad();
    }
    /**
     * Stops both indicators and sets the last-refresh label to "刚刚".
     */
    private void onLoad() {
        listview.stopRefresh();
        listview.stopLoadMore();
        listview.setRefreshTime("刚刚");
    }

    // 监听事件
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {

                case R.id.arrow_back_btn:
                    finish();
                    break;
            }
        }
    };
    // dialog 点击事件监听dialog
    private ProgressDialog progressDialog;
    private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // The back key dismisses the dialog. Returning false leaves the event unconsumed for
            // the dialog's default handling.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.dismiss();
            }
            return false;
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause so the analytics SDK can time this page.
        MobclickAgent.onResume(mContext);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(mContext);
    }
}
