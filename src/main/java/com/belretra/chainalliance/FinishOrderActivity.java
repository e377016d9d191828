/*
 * Shows a paged list of the user's finished orders fetched from the server and lets the user open
 * each one in FinishOrderDetailActivity. onCreate reads the user id from the local "ChainData"
 * database, then requestData shows a progress dialog and getDetail posts the page request. Each
 * successful response is appended to holeOrderBeans, which the single FinishOrderAdapter displays.
 * Pull-to-refresh resets the page counter and the list, pull-up loads the next page, and onLoad
 * stops both indicators after every response. When a detail screen reports a deletion,
 * onActivityResult removes that order from the shared list.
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belretra.chainalliance.adapter.FinishOrderAdapter;
import com.belretra.chainalliance.app.MyActivityManager;
import com.belretra.chainalliance.bean.FinishOrderBean;
import com.belretra.chainalliance.bean.UserBean;
import com.belretra.chainalliance.util.CheckParamsUtils;
import com.belretra.chainalliance.util.JsonResultInterface;
import com.belretra.chainalliance.util.JsonResultToList;
import com.belretra.chainalliance.util.ShowUtils;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 完成订单
 */
public class FinishOrderActivity extends Activity implements XListView.IXListViewListener {

    @ViewInject(R.id.arrow_back_btn)
    private ImageView arrow_back_btn;
    @ViewInject(R.id.title_text)
    private TextView title_text;
    private FinishOrderAdapter adapter;
    private Context mContext;

    /**
     * Next page number to request. It starts at 1, rises by one only after a response that carries
     * data, and onRefresh puts it back to 1.
     */
    private int LoadPage = 1;

    private XListView listview;
    private String User_id;
    private List<UserBean> userBeans = new ArrayList<>();
    private DbUtils dbUtils;
    /**
     * Backing list shared with the adapter by reference, so changes here show up after
     * notifyDataSetChanged. Detail screens receive indexes into this list and echo them back.
     */
    private List<FinishOrderBean> holeOrderBeans = new ArrayList<>();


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
    private ProgressDialog progressDialog;
    /**
     * The back key closes the loading dialog; returning false leaves the key event unconsumed.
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
        setContentView(R.layout.activity_finish_order);
        ViewUtils.inject(this);
        mContext = this;
        MyActivityManager.getInstance().addActivity(this);
        initView();
        initClick();
        requestData();
    }

    /**
     * 注册组件
     */
    private void initView() {
        title_text.setText("已完成订单");
        listview = (XListView) findViewById(R.id.listview);
        listview.setXListViewListener(this);
        listview.setPullLoadEnable(true);
        listview.setPullRefreshEnable(true);
    }

    /**
     * 单击事件
     */

    private void initClick() {
        arrow_back_btn.setOnClickListener(listener);
        dbUtils = DbUtils.create(this, "ChainData");
        try {
            // The user id comes from the first stored UserBean. If the table is empty or the query
            // throws, the exception is only printed and User_id stays null, and that null is then
            // sent as the user_id parameter.
            userBeans = dbUtils.findAll(UserBean.class);
            User_id = userBeans.get(0).getId();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取数据
     */
    private void requestData() {
        progressDialog = ProgressDialog.show(mContext, "请稍后", "正在加载信息...");
        progressDialog.setOnKeyListener(onKeyListener);
        getDetail();
    }

    private void getDetail() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // For example, the second page posts page=2 and pagesize=10 together with the stored user
        // id.
        params.addBodyParameter("page", LoadPage + "");
        params.addBodyParameter("pagesize", "10");
        params.addBodyParameter("user_id", User_id);
        params.addBodyParameter("order_status", "5");
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/index.php/App/Car/order_list/", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                ShowUtils.showToast(mContext, "请检查网络。。。");
                // Stopping the indicators on failure as well keeps the pull header and footer from
                // staying in their loading state.
                onLoad();
                CheckParamsUtils.CheckDislogDimiss(progressDialog);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                onLoad();
                CheckParamsUtils.CheckDislogDimiss(progressDialog);
                JsonResultToList.getHoleOrder(result, new JsonResultInterface.HoleOrderResult() {
                    @Override
                    public void getHoleOrder(List<FinishOrderBean> orderBeans, String code) {
                        // A code of "0" only shows a toast and leaves LoadPage unchanged, so the
                        // next pull-up asks for the same page again.
                        if (code.equals("0")) {
                            ShowUtils.showToast(mContext, "没有数据哦");
                        } else {
                            LoadPage++;
                            holeOrderBeans.addAll(orderBeans);
                            // The adapter is created once, on the first page of data. Later pages
                            // only notify it, because it already wraps holeOrderBeans.
                            if (adapter == null) {
                                adapter = new FinishOrderAdapter(mContext, holeOrderBeans);
                                listview.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // The row position is one ahead of the data index: tapping
                                    // position 3 opens holeOrderBeans index 2, and that index is
                                    // passed as "position".
                                    int po = position - 1;
                                    Intent intent_f = new Intent(mContext, FinishOrderDetailActivity.class);
                                    intent_f.putExtra("HoleOrderBean", (Serializable) holeOrderBeans.get(po));
                                    intent_f.putExtra("position", po);
                                    // Request code 1 pairs with the detail screen's setResult(1,
                                    // ...) after a delete, which onActivityResult checks.
                                    startActivityForResult(intent_f, 1);
                                }
                            });
                            initShip();
                        }
                    }
                });
            }
        });
    }

    /**
     * 子界面返回结果时执行，删除对应的订单
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result whose code equals the request code is handled. A detail screen closed
        // without setting a result returns RESULT_CANCELED, so the list stays as it is.
        if (requestCode == resultCode) {
            int po = data.getIntExtra("position", 0);
            // A position of 1000 returns without touching the list.
            if (po == 1000) {
                return;
            }
            // Removes the order at the index the detail screen echoed back; for example,
            // "position" 2 removes the third order.
            holeOrderBeans.remove(holeOrderBeans.get(po));
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 订单详情点击
     */
    private void initShip() {
        // The adapter's detail click passes the adapter position straight through with no offset,
        // unlike the row click above.
        adapter.setAdapterItemClickListener1(new FinishOrderAdapter.OnAdapterItemClickListener() {
            @Override
            public void onDetailClick(int position) {
                Intent intent_f = new Intent(mContext, FinishOrderDetailActivity.class);
                intent_f.putExtra("HoleOrderBean", (Serializable) holeOrderBeans.get(position));
                intent_f.putExtra("position", position);
                startActivityForResult(intent_f, 1);
            }
        });
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Resetting the page and clearing the list before the request means the first response
        // replaces the old content instead of being appended to it.
        LoadPage = 1;
        holeOrderBeans.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        requestData();
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore() {
        // Reuses requestData, so the page fetched is LoadPage as the last successful response left
        // it.
        requestData();
    }

    /**
     * 停止刷新或加载更多
     */
    private void onLoad() {
        listview.stopRefresh();
        listview.stopLoadMore();
        listview.setRefreshTime("刚刚");
    }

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
