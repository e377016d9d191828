/*
 * Shows a pull-to-refresh list of goods of type 1 below a banner carousel header, loading both
 * from the server over POST with xUtils. onCreate builds the header and the list, then starts the
 * goods request and the carousel request together. Goods arrive ten per page: each non-empty page
 * is appended to goodsTypeBeans and LoadPage advances, so pull-up loading asks for the next page
 * while pull-down refresh resets both the page and the list. The adapter is created on the first
 * non-empty page and afterwards only notified, because it wraps that same list instance.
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

import com.belretra.chainalliance.adapter.PowerSavingAdapter;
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

/***
 * 
 * @see 省电页面
 */
public class PowerSavingActivity extends Activity implements XListView.IXListViewListener{

	@ViewInject(R.id.arrow_back_btn)
	private ImageView arrow_back_btn;
	@ViewInject(R.id.title_text)
	private TextView title_text;
	@ViewInject(R.id.gridview_type)
	private XListView gridview_type;//商品类型
	private Context mContext;
	private ProgressDialog progressDialog;
	private View v;//头部数据
	private AdvertisementViews_Home advertisementViews_Home;//图片点击
	/**
	 * Screen size in pixels, stored statically by initView so the static height helper can read
	 * it; both stay 0 until some instance has run initView.
	 */
	public static int screenwidth;
	public static int screenHigh;
	/**=================================商品信息=============================*/
	private int LoadPage = 1;//加载的页数
	private int CurrentInfo = 0;
	/**
	 * Backing list of the adapter; it is cleared and appended to in place, never replaced, so the
	 * adapter keeps seeing the same instance.
	 */
	private List<GoodsTypeBean> goodsTypeBeans = new ArrayList<GoodsTypeBean>();//商品类型列表信息
	private PowerSavingAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_power_saving);
		ViewUtils.inject(this);
		mContext = this;
		MyActivityManager.getInstance().addActivity(this);
		// initView must run before the two requests, since the carousel callback writes into
		// advertisementViews_Home, which initView looks up from the inflated header.
		initView();
		initClick();
		requestData();
		requestImageData();
	}

	private void initClick() {
		arrow_back_btn.setOnClickListener(listener);
	}

	private void initView() {
		title_text.setText("省电");
		// The header inflated here holds the banner carousel and is later added to the list as its
		// header view.
		v = LayoutInflater.from(mContext).inflate(R.layout.head_banner_view, null, true);
		advertisementViews_Home = (AdvertisementViews_Home) v.findViewById(R.id.vp_main_show_go);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenwidth = dm.widthPixels;
		screenHigh = dm.heightPixels;
		// Banner height keeps a 640:320 ratio to the screen width, e.g. a 1080 px wide screen
		// gives 1080 * 320 / 640 = 540 px.
		int height = (int) ((screenwidth * 320 / 640.0f));
		LinearLayout.LayoutParams paramsx = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, height);
		advertisementViews_Home.setLayoutParams(paramsx);

		//========================商品列表=========================
		gridview_type.addHeaderView(v);//添加头满数据
		//上拉，下拉加载
		gridview_type.setPullLoadEnable(true);   
		gridview_type.setPullRefreshEnable(true);   
		// With both gestures enabled, the list calls onRefresh and onLoadMore on this activity.
		gridview_type.setXListViewListener(this);//设置上拉，下拉接口监听
	}

	@SuppressWarnings({ "deprecation", "rawtypes" })
	private void requestImageData() {
		HttpUtils httpUtils = new HttpUtils();
		// The carousel request sends no parameters; on success the JSON is parsed into
		// HomePageBean items that fill the banner view.
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/index.php/App/Index/carousel", new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException exception, String msg) {
				ShowUtils.showToast(mContext, "请检查网络");
				CheckParamsUtils.CheckDislogDimiss(progressDialog);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				CheckParamsUtils.CheckDislogDimiss(progressDialog);
				JsonResultToList.getHomePageViewResult(result, new JsonResultInterface.MyHomePageResu () {
					@Override
					public void getMyHomePage(ArrayList<HomePageBean> homePageBeans,String code) {
						advertisementViews_Home.initUIData(
								mContext, //上下文
								homePageBeans,//轮播图
								4,// 类型
								false);//是否进行跳转
					}
				});
			}
		});
	}

	@SuppressWarnings("deprecation")
	private void requestData() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		// LoadPage only advances after a non-empty response, so after a failure or an empty page
		// the next request asks for the same page again.
		params.addBodyParameter("page", LoadPage+"");//页数
		params.addBodyParameter("pagesize", "10");//10条信息
		params.addBodyParameter("goods_type", "1");//省电
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/index.php/App/Index/goods/", params , new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException exception, String msg) {
				ShowUtils.showToast(mContext, "请检查网络。。。");
				CheckParamsUtils.CheckDislogDimiss(progressDialog);
				// onLoad also runs on failure, so the list's refresh and load-more indicators stop
				// whatever the outcome.
				onLoad();
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				CheckParamsUtils.CheckDislogDimiss(progressDialog);
				String result = responseInfo.result;
				onLoad();
				JsonResultToList.getHomeShopTypeResult(result, new JsonResultInterface.MyHomeGoodsTypeData() {
					@Override
					public void getMyHomeGoodsType(List<GoodsTypeBean> goodsTypeBean,String code) {
						Log.e("====TAG", LoadPage+",,");
						// A code of "0" is treated as no data: nothing is appended and LoadPage
						// stays unchanged.
						if(code.equals("0")){
							ShowUtils.showToast(mContext, "没有数据哦");
						}else{
							LoadPage ++ ;
							goodsTypeBeans.addAll(goodsTypeBean);
							// The adapter is built once around goodsTypeBeans; later pages only
							// need a notify, since they land in that same list.
							if(adapter == null){
								adapter = new PowerSavingAdapter(mContext, goodsTypeBeans);
								gridview_type.setAdapter(adapter);
							}else{
								adapter.notifyDataSetChanged();//有新数据则更新
							}
						}
					}
				});
			}
		});
	}

	/**
	 * 
	 * @see listView 嵌套listView (GridView)适配器
	 * @param listView
	 */
	public static void setListViewHeightBasedOnChildren(GridView listView) {  
		// 获取ListView对应的Adapter  
		ListAdapter listAdapter = listView.getAdapter();  
		// Without an adapter there is nothing to measure and the layout is left unchanged.
		if (listAdapter == null) {  
			return;  
		}  

		int totalHeight = 0;  
		int column = 4;//数目
		// Steps by the column count so only the first item of each row is measured, taking each
		// row to be as tall as that item; e.g. 10 items in 4 columns measures items 0, 4 and 8,
		// three rows.
		for (int i = 0; i < listAdapter.getCount(); i+=column) {  
			// listAdapter.getCount()返回数据项的数目  
			View listItem = listAdapter.getView(i, null, listView);  
			// 计算子项View 的宽高  
			listItem.measure(0, 0);  //测试高度
			// 统计所有子项的总高度  
			totalHeight += listItem.getMeasuredHeight();  
		}  

		ViewGroup.LayoutParams params = listView.getLayoutParams();  
		// The result is the screen height plus the summed row heights, and screenHigh is 0 until
		// initView has run.
		params.height = screenHigh+totalHeight;  
		// The cast needs the grid's layout params to support margins, as those supplied by a
		// LinearLayout parent do.
		ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) params;
		mlp.setMargins(10, 10, 10, 10);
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
	 * 
	 * @see 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// Resets to the first page and empties the shared list, notifying the adapter right away
		// so the old rows disappear before the new first page arrives.
		CurrentInfo = 0;
		LoadPage = 1;
		goodsTypeBeans.clear();
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
		requestData();
	}

	/**
	 * 
	 * @see上拉加载
	 */
	@Override
	public void onLoadMore() {
		// Requests LoadPage as it stands, which the last non-empty response has already advanced.
		requestData();
	}

	private void onLoad() {
		gridview_type.stopRefresh();
		gridview_type.stopLoadMore();
		// Sets the last-update text that the list shows for refresh.
		gridview_type.setRefreshTime("刚刚");
	}
	
	
	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

			// Back dismisses the dialog; returning false leaves the key event unconsumed.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				dialog.dismiss();// 关闭对话框
			}

			return false;
		}
	};
	
	
	/**
	 * Umeng Anylesic
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Analytics session calls are paired here and in onPause, so each visible period is
		// reported.
		MobclickAgent.onResume(mContext);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(mContext);
	}
	
}
