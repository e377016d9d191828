/*
 * Confirms an order in one of two modes chosen by the intent. If the intent has a "Data" bean, it
 * shows the selected cart items, fetches the user's addresses to pick a default, lets the user
 * choose another address and edit invoice details in child activities, and posts a new order.
 * Otherwise it shows the order passed as "HoleOrderBean", loads that order's address, shows its
 * invoice details read-only and offers delete; a delete returns result 1 with the list position.
 * initView must run before initClick and before the address request, because it sets isOrder,
 * User_id and forGoodBean. The goods total is computed locally as price times quantity, and
 * freight is fixed at zero.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belretra.chainalliance.adapter.CarOrderObligationAdapter;
import com.belretra.chainalliance.app.MyActivityManager;
import com.belretra.chainalliance.bean.AddressBean;
import com.belretra.chainalliance.bean.FinishChildBean;
import com.belretra.chainalliance.bean.FinishOrderBean;
import com.belretra.chainalliance.bean.UserBean;
import com.belretra.chainalliance.bean.WaitForGoodBean;
import com.belretra.chainalliance.util.CheckParamsUtils;
import com.belretra.chainalliance.util.CommonUtil;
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

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认订单：购物车中选中的商品、收货地址、发票，提交后为待付款订单；
 * 从待付款列表打开时（"HoleOrderBean"）显示该订单，可删除
 */
public class ObligationDetailActivity extends Activity {
	@ViewInject(R.id.title_text)
	private TextView title_text;
	@ViewInject(R.id.arrow_back_btn)
	private ImageView arrow_back_btn;
	@ViewInject(R.id.shipping_address_name)
	private TextView shipping_address_name;
	@ViewInject(R.id.user_tel)
	private TextView user_tel;
	@ViewInject(R.id.address_text)
	private TextView address_text;
	@ViewInject(R.id.relativelayout7)
	private RelativeLayout relativelayout7;
	@ViewInject(R.id.relativelayout8)
	private RelativeLayout relativelayout8;
	@ViewInject(R.id.invoice_information)
	private TextView invoice_information;
	@ViewInject(R.id.show_list_item)
	private AutoHeightListView show_list_item;
	@ViewInject(R.id.goods_fee)
	private TextView goods_fee;
	@ViewInject(R.id.freight_fee)
	private TextView freight_fee;
	@ViewInject(R.id.total_fee)
	private TextView total_fee;
	@ViewInject(R.id.settle_accounts_btn)
	private Button settle_accounts_btn;
	@ViewInject(R.id.delete_btn)
	private Button delete_btn;
	private DbUtils dbUtils;
	private String User_id;
	private List<UserBean> userBeans = new ArrayList<UserBean>();
	private Context mContext;
	/**
	 * Static, so one dialog reference is shared by every instance of this activity; each delete or
	 * submit replaces it.
	 */
	private static ProgressDialog progressDialog;
	// 购物车中选中的商品
	private FinishOrderBean forGoodBean = new FinishOrderBean();
	private AddressBean address;
	/**
	 * Invoice fields sent on submit: copied from the order in order mode, otherwise empty until
	 * the invoice screen returns result 2.
	 */
	private WaitForGoodBean waitForGoodBean = new WaitForGoodBean();
	// 待付款订单（不是购物车中的商品）及其在列表中的位置
	private boolean isOrder;
	/**
	 * List index to send back to ObligationActivity after a delete.
	 */
	private int po;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_obligation_detail);
		ViewUtils.inject(this);
		mContext = this;
		MyActivityManager.getInstance().addActivity(this);
		initView();
		initClick();
		// isOrder is only known after initView, so this branch must follow it.
		if (isOrder) {
			requestOrderAddress();
		} else {
			requestAddress();
		}
	}

	private void initView() {
		title_text.setText("确认订单");
		dbUtils = DbUtils.create(ObligationDetailActivity.this, "ChainData");
		try {
			userBeans = dbUtils.findAll(UserBean.class);
			// If the lookup fails, the exception is printed and User_id stays null.
			User_id = userBeans.get(0).getId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		forGoodBean = (FinishOrderBean) getIntent().getSerializableExtra("Data");
		// The mode depends only on whether "Data" is absent; order mode then expects
		// "HoleOrderBean" and "position".
		isOrder = forGoodBean == null;
		if (isOrder) {
			forGoodBean = (FinishOrderBean) getIntent().getSerializableExtra("HoleOrderBean");
			po = getIntent().getIntExtra("position", 0);
			title_text.setText("待付款订单详情");
			// Order mode hides submit and shows delete.
			settle_accounts_btn.setVisibility(View.GONE);
			delete_btn.setVisibility(View.VISIBLE);
			// Copies the order's invoice fields so the invoice row can open them for viewing.
			waitForGoodBean.setOrder_invoice_type(forGoodBean.getOrder_invoice_type());
			waitForGoodBean.setOrder_invoice_head(forGoodBean.getOrder_invoice_head());
			waitForGoodBean.setOrder_invoice_phone(forGoodBean.getOrder_invoice_phone());
			waitForGoodBean.setOrder_invoice_email(forGoodBean.getOrder_invoice_email());
			waitForGoodBean.setOrder_invoice_comment(forGoodBean.getOrder_invoice_comment());
			waitForGoodBean.setInvoice_company_name(forGoodBean.getInvoice_company_name());
		}
		// The same bean feeds the item list and the total below.
		show_list_item.setAdapter(new CarOrderObligationAdapter(mContext, forGoodBean));
		double money = 0.0;
		for (FinishChildBean child : forGoodBean.getFinishChildBeans()) {
			// For example, prices "12.50" ×2 and "3" ×1 give 28.0, shown as "￥28.00"; a
			// non-numeric price or quantity throws NumberFormatException from onCreate.
			money += Double.valueOf(child.getGoods_price()) * Integer.valueOf(child.getCar_number());
		}
		goods_fee.setText("￥" + String.format("%.2f", money));
		// Freight is shown as zero and submitOrder sends order_freight "0", so the total equals
		// the goods fee.
		freight_fee.setText("￥0.0");
		total_fee.setText("￥" + String.format("%.2f", money));
	}

	private void initClick() {
		arrow_back_btn.setOnClickListener(listener);
		relativelayout7.setOnClickListener(listener);
		relativelayout8.setOnClickListener(listener);
		settle_accounts_btn.setOnClickListener(listener);
		delete_btn.setOnClickListener(listener);
	}

	/**
	 * 显示常用地址（没有常用地址时为第一个）
	 */
	private void requestAddress() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("user_id", User_id);
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/index.php/App/Index/address_list/", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException e, String s) {
						ShowUtils.showToast(mContext, "请检查网络。。。");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						JsonResultToList.getMyAddressList(responseInfo.result, new JsonResultInterface.MyAddressResult() {

							@Override
							public void getMyAddress(List<AddressBean> addressBeans, String status) {
								// Skips a "0" status, and skips when an address is already set,
								// for example one the user picked before this response arrived.
								if (!status.equals("0") && address == null) {
									for (AddressBean addressBean : addressBeans) {
										// Takes the first address, then any later one whose
										// is_usual is "1", so the last such address wins; [A(0),
										// B(1), C(0)] gives B, and [A(0), C(0)] gives A.
										if (address == null || addressBean.getIs_usual().equals("1")) {
											address = addressBean;
										}
									}
									// With an empty list, address stays null and showAddress
									// changes nothing.
									showAddress();
								}
							}
						});
					}
				});
	}

	/**
	 * 订单的收货地址
	 */
	private void requestOrderAddress() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		// Looks up the address by the id of the order passed from the list.
		params.addBodyParameter("order_id", forGoodBean.getOrder_id());
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/index.php/App/Car/order_info/", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException e, String s) {
						ShowUtils.showToast(mContext, "请检查网络。。。");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						JsonResultToList.getOrderAddress(responseInfo.result, new JsonResultInterface.MyOrderAddressResult() {

							@Override
							public void getMyAddress(AddressBean addressBean, String code) {
								// A "0" code leaves the address fields blank.
								if (!code.equals("0")) {
									address = addressBean;
									showAddress();
								}
							}
						});
					}
				});
	}

	/**
	 * 删除待付款订单，返回列表时去掉该订单
	 */
	private void deleteOrder() {
		// Same dialog and back-key handling as submitOrder; dismissing the dialog does not stop
		// the request.
		progressDialog = ProgressDialog.show(mContext, "请稍后", "加载中...");
		progressDialog.setOnKeyListener(onKeyListener);
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("order_id", forGoodBean.getOrder_id());
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/index.php/App/Car/del_order/", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException e, String s) {
						CheckParamsUtils.CheckDislogDimiss(progressDialog);
						ShowUtils.showToast(mContext, "请检查网络。。。");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						CheckParamsUtils.CheckDislogDimiss(progressDialog);
						try {
							// Reads the "code" field as a string; a body that is not JSON or has
							// no "code" throws JSONException, which is only printed, with no
							// toast.
							if (new JSONObject(responseInfo.result).getString("code").equals("1")) {
								ShowUtils.showToast(mContext, "删除成功！");
								Intent intent = new Intent(mContext, ObligationActivity.class);
								// Sends back the index received from the list so
								// ObligationActivity can remove that entry.
								intent.putExtra("position", po);
								// Result code 1 equals the list's request code, which is the
								// condition ObligationActivity checks before removing.
								setResult(1, intent);
								finish();
							} else {
								ShowUtils.showToast(mContext, "删除失败！");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	private void showAddress() {
		// Each caller may pass a null address, such as an empty list or a failed lookup.
		if (address != null) {
			shipping_address_name.setText("收货人：" + address.getConsignee());
			user_tel.setText("联系电话：" + address.getPhone());
			// Country and detail are joined with no separator.
			address_text.setText("配送地址：" + address.getCountry() + address.getDetail());
		}
	}

	/**
	 * 提交订单，提交后订单为待付款
	 */
	private void submitOrder() {
		// Joins the cart ids with commas; ids 5, 7, 9 give "5,7,9", because the first append adds
		// no separator while the builder is empty.
		StringBuilder car_ids = new StringBuilder();
		for (FinishChildBean child : forGoodBean.getFinishChildBeans()) {
			car_ids.append(car_ids.length() == 0 ? "" : ",").append(child.getCar_id());
		}
		progressDialog = ProgressDialog.show(mContext, "请稍后", "提交订单中...");
		progressDialog.setOnKeyListener(onKeyListener);
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("user_id", User_id);
		// address is non-null here because the click handler only calls submitOrder after checking
		// it.
		params.addBodyParameter("address_id", address.getAddress_id());
		params.addBodyParameter("car_id", car_ids.toString());
		params.addBodyParameter("order_freight", "0");
		// If the invoice screen never returned, these come from the empty WaitForGoodBean created
		// with the activity.
		params.addBodyParameter("order_invoice_type", waitForGoodBean.getOrder_invoice_type());
		params.addBodyParameter("order_invoice_head", waitForGoodBean.getOrder_invoice_head());
		params.addBodyParameter("order_invoice_phone", waitForGoodBean.getOrder_invoice_phone());
		params.addBodyParameter("order_invoice_email", waitForGoodBean.getOrder_invoice_email());
		params.addBodyParameter("order_invoice_comment", waitForGoodBean.getOrder_invoice_comment());
		params.addBodyParameter("order_invoice_company", waitForGoodBean.getInvoice_company_name());
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/index.php/App/Car/add_order/", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException e, String s) {
						CheckParamsUtils.CheckDislogDimiss(progressDialog);
						ShowUtils.showToast(mContext, "请检查网络。。。");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						CheckParamsUtils.CheckDislogDimiss(progressDialog);
						try {
							if (new JSONObject(responseInfo.result).getString("code").equals("1")) {
								ShowUtils.showToast(mContext, "订单提交成功");
								// Finishes without setting a result.
								finish();
							} else {
								ShowUtils.showToast(mContext, "订单提交失败");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.arrow_back_btn:
				finish();
				break;
			case R.id.relativelayout7:
				// In order mode the address is fixed to the order's, so the row does nothing.
				if (isOrder) {
					break;
				}
				Intent intent = new Intent(mContext, ShippingAddressActivity.class);
				startActivityForResult(intent, 1);
				break;
			case R.id.relativelayout8:
				// 新的发票信息可以编辑，订单的发票只能查看
				CommonUtil.IS_SHOW = isOrder ? "SHOW" : "EDIT";
				Intent intent2 = new Intent(mContext, InvoiceInformationActivity.class);
				// Order mode passes the order's invoice data; cart mode always passes a new empty
				// bean, so earlier edits are not prefilled.
				intent2.putExtra("Data", isOrder ? waitForGoodBean : new WaitForGoodBean());
				startActivityForResult(intent2, 1);
				break;
			case R.id.settle_accounts_btn:
				// A new order needs an address id, so submit is refused until one is set.
				if (address == null) {
					ShowUtils.showToast(mContext, "请选择收货地址");
				} else {
					submitOrder();
				}
				break;
			case R.id.delete_btn:
				deleteOrder();
				break;
			default:
				break;
			}
		}
	};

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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The reset runs for every result, including a cancel.
		CommonUtil.IS_SHOW = "SHOW";
		// Both child screens use request code 1, so the result code tells them apart: 1 carries an
		// address and 2 carries invoice data; a cancel (0) matches neither.
		if (requestCode == 1 && resultCode == 1) {
			address = (AddressBean) data.getSerializableExtra("Data");
			showAddress();
		}
		if (requestCode == 1 && resultCode == 2) {
			waitForGoodBean = (WaitForGoodBean) data.getSerializableExtra("Data");
			// Shows the invoice type and header joined by a space.
			invoice_information.setText(waitForGoodBean.getOrder_invoice_type() + " " + waitForGoodBean.getOrder_invoice_head());
		}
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
