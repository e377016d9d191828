/*
 * Shows a paged, pull-to-refresh list of orders that the server returns for order_status "3", and
 * lets the user confirm receipt, open an order's detail or open its courier tracking. onCreate
 * wires the views, reads the user id from the local "ChainData" database and then starts the first
 * request. Each request posts the current page and, on success, appends the parsed orders to
 * holeOrderBeans, which the single adapter displays. onRefresh resets to page 1 and clears the
 * list before requesting again; onLoadMore just requests the next page.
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

import com.belretra.chainalliance.adapter.WaitForGoodsAdapter;
import com.belretra.chainalliance.app.MyActivityManager;
import com.belretra.chainalliance.bean.FinishOrderBean;
import com.belretra.chainalliance.bean.UserBean;
import com.belretra.chainalliance.net.OrderStatusNet;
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
 * 待收货页面
 */
public class WaitForGoodsActivity extends Activity implements XListView.IXListViewListener{
	
	private Context mContext;
	@ViewInject(R.id.arrow_back_btn)private ImageView arrow_back_btn ;
	@ViewInject(R.id.title_text)private TextView title_text ;
	private ProgressDialog progressDialog;
	private WaitForGoodsAdapter adapter;
	private DbUtils dbUtils;
	/**
	 * Filled from the local database in initClick; only the first row's id is used.
	 */
	private List<UserBean> userBeans = new ArrayList<UserBean>();
	/**
	 * Shared backing list of the adapter; every page is appended here, so indexes from list clicks
	 * refer to it.
	 */
	private List<FinishOrderBean> holeOrderBeans = new ArrayList<FinishOrderBean>();
	/**
	 * Next page to request; advanced only after a page with data arrives, reset to 1 on refresh.
	 */
	private int LoadPage = 1 ;
	private String User_id;
	private XListView listview;
	
	private View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.arrow_back_btn:
				WaitForGoodsActivity.this.finish();
				break;

			default:
				break;
			}
		}
	};
	
	/**
	 * Attached to each progress dialog so the back key closes it.
	 */
	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
		
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				dialog.dismiss() ;
			}
			// Returning false leaves the key event unconsumed, so the dialog's own back handling
			// still runs.
			return false;
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_wait_for_goods) ;
		ViewUtils.inject(this);
		mContext = this ;
		/*将当前activity加入MyActivityManager管理类中*/
		MyActivityManager.getInstance().addActivity(this);
		// initClick must run before requestData because it sets User_id, which getDetail sends as
		// a parameter.
		initView();
		initClick();
		requestData();
	}
	
	/**
	* @Title: initClick
	* @Description: 初始化点击事件
	* @return void    返回类型
	*/
	private void initClick() {
		arrow_back_btn.setOnClickListener(listener);
		dbUtils = DbUtils.create(this, "ChainData");
		try {
			// If the table is empty or findAll yields null, the exception is caught here and
			// User_id stays null.
			userBeans = dbUtils.findAll(UserBean.class);
			User_id = userBeans.get(0).getId();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	* @Title: initView
	* @Description: 初始化控件
	* @return void    返回类型
	*/
	private void initView() {
		title_text.setText("待收货");
		listview = (XListView) findViewById(R.id.listview);
		listview.setXListViewListener(this);
		listview.setPullLoadEnable(true);
		listview.setPullRefreshEnable(true);
	}

	/**
	* @Title: requestData
	* @Description: 请求数据
	* @return void    返回类型
	*/
	private void requestData(){
		// Each request shows a new dialog and overwrites the field, so callbacks dismiss the
		// latest one.
		progressDialog = ProgressDialog.show(mContext, "请稍后", "正在加载信息...");  
		progressDialog.setOnKeyListener(onKeyListener);
		getDetail() ;
	}
	
	private void getDetail() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		// Pages hold 10 orders; for example, after two successful loads LoadPage is 3 and the
		// third batch is asked for.
		params.addBodyParameter("page", LoadPage +"");
		params.addBodyParameter("pagesize", "10");
		params.addBodyParameter("user_id", User_id);
		params.addBodyParameter("order_status", "3");
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/index.php/App/Car/order_list/", params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				ShowUtils.showToast(mContext, "请检查网络。。。");
				onLoad();
				CheckParamsUtils.CheckDislogDimiss(progressDialog);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				// Refresh and load-more indicators are stopped on both success and failure so the
				// list header and footer don't stay spinning.
				onLoad();
				CheckParamsUtils.CheckDislogDimiss(progressDialog);
				JsonResultToList.getWaitHoleOrder(result, new JsonResultInterface.WaitHoleOrderResult() {
					
					@Override
					public void getHoleOrder(List<FinishOrderBean> orderBeans, String code) {
						// A code of "0" leaves LoadPage unchanged, so the next load-more asks for
						// the same page again.
						if (code.equals("0")) {
							ShowUtils.showToast(mContext, "没有数据哦");
						}else {
							LoadPage ++ ;   
							holeOrderBeans.addAll(orderBeans) ;
							// The adapter is created once around holeOrderBeans; later pages only
							// notify it because they were added to that same list.
							if (adapter == null) {
								adapter = new WaitForGoodsAdapter(mContext, holeOrderBeans);
								listview.setAdapter(adapter);
							}else {
								adapter.notifyDataSetChanged();
							}
							// Rebinds the adapter's button callbacks after every successful load;
							// the adapter exists by this point.
							initShip();
							listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent, View view, int position,
										long id) {
									/*列表头部占第一个位置*/
									int po = position -1 ;
								    // With the header at position 0, tapping the first order gives
								    // position 1 and index 0.
								    Intent intent = new Intent(mContext, WaitForGoodsDetailActivity.class);
								    intent.putExtra("HoleOrderBean", (Serializable)holeOrderBeans.get(po));
									startActivity(intent);
								}
							});
						}
					}
				});
			}
		});
	}
	
	/**
	* @Title: initShip
	* @Description: 初始化“确认收货”的点击事件
	* @return void    返回类型
	*/
	private void initShip(){
		adapter.setAdapterItemClickListener1(new WaitForGoodsAdapter.OnAdapterItemClickListener() {
			
			@Override
			public void onItemClick(int position) {
				/*修改订单状态为“已收货”*/
				boolean flag_pay = OrderStatusNet.changeOrderStatus(holeOrderBeans.get(position).getOrder_sn(), "4") ;
				if (flag_pay) {
					ShowUtils.showToast(mContext, "已收货");
					// Removes the first element equal to the clicked order, then refreshes the
					// view before leaving for the rating page.
					holeOrderBeans.remove(holeOrderBeans.get(position));
					adapter.notifyDataSetChanged();
					/*跳转页面到待评价*/
					Intent intent =new Intent(WaitForGoodsActivity.this,WaitForRatingActivity.class);
					startActivity(intent);
					// Finishing here means this page is rebuilt and reloaded the next time it is
					// opened.
					finish();
				}
			}

			@Override
			public void onDetailClick(int position) {
				Intent intent = new Intent(mContext, WaitForGoodsDetailActivity.class);
				intent.putExtra("HoleOrderBean", (Serializable)holeOrderBeans.get(position));
				startActivity(intent);
			}


			@Override
			public void onFindKuaiDi(int position) {
				String wl = holeOrderBeans.get(position).getOrder_wl() ;
				String wl_code = holeOrderBeans.get(position).getOrder_wl_sn() ;
				// The literal text "null" is treated like a missing value, so orders without a
				// courier name or tracking number only get a toast.
				if (wl == null || wl_code == null ||
						wl.equals("null") || wl_code.equals("null") ) {
					ShowUtils.showToast(mContext, "暂时没有快递信息");
				}else {
					Intent intent = new Intent(mContext, KD_Image_Text_Activity.class);
					intent.putExtra("HoleOrderBean", (Serializable)holeOrderBeans.get(position));
					startActivity(intent);
				}
			}
			
		});
	}

	@Override
	public void onRefresh() {
		// Resetting the page and clearing the list before requesting makes the refresh replace the
		// data rather than append to it.
		LoadPage =1 ;
		holeOrderBeans.clear() ;
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		requestData() ;
	}

	@Override
	public void onLoadMore() {
		// No reset here, so the request uses the LoadPage already advanced by the previous
		// successful load.
		requestData() ;
	}
	
	/**
	* @Title: onLoad
	* @Description: 取消滑动事件、更新时间
	* @return void    返回类型
	*/
	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
		listview.setRefreshTime("刚刚");
    }

	@Override
	protected void onDestroy() {
		// Closes the database handle opened in initClick.
		dbUtils.close();
		super.onDestroy();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The analytics session calls are paired with onPause so each visible period of this page
		// is recorded.
		MobclickAgent.onResume(mContext);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(mContext);
	}
}
