/*
 * Lists today's orders for the shop saved in the "ShopId" preferences, in a pull-to-refresh list.
 * getDetail reads the shop id and role, picks the endpoint path and id parameter from the role,
 * and posts with flag set to 1. Each reply that has data is appended to allOrderBean and shown
 * through a new adapter. onRefresh clears the list and fetches again. onLoadMore only stops the
 * spinners, so there is no paging.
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

/**
 * 今日订单
 */
public class TodayOrderActivity extends Activity implements XListView.IXListViewListener {

	private Context mContext;
	@ViewInject(R.id.title_text)
	private TextView title_text;
	@ViewInject(R.id.arrow_back_btn)
	private ImageView arrow_back_btn;
	/**
	 * Looked up by hand in initView rather than injected.
	 */
	private XListView listview;
	/**
	 * Re-read on every getDetail call, so a refresh picks up any shop id or role written since the
	 * last request.
	 */
	private SharedPreferences sharedPreferences;
	/**
	 * Collects the rows returned by each request. onRefresh clears it, so every refresh rebuilds
	 * the full set instead of duplicating it.
	 */
	private List<FinishOrderBean> allOrderBean = new ArrayList<FinishOrderBean>();
	private WaitForGoodsAdapter adapter;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去标题
		setContentView(R.layout.activity_today_order);
		ViewUtils.inject(this);
		initContext();
	}

	/**
	 * init Context
	 */
	private void initContext() {
		mContext = this;
		// 加入AppManager内存中
		MyActivityManager.getInstance().addActivity(this);
		initView();
		initClick();
		requestData();
	}

	/**
	 * View Init
	 */
	private void initView() {
		title_text.setText("今日订单");
		// The lookup must follow setContentView, which has already run by the time onCreate
		// reaches initContext.
		listview = (XListView) findViewById(R.id.listview);
		listview.setXListViewListener(this);
	}

	/**
	 * Init Click
	 */
	private void initClick() {
		// 左上角返回
		arrow_back_btn.setOnClickListener(listener);
	}

	/**
	 * OnClickListener
	 */
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 左上角返回
			case R.id.arrow_back_btn:
				TodayOrderActivity.this.finish();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 获取数据
	 */
	private void requestData() {
		getDetail();
	}

	private void getDetail() {
		sharedPreferences = getSharedPreferences("ShopId", Context.MODE_PRIVATE);
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		String url = null;
		// The default value also acts as a marker. If the key is absent, or holds that same value,
		// no request is sent and only the no-data toast appears.
		String id = sharedPreferences.getString("shop_id", "111111");
		if (id.equals("111111")) {
			ShowUtils.showToast(mContext, "没有数据哦");
		} else {
			String status = sharedPreferences.getString("status", "1");
			// A role of "s" sends supplier_id to the product_order/ path, and a role of "f" sends
			// franchise_id to the store_order/ path.
			if (status.equals("s")) {
				params.addBodyParameter("supplier_id", id);
				url = "product_order/";
			} else if (status.equals("f")) {
				params.addBodyParameter("franchise_id", id);
				url = "store_order/";
			}
			// flag is sent the same way for both roles.
			params.addBodyParameter("flag", "1");
			httpUtils.send(HttpRequest.HttpMethod.POST,
					"http://203.0.113.10/index.php/App/Index/" + url, params,
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException arg0, String arg1) {
							ShowUtils.showToast(mContext, "请检查网络。。。");
							// Both outcomes stop the list spinners before anything else is
							// handled.
							onLoad();
							CheckParamsUtils.CheckDislogDimiss(progressDialog);
						}

						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							String result = arg0.result;
							onLoad();
							CheckParamsUtils.CheckDislogDimiss(progressDialog);
							JsonResultToList.getAllOrderData(result,
									new JsonResultInterface.AllOrderList() {

										@Override
										public void getAllOrderData(
												List<FinishOrderBean> orderBean,
												String code) {
											// A code of "0" shows a toast and leaves the list as
											// it was.
											if (code.equals("0")) {
												ShowUtils.showToast(mContext,
														"没有数据哦");
											} else {
												allOrderBean.addAll(orderBean);
												// Each successful reply builds a new adapter over
												// the shared list instead of notifying the existing
												// one.
												adapter = new WaitForGoodsAdapter(
														mContext, allOrderBean);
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
		// Clearing and notifying first empties the screen before the new request goes out.
		allOrderBean.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		requestData();
	}

	@Override
	public void onLoadMore() {
		// Only stops the footer animation. No further orders are fetched.
		onLoad();
	}

	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
		listview.setRefreshTime("刚刚");
	}

	/**
	 * Key Listener
	 */
	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
			// Any back key press dismisses the dialog, and returning false lets default handling
			// continue.
			if (arg1 == KeyEvent.KEYCODE_BACK) {
				arg0.dismiss();
			}
			return false;
		}
	};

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
