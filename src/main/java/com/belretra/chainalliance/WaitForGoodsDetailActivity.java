/*
 * Shows one order that is waiting for receipt confirmation. The order passed in the intent under
 * "HoleOrderBean" fills the header, the child-item list and the summed goods cost. A POST to the
 * order_info endpoint then fills the consignee, phone and address. onCreate runs initView,
 * initClick and requestData in that order, and requestData depends on initClick having already
 * read the order, because it sends that order's order_id. The click listener opens the invoice
 * screen with invoice fields copied from the order. For orders not in status "2", the confirm
 * button sets status "4" and moves on to the rating list.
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
import com.belretra.chainalliance.bean.FinishChildBean;
import com.belretra.chainalliance.bean.FinishOrderBean;
import com.belretra.chainalliance.bean.GoodsTicketBean;
import com.belretra.chainalliance.bean.UserBean;
import com.belretra.chainalliance.bean.WaitForGoodBean;
import com.belretra.chainalliance.net.OrderStatusNet;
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

/**
 * 确认收货详情
 *
 */
public class WaitForGoodsDetailActivity extends Activity {
	@ViewInject(R.id.title_text)
	private TextView title_text;
	@ViewInject(R.id.arrow_back_btn)
	private ImageView arrow_back_btn;
	@ViewInject(R.id.order_num)
	private TextView order_num;
	@ViewInject(R.id.date)
	private TextView date;
	@ViewInject(R.id.goods_image)
	private ImageView goods_image;
	@ViewInject(R.id.goods_info)
	private TextView goods_info;
	@ViewInject(R.id.goods_price)
	private TextView goods_price;

	@ViewInject(R.id.freight_fee)
	private TextView freight_fee;
	@ViewInject(R.id.goods_fee)
	private TextView goods_fee;
	@ViewInject(R.id.total_fee)
	private TextView total_fee;
	@ViewInject(R.id.relativelayout7)
	private RelativeLayout relativelayout7;
	@ViewInject(R.id.relativelayout8)
	private RelativeLayout relativelayout8;
	@ViewInject(R.id.settle_accounts_btn)
	private Button settle_accounts_btn;
	@ViewInject(R.id.goods_num)
	private TextView goods_num;
	@ViewInject(R.id.ship_time)
	private TextView ship_time;
	@ViewInject(R.id.shipping_address_name)
	private TextView shipping_address_name;
	@ViewInject(R.id.user_tel)
	private TextView user_tel;
	@ViewInject(R.id.address_text)
	private TextView address_text;
	@ViewInject(R.id.show_list_item)
	private AutoHeightListView show_list_item;
	@ViewInject(R.id.delete_btn)
	private Button delete_btn;
	/**
	 * Opened on the local "ChainData" database in initView and used only to read the stored user.
	 */
	private DbUtils dbUtils;
	// 用户数据
	private String User_id;
	private List<UserBean> userBeans = new ArrayList<UserBean>();
	// 地址
	private List<AddressBean> addressBeans_s = new ArrayList<AddressBean>();
	private Context mContext;
	private Intent intent;

	// 价格
	private double Hole_Price = 0;
	private GoodsTicketBean goodsTicketBean = new GoodsTicketBean();
	/**
	 * Invoice data handed to InvoiceInformationActivity and replaced when that screen returns
	 * result code 2.
	 */
	private WaitForGoodBean waitForGoodBean = new WaitForGoodBean();
	private AddressBean address = new AddressBean();
	/**
	 * Static, so it is shared by every instance of this activity; each requestData call replaces
	 * it with a new dialog.
	 */
	private static ProgressDialog progressDialog;
	/**
	 * Replaced in initClick by the "HoleOrderBean" intent extra. The header, item list, totals,
	 * request and buttons all read from that object.
	 */
	private FinishOrderBean forGoodBean = new FinishOrderBean();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_wait_for_goods_detail);
		ViewUtils.inject(this);
		mContext = this;
		MyActivityManager.getInstance().addActivity(this);
		initView();
		initClick();
		requestData();
	}

	private void initView() {
		title_text.setText("确认收货详情");
		dbUtils = DbUtils.create(WaitForGoodsDetailActivity.this, "ChainData");
		try {
			userBeans = dbUtils.findAll(UserBean.class);
			// Throws when the table is empty or unreadable; the catch leaves User_id unset and the
			// screen continues.
			User_id = userBeans.get(0).getId();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initClick() {
		arrow_back_btn.setOnClickListener(listener);
		relativelayout7.setOnClickListener(listener);
		relativelayout8.setOnClickListener(listener);
		settle_accounts_btn.setOnClickListener(listener);
		delete_btn.setOnClickListener(listener);
		intent = getIntent();
		forGoodBean = (FinishOrderBean) intent
				.getSerializableExtra("HoleOrderBean");

		// A missing order number, time or status throws here, and the rest of this block is
		// skipped without any message.
		try {
			order_num.setText("订单号：" + forGoodBean.getOrder_sn());
			date.setText(forGoodBean.getOrder_time());

			// Status "2" hides the confirm button; onClick also refuses to act on status "2".
			if (forGoodBean.getOrder_status().equals("2")) {
				settle_accounts_btn.setVisibility(View.GONE);
				settle_accounts_btn.setText("等待发货");
			}
		} catch (Exception e) {

		}

		ChildOrderAdapter childOrderAdapter = new ChildOrderAdapter(mContext,
				forGoodBean.getFinishChildBeans());
		show_list_item.setAdapter(childOrderAdapter);

		show_list_item
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Opens the goods detail for the tapped child item, passing its
						// car_goods_id as "Goods_Id". Any exception, such as a missing item, is
						// ignored.
						try {
							Intent intent = new Intent(
									WaitForGoodsDetailActivity.this,
									GoodsDetailActivity.class);
							intent.putExtra(
									"Goods_Id",
									forGoodBean.getFinishChildBeans()
											.get(position).getCar_goods_id());
							startActivity(intent);
						} catch (Exception e) {

						}

					}
				});

		double money = 0.0;

		// The goods cost is the sum of price × quantity over every child item. For example, items
		// at "12.50" × 2 and "3" × 1 give 28.0, shown as "￥28.00". A non-numeric price or quantity
		// throws NumberFormatException, which is not caught here.
		for (int i = 0; i < forGoodBean.getFinishChildBeans().size(); i++) {
			double cash = Double.valueOf(forGoodBean.getFinishChildBeans()
					.get(i).getGoods_price()) * (Integer.valueOf(forGoodBean.getFinishChildBeans().get(i).getCar_number()));
			money += cash;
		}

		goods_fee.setText("￥" + String.format("%.2f", money));
		// The total shows the same sum; no freight amount is added to it.
		total_fee.setText("￥" + String.format("%.2f", money));

		// Status "5" hides both the confirm and delete buttons.
		if (forGoodBean.getOrder_status().equals("5")) {
			settle_accounts_btn.setVisibility(View.GONE);
			delete_btn.setVisibility(View.GONE);
		}

	}

	private void requestData() {
		// Modal dialog shown while loading; onKeyListener lets the back key dismiss it.
		progressDialog = ProgressDialog.show(mContext, "请稍后", "加载中...");
		progressDialog.setOnKeyListener(onKeyListener);

		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		String order_id = forGoodBean.getOrder_id();
		params.addBodyParameter("order_id", order_id);
		// Sends only order_id. The response is parsed by JsonResultToList.getOrderAddress and
		// delivered through the callback below.
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10/index.php/App/Car/order_info/", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException exception, String message) {
						ShowUtils.showToast(WaitForGoodsDetailActivity.this,
								"请检查网络。。。");
						// The dialog is closed on failure as well as on success, so it never stays
						// up after the request ends.
						CheckParamsUtils.CheckDislogDimiss(progressDialog);

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						CheckParamsUtils.CheckDislogDimiss(progressDialog);
						String result = responseInfo.result;
						JsonResultToList.getOrderAddress(result,
								new JsonResultInterface.MyOrderAddressResult() {

									@Override
									public void getMyAddress(
											AddressBean addressBean, String code) {
										// Any code other than "0" fills the three address fields
										// with labelled text; code "0" leaves them unchanged.
										if (!code.equals("0")) {
											shipping_address_name
													.setText("收货人："
															+ addressBean
																	.getConsignee());
											user_tel.setText("联系电话："
													+ addressBean.getPhone());
											// The address line is taken from getCountry.
											address_text.setText("配送地址："
													+ addressBean.getCountry());
										}

									}
								});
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
				// Opens ExperiencePavilionBackActivity with no extras.
				Intent intent_pavilion = new Intent(WaitForGoodsDetailActivity.this,
						ExperiencePavilionBackActivity.class);
				startActivity(intent_pavilion);
				break;
			case R.id.relativelayout8:
				Intent intent = new Intent(WaitForGoodsDetailActivity.this,
						InvoiceInformationActivity.class);

				// Both branches copy the same six invoice fields from the order. So while
				// forGoodBean is set, the bean sent always carries the order's invoice values,
				// replacing any returned by an earlier result code 2.
				if (waitForGoodBean == null) {
					waitForGoodBean = new WaitForGoodBean();
					if (forGoodBean != null) {

						String order_invoice_type = forGoodBean
								.getOrder_invoice_type();
						String order_invoice_head = forGoodBean
								.getOrder_invoice_head();
						String order_invoice_phone = forGoodBean
								.getOrder_invoice_phone();
						String order_invoice_email = forGoodBean
								.getOrder_invoice_email();
						String order_invoice_comment = forGoodBean
								.getOrder_invoice_comment();
						String Invoice_company_name = forGoodBean
								.getInvoice_company_name();

						waitForGoodBean
								.setOrder_invoice_type(order_invoice_type);
						waitForGoodBean
								.setOrder_invoice_head(order_invoice_head);
						waitForGoodBean
								.setOrder_invoice_phone(order_invoice_phone);
						waitForGoodBean
								.setOrder_invoice_email(order_invoice_email);
						waitForGoodBean
								.setOrder_invoice_comment(order_invoice_comment);
						waitForGoodBean
								.setInvoice_company_name(Invoice_company_name);
					}

				} else {
					if (forGoodBean != null) {
						String order_invoice_type = forGoodBean
								.getOrder_invoice_type();
						String order_invoice_head = forGoodBean
								.getOrder_invoice_head();
						String order_invoice_phone = forGoodBean
								.getOrder_invoice_phone();
						String order_invoice_email = forGoodBean
								.getOrder_invoice_email();
						String order_invoice_comment = forGoodBean
								.getOrder_invoice_comment();
						String Invoice_company_name = forGoodBean
								.getInvoice_company_name();

						waitForGoodBean
								.setOrder_invoice_type(order_invoice_type);
						waitForGoodBean
								.setOrder_invoice_head(order_invoice_head);
						waitForGoodBean
								.setOrder_invoice_phone(order_invoice_phone);
						waitForGoodBean
								.setOrder_invoice_email(order_invoice_email);
						waitForGoodBean
								.setOrder_invoice_comment(order_invoice_comment);
						waitForGoodBean
								.setInvoice_company_name(Invoice_company_name);
					}
				}
				intent.putExtra("Data", waitForGoodBean);
				// Request code 1. onActivityResult handles result code 1 as an address and result
				// code 2 as invoice data.
				startActivityForResult(intent, 1);
				break;
			case R.id.settle_accounts_btn:
				if (!forGoodBean.getOrder_status().equals("2")) {
					// Asks for new status "4". On true, it shows "已收货", opens the rating list and
					// closes this screen; on false, nothing visible happens.
					boolean flag_pay = OrderStatusNet.changeOrderStatus(forGoodBean.getOrder_sn(), "4");
					if(flag_pay){
						ShowUtils.showToast(mContext, "已收货");
						Intent intent_rating = new Intent(
								WaitForGoodsDetailActivity.this,
								WaitForRatingActivity.class);
						startActivity(intent_rating);
						finish();
					}
				}
				break;

			default:
				break;
			}
		}
	};
	/**
	 * The back key dismisses the dialog. Returning false lets the event continue to default
	 * handling.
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// An address returned with result code 1 fills the fields with raw values, without the
		// labels used by the network fill.
		if (requestCode == 1 && resultCode == 1) {
			address = (AddressBean) data.getSerializableExtra("Data");
			if (address != null) {
				shipping_address_name.setText(address.getConsignee());
				user_tel.setText(address.getPhone());
				address_text.setText(address.getCountry());
			}
		}
		if (requestCode == 1 && resultCode == 2) {
			waitForGoodBean = (WaitForGoodBean) data.getSerializableExtra("Data");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPause so analytics can track the time this screen is visible.
		MobclickAgent.onResume(mContext);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(mContext);
	}
}
