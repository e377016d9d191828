/*
 * Shows a pull-to-refresh list of orders for the shop whose id is saved in the ShopId preferences.
 * onCreate binds the views and calls getDetail. getDetail reads the stored status to choose the
 * body parameter and the endpoint, posts the request with flag 4, and passes the reply to
 * JsonResultToList. The parsed orders are appended to allOrderBean, which backs a
 * WaitForGoodsAdapter. onRefresh empties that list and repeats the request. onLoad ends the
 * XListView's indicators when the request succeeds or fails.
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

public class AllOrderActivity extends Activity implements XListView.IXListViewListener{

    @ViewInject(R.id.arrow_back_btn)
    private ImageView arrow_back_btn;
    @ViewInject(R.id.title_text)
    private TextView title_text;

    private XListView listview;

    private SharedPreferences sharedPreferences;

    private Context mContext;
    private ProgressDialog progressDialog;

    private WaitForGoodsAdapter adapter;
    /**
     * The request callback appends to this list and onRefresh clears it before the next request,
     * so the two share it as the adapter's backing data.
     */
    private List<FinishOrderBean> allOrderBean = new ArrayList<FinishOrderBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView; this one hides
        // the title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_all_order);
        // Fills the @ViewInject fields from the layout just set, so it has to come after
        // setContentView and before initView, which writes to title_text.
        ViewUtils.inject(this);
        mContext = this;
        MyActivityManager.getInstance().addActivity(this);
        initView();
        initClick();
        requestData();
    }

    private void initView(){

        title_text.setText("全部订单");

        // The list is looked up by hand rather than injected; this activity then becomes its
        // refresh and load-more listener.
        listview = (XListView) findViewById(R.id.listview);
        listview.setXListViewListener(this);
    }

    private void initClick(){
        arrow_back_btn.setOnClickListener(listener);
    }

    private void requestData(){
        getDetail();
    }

    private void getDetail(){

        sharedPreferences = getSharedPreferences("ShopId", Activity.MODE_PRIVATE);

        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();

        // When shop_id is absent the default 111111 comes back, and the check below treats it as
        // no shop: only a toast is shown, no request is sent and onLoad is not reached.
        String id = sharedPreferences.getString("shop_id","111111");
        String url = null;

        if (id.equals("111111")){
            ShowUtils.showToast(mContext,"没有数据哦");
        }else {

            // The status picks both the parameter name and the endpoint: "s" sends supplier_id to
            // product_order/, and "f" sends franchise_id to store_order/.
            String status = sharedPreferences.getString("status", "1");
            if (status.equals("s")) {
                params.addBodyParameter("supplier_id", id);
                url = "product_order/";
            } else if (status.equals("f")){
                params.addBodyParameter("franchise_id", id);
                url = "store_order/";
            }
            params.addBodyParameter("flag","4");
            // The request runs asynchronously; the list and the views are touched only in the
            // callbacks below.
            httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/index.php/App/Index/" + url, params, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException e, String s) {
                    ShowUtils.showToast(mContext, "请检查网络。。。");
                    // The pull indicators are stopped here too, so a network failure does not
                    // leave the list stuck in its refreshing state.
                    onLoad();
                    CheckParamsUtils.CheckDislogDimiss(progressDialog);
                }

                @Override
                public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                    String result = stringResponseInfo.result;

                    // The indicators are stopped before parsing, so they end even when the parser
                    // reports that there is no data.
                    onLoad();
                    CheckParamsUtils.CheckDislogDimiss(progressDialog);

                    JsonResultToList.getAllOrderData(result, new JsonResultInterface.AllOrderList() {
                        @Override
                        public void getAllOrderData(List<FinishOrderBean> bean, String code) {
                            // A code of "0" only shows a toast; the list keeps whatever it already
                            // holds.
                            if (code.equals("0")) {
                                ShowUtils.showToast(mContext, "没有数据哦");
                            } else {

                                // Orders are appended, not replaced; the clear in onRefresh is
                                // what keeps rows from repeating. A new adapter is then bound over
                                // the whole accumulated list.
                                allOrderBean.addAll(bean);
                                adapter = new WaitForGoodsAdapter(mContext,allOrderBean);
                                listview.setAdapter(adapter);
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // Clearing the list and notifying the current adapter, if one exists, removes the old rows
        // at once, before the new request returns.
        allOrderBean.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        requestData();
    }

    @Override
    public void onLoadMore() {
        // There is no paging: load-more only stops the indicators.
        onLoad();
    }

    private void onLoad(){
        // Ends both the pull header and the load-more footer, then labels the last refresh as
        // "just now".
        listview.stopRefresh();
        listview.stopLoadMore();
        listview.setRefreshTime("刚刚");
    }
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.arrow_back_btn:
                    finish();
                    break;
            }
        }
    };

    private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode,
                             KeyEvent event) {
            // Dismisses the dialog on Back but returns false, so the key event is still reported
            // as not handled.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.dismiss();
            }
            return false;
        }
    };

    protected void onResume() {
        super.onResume();
        // Paired with the call in onPause so the Umeng analytics agent can record time spent on
        // this screen.
        MobclickAgent.onResume(mContext);
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(mContext);
    }
}
