/*
 * Shows the user's collected goods in a pull-to-refresh list, where each row can open the goods
 * detail screen, be removed from the collection, or add one unit to the shopping cart. The user id
 * is read once from the local "ChainData" database when the view is first built, and each server
 * request is an HTTP POST carrying that id, the item's goods id or its collection id.
 * myCollectGood is the shared backing list: fetches append to it, deletions remove from it, and
 * the adapter and click handlers index into it by position. One progress dialog field is shown
 * before the list fetch and before deletions, and dismissed in their callbacks.
 */
package com.belretra.chainalliance.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.belretra.chainalliance.GoodsDetailActivity;
import com.belretra.chainalliance.R;
import com.belretra.chainalliance.adapter.MyGoodsAdapter;
import com.belretra.chainalliance.bean.MyCollectGoods;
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
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing this listener lets the XListView's pull-to-refresh and load-more gestures call
 * onRefresh and onLoadMore.
 */
public class MyGoodsFragment extends Fragment implements XListView.IXListViewListener {
	/**
	 * The root view is cached, so the list and its loaded data survive the fragment's view being
	 * created again.
	 */
	private View view;

	@ViewInject(R.id.listview)
	private XListView listview;
	private MyGoodsAdapter adapter;
	/**
	 * Being static, this is one dialog slot shared by every instance of the fragment, and
	 * requestData and deleteMyColl each replace it with a new dialog.
	 */
	private static ProgressDialog progressDialog;
	private int LoadPage = 1;
	private List<MyCollectGoods> myCollectGood = new ArrayList<MyCollectGoods>();
	/**
	 * Stays null until a user record exists in the local database.
	 */
	private String User_id;
	private List<UserBean> userBeans = new ArrayList<UserBean>();
	private DbUtils dbUtils;

	// 监听返回键
	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
		// The dialog is dismissed on the back key, but the method returns false, so the key event
		// is not consumed.
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				dialog.dismiss();
				break;

			default:
				break;
			}
			return false;
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only the first call inflates the layout and starts the fetch; later calls reuse the
		// cached view.
		if (view == null) {
			view = inflater.inflate(R.layout.activity_mygoods_fragment, null);
			initView(view);
			requestData();
		}
		// The cached view may still be attached to the previous container, and Android throws if a
		// view that has a parent is added to another, so it is detached first.
		ViewGroup p = (ViewGroup) view.getParent();
		if (p != null) {
			p.removeView(view);
		}
		return view;
	}

	private void initView(View v) {
		listview = (XListView) v.findViewById(R.id.listview);
		listview.setXListViewListener(this);
		// The first UserBean row in the database is taken as the current user.
		dbUtils = DbUtils
				.create(getActivity(), "ChainData");
		try {
			userBeans = dbUtils.findAll(UserBean.class);
			// 未登录时没有用户记录
			if (userBeans != null && !userBeans.isEmpty()) {
				User_id = userBeans.get(0).getId();
			}
		} catch (DbException e) {
			e.printStackTrace();
		}

	}

	private void requestData() {
		progressDialog = ProgressDialog.show(getActivity(), "请稍后", "正在加载信息...");
		progressDialog.setOnKeyListener(onKeyListener);
		getDetail();
	}

	/**
	 * 网络请求详情
	 */
	private void getDetail() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("user_id", User_id);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10/index.php/App/Index/collection/", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						ShowUtils.showToast(getActivity(), "请检查网络。。。");
						CheckParamsUtils.CheckDislogDimiss(progressDialog);
						onLoad();

					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {

						onLoad();
						String result = arg0.result;
						CheckParamsUtils.CheckDislogDimiss(progressDialog);
						JsonResultToList.getMyCollect(result,
								new JsonResultInterface.MyCollectResult() {

									@Override
									public void getMyCollect(
											List<MyCollectGoods> myCollectGoods,
											String code) {
										// Code "0" only shows a toast and leaves the list
										// unchanged; any other code appends the returned items and
										// rebuilds the adapter.
										if (code.equals("0")) {
											ShowUtils.showToast(getActivity(),
													"没数据哦");
										} else {
											LoadPage++;
											myCollectGood
													.addAll(myCollectGoods);
											// A new adapter over the whole accumulated list is
											// built on each successful load, so initDetele must
											// run afterwards to attach the row-button listener to
											// this adapter.
											adapter = new MyGoodsAdapter(
													getActivity(),
													myCollectGood);
											listview.setAdapter(adapter);
											listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

												@Override
												public void onItemClick(
														AdapterView<?> arg0,
														View arg1, int arg2,
														long arg3) {
													// The tapped position is shifted down by one before
													// indexing the list, so a tap at position 1 opens
													// myCollectGood.get(0).
													int po = arg2 - 1;
													Intent intent = new Intent(
															getActivity(),
															GoodsDetailActivity.class);
													intent.putExtra(
															"Goods_Id",
															myCollectGood
																	.get(po)
																	.getGoods_id());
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
	 * Sends the adapter's two row buttons to their handlers: the delete button to deleteMyColl and
	 * the cart button to joinShopCar.
	 */
	private void initDetele() {
		adapter.setAdapterItemClickListener1(new MyGoodsAdapter.OnAdapterItemClickListener() {
			
			@Override
			public void onItemClick(int position) {
				deleteMyColl(position);
				
			}
			
			@Override
			public void onItemAddCar(int position) {
				joinShopCar(position);
				
			}
		});

	}

	/**
	 * Always requests one unit. The parameters are built first, but nothing is sent when no user
	 * id was found; a login toast is shown instead.
	 */
	private void joinShopCar(int po) {
		String Goods_Id = myCollectGood.get(po).getGoods_id();
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();

		params.addBodyParameter("car_user_id", User_id);
		params.addBodyParameter("car_goods_id", Goods_Id);
		params.addBodyParameter("car_number", "1");

		if (User_id != null) {
			httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/index.php/App/Car/add_car/",
					params, new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException arg0, String arg1) {
							// On failure only the shared progress dialog is dismissed, and no
							// message is shown.
							CheckParamsUtils
									.CheckDislogDimiss(progressDialog);
						}

						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							String result = arg0.result;
							JSONObject jsonObject;
							try {
								jsonObject = new JSONObject(result);
								String code = jsonObject.getString("code");
								// Code "0" reports failure and "1" success; any other code shows
								// nothing.
								if (code.equals("0")) {
									ShowUtils.showToast(getActivity(),
											"加入失败");
								} else if (code.equals("1")) {
									ShowUtils.showToast(getActivity(),
											"加入成功");
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
		} else {
			ShowUtils.showToast( getActivity(),
					"请登录");
		}

	}

	/**
	 * po is final so the callback can find the same row again when the response arrives.
	 */
	private void deleteMyColl(final int po) {
		progressDialog = ProgressDialog.show(getActivity(), "请稍后", "删除中...");
		progressDialog.setOnKeyListener(onKeyListener);

		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		String Coll_Id = myCollectGood.get(po).getColl_id();
		params.addBodyParameter("coll_id", Coll_Id);
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/index.php/App/Index/del_coll/",
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						ShowUtils.showToast(getActivity(), "请检查网络。。。");
						CheckParamsUtils.CheckDislogDimiss(progressDialog);
						onLoad();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						CheckParamsUtils.CheckDislogDimiss(progressDialog);
						String result = arg0.result;
						onLoad();
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(result);
							String code = jsonObject.getString("code");
							// On code "1" the row at po is dropped from the backing list and the
							// adapter redraws; any other code keeps the row and shows a failure
							// toast.
							if (code.equals("1")) {
								myCollectGood.remove(myCollectGood.get(po));
								adapter.notifyDataSetChanged();
							} else {
								ShowUtils.showToast(getActivity(),
										"删除失败");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
	/**
	 * Stops both the refresh and load-more indicators and sets the refresh label to "just now".
	 * Every fetch and delete callback calls it, so the spinner stops whether the request succeeds
	 * or fails.
	 */
	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
		listview.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		// The list is cleared before the new fetch, because getDetail appends to it and would
		// otherwise duplicate every row. The adapter is notified so the list empties at once.
		myCollectGood.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		requestData();

	}

	@Override
	public void onLoadMore() {
		// Loading more fetches nothing; it only stops the indicator.
		onLoad();

	}

}
