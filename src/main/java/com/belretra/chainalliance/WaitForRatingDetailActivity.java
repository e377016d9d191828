/*
 * Shows one order that is waiting for a rating, taken from the "HoleOrderBean" extra, lists its
 * items, shows their summed price and fetches the consignee address from the order_info endpoint.
 * onCreate needs initClick to run before requestData, because requestData reads the order id from
 * the bean that initClick loads. A single click listener routes to the pavilion screen, the
 * invoice screen (request code 1), the rating screen or deletion through the del_order endpoint.
 * onActivityResult then writes a returned address into the labels or replaces the invoice bean.
 * Both network calls share the static progressDialog field.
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
 * 待评价订单详情
 */
public class WaitForRatingDetailActivity extends Activity {

    // 返回
    @ViewInject(R.id.arrow_back_btn)
    private ImageView arrow_back_btn;
    // 标题
    @ViewInject(R.id.title_text)
    private TextView title_text;
    // 订单编号
    @ViewInject(R.id.order_num)
    private TextView order_num;
    // 收货人姓名
    @ViewInject(R.id.shipping_address_name)
    private TextView shipping_address_name;
    // 收货人电话
    @ViewInject(R.id.user_tel)
    private TextView user_tel;
    // 收货人地址
    @ViewInject(R.id.address_text)
    private TextView address_text;
    // 日期
    @ViewInject(R.id.date)
    private TextView date;
    // 商品图片
    @ViewInject(R.id.goods_image)
    private ImageView goods_image;
    // 商品名称
    @ViewInject(R.id.goods_info)
    private TextView goods_info;
    // 商品数量
    @ViewInject(R.id.goods_num)
    private TextView goods_num;
    // 商品单价
    @ViewInject(R.id.goods_price)
    private TextView goods_price;
    // 配送费
    @ViewInject(R.id.freight_fee)
    private TextView freight_fee;
    // 商品总额
    @ViewInject(R.id.goods_fee)
    private TextView goods_fee;
    // 共计
    @ViewInject(R.id.total_fee)
    private TextView total_fee;
    // 发货时间
    @ViewInject(R.id.ship_time)
    private TextView ship_time;
    // 实体馆
    @ViewInject(R.id.relativelayout7)
    private RelativeLayout relativelayout7;
    // 发票信息
    @ViewInject(R.id.relativelayout8)
    private RelativeLayout relativelayout8;
    // 评价
    @ViewInject(R.id.rating_btn)
    private Button rating_btn;
    // 删除订单
    @ViewInject(R.id.delete_btn)
    private Button delete_btn;
    // 自定义listView
    @ViewInject(R.id.show_list_item)
    private AutoHeightListView show_list_item;
    /**
     * Holds the launching intent; it is assigned and read only in initClick.
     */
    private Intent intent;

    private Context mContext;

    /**
     * The default instance is replaced in initClick by the deserialized "HoleOrderBean" extra,
     * which becomes null if the extra is absent; every later step reads this field.
     */
    private FinishOrderBean holeOrderBeans = new FinishOrderBean();
    // 数据库工具
    private DbUtils dbUtils;
    // 保存本地用户id
    private String User_id;
    // 本地用户数据
    private List<UserBean> userBeans = new ArrayList<UserBean>();
    // 收货人地址
    private List<AddressBean> addressBeans_s = new ArrayList<AddressBean>();
    // 商品总价
    private double Hole_Price = 0;
    // 收货人详情
    private AddressBean address = new AddressBean();
    // 发票详情
    private WaitForGoodBean waitForGoodBean = new WaitForGoodBean();

    /**
     * ViewUtils.inject must run before initView, which writes to injected views. initClick must
     * run before requestData, which posts the order id taken from the bean that initClick loads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_wait_for_rating_detail);
        ViewUtils.inject(this);
        mContext = this;
        MyActivityManager.getInstance().addActivity(this);
        initView();
        initClick();
        requestData();
    }

    /**
     * Sets the title and reads the id of the first UserBean stored in the local "ChainData"
     * database. If the read throws, or the list is empty and get(0) throws
     * IndexOutOfBoundsException, the trace is printed and User_id stays null.
     */
    private void initView() {
        title_text.setText("评价晒单详情");
        // 工具加载
        dbUtils = DbUtils.create(this, "ChainData");
        // 判断数据库数据
        try {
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
        rating_btn.setOnClickListener(listener);
        delete_btn.setOnClickListener(listener);
        // 接收数据
        intent = getIntent();
        // getSerializableExtra returns null when the key is missing, so the cast can leave
        // holeOrderBeans null.
        holeOrderBeans = (FinishOrderBean) intent.getSerializableExtra("HoleOrderBean");
        /**
         * 设置显示参数
         */
        try {
            order_num.setText("订单号：" + holeOrderBeans.getOrder_sn());
            date.setText(holeOrderBeans.getOrder_time());

        } catch (Exception e) {

        }
        // The adapter and the row-click handler below both index the same child list, so a row
        // position maps to an entry in getFinishChildBeans().
        ChildOrderAdapter childOrderAdapter = new ChildOrderAdapter(mContext, holeOrderBeans.getFinishChildBeans());
        show_list_item.setAdapter(childOrderAdapter);
        // 设置点击事件
        show_list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the goods detail for the tapped item, passing its car_goods_id as
                // "Goods_Id". Any exception, such as an index that is out of range, is swallowed
                // and nothing opens.
                try {
                    Intent intent = new Intent(WaitForRatingDetailActivity.this, GoodsDetailActivity.class);
                    intent.putExtra("Goods_Id", holeOrderBeans.getFinishChildBeans().get(position).getCar_goods_id());
                    startActivity(intent);
                } catch (Exception e) {

                }
            }
        });
        /**
         * 计算价格
         */
        double money = 0;
        // Sums unit price times quantity, both parsed from strings. Example: "12.5"×"3" plus
        // "4"×"2" gives 37.5 + 8 = 45.5. The parsing sits outside any try, so a non-numeric or
        // null value throws out of initClick.
        for (int i = 0; i < holeOrderBeans.getFinishChildBeans().size(); i++) {
            double cash = Double.valueOf(holeOrderBeans.getFinishChildBeans().get(i).getGoods_price()) * Integer.valueOf(holeOrderBeans.getFinishChildBeans().get(i).getCar_number());
            money += cash;
        }

        // %.2f rounds to two decimals in the default locale, so 45.5 shows as "￥45.50". Both
        // labels get the same sum, and no freight amount is added.
        goods_fee.setText("￥" + String.format("%.2f", money));
        total_fee.setText("￥" + String.format("%.2f", money));


    }

    // 监听事件
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Dispatches on the id of the clicked view. An unlisted id does nothing.
            switch (view.getId()) {
                case R.id.arrow_back_btn:
                    finish();
                    break;
                // 实体馆点击事件
                case R.id.relativelayout7:
                    // Opens the pavilion screen with no extras.
                    Intent intent_pavilion = new Intent(WaitForRatingDetailActivity.this, ExperiencePavilionBackActivity.class);
                    startActivity(intent_pavilion);
                    break;
                case R.id.relativelayout8:
                    // 发票信息
                    Intent intent = new Intent(mContext, InvoiceInformationActivity.class);
                    // The field becomes null only after onActivityResult stores a missing "Data"
                    // extra. Both branches then copy the same six invoice fields from the order,
                    // so those fields always reflect the order when it is sent, even after a value
                    // came back through result code 2.
                    if (waitForGoodBean == null) {
                        waitForGoodBean = new WaitForGoodBean();
                        if (holeOrderBeans != null) {
                            String order_invoice_type = holeOrderBeans.getOrder_invoice_type();
                            String order_invoice_head = holeOrderBeans.getOrder_invoice_head();
                            String order_invoice_phone = holeOrderBeans.getOrder_invoice_phone();
                            String order_invoice_email = holeOrderBeans.getOrder_invoice_email();
                            String order_invoice_comment = holeOrderBeans.getOrder_invoice_comment();
                            String Invoice_company_name = holeOrderBeans.getInvoice_company_name();
                            waitForGoodBean.setOrder_invoice_type(order_invoice_type);
                            waitForGoodBean.setOrder_invoice_head(order_invoice_head);
                            waitForGoodBean.setOrder_invoice_phone(order_invoice_phone);
                            waitForGoodBean.setOrder_invoice_email(order_invoice_email);
                            waitForGoodBean.setOrder_invoice_comment(order_invoice_comment);
                            waitForGoodBean.setInvoice_company_name(Invoice_company_name);
                        }
                    } else {
                        if (holeOrderBeans != null) {
                            String order_invoice_type = holeOrderBeans.getOrder_invoice_type();
                            String order_invoice_head = holeOrderBeans.getOrder_invoice_head();
                            String order_invoice_phone = holeOrderBeans.getOrder_invoice_phone();
                            String order_invoice_email = holeOrderBeans.getOrder_invoice_email();
                            String order_invoice_comment = holeOrderBeans.getOrder_invoice_comment();
                            String Invoice_company_name = holeOrderBeans.getInvoice_company_name();
                            waitForGoodBean.setOrder_invoice_type(order_invoice_type);
                            waitForGoodBean.setOrder_invoice_head(order_invoice_head);
                            waitForGoodBean.setOrder_invoice_phone(order_invoice_phone);
                            waitForGoodBean.setOrder_invoice_email(order_invoice_email);
                            waitForGoodBean.setOrder_invoice_comment(order_invoice_comment);
                            waitForGoodBean.setInvoice_company_name(Invoice_company_name);

                        }
                    }
                    intent.putExtra("Data", waitForGoodBean);
                    // Request code 1 is the only code that onActivityResult handles. Result 1
                    // carries an address and result 2 carries an invoice bean.
                    startActivityForResult(intent, 1);
                    break;
                case R.id.delete_btn:
                    DeteleData();
                    break;
                case R.id.rating_btn:
                    // Forwards the order and the "position" extra this screen received (default
                    // 0). FLAG_ACTIVITY_FORWARD_RESULT makes the rating screen's result go to
                    // whoever started this activity for a result. This screen then finishes, so it
                    // is not on the stack underneath.
                    Intent intent_rating = new Intent(mContext, EvaluationOfBaskActivity.class);
                    intent_rating.putExtra("HoleOrderBean", holeOrderBeans);
                    intent_rating.putExtra("position", getIntent().getIntExtra("position", 0));
                    intent_rating.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    startActivity(intent_rating);
                    finish();

                    break;
            }
        }
    };

    // 删除数据
    private void DeteleData() {
        // Shows the shared progress dialog and posts order_id to del_order. The response's "code"
        // string decides the outcome: "0" gives a no-data toast, "1" deletes and returns, and any
        // other value gives a failure toast. A parse error or a missing code is swallowed silently
        // after the dialog has closed.
        progressDialog = ProgressDialog.show(mContext, "请稍后", "加载中...");
        // 设置监听器
        progressDialog.setOnKeyListener(onKeyListener);
        // 发送请求
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("order_id" ,holeOrderBeans.getOrder_id());
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/index.php/App/Car/del_order/", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                ShowUtils.showToast(mContext, "请检查网络。。。");
                CheckParamsUtils.CheckDislogDimiss(progressDialog);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CheckParamsUtils.CheckDislogDimiss(progressDialog);
                String result = responseInfo.result;
                try {
                    String code = new JSONObject(result).getString("code");
                    if(code.equals("0")){
                        ShowUtils.showToast(mContext, "没有数据哦！");
                    }else if(code.equals("1")){
                        ShowUtils.showToast(mContext, "删除成功！");
                        // The intent is never started. It serves only as the result data carrying
                        // the original "position", and it is returned with result code 1 just
                        // before this screen closes.
                        Intent intent_o = new Intent(mContext,ObligationActivity.class);
                        intent_o.putExtra("position", getIntent().getIntExtra("position", 0));
                        setResult(1,intent_o);
                        finish();
                    }else {
                        ShowUtils.showToast(mContext, "删除失败！");
                    }



                } catch (Exception e) {

                }
            }
        });
    }

    // 请求收货人数据
    private void requestData() {
        // Shows the shared dialog and posts the order id to order_info.
        // JsonResultToList.getOrderAddress parses the reply and calls back with an AddressBean and
        // a code.
        progressDialog = ProgressDialog.show(mContext, "请稍后", "加载中...");
        // 设置监听器
        progressDialog.setOnKeyListener(onKeyListener);
        // URL
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        String order_id = holeOrderBeans.getOrder_id();
        params.addBodyParameter("order_id", order_id);
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/index.php/App/Car/order_info/", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                ShowUtils.showToast(WaitForRatingDetailActivity.this, "请检查网络。。。");
                CheckParamsUtils.CheckDislogDimiss(progressDialog);
            }


            // 返回请求成功
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Dismissing first means the dialog closes whatever the parse result is.
                CheckParamsUtils.CheckDislogDimiss(progressDialog);
                String result = responseInfo.result;
                JsonResultToList.getOrderAddress(result, new JsonResultInterface.MyOrderAddressResult() {
                    @Override
                    public void getMyAddress(AddressBean addressBean, String code) {
                        // Code "0" leaves the address labels untouched. Any other code fills them
                        // with labelled prefixes, showing the country field as the delivery
                        // address.
                        if (code.equals("0")) {
                        } else {
                            shipping_address_name.setText("收货人：" + addressBean.getConsignee());
                            user_tel.setText("联系电话：" + addressBean.getPhone());
                            address_text.setText("配送地址：" + addressBean.getCountry());


                        }
                    }
                });

            }
        });

    }

    /**
     * Only request code 1 is handled. Result 1 writes the returned address without the label
     * prefixes that requestData adds, and result 2 stores the returned invoice bean for the next
     * invoice click.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 1) {
            address = (AddressBean) data.getSerializableExtra("Data");
            if (address != null) {
                shipping_address_name.setText(address.getConsignee());
                user_tel.setText(address.getPhone());
                address_text.setText(address.getCountry());

            }
        }
        // 如果请求码 是 1 返回码是 2
        if (requestCode == 1 && resultCode == 2) {
            // 获取回调数据
            waitForGoodBean = (WaitForGoodBean) data.getSerializableExtra("Data");
        }

    }

    // dialog 点击事件监听dialog
    private static ProgressDialog progressDialog;
    /**
     * The back key dismisses the dialog. Returning false leaves the event unconsumed, so the
     * dialog's own default key handling still runs as well.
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
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause so the analytics SDK can time how long this page is
        // visible.
        MobclickAgent.onResume(mContext);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(mContext);
    }
}
