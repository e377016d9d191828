/*
 * Shows one promotional activity page: a banner and title come from the HomePageBean passed in the
 * launching intent, and two product sections are filled from a carousel request keyed by that
 * bean's show id. Items whose show value is "1" go to the list section and items with "2" go to
 * the grid section, and a section left empty is hidden. Tapping a row opens GoodsDetailActivity
 * with that item's goods id. Each adapter's own item callback adds one unit of the goods to the
 * cart through joinShopCar. That call needs both the global login flag and the user id read from
 * the local ChainData database in initView.
 */
package com.belretra.chainalliance;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belretra.chainalliance.adapter.OneDollarZoneAdapter;
import com.belretra.chainalliance.adapter.ShoppingRushAdapter;
import com.belretra.chainalliance.app.MyActivityManager;
import com.belretra.chainalliance.bean.CarouselBean;
import com.belretra.chainalliance.bean.HomePageBean;
import com.belretra.chainalliance.bean.UserBean;
import com.belretra.chainalliance.util.CheckParamsUtils;
import com.belretra.chainalliance.util.CommonUtil;
import com.belretra.chainalliance.util.JsonResultInterface;
import com.belretra.chainalliance.util.JsonResultToList;
import com.belretra.chainalliance.util.LoadImageUtils;
import com.belretra.chainalliance.util.ShowUtils;
import com.belretra.chainalliance.view.AutoHeightGridView;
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

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityAreaActivity extends Activity {
	/**
	 * Each annotated view is bound by ViewUtils.inject in onCreate, so none of these fields may be
	 * used before that call.
	 */
	@ViewInject(R.id.arrow_back_btn)
	private ImageView arrow_back_btn;
	@ViewInject(R.id.title_text)
	private TextView title_text;
	@ViewInject(R.id.listview)
	private AutoHeightListView listview;
	@ViewInject(R.id.gridview_shopping)
	private AutoHeightGridView gridview_sale;
	@ViewInject(R.id.dollar_zone)
	private TextView dollar_zone;
	@ViewInject(R.id.shopping_rush)
	private TextView shopping_rush;
	@ViewInject(R.id.banner)
	private ImageView banner;
	/**
	 * Container of the list section; it is hidden when no carousel item has show value "1".
	 */
	@ViewInject(R.id.relativelayout)
	private RelativeLayout relativelayout;
	/**
	 * Container of the grid section; it is hidden when no carousel item has show value "2".
	 */
	@ViewInject(R.id.relativelayout2)
	private RelativeLayout relativelayout2;

	private OneDollarZoneAdapter adapter_dollar;
	private ShoppingRushAdapter adapter_shopping;
	private Context mContext;
	private LoadImageUtils loadImageUtils;
	// 接收intent数据
	private Intent intent;
	private ProgressDialog progressDialog;
	private List<CarouselBean> list = new ArrayList<CarouselBean>();
	/**
	 * Placeholder until initView replaces it with the intent's "img" extra, whose show id
	 * requestData posts.
	 */
	private HomePageBean homePageBean = new HomePageBean();
	private List<UserBean> userBeans = new ArrayList<UserBean>();
	/**
	 * Backs the list section and is indexed by click position, so its order must match the adapter
	 * built from it; list_show2 plays the same role for the grid.
	 */
	private List<CarouselBean> list_show1 = new ArrayList<CarouselBean>();
	private List<CarouselBean> list_show2 = new ArrayList<CarouselBean>();

	// 用户id
	private String User_id = null;
	// 本地化持久型数据库操作
	private DbUtils dbUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_activity_area);
		// Must follow setContentView, because the injected views are looked up in that layout.
		ViewUtils.inject(this);
		mContext = this;
		MyActivityManager.getInstance().addActivity(this);
		// mContext is set first because initView loads the banner with it, and initView must run
		// before requestData because it sets the homePageBean whose show id the request sends.
		initView();
		initClick();

		requestData();
	}

	private void requestData() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("show_id", homePageBean.getShow_id());
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/index.php/App/Index/carousel_info/", params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				ShowUtils.showToast(mContext, "请检查网络。。。");
				CheckParamsUtils.CheckDislogDimiss(progressDialog);
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				String result = arg0.result;
				CheckParamsUtils.CheckDislogDimiss(progressDialog);
				JsonResultToList.getCarouselData(result, new JsonResultInterface.CarouselList() {

					@Override
					public void getCarouselList(List<CarouselBean> list, String code) {
						// Code "0" returns and leaves both sections as laid out. Any other code
						// sorts items by show value and drops values other than "1" and "2". For
						// example, show values 1, 2, 1 give two list items and one grid item.
						if (code.equals("0")) {
							return;
						} else {
							for (int i = 0; i < list.size(); i++) {
								if (list.get(i).getShow().equals("1")) {
									list_show1.add(list.get(i));
								}
								if (list.get(i).getShow().equals("2")) {
									list_show2.add(list.get(i));
								}
							}
							// The lists are not cleared before filling; they fill once because
							// requestData runs only from onCreate.
							if (list_show1.size() == 0) {
								relativelayout.setVisibility(View.GONE);
							}
							if (list_show2.size() == 0) {
								relativelayout2.setVisibility(View.GONE);
							}
							if (list_show1.size() > 0) {
								adapter_dollar = new OneDollarZoneAdapter(mContext, list_show1);
								listview.setAdapter(adapter_dollar);
								// The section heading is taken from the first item's title.
								dollar_zone.setText(list_show1.get(0).getTitle());

								listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

									@Override
									public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
										Log.e("=====111", arg2 + ",,");
										Intent intent = new Intent(ActivityAreaActivity.this, GoodsDetailActivity.class);
										// arg2 is the tapped row's position, used as an index into
										// list_show1, the same list the adapter shows.
										intent.putExtra("Goods_Id", list_show1.get(arg2).getGoods_id());
										startActivity(intent);
									}
								});

								adapter_dollar.setAdapterItemClickListener1(new OneDollarZoneAdapter.OnAdapterItemClickListener_one() {

									@Override
									public void onItemClick(int position) {
										Log.e("=====333", position + ",,");
										// The login flag is checked here, and joinShopCar checks
										// again for a stored user id, so both must hold before a
										// request is sent.
										if (CommonUtil.IS_LOGIN) {
											String Goods_Id = list_show1.get(position).getGoods_id();
											joinShopCar(Goods_Id);
										} else {
											ShowUtils.showToast(mContext, "请登录");
										}
									}
								});
							}
							if (list_show2.size() > 0) {
								adapter_shopping = new ShoppingRushAdapter(mContext, list_show2);
								gridview_sale.setAdapter(adapter_shopping);
								shopping_rush.setText(list_show2.get(0).getTitle());

								gridview_sale.setOnItemClickListener(new AdapterView.OnItemClickListener() {

									@Override
									public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
										Log.e("=====222", arg2 + ",,");
										Intent intent = new Intent(ActivityAreaActivity.this, GoodsDetailActivity.class);
										intent.putExtra("Goods_Id", list_show2.get(arg2).getGoods_id());
										startActivity(intent);
									}
								});

								adapter_shopping.setAdapterItemClickListener1(new ShoppingRushAdapter.OnAdapterItemClickListener_Rush() {

									@Override
									public void onItemClick(int position) {
										Log.e("=====444", position + ",,");
										if (CommonUtil.IS_LOGIN) {
											String Goods_Id = list_show2.get(position).getGoods_id();
											joinShopCar(Goods_Id);
										} else {
											ShowUtils.showToast(mContext, "请登录");
										}
									}
								});
							}
						}
					}
				});
			}
		});
	}

	/**
	 * Sets the list view's height to the sum of its item heights and dividers.
	 *
	 * @param listView
	 */
	public static void getTotalHeightofListView(ListView listView) {

		ListAdapter mAdapter = listView.getAdapter();

		// Without an adapter there are no rows to measure, so the current height is left
		// unchanged.
		if (mAdapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0; i < mAdapter.getCount(); i++) {
			View mView = mAdapter.getView(i, null, listView);

			// UNSPECIFIED lets each row report its full natural height instead of a height bounded
			// by the list.
			mView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),

					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

			totalHeight += mView.getMeasuredHeight();

		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();

		// Dividers sit only between rows, hence count minus one. For example, three rows of 100 px
		// with a 2 px divider give 300 + 2 × 2 = 304 px.
		params.height = totalHeight + (listView.getDividerHeight() * (mAdapter.getCount() - 1));

		// This cast requires the list's parent to supply layout params that support margins.
		ViewGroup.MarginLayoutParams mParams = (ViewGroup.MarginLayoutParams) params;

		// 10 px margins on every side are set on the same params object before it is applied
		// below.
		mParams.setMargins(10, 10, 10, 10);

		listView.setLayoutParams(params);

	}

	private void initView() {
		title_text.setText("活动标题");

		intent = getIntent();
		// Replaces the placeholder bean; the banner image path and the title are read from it
		// next.
		homePageBean = (HomePageBean) intent.getSerializableExtra("img");
		loadImageUtils = new LoadImageUtils();

		// The bean's image path is relative and is appended to the server host.
		loadImageUtils.Load_Image(mContext, "http://203.0.113.10" + homePageBean.getShow_img(), banner);
		title_text.setText(homePageBean.getAct_title());
		dbUtils = DbUtils.create(this, "ChainData");
		try {
			// The first stored UserBean supplies the user id. An empty table or any other
			// exception is caught and leaves User_id null, which joinShopCar treats as logged out.
			userBeans = dbUtils.findAll(UserBean.class);
			User_id = userBeans.get(0).getId();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initClick() {
		arrow_back_btn.setOnClickListener(listener);
	}

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.arrow_back_btn:
					// The back arrow only closes this screen.
					finish();
					break;

				default:
					break;
			}
		}
	};

	/*
	 * 加入购物车
	 */
	private void joinShopCar(String Goods_Id) {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		// The quantity is always one per call. The user id is added before the null check, but
		// nothing is sent unless it is non-null.
		params.addBodyParameter("car_user_id", User_id);
		params.addBodyParameter("car_goods_id", Goods_Id);
		params.addBodyParameter("car_number", "1");
		if (User_id != null) {
			// The dialog is shown only when a request is actually sent, and it is dismissed in
			// both callbacks.
			progressDialog = ProgressDialog.show(mContext, "请稍候", "加入购物车。。。");
			progressDialog.setOnKeyListener(onKeyListener);
			httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/index.php/App/Car/add_car/", params, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException arg0, String arg1) {
					ShowUtils.showToast(mContext, "请检查网络。。。");
					CheckParamsUtils.CheckDislogDimiss(progressDialog);
				}

				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					String result = arg0.result;
					CheckParamsUtils.CheckDislogDimiss(progressDialog);
					try {
						JSONObject jsonObject = new JSONObject(result);
						String code = jsonObject.getString("code");
						// Only codes "0" and "1" produce a message. Any other code, or a body that
						// is not JSON with a code field, ends without feedback.
						if (code.equals("0")) {
							ShowUtils.showToast(mContext, "加入失败");
							return;
						}
						if (code.equals("1")) {
							ShowUtils.showToast(mContext, "加入成功");
							return;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		} else {
			ShowUtils.showToast(mContext, "请登录");
		}
	}

	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
			// Back dismisses the progress dialog without cancelling the request, and returning
			// false leaves the key event unconsumed.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				arg0.dismiss();
			}
			return false;
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Analytics session tracking starts here and is paired with the onPause call below.
		MobclickAgent.onResume(mContext);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(mContext);
	}
}
