/*
 * Shows the signed-in user's shipping addresses, fetched by POST from a server, in a
 * pull-to-refresh list, and lets the user pick, add or delete one. The user id is read once from
 * the first row of a local database table and sent with each list request. Every successful load
 * refills the single shared list `addressBeans_s` in place; the adapter and both click listeners
 * are built only on the first successful load. Deleting an address removes it locally, marks the
 * first remaining address as the default on the server, then reloads. Tapping a row hands that
 * address back to the caller with result code 1 and closes the screen.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belretra.chainalliance.adapter.ShippingAddressAdapter;
import com.belretra.chainalliance.app.MyActivityManager;
import com.belretra.chainalliance.bean.AddressBean;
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
 * 收货地址
 */
public class ShippingAddressActivity extends Activity implements XListView.IXListViewListener {
    /**
     * Each view field is filled by ViewUtils.inject in onCreate and is null before that call.
     */
    @ViewInject(R.id.arrow_back_btn)
    private ImageView arrow_back_btn;

    @ViewInject(R.id.title_text)
    private TextView title_text;

    @ViewInject(R.id.add_btn)
    private Button add_btn;

    @ViewInject(R.id.listview)
    private XListView listview;

    private Context mContext;

    private DbUtils dbUtils;

    /**
     * Rows read from the local database; only the first row's id is used.
     */
    private List<UserBean> userBeans = new ArrayList<UserBean>();

    /**
     * Stays null when the database read fails or the table is empty, because get(0) then throws
     * and the catch only prints the trace.
     */
    private String User_id;

    private int LoadPage = 1;

    /**
     * Backing list handed to the adapter; it is cleared and refilled rather than replaced, so
     * notifyDataSetChanged shows every change.
     */
    private List<AddressBean> addressBeans_s = new ArrayList<AddressBean>();

    private ShippingAddressAdapter adapter;

    /**
     * Set true after a delete, but requestData recomputes it from whether the adapter exists and
     * resets it to false after each non-"0" response.
     */
    private boolean DeleteNotify = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_shipping_address);
        // Must follow setContentView so the annotated views exist in the layout, and precede
        // initView, which uses them.
        ViewUtils.inject(this);
        mContext = this;
        MyActivityManager.getInstance().addActivity(this);
        // Runs before requestData because the request body needs User_id.
        initView();
        initClick();
        // 请求数据
        requestData();
    }

    /**
     * Replaced by each requestData call; the callbacks dismiss whichever dialog the field holds
     * when they run.
     */
    private ProgressDialog progressDialog = null;

    private void initView() {
        title_text.setText("收货地址");

        listview.setXListViewListener(this);

        dbUtils = DbUtils.create(this, "ChainData");

        try {
            userBeans = dbUtils.findAll(UserBean.class);
            // Only the first stored user is used.
            User_id = userBeans.get(0).getId();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initClick() {
        arrow_back_btn.setOnClickListener(listener);
        add_btn.setOnClickListener(listener);
    }

    private void requestData() {

        progressDialog = ProgressDialog.show(mContext, "请稍候", "加载地址中。。。");
        // Lets the back key dismiss the loading dialog without cancelling the request.
        progressDialog.setOnKeyListener(onKeyListener);

        HttpUtils httpUtils = new HttpUtils();

        RequestParams params = new RequestParams();
        params.addBodyParameter("user_id", User_id);// 用户ID号

        httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/index.php/App/Index/address_list/", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException e, String s) {
                        ShowUtils.showToast(ShippingAddressActivity.this, "请检查网络。。。");
                        CheckParamsUtils.CheckDislogDimiss(progressDialog);
                        // Stops the refresh indicators even on failure so the pull header does not
                        // stay open.
                        onLoad();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String json = responseInfo.result;
                        // 关闭dialog框
                        CheckParamsUtils.CheckDislogDimiss(progressDialog);

                        // The parser calls back with the parsed addresses and a status string.
                        JsonResultToList.getMyAddressList(json, new JsonResultInterface.MyAddressResult() {
                                    @Override
                                    public void getMyAddress(List<AddressBean> addressBeans, String status) {
                                        onLoad();

                                        // On status "0" nothing changes; after onRefresh the list
                                        // therefore stays empty.
                                        if (!status.equals("0")) {
                                            addressBeans_s.clear();
                                            // An existing adapter means this is a reload, so only
                                            // the data is swapped.
                                            DeleteNotify = (adapter != null);

                                            if (DeleteNotify) {
                                                addressBeans_s.addAll(addressBeans);
                                                adapter.notifyDataSetChanged();
                                            } else {
                                                LoadPage++;
                                                addressBeans_s.addAll(addressBeans);
                                                // The adapter wraps addressBeans_s itself, so later
                                                // in-place edits reach the view.
                                                adapter = new ShippingAddressAdapter(addressBeans_s, ShippingAddressActivity.this);
                                                listview.setAdapter(adapter);
                                                adapter.setAdapterItemClickListener1(
                                                    new ShippingAddressAdapter.OnAdapterItemClickListener() {
                                                        @Override
                                                        public void onItemDeleteClick(int position) {

                                                            // With one address left, the delete is refused and
                                                            // no request is sent.
                                                            if (addressBeans_s.size() == 1) {
                                                                ShowUtils.showToast(
                                                                    mContext, "至少有一个地址");
                                                            } else {
                                                                // 删除地址
                                                                addressDelete(position);
                                                            }
                                                        }
                                                    });

                                                // 当item被点击后的监听
                                                listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                            @Override
                                                            public void onItemClick(AdapterView<?> parent, View view,
                                                                int position,
                                                                long id) {

                                                                Intent intent = new Intent(ShippingAddressActivity.this,
                                                                    ObligationDetailActivity.class);
                                                                // The clicked position is reduced by one, so tapping
                                                                // position 1 selects the address at index 0.
                                                                intent.putExtra("Data", (Serializable) addressBeans_s.get(position - 1));
                                                                // The caller receives the chosen address under the
                                                                // key "Data" with result code 1.
                                                                ShippingAddressActivity.this.setResult(1, intent);
                                                                ShippingAddressActivity.this.finish();
                                                            }
                                                        });
                                            }
                                            DeleteNotify = false;
                                        }
                                    }
                                });
                    }
                });
    }

    private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.dismiss();
            }
            // Returning false leaves the key event to normal handling after the dismiss.
            return false;
        }
    };

    /**
     * 返回该界面之后的回调函数
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 请求数据
        requestData();
        // The list has already been reloaded above for any request or result code, including a
        // return from the add screen with nothing saved.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 删除地址
     */
    private void addressDelete(final int position) {
        HttpUtils httpUtils = new HttpUtils();

        RequestParams params = new RequestParams();
        // The position from the adapter callback is used directly as the index into
        // addressBeans_s.
        params.addBodyParameter("address_id", addressBeans_s.get(position).getAddress_id());
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/index.php/App/Index/del_address/", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                ShowUtils.showToast(ShippingAddressActivity.this, "请检查网络。。。");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                String json = responseInfo.result;

                // The reply counts as a failure if its text contains the character 0 anywhere; the
                // list is then left untouched.
                if (json.contains("0")) {
                    ShowUtils.showToast(mContext, "删除失败");
                } else {
                    ShowUtils.showToast(mContext, "删除成功");
                    DeleteNotify = true;
                    // Removed locally first so the row disappears at once, before the reload
                    // triggered by updateFirstAddress.
                    addressBeans_s.remove(addressBeans_s.get(position));
                    adapter.notifyDataSetChanged();
                    // 更新默认地址
                    updateFirstAddress(addressBeans_s);
                }
            }
        });
    }

    /**
     * 将第一个地址设为默认地址
     */
    private void updateFirstAddress(List<AddressBean> addressBeans) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // The list is not empty here, since deletes are only sent when at least two addresses
        // exist: with two, one remains at index 0.
        String address_id = addressBeans.get(0).getAddress_id();
        params.addBodyParameter("address_id", address_id);
        params.addBodyParameter("user_id", User_id);
        // is_usual set to "1" marks this address as the user's default.
        params.addBodyParameter("is_usual", "1");

        httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/index.php/App/Index/address_is_usual/",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException e, String s) {
                        ShowUtils.showToast(mContext, "请检查网络。。。");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Reloads whatever the reply says, which also refills the list from the
                        // server.
                        requestData();
                    }
                });
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.arrow_back_btn:
                    ShippingAddressActivity.this.finish();
                    break;
                case R.id.add_btn:
                    Intent intent = new Intent(mContext, AddShippingAddressActivity.class);
                    // Request code 1; onActivityResult reloads the list when the add screen
                    // returns.
                    startActivityForResult(intent, 1);
                    break;
            }
        }
    };

    @Override
    public void onRefresh() {
        // Blanks the list at once; requestData refills it in place when the reply arrives.
        addressBeans_s.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        requestData();
    }

    @Override
    public void onLoadMore() {
        // Loading more only closes the indicators; every request fetches the whole list, so there
        // is no paging.
        onLoad();
    }

    private void onLoad() {
        listview.stopRefresh();
        listview.stopLoadMore();

        // The label is set to a fixed string, not a computed time.
        listview.setRefreshTime("刚刚");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause so the analytics session follows this screen being
        // visible.
        MobclickAgent.onResume(mContext);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(mContext);
    }
}
