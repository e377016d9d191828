/*
 * Lists this month's orders for the franchise whose id is saved in the ShopId preferences, with
 * pull-to-refresh. getDetail posts franchise_id and flag 3 to store_order/ and parses the reply
 * with the same JsonResultToList method and adapter that AllianceAllOrderActivity uses. Parsed
 * orders collect in allianceAllOrderBean. onRefresh clears them and requests again, and onLoad
 * closes the XListView's indicators after a success or a failure.
 */
package com.belretra.chainalliance;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.belretra.chainalliance.adapter.AllianceAllOrderAdapter;
import com.belretra.chainalliance.app.MyActivityManager;
import com.belretra.chainalliance.bean.AllianceAllOrderBean;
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

public class AllianceMonthOrderActivity extends Activity implements XListView.IXListViewListener{

    @ViewInject(R.id.arrow_back_btn)
    private ImageView arrow_back_btn;
    @ViewInject(R.id.title_text)
    private TextView title_text;

    private XListView listview;

    private Context mContext;
    private ProgressDialog progressDialog;

    private AllianceAllOrderAdapter adapter;
    /**
     * Shared by the request callback, which appends, and onRefresh, which clears it; the adapter
     * shows this same list.
     */
    private List<AllianceAllOrderBean> allianceAllOrderBean = new ArrayList<AllianceAllOrderBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run before setContentView; it hides the title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_alliance_month_order);
        // Needs the layout set above and must finish before initView writes to title_text.
        ViewUtils.inject(this);
        mContext = this;
        MyActivityManager.getInstance().addActivity(this);
        initView();
        initClick();
        requestData();
    }

    private void initView(){

        // The title reads "This month's orders"; apart from this title and flag 3, the screen
        // matches AllianceAllOrderActivity.
        title_text.setText("本月订单");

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

        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // Falls back to 111111 when shop_id is unset, and that value is sent as it is.
        params.addBodyParameter("franchise_id", getSharedPreferences("ShopId", Context.MODE_PRIVATE).getString("shop_id", "111111"));
        // Flag 3 is what separates this request from the all-orders one, which sends 4 to the same
        // endpoint.
        params.addBodyParameter("flag","3");
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/index.php/App/Index/store_order/", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                ShowUtils.showToast(mContext, "请检查网络。。。");
                // The indicators are closed on failure so the header does not keep spinning.
                onLoad();
                CheckParamsUtils.CheckDislogDimiss(progressDialog);
            }

            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                String result = stringResponseInfo.result;
                // Closing the indicators before parsing means that a "0" result still ends the
                // refresh.
                onLoad();
                CheckParamsUtils.CheckDislogDimiss(progressDialog);

                JsonResultToList.getAllianceAllOrderData(result,new JsonResultInterface.AllianceOrderList() {
                    @Override
                    public void getAllianceOrderList(List<AllianceAllOrderBean> bean, String code) {
                        // "0" from the parser shows a no-data toast and changes nothing in the
                        // list.
                        if (code.equals("0")){
                            ShowUtils.showToast(mContext,"没有数据哦");
                        }else{
                            // Each success appends to the list and binds a new adapter over all of
                            // it; onRefresh's clear keeps old rows from repeating.
                            allianceAllOrderBean.addAll(bean);
                            adapter = new AllianceAllOrderAdapter(mContext,allianceAllOrderBean);
                            listview.setAdapter(adapter);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onRefresh() {
        // The old rows disappear at once through the current adapter, if any, and the request is
        // sent again.
        allianceAllOrderBean.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        requestData();
    }

    @Override
    public void onLoadMore() {
        // No further pages are requested; this only closes the footer.
        onLoad();
    }

    private void onLoad(){
        // Stops the header and the footer and labels the last refresh as "just now".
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
            // Dismisses on Back but returns false, leaving the event not consumed.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.dismiss();
            }
            return false;
        }
    };

    protected void onResume() {
        super.onResume();
        // Paired with onPause for the Umeng analytics agent's page timing.
        MobclickAgent.onResume(mContext);
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(mContext);
    }
}
