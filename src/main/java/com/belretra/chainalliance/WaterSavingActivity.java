/*
 * Shows a pull-to-refresh list of goods of type 2 under a banner carousel, with both fetched from
 * the server by xUtils HTTP posts. onCreate injects the views, builds the banner header, then
 * starts two independent requests: one for carousel images that fill the banner, and one for a
 * page of goods. Goods pages pile up in goodsTypeBeans; the adapter is built on that list once and
 * is then only notified of changes, while LoadPage tracks the page to ask for next. Pulling down
 * resets the page and the list, pulling up asks for the next page, and each goods response ends
 * the list's refresh and load-more indicators.
 */
package com.belretra.chainalliance;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.belretra.chainalliance.adapter.WaterSavingAdapter;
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

/**
 * The activity is also the XListView listener, so pull gestures on the list call onRefresh and
 * onLoadMore here.
 */
public class WaterSavingActivity extends Activity implements XListView.IXListViewListener{

	@ViewInject(R.id.title_text)
	private TextView title_text;
	/**
	 * Banner header row, inflated in initView and added to the list above the goods.
	 */
	private View v;
	@ViewInject(R.id.arrow_back_btn)
	private ImageView arrow_back_btn;
	private Context mContext;
	/**
	 * Page number sent with the next goods request: it starts at 1, goes up by one after each page
	 * that has data, and onRefresh sets it back to 1.
	 */
	private int LoadPage = 1;
	private int CurrentInfo = 0;
	/**
	 * Holds every goods item received since the last refresh. The adapter is built on this same
	 * list, so it is appended to and cleared in place, never replaced.
	 */
	private List<GoodsTypeBean> goodsTypeBeans = new ArrayList<GoodsTypeBean>();
	private ProgressDialog progressDialog;
	@ViewInject(R.id.gridview_type)
	private XListView gridview_type;
	private WaterSavingAdapter adapter;
	private AdvertisementViews_Home advertisementViews_Home;
	/**
	 * Screen size in pixels, set in initView; they are static so setListViewHeightBasedOnChildren
	 * can read the height.
	 */
	public static int screenwidth;
	public static int screenHigh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_water_saving);
		// Must run after setContentView and before initView, since the @ViewInject fields stay
		// null until it fills them.
		ViewUtils.inject(this);
		mContext = this;
		MyActivityManager.getInstance().addActivity(this);
		initView();
		initClick();
		// The two requests run on their own callbacks and can finish in either order.
		requestData();
		requestImageData();
	}

	private void initView() {
		title_text.setText("省水");
		v = LayoutInflater.from(mContext).inflate(
				R.layout.head_banner_view, null, true);
		advertisementViews_Home = (AdvertisementViews_Home) v.findViewById(R.id.vp_main_show_go);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenwidth = dm.widthPixels;
		screenHigh = dm.heightPixels;
		// Keeps the banner at a 2:1 ratio: a 1080-pixel-wide screen gives 1080 * 320 / 640 = 540
		// pixels of height.
		int height = (int) (screenwidth * 320.0f / 640.0f);
		LinearLayout.LayoutParams paramsx = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, height);
		advertisementViews_Home.setLayoutParams(paramsx);
		// The header goes in here, before requestData's callback first calls setAdapter.
		gridview_type.addHeaderView(v);
		gridview_type.setPullLoadEnable(true);
		gridview_type.setPullRefreshEnable(true);
		gridview_type.setXListViewListener(this);
	}
	
	/**
	 * Posts to the carousel endpoint with no parameters; on success the result is parsed into
	 * HomePageBean items and passed to the banner, without checking the response code.
	 */
	private void requestImageData() {
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/index.php/App/Index/carousel", new RequestCallBack<String>() {
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				ShowUtils.showToast(mContext, "请检查网络");
				CheckParamsUtils.CheckDislogDimiss(progressDialog);
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				CheckParamsUtils.CheckDislogDimiss(progressDialog);
				JsonResultToList.getHomePageViewResult(result, new JsonResultInterface.MyHomePageResu() {
					
					@Override
					public void getMyHomePage(ArrayList<HomePageBean> homePageBeans,
							String code) {
						advertisementViews_Home.initUIData(mContext, homePageBeans, 4, false);
					}
				});
			}
		});
	}

	private void initClick() {
		arrow_back_btn.setOnClickListener(listener);
	}

	/**
	 * Asks for page LoadPage with 10 items of goods type 2. The page only moves forward in the
	 * success callback, so after a failed or empty response the next pull-up asks for the same
	 * page again.
	 */
	private void requestData() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("page",LoadPage+"");
		params.addBodyParameter("pagesize","10");
		params.addBodyParameter("goods_type", "2");
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/index.php/App/Index/goods/", params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				ShowUtils.showToast(mContext, "请检查网络。。。");
				CheckParamsUtils.CheckDislogDimiss(progressDialog);
				// Called on failure as well as success, so the pull indicators never stay
				// spinning.
				onLoad();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				CheckParamsUtils.CheckDislogDimiss(progressDialog);
				String result = arg0.result;
				onLoad();
				JsonResultToList.getHomeShopTypeResult(result, new JsonResultInterface.MyHomeGoodsTypeData() {
					
					@Override
					public void getMyHomeGoodsType(List<GoodsTypeBean> goodsTypeBean, String code) {
						// A code of "0" counts as no data: a toast is shown, and neither the page
						// nor the list changes.
						if(code.equals("0")){
							ShowUtils.showToast(mContext, "没有数据哦");
						}else{
							LoadPage++;
							Log.e("====", LoadPage+",,,,");
							goodsTypeBeans.addAll(goodsTypeBean);
							// The first page with data creates the adapter over the shared list;
							// later pages only notify it.
							if(adapter == null){
								adapter = new WaterSavingAdapter(mContext, goodsTypeBeans);
								gridview_type.setAdapter(adapter);
							}else{
								adapter.notifyDataSetChanged();
							}
						}
					}
				});
			}
		});
	}
	
	/**
	 * Sets a GridView's height to the screen height plus the height of one measured item per row
	 * of four. With 10 items, indexes 0, 4 and 8 are measured, so three item heights are added to
	 * screenHigh; it returns early if there is no adapter.
	 */
	public static void setListViewHeightBasedOnChildren(GridView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		int col = 4;
		for (int i = 0; i < listAdapter.getCount(); i=i + col) {
			View listItem = listAdapter.getView(i, null, listView);
			// Passing 0 for both specs means UNSPECIFIED, so each item reports its natural size.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = screenHigh + totalHeight;
		((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
		listView.setLayoutParams(params);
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
	 * Dismisses the dialog on the back key but returns false, so the key event is not consumed.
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
	public void onRefresh() {
		CurrentInfo = 0;
		LoadPage = 1;
		goodsTypeBeans.clear();
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
		requestData();
	}

	@Override
	public void onLoadMore() {
		Log.e("====111", LoadPage+",,,,");
		requestData();
	}

	/**
	 * Stops both the refresh and the load-more animation, whichever one is running, and sets the
	 * refresh time label.
	 */
	private void onLoad() {
		gridview_type.stopRefresh();
		gridview_type.stopLoadMore();
		gridview_type.setRefreshTime("刚刚");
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
