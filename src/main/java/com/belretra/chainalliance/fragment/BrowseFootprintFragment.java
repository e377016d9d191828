/*
 * Shows the logged-in user's browsing history and lets each entry open its goods, be deleted on
 * the server, or be added to the shopping cart. initView reads the user id from the first UserBean
 * row in the local "ChainData" database, and getDetail posts that id to fetch the history into
 * historyBeans. Each accepted response rebuilds BrowseFootprintAdapter and rewires both the list's
 * item clicks and the adapter's delete and add callbacks through initDetele. Deletion and cart
 * calls are separate POSTs whose JSON "code" field decides which toast is shown; a delete answered
 * with "1" also removes the entry locally.
 */
package com.belretra.chainalliance.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.belretra.chainalliance.GoodsDetailActivity;
import com.belretra.chainalliance.R;
import com.belretra.chainalliance.adapter.BrowseFootprintAdapter;
import com.belretra.chainalliance.bean.HistoryBean;
import com.belretra.chainalliance.bean.UserBean;
import com.belretra.chainalliance.util.CheckParamsUtils;
import com.belretra.chainalliance.util.JsonResultInterface;
import com.belretra.chainalliance.util.JsonResultToList;
import com.belretra.chainalliance.util.ShowUtils;
import com.belretra.chainalliance.view.XListView;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 	浏览足迹
 */
public class BrowseFootprintFragment extends Fragment implements XListView.IXListViewListener {

	private View view;
	private XListView listview;
	private BrowseFootprintAdapter mAdapter;
	/**
	 * Null until a UserBean row is found. getDetail sends it as it is, while joinShopCar checks it
	 * and asks the user to log in when it is null.
	 */
	private String User_id;
	private DbUtils dbUtils;
	private List<UserBean> userBeans = new ArrayList<UserBean>();
	private int LoadPage = 1;
	private List<HistoryBean> historyBeans = new ArrayList<HistoryBean>();
	/**
	 * Static and shared across instances; both requestData and deleteMyColl replace it, and each
	 * callback dismisses whatever dialog is stored at that moment.
	 */
	private static ProgressDialog progressDialog;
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is cached, so the database read and the first request happen only
		// once; a reused view is detached from its old parent first.
		if (view == null) {
			view = inflater.inflate(R.layout.activity_browse_the_footprint_fragment, null);
			initView(view);
			requestData();
		}
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	private void initView(View rootView) {
		listview = (XListView) rootView.findViewById(R.id.listview);
		listview.setXListViewListener(this);
		
		dbUtils = DbUtils.create(getActivity(), "ChainData");
		try {
			userBeans = dbUtils.findAll(UserBean.class);
			// Only the first stored user is used. A null or empty result leaves User_id null, and
			// a DbException is printed without stopping setup.
			if (userBeans != null && !userBeans.isEmpty()) {
				User_id = userBeans.get(0).getId();
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 	请求数据
	 */
	private void requestData() {
		progressDialog = ProgressDialog.show(getActivity(), "请稍后", "正在加载信息...");
		progressDialog.setOnKeyListener(onKeyListener);
		getDetail();
	}

	private void getDetail() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		// Only the user id is sent; the request carries no page number.
		params.addBodyParameter("user_id", User_id);
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/index.php/App/Index/historys/", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException exception, String msg) {
						ShowUtils.showToast(getActivity(), "请检查网络。。。");
						CheckParamsUtils.CheckDislogDimiss(progressDialog);
						onLoad();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						onLoad();
						String result = responseInfo.result;
						CheckParamsUtils.CheckDislogDimiss(progressDialog);
						JsonResultToList.getMyHostory(result, new JsonResultInterface.MyHistoryResult() {
							
							@Override
							public void getMyHistory(List<HistoryBean> details, String error_code) {
								// A code of "0" is treated as no data and only shows a toast; any
								// other code appends the details to historyBeans.
								if (error_code.equals("0")) {
									ShowUtils.showToast(getActivity(), "没数据哦");
								} else {
									LoadPage++;
									historyBeans.addAll(details);
									// A fresh adapter over the whole accumulated list is set on
									// every accepted response, so initDetele has to run afterwards
									// to attach its callbacks to this new adapter.
									mAdapter = new BrowseFootprintAdapter(getActivity(), historyBeans);
									listview.setAdapter(mAdapter);
									listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
										@Override
										public void onItemClick(AdapterView<?> parent, View view,
												int position, long id) {
											// The clicked position is shifted down by one before
											// indexing historyBeans, so list position 1 opens the
											// first entry; position 0 would give index -1.
											int po = position - 1;
											Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
											intent.putExtra("Goods_Id", historyBeans.get(po).getGoods_id());
											startActivity(intent);
										}
									});
									initDetele();
								}
							}
						});
					}
				});
	}

	/**
	 * 	添加到购物车
	 */
	private void joinShopCar(String goods_id) {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		// The parameters are built before the user check; with a null User_id nothing is sent and
		// a login prompt is shown instead.
		params.addBodyParameter("car_user_id", User_id);
		params.addBodyParameter("car_goods_id", goods_id);
		params.addBodyParameter("car_number", "1");
		if(User_id != null){
		
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/index.php/App/Car/add_car/", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException exception, String msg) {
						ShowUtils.showToast(getActivity(), "请检查网络。。。");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						try {
							JSONObject jsonObject = new JSONObject(result);
							// A code of "0" means failure and "1" means success; any other code
							// shows nothing, and a non-JSON reply only prints the stack trace.
							String error_code = jsonObject.getString("code");
							if (error_code.equals("0")) {
								ShowUtils.showToast(getActivity(), "加入失败");
							} else if (error_code.equals("1")) {
								ShowUtils.showToast(getActivity(), "加入成功");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
		}else {
			ShowUtils.showToast(getActivity(), "请登录");
		}
		
	}

	private void initDetele() {
		mAdapter.setAdapterItemClickListener1(new BrowseFootprintAdapter.OnAdapterItemClickListener() {
			
			@Override
			public void onItemRemoveClick(int position) {
				
			}
			
			@Override
			public void onItemClick(int position) {
				deleteMyColl(position);
			}

			@Override
			public void onItemAddClick(int position) {
				// Adapter positions index historyBeans directly here, without the minus-one shift
				// that list item clicks use.
				String goods_id = historyBeans.get(position).getGoods_id();
				joinShopCar(goods_id);
			}
		});
	}

	private void deleteMyColl(final int po) {
		// Deleting shows its own dialog in the shared static field, and both callbacks dismiss it.
		progressDialog = ProgressDialog.show(getActivity(), "请稍后", "删除中...");
		progressDialog.setOnKeyListener(onKeyListener);
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		// The server id of the history entry is sent, not its goods id.
		params.addBodyParameter("id", historyBeans.get(po).getId());
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/index.php/App/Index/del_history/", params,
		new RequestCallBack<String>() {
		
					@Override
					public void onFailure(HttpException exception, String msg) {
						ShowUtils.showToast(getActivity(), "请检查网络。。。");
						CheckParamsUtils.CheckDislogDimiss(progressDialog);
					}
		
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						CheckParamsUtils.CheckDislogDimiss(progressDialog);
						String result = responseInfo.result;
						try {
							JSONObject jsonObject = new JSONObject(result);
							String error_code = jsonObject.getString("code");
							if (error_code.equals("1")) {
								// po was fixed when the delete was tapped, and the entry at that
								// index is removed only after the server replies "1".
								historyBeans.remove(historyBeans.get(po));
								mAdapter.notifyDataSetChanged();
								ShowUtils.showToast(getActivity(), "删除成功");
							} else {
								ShowUtils.showToast(getActivity(), "删除失败");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	private int dp2px(int dp) {
		// Converts density-independent pixels using the current display metrics; on a display with
		// density 2.0, 10 dp gives 20 px, with any fraction dropped by the int cast.
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
		return px;
	}

	// 上拉刷新取消显示
	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
		listview.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		// The list is cleared and the adapter notified first, so old entries disappear before the
		// reload; LoadPage is left unchanged.
		historyBeans.clear();
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
		requestData();
	}

	@Override
	public void onLoadMore() {
		// Pull-up only stops the indicators and makes no further request.
		onLoad();
	}
}
