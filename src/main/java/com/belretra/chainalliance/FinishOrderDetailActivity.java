/*
 * Shows one finished order passed in by FinishOrderActivity, fetches its delivery address from the
 * server and lets the user delete it. onCreate reads the user id, then initClick takes the
 * FinishOrderBean and list position from the launching intent, fills the product list and sums the
 * goods total. requestData must run after that, because it posts the order's order_id. The invoice
 * row copies the order's invoice fields into a WaitForGoodBean for InvoiceInformationActivity. The
 * delete button posts the order id, and on success this screen returns the list position with
 * result code 1 so the list screen can drop that row.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belretra.chainalliance.adapter.ChildOrderAdapter;
import com.belretra.chainalliance.app.MyActivityManager;
import com.belretra.chainalliance.bean.AddressBean;
import com.belretra.chainalliance.bean.FinishOrderBean;
import com.belretra.chainalliance.bean.GoodsTicketBean;
import com.belretra.chainalliance.bean.UserBean;
import com.belretra.chainalliance.bean.WaitForGoodBean;
import com.belretra.chainalliance.util.CheckParamsUtils;
import com.belretra.chainalliance.util.JsonResultInterface;
import com.belretra.chainalliance.util.JsonResultToList;
import com.belretra.chainalliance.util.ShowUtils;
import com.belretra.chainalliance.view.AutoHeightListView;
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

import org.json.JSONObject;

/**
 * 完成订单详情页
 */
public class FinishOrderDetailActivity extends Activity {
    @ViewInject(R.id.show_list_item)
    private AutoHeightListView show_list_item;
    @ViewInject(R.id.arrow_back_btn)
    private ImageView arrow_back_btn;
    @ViewInject(R.id.title_text)
    private TextView title_text;

    /**
     * 配送单信息
     */
    @ViewInject(R.id.address_text)
    private TextView address_text;
    @ViewInject(R.id.user_tel)
    private TextView user_tel;
    @ViewInject(R.id.shipping_address_name)
    private TextView shipping_address_name;
    @ViewInject(R.id.ship_time)
    private TextView ship_time;
    /**
     * 费用信息
     */
    @ViewInject(R.id.goods_num)
    private TextView goods_num;

    @ViewInject(R.id.goods_price)
    private TextView goods_price;

    @ViewInject(R.id.freight_fee)
    private TextView freight_fee;

    @ViewInject(R.id.total_fee)
    private TextView total_fee;


    /**
     * 商品信息
     */
    @ViewInject(R.id.goods_image)
    private ImageView goods_image;

    @ViewInject(R.id.goods_info)
    private TextView goods_info;

    @ViewInject(R.id.date)
    private TextView date;

    @ViewInject(R.id.goods_fee)
    private TextView goods_fee;

    @ViewInject(R.id.order_num)
    private TextView order_num;

    @ViewInject(R.id.delete_btn)
    private Button delete_btn;

    private Intent intent;
    /**
     * Replaced in initClick by the "HoleOrderBean" extra. Every later use, including both
     * requests, reads that object.
     */
    private FinishOrderBean holeorderBean = new FinishOrderBean();
    private Context mContext;
    /**
     * Index of this order in the list screen's holeOrderBeans, taken from the "position" extra
     * (default 0) and returned unchanged after a delete.
     */
    private int po;
    private DbUtils dbUtils;
    private List<UserBean> userBeans = new ArrayList<>();
    private String User_id;
    /**
     * Shared by the load and delete requests; each ProgressDialog.show replaces the reference, and
     * each callback dismisses whichever dialog it currently points to.
     */
    private static ProgressDialog progressDialog;
    private List<AddressBean> addressBeans_s = new ArrayList<>();
    private double Hole_Price = 0.0;

    @ViewInject(R.id.trash_icon)
    private ImageView trash_icon;
    @ViewInject(R.id.relativelayout7)
    private RelativeLayout relativelayout7;
    private GoodsTicketBean goodsTicketBean = new GoodsTicketBean();
    private AddressBean address = new AddressBean();

    /**
     * 发票信息
     */
    @ViewInject(R.id.relativelayout8)
    private RelativeLayout relativelayout8;
    private WaitForGoodBean waitForGoodBean = new WaitForGoodBean();

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.arrow_back_btn:
                    finish();
                    break;

                // Opens ExperiencePavilionActivity with no extras.
                case R.id.relativelayout7:
                    Intent intent11 = new Intent(FinishOrderDetailActivity.this, ExperiencePavilionActivity.class);
                    startActivity(intent11);
                    break;
                case R.id.relativelayout8:
                    Intent intent = new Intent(mContext, InvoiceInformationActivity.class);
                    // Both branches copy the same six invoice fields from the order; the null
                    // branch only creates the bean first. So whenever holeorderBean is set, the
                    // extra carries the current order's invoice data.
                    if (waitForGoodBean == null) {
                        waitForGoodBean = new WaitForGoodBean();
                        if (holeorderBean != null) {
                            String order_invoice_type = holeorderBean.getOrder_invoice_type();
                            String order_invoice_head = holeorderBean.getOrder_invoice_head();
                            String order_invoice_phone = holeorderBean.getOrder_invoice_phone();
                            String order_invoice_email = holeorderBean.getOrder_invoice_email();
                            String order_invoice_comment = holeorderBean.getOrder_invoice_comment();
                            String invoice_company_name = holeorderBean.getInvoice_company_name();
                            waitForGoodBean.setOrder_invoice_type(order_invoice_type);
                            waitForGoodBean.setOrder_invoice_head(order_invoice_head);
                            waitForGoodBean.setOrder_invoice_phone(order_invoice_phone);
                            waitForGoodBean.setOrder_invoice_email(order_invoice_email);
                            waitForGoodBean.setOrder_invoice_comment(order_invoice_comment);
                            waitForGoodBean.setInvoice_company_name(invoice_company_name);
                        }

                    } else {
                        if (holeorderBean != null) {
                            String order_invoice_type = holeorderBean.getOrder_invoice_type();
                            String order_invoice_head = holeorderBean.getOrder_invoice_head();
                            String order_invoice_phone = holeorderBean.getOrder_invoice_phone();
                            String order_invoice_email = holeorderBean.getOrder_invoice_email();
                            String order_invoice_comment = holeorderBean.getOrder_invoice_comment();
                            String invoice_company_name = holeorderBean.getInvoice_company_name();
                            waitForGoodBean.setOrder_invoice_type(order_invoice_type);
                            waitForGoodBean.setOrder_invoice_head(order_invoice_head);
                            waitForGoodBean.setOrder_invoice_phone(order_invoice_phone);
                            waitForGoodBean.setOrder_invoice_email(order_invoice_email);
                            waitForGoodBean.setOrder_invoice_comment(order_invoice_comment);
                            waitForGoodBean.setInvoice_company_name(invoice_company_name);
                        }
                    }
                    // The bean goes out as the "Data" extra, and the screen is started with
                    // request code 1.
                    intent.putExtra("Data", waitForGoodBean);
                    startActivityForResult(intent, 1);
                    break;
                case R.id.delete_btn:
                    DeteleData();
                    break;

            }
        }
    };
    private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // The back key closes the loading dialog; returning false leaves the event unconsumed.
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
        setContentView(R.layout.activity_finish_order_detail);
        ViewUtils.inject(this);
        mContext = this;
        MyActivityManager.getInstance().addActivity(this);
        initView();
        initClick();
        requestData();
    }

    private void initView() {
        title_text.setText("已完成订单详情");
        dbUtils = DbUtils.create(this, "ChainData");
        try {
            // The user id is read from the first stored UserBean. An empty table or a failing
            // query is only printed, and User_id stays null.
            userBeans = dbUtils.findAll(UserBean.class);
            User_id = userBeans.get(0).getId();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initClick() {
        arrow_back_btn.setOnClickListener(listener);
        relativelayout7.setOnClickListener(listener);
        relativelayout8.setOnClickListener(listener);
        delete_btn.setOnClickListener(listener);


        // Reading the order here, before requestData runs in onCreate, is what gives requestData a
        // real order_id; the default FinishOrderBean field is only a placeholder until now.
        intent = getIntent();
        holeorderBean = (FinishOrderBean) intent.getSerializableExtra("HoleOrderBean");
        po = intent.getIntExtra("position", 0);

        // The child items feed both the adapter and the row click below, so row positions index
        // the same list.
        ChildOrderAdapter childOrderAdapter = new ChildOrderAdapter(mContext, holeorderBean.getFinishChildBeans());
        show_list_item.setAdapter(childOrderAdapter);
        show_list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any exception while building the goods intent, such as an index outside the
                // child list, is swallowed, and the tap does nothing.
                try {
                    Intent intent = new Intent(FinishOrderDetailActivity.this, GoodsDetailActivity.class);
                    intent.putExtra("Goods_Id", holeorderBean.getFinishChildBeans().get(position).getCar_goods_id());
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        });
        // The goods total is the sum of price times quantity for each child item. For example,
        // "12.50"×"2" plus "3"×"1" gives 28.0, shown as "￥28.00". A price or count that does not
        // parse throws NumberFormatException out of onCreate.
        double money = 0;
        for (int i = 0; i < holeorderBean.getFinishChildBeans().size(); i++) {

            double cash = Double.valueOf(holeorderBean.getFinishChildBeans().get(i).getGoods_price()) * Integer.valueOf(holeorderBean.getFinishChildBeans().get(i).getCar_number());
            money = money + cash;
        }
        // The same sum fills both goods_fee and total_fee; no freight is added here.
        goods_fee.setText("￥" + String.format("%.2f", money));
        total_fee.setText("￥" + String.format("%.2f", money));
    }

    /**
     * 删除
     */

    private void DeteleData() {
        progressDialog = ProgressDialog.show(mContext, "请稍后", "加载中...");
        progressDialog.setOnKeyListener(onKeyListener);

        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // Only the order id is sent; the server decides which order to delete from it.
        params.addBodyParameter("order_id", holeorderBean.getOrder_id());
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/index.php/App/Car/del_order/", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                ShowUtils.showToast(mContext, "请检查网络。。。");

                CheckParamsUtils.CheckDislogDimiss(progressDialog);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CheckParamsUtils.CheckDislogDimiss(progressDialog);
                String result = responseInfo.result;
                try {

                    JSONObject jsonObject = new JSONObject(result);
                    // "1" means the order was deleted, "0" shows the no-data toast, and any other
                    // code shows the failure toast. A body that is not JSON or has no "code" key
                    // is caught and ignored, with the dialog already dismissed.
                    String code = jsonObject.getString("code");
                    if (code.equals("0")) {
                        ShowUtils.showToast(mContext, "没有数据哦！");
                    } else if (code.equals("1")) {
                        ShowUtils.showToast(mContext, "删除成功！");
                        // Only the "position" extra and result code 1 matter here.
                        // FinishOrderActivity compares the result code with its request code 1 and
                        // removes the row at po.
                        Intent intent_o = new Intent(mContext, FinishOrderActivity.class);
                        intent_o.putExtra("position", po);
                        setResult(1, intent_o);
                        finish();
                    } else {
                        ShowUtils.showToast(mContext, "删除失败！");
                    }
                } catch (Exception e) {
                }
            }
        });
    }


    /**
     * 获取数据
     */
    private void requestData() {
        progressDialog = ProgressDialog.show(mContext, "请稍后", "加载中...");
        progressDialog.setOnKeyListener(onKeyListener);

        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();

        // This relies on holeorderBean having been set from the intent in initClick.
        String order_id = holeorderBean.getOrder_id();
        params.addBodyParameter("order_id", order_id);
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/index.php/App/Car/order_info/", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                ShowUtils.showToast(FinishOrderDetailActivity.this, "请检查网络。。。");
                CheckParamsUtils.CheckDislogDimiss(progressDialog);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CheckParamsUtils.CheckDislogDimiss(progressDialog);
                String result = responseInfo.result;
                // When the parsed code is "0", the three address fields keep their layout text.
                // Otherwise they show the consignee, the phone and the address bean's country
                // value as the delivery address.
                JsonResultToList.getOrderAddress(result, new JsonResultInterface.MyOrderAddressResult() {
                    @Override
                    public void getMyAddress(AddressBean addressBean, String code) {
                        if (!code.equals("0")) {
                            shipping_address_name.setText("收货人：" + addressBean.getConsignee());
                            user_tel.setText("联系电话：" + addressBean.getPhone());
                            address_text.setText("配送地址：" + addressBean.getCountry());
                        }

                    }
                });
            }
        });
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
