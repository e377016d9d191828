/*
 * Shows a pull-to-refresh, paged list of goods of one fixed type below an image carousel header.
 * onCreate injects the annotated views and builds the header, sized from the screen width. It then
 * sends two independent POST requests, one for a page of goods and one for the carousel images.
 * Paging state lives in LoadPage and goodsTypeBeans: requestData advances it on each non-empty
 * result, onRefresh resets it, and onLoadMore asks for the next page.
 */
package com.belretra.chainalliance;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belretra.chainalliance.adapter.NewEnergyAdapter;
import com.belretra.chainalliance.app.MyActivityManager;
import com.belretra.chainalliance.bean.GoodsTypeBean;
import com.belretra.chainalliance.bean.HomePageBean;
import com.belretra.chainalliance.util.CheckParamsUtils;
import com.belretra.chainalliance.util.JsonResultInterface;
import com.belretra.chainalliance.util.JsonResultToList;
import com.belretra.chainalliance.util.ShowUtils;
import com.belretra.chainalliance.view.AdvertisementViews_Home;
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

public class NewEnergyActivity extends Activity implements XListView.IXListViewListener {
	@ViewInject(R.id.title_text)
	private TextView title_text;
	@ViewInject(R.id.arrow_back_btn)
	private ImageView arrow_back_btn;
	@ViewInject(R.id.gridview_type)
	private XListView gridview_type;
	private ProgressDialog progressDialog;
	
	private View v;
	private AdvertisementViews_Home advertisementViews_Home;
	public static int screenwidth;
	public static int screenHigh;
	private int LoadPage = 1;
	private List<GoodsTypeBean> goodsTypeBeans = new ArrayList<GoodsTypeBean>();
	private Context mContext;
	private int CurrentInfo = 0;
	private NewEnergyAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_new_energy);
		// ViewUtils.inject must run after setContentView so the @ViewInject fields find their
		// views, and before initView, which uses those fields.
		ViewUtils.inject(this);
		mContext = this;
		MyActivityManager.getInstance().addActivity(this);
		// initView adds the banner header before requestData's callback can attach the adapter on
		// the first successful page.
		initView();
		initClick();
		requestData();
		requestImageData();
	}

	// 新能源头部图片获取
		private void requestImageData() {
			// The carousel request sends no parameters. On success the parsed beans go to the
			// header banner view, and on failure only a network toast appears.
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/index.php/App/Index/carousel",
					new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException arg0, String arg1) {
							ShowUtils.showToast(mContext, "请检查网络");
							CheckParamsUtils
									.CheckDislogDimiss(progressDialog);
						}

						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							String result = arg0.result;
							CheckParamsUtils.CheckDislogDimiss(progressDialog);
							JsonResultToList.getHomePageViewResult(result,
									new JsonResultInterface.MyHomePageResu() {
										@Override
										public void getMyHomePage(
												ArrayList<HomePageBean> homePageBeans,
												String code) {
											advertisementViews_Home.initUIData(
													mContext, homePageBeans, 4,
													false);
										}
									});
						}
					});
		}
	
	
	private void initView() {
		title_text.setText("新能源车");
		
		v = LayoutInflater.from(mContext).inflate(R.layout.head_banner_view,null);
		advertisementViews_Home = (AdvertisementViews_Home) v.findViewById(R.id.vp_main_show_go);
		// 获取屏幕分辨率
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenwidth = dm.widthPixels;
		screenHigh = dm.heightPixels;
		// Height is half the screen width, computed as 320/640 of it with the multiplication first
		// so integer division loses at most one pixel. For example, width 1080 gives 345600 / 640
		// = 540 pixels.
		int height = (160 * 2 * screenwidth) / 640;
		LinearLayout.LayoutParams paramsx = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				height);
		advertisementViews_Home.setLayoutParams(paramsx);
		gridview_type.addHeaderView(v);
		// 下拉加载
		gridview_type.setPullLoadEnable(true);
		gridview_type.setPullRefreshEnable(true);
		gridview_type.setXListViewListener(NewEnergyActivity.this);
	}

	private void initClick() {
		arrow_back_btn.setOnClickListener(listener);
	}

	/**
	 * Only the back arrow uses this listener. Its click finishes the activity, and any other id
	 * falls through with no effect.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.arrow_back_btn:
				NewEnergyActivity.this.finish();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Sends the current LoadPage with a fixed page size of 10 and a fixed goods_type. LoadPage
	 * only advances inside the success callback, so after a failed or empty request the next
	 * load-more asks for the same page again.
	 */
	private void requestData() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("page", LoadPage + "");
		params.addBodyParameter("pagesize", "10");
		params.addBodyParameter("goods_type", "8");
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/index.php/App/Index/goods/", params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						ShowUtils.showToast(mContext, "请检查网络。。。");
						CheckParamsUtils.CheckDislogDimiss(progressDialog);
						onLoad();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						CheckParamsUtils.CheckDislogDimiss(progressDialog);
						String result = arg0.result;
						// onLoad runs before parsing so the refresh and load-more indicators stop
						// even when the response holds no data.
						onLoad();
						JsonResultToList.getHomeShopTypeResult(result,
								new JsonResultInterface.MyHomeGoodsTypeData() {

									@Override
									public void getMyHomeGoodsType(
											List<GoodsTypeBean> goodsTypeBean,
											String reStatus) {
										// A status of "0" is handled as an empty page: a toast
										// appears and neither LoadPage nor the list changes.
										if (reStatus.equals("0")) {
											ShowUtils.showToast(mContext, "没有数据哦");
										} else {
											LoadPage++;
											goodsTypeBeans
													.addAll(goodsTypeBean);
											// The adapter is created once, on the first non-empty
											// page, with goodsTypeBeans. Later pages are appended
											// to that list and only notifyDataSetChanged is
											// called.
											if (adapter == null) {
												adapter = new NewEnergyAdapter(
														mContext,
														goodsTypeBeans);
												 gridview_type.setAdapter(adapter);
											} else {
												adapter.notifyDataSetChanged();
											}
										}
									}
								});
					}
				});
	}
	
	@Override
	public void onRefresh() {
		// Resetting to page 1 and clearing the list before the request makes the fresh first page
		// replace the earlier results instead of adding to them. Notifying first empties the
		// visible list while the request runs.
		CurrentInfo = 0;
		LoadPage = 1;
		goodsTypeBeans.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		requestData();
	}

	/**
	 * Load-more reissues requestData, which uses the LoadPage already advanced by the last
	 * successful page.
	 */
	@Override
	public void onLoadMore() {
		requestData();
	}

	/**
	 * Stops both indicators because refresh and load-more share requestData, which does not track
	 * which of them started the call.
	 */
	private void onLoad() {
		gridview_type.stopRefresh();
		gridview_type.stopLoadMore();
		gridview_type.setRefreshTime("刚刚");
	}
	
	// 按返回键关闭对话框
	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
			// Dismisses the dialog on back but returns false, so the key event is not consumed and
			// default handling still runs.
			if (arg1 == KeyEvent.KEYCODE_BACK) {
				arg0.dismiss();
			}
			return false;
		}
	};
	
	@Override
	protected void onResume() {
		super.onResume();
		// The Umeng analytics onResume here and onPause below are called in matching pairs so the
		// time this activity is shown can be measured.
		MobclickAgent.onResume(mContext);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(mContext);
	}

}
