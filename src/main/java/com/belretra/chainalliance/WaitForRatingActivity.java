/*
 * Lists the user's orders in status "4", ten per page, in a pull-to-refresh XListView, and lets
 * each one be opened for detail or rating. onCreate runs initView, then initClick, which loads
 * User_id from the local "ChainData" database, then requestData. Each request shows a progress
 * dialog and POSTs page, pagesize, user_id and order_status to order_list. A page with a nonzero
 * code advances LoadPage and is appended to holeOrderBeans. Refresh clears the list and restarts
 * at page 1, while load-more asks for the next page. Screens started with request code 1 return a
 * position, and that order is removed from the list.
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

import com.belretra.chainalliance.adapter.WaitForRatingAdapter;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 待评价
 * 
 * 
 */
public class WaitForRatingActivity extends Activity implements
		XListView.IXListViewListener {
	@ViewInject(R.id.title_text)
	private TextView title_text;
	@ViewInject(R.id.arrow_back_btn)
	private ImageView arrow_back_btn;
	private Context mContext;
	// 用户信息
	private String User_id;
	private DbUtils dbUtils;
	private List<UserBean> userBeans = new ArrayList<UserBean>();

	private XListView listview;
	// 刷新
	private int LoadPage = 1;

	/**
	 * Backing list the adapter holds by reference; every change here is followed by
	 * notifyDataSetChanged.
	 */
	private List<FinishOrderBean> holeOrderBeans = new ArrayList<FinishOrderBean>();
	/**
	 * Created on the first accepted page and null until then.
	 */
	private WaitForRatingAdapter adapter;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_wait_for_rating);
		ViewUtils.inject(this);
		mContext = this;
		MyActivityManager.getInstance().addActivity(this);
		initView();
		initClick();
		requestData();

	}

	private void initClick() {
		arrow_back_btn.setOnClickListener(listener);
		dbUtils = DbUtils.create(WaitForRatingActivity.this, "ChainData");
		try {
			userBeans = dbUtils.findAll(UserBean.class);
			// If no stored user is found, User_id stays null and is still sent as user_id.
			User_id = userBeans.get(0).getId();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Removal runs when the result code equals the request code, and both screens here are
		// started with code 1. The position defaults to 0. With a single order the list is simply
		// cleared.
		if (resultCode == requestCode) {
			int posi = data.getIntExtra("position", 0);
			if(holeOrderBeans.size()==1){
				holeOrderBeans.clear();
				adapter.notifyDataSetChanged();
			}else{
				holeOrderBeans.remove(holeOrderBeans.get(posi));
				adapter.notifyDataSetChanged();
			}
			
		}
	}

	private void initView() {
		title_text.setText("待评价");
		listview = (XListView) findViewById(R.id.listview);
		listview.setXListViewListener(this);
		// Enables both pull-down refresh and pull-up load-more; these call onRefresh and
		// onLoadMore.
		listview.setPullLoadEnable(true);
		listview.setPullRefreshEnable(true);
	}

	private void requestData() {
		progressDialog = ProgressDialog.show(mContext, "请稍后", "正在加载信息...");
		progressDialog.setOnKeyListener(onKeyListener);
		getDetail();

	}

	private void initRating() {
		// Called after every accepted page, so the listener is set again each time. A detail click
		// opens WaitForRatingDetailActivity, and an item click opens EvaluationOfBaskActivity.
		// Both receive the order and its position with request code 1.
		adapter.setAdapterItemClickListener1(new WaitForRatingAdapter.OnAdapterItemClickListener() {

			@Override
			public void onDetailClick(int position) {
				Intent intent_details = new Intent(WaitForRatingActivity.this,
						WaitForRatingDetailActivity.class);
				intent_details.putExtra("HoleOrderBean", holeOrderBeans.get(position));
				intent_details.putExtra("position", position);
				startActivityForResult(intent_details, 1);
			}

			@Override
			public void onItemClick(int position) {
				Intent intent_rating = new Intent(WaitForRatingActivity.this,
						EvaluationOfBaskActivity.class);
				intent_rating.putExtra("HoleOrderBean", holeOrderBeans.get(position));
				intent_rating.putExtra("position", position);
				startActivityForResult(intent_rating, 1);
			}
		});
	}

	private void getDetail() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("page", LoadPage + "");
		params.addBodyParameter("pagesize", "10");
		params.addBodyParameter("user_id", User_id);
		params.addBodyParameter("order_status", "4");
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10/index.php/App/Car/order_list/", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						// Stops both the refresh and load-more indicators, whichever one started
						// this request.
						onLoad();
						CheckParamsUtils.CheckDislogDimiss(progressDialog);
						JsonResultToList.getHoleOrder(result,
								new JsonResultInterface.HoleOrderResult() {

									@Override
									public void getHoleOrder(
											List<FinishOrderBean> orderBeans,
											String code) {
										// Code "0" leaves LoadPage and the list unchanged, so the
										// next load-more asks for the same page again.
										if (!code.equals("0")) {
											LoadPage++;
											holeOrderBeans.addAll(orderBeans);

											if (adapter == null) {
												adapter = new WaitForRatingAdapter(
														mContext, holeOrderBeans);
												listview.setAdapter(adapter);
											} else {
												adapter.notifyDataSetChanged();
											}
											initRating();
											listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

												@Override
												public void onItemClick(
														AdapterView<?> parent,
														View view,
														int position, long id) {
													// the list header takes position 0
													int po = position - 1;
													// po is the index into holeOrderBeans; for example,
													// the first order row arrives as position 1 and maps
													// to index 0.
													Intent intent_details = new Intent(
															WaitForRatingActivity.this,
															WaitForRatingDetailActivity.class);
													intent_details
															.putExtra(
																	"HoleOrderBean",
																	holeOrderBeans
																			.get(po));
													intent_details.putExtra("position", po);
													startActivityForResult(intent_details, 1);
												}
											});
										}

									}
								});
					}

					@Override
					public void onFailure(HttpException exception, String message) {
						ShowUtils.showToast(WaitForRatingActivity.this,
								"请检查网络。。。");
						onLoad();
						CheckParamsUtils.CheckDislogDimiss(progressDialog);
					}
				});

	}

	@Override
	public void onRefresh() {
		// Resets paging and empties the shared list before reloading page 1.
		LoadPage = 1;
		holeOrderBeans.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		requestData();
	}

	@Override
	public void onLoadMore() {
		// Requests LoadPage, which the last accepted page already advanced.
		requestData();
	}

	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
		listview.setRefreshTime("刚刚");
	}

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.arrow_back_btn:
				finish();
				break;

			default:
				break;
			}
		}
	};
	/**
	 * The back key dismisses the loading dialog without cancelling the request.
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
	protected void onDestroy() {
		// Closes the database opened in initClick.
		dbUtils.close();
		super.onDestroy();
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
