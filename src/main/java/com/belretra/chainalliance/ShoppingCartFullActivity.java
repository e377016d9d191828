/*
 * Shows the logged-in user's shopping cart from the server and lets the user tick rows, change
 * quantities, delete ticked rows in bulk and pass ticked rows on to checkout. Two lists share
 * state: shoppingCarBeans holds every row and backs the adapter, and shoppingCarBeans_Buy holds
 * the ticked rows as the same objects. goodsPrice recomputes the total and the count label from
 * the ticked list after each change. onCreate injects the views, and initView reads the user id
 * from the local database before the first getDetail call. The adapter is created on the first
 * successful load and refreshed in place afterwards, and onResume reloads only once it exists.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belretra.chainalliance.adapter.ShoppingCartAdapter;
import com.belretra.chainalliance.app.MyActivityManager;
import com.belretra.chainalliance.bean.FinishChildBean;
import com.belretra.chainalliance.bean.FinishOrderBean;
import com.belretra.chainalliance.bean.ShoppingCarBean;
import com.belretra.chainalliance.bean.UserBean;
import com.belretra.chainalliance.util.CheckParamsUtils;
import com.belretra.chainalliance.util.CommonUtil;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车详情
 */
public class ShoppingCartFullActivity extends Activity implements XListView.IXListViewListener, View.OnClickListener {
    @ViewInject(R.id.listview)
    private XListView listview;
    @ViewInject(R.id.title_text)
    private TextView title_text;
    @ViewInject(R.id.arrow_back_btn)
    private ImageView arrow_back_btn;
    @ViewInject(R.id.shopping_num)
    private TextView shopping_num;
    @ViewInject(R.id.check_box)
    private CheckBox check_box;
    @ViewInject(R.id.shopping_price)
    private TextView shopping_price;
    @ViewInject(R.id.shopping_edit)
    private TextView shopping_edit;
    @ViewInject(R.id.close_account_layout)
    private RelativeLayout close_account_layout;
    @ViewInject(R.id.close_account_num)
    private TextView close_account_num;

    /**
     * Local database handle opened in initView, where the stored user row is read.
     */
    private DbUtils dbUtils;
    /**
     * Rows read from the local database, and the first one supplies User_id; checkout treats an
     * empty list as "not logged in".
     */
    private List<UserBean> userBeans = new ArrayList<>();
    /**
     * Stays null until initView finds a stored user, and is sent as car_user_id when the cart is
     * loaded.
     */
    private String User_id = null;

    /**
     * Null until a load returns a code other than "0"; many paths check for null before notifying,
     * and onResume uses it to decide whether to reload.
     */
    private ShoppingCartAdapter adapter;
    /**
     * This same list instance is handed to the adapter, so it is cleared and refilled in place and
     * never replaced.
     */
    private List<ShoppingCarBean> shoppingCarBeans = new ArrayList<>();
    /**
     * Holds references to objects that are also in shoppingCarBeans, which is what lets removeAll
     * in requestGoodsDelete drop the deleted rows from the full list.
     */
    private List<ShoppingCarBean> shoppingCarBeans_Buy = new ArrayList<>();
    private Context mContext;
    private ProgressDialog progressDialog;
    private int position;
    /**
     * Back closes the progress dialog; returning false leaves the key event unconsumed so default
     * handling still runs.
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
        // Must come before setContentView, or the window feature request fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_shopping_cart_full);
        // Fills the @ViewInject fields; it has to run after setContentView and before initView
        // touches any view.
        ViewUtils.inject(this);
        mContext = this;
        MyActivityManager.getInstance().addActivity(this);

        initView();
        initClick();
    }

    private void initView() {
        title_text.setText("购物车");
        // Looks up the same list view that injection already set.
        listview = (XListView) findViewById(R.id.listview);
        //设置XListView的刷新功能
        listview.setXListViewListener(this);

        dbUtils = DbUtils.create(this, "ChainData");
        // When the login flag is off, no request is made and the list stays empty.
        if (CommonUtil.IS_LOGIN) {
            try {
                // If no stored user row exists, get(0) throws and the catch skips requestData, so
                // nothing is loaded.
                userBeans = dbUtils.findAll(UserBean.class);
                User_id = userBeans.get(0).getId();

                requestData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ShowUtils.showToast(mContext, "请登录");
        }
    }

    private void initClick() {
        close_account_layout.setOnClickListener(this);
        shopping_edit.setOnClickListener(this);
        arrow_back_btn.setOnClickListener(this);
        // Select-all rebuilds the ticked list from scratch; setChecked(false) in getDetail and
        // onRefresh also lands here whenever it turns a ticked box off.
        check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Cleared first, so the ticked branch ends with every row selected and the
                // unticked branch ends with none.
                shoppingCarBeans_Buy.clear();
                if (isChecked) {
                    if (shoppingCarBeans.size() >= 1) {
                        for (int i = 0; i < shoppingCarBeans.size(); i++) {
                            shoppingCarBeans.size();
                            shoppingCarBeans.get(i).setIS_CHECK(true);
                            if (!shoppingCarBeans_Buy.contains(shoppingCarBeans.get(i))) {
                                shoppingCarBeans_Buy.add(shoppingCarBeans.get(i));
                            }
                        }
                    }
                } else {
                    if (shoppingCarBeans.size() >= 1) {
                        for (int i = 0; i < shoppingCarBeans.size(); i++) {
                            shoppingCarBeans.size();
                            shoppingCarBeans.get(i).setIS_CHECK(false);
                            shoppingCarBeans_Buy.remove(shoppingCarBeans.get(i));
                        }
                    }

                }
                // Totals are recomputed only once the adapter exists, because before that the list
                // is empty anyway.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    goodsPrice();
                }
            }
        });
    }

    /**
     * 请求数据
     */
    private void requestData() {
        // Kept in a field so the request callbacks can dismiss it; requestGoodsDelete reuses the
        // same field.
        progressDialog = ProgressDialog.show(
                mContext,
                "请稍后",
                "正在加载信息...");
        progressDialog.setOnKeyListener(onKeyListener);

        getDetail();

    }

    /**
     * 请求详情
     */
    private void getDetail() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("car_user_id", User_id);
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/index.php/App/Car/car_list/", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                ShowUtils.showToast(mContext, "请检查网络。。。");
                // Both callbacks dismiss the dialog and stop the pull indicators so the list never
                // stays in its loading state.
                CheckParamsUtils.CheckDislogDimiss(progressDialog);
                onLoad();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CheckParamsUtils.CheckDislogDimiss(progressDialog);
                String result = responseInfo.result;
                onLoad();
                JsonResultToList.getGetShopCarData(result, new JsonResultInterface.ShoppingCarList() {
                    @Override
                    public void getShoppingCarData(List<ShoppingCarBean> shoppingCarBean, String code) {
                        // Selection and total are reset before the new rows are applied, so
                        // earlier ticks never outlive a reload; the label reads ￥0.00 and (0)
                        // until the user ticks again.
                        shoppingCarBeans.clear();
                        shoppingCarBeans_Buy.clear();
                        check_box.setChecked(false);
                        goodsPrice();
                        // Code "0" is treated as an empty cart: the list is left cleared and only
                        // redrawn.
                        if (code.equals("0")) {
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // Refills the adapter's own list, so on later loads
                            // notifyDataSetChanged is enough.
                            shoppingCarBeans.addAll(shoppingCarBean);
                            if (adapter == null) {
                                adapter = new ShoppingCartAdapter(mContext, shoppingCarBeans);
                                listview.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }

                            // Re-registered on each successful load, replacing the listener set by
                            // the previous load.
                            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Shifts the list position down by one, so tapping position 3
                                    // opens cart row 2; position 0 gives -1, and the resulting
                                    // exception is swallowed by the empty catch.
                                    int po = position - 1;
                                    try {
                                        Intent intent = new Intent(ShoppingCartFullActivity.this, GoodsDetailActivity.class);
                                        intent.putExtra("Goods_Id", shoppingCarBeans.get(po).getCar_goods_id());
                                        startActivity(intent);
                                    } catch (Exception e) {
                                    }

                                }
                            });

                            // The adapter reports row indexes into shoppingCarBeans for the plus,
                            // minus and tick controls.
                            adapter.setAdapterItemClickListener1(new ShoppingCartAdapter.OnAdapterItemClickListener() {
                                @Override
                                public void onItemRemoveClick(int position) {
                                    requestJianGoods(position);
                                }

                                @Override
                                public void onItemCheckClick(int position, boolean check) {
                                    // Ticking adds the row to the ticked list once and marks it;
                                    // unticking removes it and clears the mark.
                                    ShoppingCarBean shoppingCarBean = shoppingCarBeans.get(position);
                                    if (check) {
                                        if (!shoppingCarBeans_Buy.contains(shoppingCarBean)) {
                                            shoppingCarBeans_Buy.add(shoppingCarBean);
                                            shoppingCarBeans.get(position).setIS_CHECK(true);
                                        }
                                    } else if (!check) {
                                        shoppingCarBeans_Buy.remove(shoppingCarBean);
                                        shoppingCarBeans.get(position).setIS_CHECK(false);
                                    }

                                    //商品金额清算
                                    goodsPrice();
                                }

                                @Override
                                public void onItemAddClick(int position) {
                                    requestAddGoods(position);
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads only when logged in. It first empties both lists and the total
        // so the list shows empty while loading.
        if (CommonUtil.IS_LOGIN) {
            shoppingCarBeans_Buy.clear();
            shoppingCarBeans.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            check_box.setChecked(false);
            shopping_price.setText("￥0.00");
            requestData();
        }
    }

    @Override
    public void onLoadMore() {
        // No paging: loading more just stops the indicators.
        onLoad();
    }

    private void onLoad() {
        // Stops both the header refresh and the footer load-more indicators and stamps the refresh
        // time label.
        listview.stopRefresh();
        listview.stopLoadMore();
        listview.setRefreshTime("刚刚");
    }

    /**
     * 加号
     */
    private void requestAddGoods(final int po) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // The cart row id identifies which entry the server should increment.
        String car_id = shoppingCarBeans.get(po).getCar_id();
        params.addBodyParameter("car_id", car_id);
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/index.php/App/Car/add_car_goods_number/", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                ShowUtils.showToast(mContext, "请检查网络。。。");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    // "0" means the server refused and "1" means success; any other code changes
                    // nothing.
                    if (code.equals("0")) {
                        ShowUtils.showToast(mContext, "增加失败");
                    } else if (code.equals("1")) {
                        // The count is updated locally instead of reloading: stored "2" becomes 3
                        // and is written back as "3".
                        int car_num = Integer.valueOf(shoppingCarBeans.get(po).getCar_number());
                        car_num++;
                        shoppingCarBeans.get(po).setCar_number(car_num + "");

                        adapter.notifyDataSetChanged();
                        goodsPrice();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 减号
     */
    private void requestJianGoods(final int po) {
        // A count of one is the client-side floor: no request is sent and a toast is shown; a
        // count of "3" is sent and becomes "2" on success.
        if (Integer.valueOf(shoppingCarBeans.get(po).getCar_number()) == 1) {
            ShowUtils.showToast(mContext, "不能少于一件哦");
        } else {
            HttpUtils httpUtils = new HttpUtils();
            RequestParams params = new RequestParams();
            String car_id = shoppingCarBeans.get(po).getCar_id();
            params.addBodyParameter("car_id", car_id);
            httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/index.php/App/Car/del_car_goods_number/", params, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException e, String s) {
                    ShowUtils.showToast(mContext, "请检查网络。。。");
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("code");
                        if (code.equals("0")) {
                            ShowUtils.showToast(mContext, "删减失败");
                        } else if (code.equals("1")) {
                            // Mirrors the increment path: on code "1" the count is lowered by one
                            // locally and the total is refreshed.
                            int car_num = Integer.valueOf(shoppingCarBeans.get(po).getCar_number());
                            car_num--;
                            shoppingCarBeans.get(po).setCar_number(car_num + "");

                            adapter.notifyDataSetChanged();
                            goodsPrice();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void goodsPrice() {
        // The total is the sum of price × count over ticked rows only: price "12.5" with count "2"
        // plus price "3" with count "1" gives 25 + 3 = 28, shown as ￥28.00.
        if (shoppingCarBeans_Buy.size() > 0) {
            double Hole_Price = 0.00;
            for (int i = 0; i < shoppingCarBeans_Buy.size(); i++) {
                Hole_Price += (Double.valueOf(shoppingCarBeans_Buy.get(i).getGoods_price())) * (Integer.valueOf(shoppingCarBeans_Buy.get(i).getCar_number()));
            }
            shopping_price.setText(String.format("￥%.2f", Hole_Price));
        } else {
            shopping_price.setText("￥0.00");
        }
        // Shows how many rows are ticked, not how many units: two ticked rows with any counts read
        // "(2)".
        close_account_num.setText("(" + shoppingCarBeans_Buy.size() + ")");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.arrow_back_btn:
                finish();
                break;
            case R.id.shopping_edit:
                requestGoodsDelete();
                break;
            case R.id.close_account_layout:
                // An empty user list means no stored login, so checkout is refused.
                if (userBeans.size() == 0) {
                    ShowUtils.showToast(mContext, "请登录");
                } else {
                    if (shoppingCarBeans_Buy.size() > 0) {
                        // Copies each ticked row's fields into a FinishChildBean and wraps the
                        // list in a FinishOrderBean. putExtra accepts that only because the type
                        // is Serializable or Parcelable, and the checkout screen reads it under
                        // the key "Data".
                        FinishOrderBean finishOrderBean = new FinishOrderBean();
                        List<FinishChildBean> finishChildBeans = new ArrayList<>();
                        for (int i = 0; i < shoppingCarBeans_Buy.size(); i++) {
                            String car_id = shoppingCarBeans_Buy.get(i).getCar_id();
                            String car_user_id = shoppingCarBeans_Buy.get(i).getCar_user_id();
                            String car_goods_id = shoppingCarBeans_Buy.get(i).getCar_goods_id();
                            String goods_name = shoppingCarBeans_Buy.get(i).getGoods_name();
                            String car_number = shoppingCarBeans_Buy.get(i).getCar_number();
                            String goods_price = shoppingCarBeans_Buy.get(i).getGoods_price();
                            String goods_img = shoppingCarBeans_Buy.get(i).getGoods_img();
                            String goods_pingtai_money = shoppingCarBeans_Buy.get(i).getGoods_pingtai_money();
                            String goods_product_money = shoppingCarBeans_Buy.get(i).getGoods_product_money();
                            String goods_store_money = shoppingCarBeans_Buy.get(i).getGoods_store_money();
                            String supplier_id = shoppingCarBeans_Buy.get(i).getSupplier_id();
                            String supplier_name = shoppingCarBeans_Buy.get(i).getSupplier_name();

                            FinishChildBean finishChildBean = new FinishChildBean(car_id, car_user_id, car_goods_id, goods_name, car_number,
                                    goods_price, goods_img, goods_pingtai_money, goods_product_money, goods_store_money, supplier_id, supplier_name);
                            finishChildBeans.add(finishChildBean);
                        }
                        finishOrderBean.setFinishChildBeans(finishChildBeans);

                        Intent intent = new Intent(mContext, ObligationDetailActivity.class);
                        intent.putExtra("Data", finishOrderBean);
                        startActivity(intent);

                    } else {
                        ShowUtils.showToast(mContext, "请添加商品");
                    }
                }

                break;
        }
    }

    /**
     * 批量删除
     */
    private void requestGoodsDelete() {
        // At least one ticked row is required; otherwise only a toast is shown.
        int size = shoppingCarBeans_Buy.size();
        if (size > 0) {
            progressDialog = ProgressDialog.show(
                    mContext,
                    "请稍后",
                    "正在加载信息...");
            progressDialog.setOnKeyListener(onKeyListener);
            HttpUtils httpUtils = new HttpUtils();
            RequestParams params = new RequestParams();
            // Joins the ticked row ids with commas, then strips the trailing one: ids "5" and "9"
            // become "5,9," and then "5,9".
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < shoppingCarBeans_Buy.size(); i++) {
                builder.append(shoppingCarBeans_Buy.get(i).getCar_id() + ",");
            }
            String car_id = builder.toString();
            car_id = car_id.substring(0, car_id.length() - 1);
            params.addBodyParameter("car_id", car_id);
            httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/index.php/App/Car/del_car_goods/", params, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException e, String s) {
                    CheckParamsUtils.CheckDislogDimiss(progressDialog);
                    ShowUtils.showToast(mContext, "请检查网络。。。");
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    CheckParamsUtils.CheckDislogDimiss(progressDialog);
                    String result = responseInfo.result;
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("code");
                        if (code.equals("1")) {
                            ShowUtils.showToast(mContext, "删除成功");
                            // On success the deleted rows are dropped locally instead of
                            // reloading, and then the selection and total go back to ￥0.00 and
                            // (0).
                            shoppingCarBeans.removeAll(shoppingCarBeans_Buy);
                            adapter.notifyDataSetChanged();
                            shoppingCarBeans_Buy.clear();
                            goodsPrice();
                        } else {
                            ShowUtils.showToast(mContext, "删除失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            ShowUtils.showToast(mContext, "请选择要删除的商品");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume right after onCreate finds the adapter still null, so the load started
        // in initView is not repeated. Later resumes, such as returning from checkout or goods
        // detail, reload the cart, but only once some load has returned a code other than "0".
        if (adapter != null) {
            getDetail();
        }
    }
}
