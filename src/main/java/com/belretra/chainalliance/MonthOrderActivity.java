/*
 * Lists the orders of the shop stored in the "ShopId" preferences in a pull-to-refresh list. The
 * stored "status" picks the request: "s" posts supplier_id to product_order/ and "f" posts
 * franchise_id to store_order/, both with flag 3. Results are appended to allOrderBean, and a new
 * WaitForGoodsAdapter is attached over that list each time. There is no paging: onRefresh clears
 * the list and requests again, and onLoadMore only stops the indicators.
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

public class MonthOrderActivity extends Activity implements XListView.IXListViewListener {

    @ViewInject(R.id.title_text)
    private TextView title_text;

    @ViewInject(R.id.arrow_back_btn)
    private ImageView arrow_back_btn;

    /**
     * Not annotated, so ViewUtils.inject leaves it alone; initView looks it up with findViewById.
     */
    private XListView listview;

    private Context mContext;

    private ProgressDialog progressDialog;

    private WaitForGoodsAdapter adapter;

    private SharedPreferences sharedPreferences;

    /**
     * Accumulates orders across requests; only onRefresh empties it, so a refresh replaces rows
     * instead of duplicating them.
     */
    private List<FinishOrderBean> allOrderBean = new ArrayList<FinishOrderBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_month_order);
        ViewUtils.inject(this);
        mContext = this;
        MyActivityManager.getInstance().addActivity(this);
        initView();
        initClick();
        requestData();
    }

    private void initView() {
        title_text.setText("本月订单");
        listview = (XListView) findViewById(R.id.listview);
        // The activity receives onRefresh and onLoadMore from the list.
        listview.setXListViewListener(this);
    }

    private void initClick() {
        arrow_back_btn.setOnClickListener(listener);
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.arrow_back_btn:
                    MonthOrderActivity.this.finish();
                    break;
                default:
                    break;
            }
        }
    };

    private void requestData() {
        getDetail();
    }

    private void getDetail() {
        // Preferences are reread on every request, so a shop id or status saved since the last
        // load is used.
        sharedPreferences = getSharedPreferences("ShopId", Context.MODE_PRIVATE);
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        String shopId = sharedPreferences.getString("shop_id","111111");
        String URl = null;
        // "111111" is the fallback returned when no shop id is saved; in that case a toast is
        // shown and no request is sent.
        if (shopId.equals("111111")){
            ShowUtils.showToast(mContext,"没有数据哦");
        }else {
            // "s" and "f" choose both the id parameter name and the endpoint path that is appended
            // to the base URL below.
            String type = sharedPreferences.getString("status","1");
            if (type.equals("s")){
                params.addBodyParameter("supplier_id",shopId);
                URl = "product_order/";
            }else if (type.equals("f")){
                params.addBodyParameter("franchise_id",shopId);
                URl = "store_order/";
            }
            params.addBodyParameter("flag","3");
            httpUtils.send(HttpRequest.HttpMethod.POST,"http://203.0.113.10/index.php/App/Index/" + URl,params, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException e, String s) {
                    ShowUtils.showToast(mContext,"请检查网络。。。");
                    onLoad();
                    CheckParamsUtils.CheckDislogDimiss(progressDialog);
                }
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    // Stops the pull indicators before parsing, whatever the response holds.
                    onLoad();
                    CheckParamsUtils.CheckDislogDimiss(progressDialog);
                    JsonResultToList.getAllOrderData(result, new JsonResultInterface.AllOrderList() {
                        @Override
                        public void getAllOrderData(List<FinishOrderBean> finishOrderBean,String code) {
                            // A code of "0" is treated as "no orders", and the current list is
                            // left as it is.
                            if (code.equals("0")){
                                ShowUtils.showToast(mContext,"没有数据哦");
                            }else {
                                allOrderBean.addAll(finishOrderBean);
                                // A new adapter is built and attached on each successful load; it
                                // wraps the same allOrderBean list.
                                adapter = new WaitForGoodsAdapter(mContext,allOrderBean);
                                listview.setAdapter(adapter);
                            }
                        }
                    });
                }
            });
        }
    }

    //按返回键时关闭对话框
    private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode,
                             KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.dismiss();
            }
            // Returning false lets the back key still be handled normally after the dialog is
            // dismissed.
            return false;
        }
    };

    @Override
    public void onRefresh() {
        // Notifying right after clearing empties the visible rows while the new request is
        // pending.
        allOrderBean.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        requestData();
    }

    @Override
    public void onLoadMore() {
        // No further pages exist, so load-more just closes the footer indicator.
        onLoad();
    }

    private void onLoad() {
        listview.stopRefresh();
        listview.stopLoadMore();
        listview.setRefreshTime("刚刚");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking, paired with the onPause call below.
        MobclickAgent.onResume(mContext);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(mContext);
    }
}
