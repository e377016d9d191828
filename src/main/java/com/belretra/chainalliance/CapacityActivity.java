/*
 * Shows a paged, pull-to-refresh list of goods of type 5, with a banner of carousel images as the
 * list's header. onCreate builds and sizes the header, then starts two separate POST requests: one
 * for the carousel and one for the first page of goods. Each goods page whose code is not "0"
 * moves LoadPage forward and is appended to goodsTypeBeans, the list the adapter is given.
 * onRefresh resets the page and the list before it requests again, while onLoadMore just asks for
 * the page LoadPage already points at. Both outcomes of the goods request stop the list's
 * indicators through onLoad.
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

import com.belretra.chainalliance.adapter.CapacityAdapter;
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
 * @类名 CapacityActivity
 * @描述 智能界面
 */
public class CapacityActivity extends Activity implements XListView.IXListViewListener {

	/**
	 * 上下文参数
	 */
	private Context mContext;

	// 适配器对象
	private CapacityAdapter adapter;
	// 控件对象
	@ViewInject(R.id.arrow_back_btn)
	private ImageView arrow_back_btn;

	@ViewInject(R.id.title_text)
	private TextView title_text;

	// 网络加载提示框
	private ProgressDialog progressDialog;

	// 分页
	@ViewInject(R.id.gridview_type)
	private XListView gridview_type;

	// 页数
	private int LoadPage = 1;

	// 分页
	private int CurrentInfo = 0;

	// 商品分类
	private List<GoodsTypeBean> goodsTypeBeans = new ArrayList<>();

	// 头部布局
	private View v;

	// 图片
	private AdvertisementViews_Home advertisementViews_Home;
	// 屏幕宽高
	public static int screenwidth;
	/**
	 * Both fields are static, so they keep the values last written by initView of any instance of
	 * this activity.
	 */
	public static int screenHigh;

	/*
	 * 
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This call must come before setContentView, because Android rejects window features
		// requested after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_capacity);
		// Injection resolves the @ViewInject ids against the layout that was just set, so it must
		// follow setContentView and run before initView uses those fields.
		ViewUtils.inject(this);
		// 上下文参数初始化
		mContext = this;
		MyActivityManager.getInstance().addActivity(this);
		// 方法初始化
		initView();
		// 点击事件初始化
		initClick();
		// 联网请求
		requestData();
		// 联网请求图片种类
		requestImageData();

	}

	/**
	 * 初始化view
	 */
	private void initView() {
		// 标题
		title_text.setText("智能");
		// 头部布局
		v = LayoutInflater.from(mContext).inflate(R.layout.head_banner_view,
				null, true);
		// 图片
		advertisementViews_Home = (AdvertisementViews_Home) v
				.findViewById(R.id.vp_main_show_go);
		// 获取当前屏幕的尺寸
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 获取屏幕宽度
		screenwidth = dm.widthPixels;
		screenHigh = dm.heightPixels;
		// 计算高度
		int height = (int) (screenwidth * 320.0f / 640.0f);
		// 控件属性改变
		LinearLayout.LayoutParams paramsx = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, height);
		// The banner height is half the screen width (320/640), so a 1080-pixel-wide screen gives
		// a 540-pixel banner and keeps a 2:1 shape on any width.
		advertisementViews_Home.setLayoutParams(paramsx);

		// 头部布局
		gridview_type.addHeaderView(v);
		// 分页刷新设置
		gridview_type.setPullLoadEnable(true);
		// The listener registered next receives both onRefresh and onLoadMore from this list.
		gridview_type.setPullRefreshEnable(true);
		// 刷新监听
		gridview_type.setXListViewListener(this);

	}

	/**
	 * 点击事件初始化
	 */
	private void initClick() {
		// 退出
		arrow_back_btn.setOnClickListener(listener);
	}

	/**
	 * 请求图片数据
	 */
	private void requestImageData() {
		// 网络请求获取图片种类
		HttpUtils httpUtils = new HttpUtils();
		// The carousel request sends no parameters and does not depend on the goods paging state.
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10/index.php/App/Index/carousel",
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						ShowUtils.showToast(mContext, "请检查网络");
						// 关闭网络显示
						CheckParamsUtils.CheckDislogDimiss(progressDialog);
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {

						String result = arg0.result;
						// 关闭网络显示
						CheckParamsUtils.CheckDislogDimiss(progressDialog);

						// 解析结果
						JsonResultToList.getHomePageViewResult(result,
								new JsonResultInterface.MyHomePageResu() {

									// The code argument is not checked here; whatever list the
									// parser hands over goes straight to the banner.
									@Override
									public void getMyHomePage(
											ArrayList<HomePageBean> list,
											String code) {
										// 显示图片
										advertisementViews_Home.initUIData(
												mContext, list, 4, false);
									}
								});

					}
				});

	}

	/**
	 * 联网请求
	 */
	private void requestData() {
		// 网络请求首页按种类显示商品
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		// LoadPage names the next page to fetch, so after two successful pages it is 3 and this
		// request asks for page 3.
		params.addBodyParameter("page", LoadPage + "");
		// Each request asks for 10 items.
		params.addBodyParameter("pagesize", "10");
		params.addBodyParameter("goods_type", "5");
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10/index.php/App/Index/goods/", params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// onLoad still runs on failure so the pull indicators don't stay spinning, and
				// LoadPage is not advanced, so the same page is asked for again next time.
				ShowUtils.showToast(mContext, "请检查网络。。。");
				// 关闭网络显示
				CheckParamsUtils.CheckDislogDimiss(progressDialog);
				// 关闭加载
				onLoad();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				// 关闭网络显示
				CheckParamsUtils.CheckDislogDimiss(progressDialog);

				// 请求服务器信息
				String result = arg0.result;
				// 关闭加载
				onLoad();
				// 解析结果
				JsonResultToList.getHomeShopTypeResult(result,
						new JsonResultInterface.MyHomeGoodsTypeData() {

							@Override
							public void getMyHomeGoodsType(
									List<GoodsTypeBean> goodsTypeBean,
									String code) {

								// Code "0" means no data: LoadPage and the list stay unchanged, so
								// the next load-more asks for the same page again.
								if (code.equals("0")) {
									ShowUtils.showToast(mContext, "没有数据哦");
								} else {
									// 分页动态加载
									LoadPage++;
									// New items are appended rather than replacing the old ones,
									// so earlier pages stay visible; onRefresh is the only place
									// the list is emptied.
									goodsTypeBeans.addAll(goodsTypeBean);

									// The adapter is created on the first page that has data and
									// reused after that, so later pages only need a change
									// notification.
									if (adapter == null) {
										adapter = new CapacityAdapter(mContext, goodsTypeBeans);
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

	/**
	 * 点击时间监听
	 */
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.arrow_back_btn:
				// 退出
				finish();
				break;
			}

		}
	};

	/**
	 * 网络加载提示框点击失效
	 */
	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
			// 返回键关闭提示框
			if (arg1 == KeyEvent.KEYCODE_BACK) {
				arg0.dismiss();
			}
			return false;
		}
	};

	/*
	 * 
	 * 刷新
	 * 
	 * @see
	 * com.belretra.chainalliance.view.XListView.IXListViewListener#onRefresh()
	 */
	@Override
	public void onRefresh() {
		// 清空信息
		CurrentInfo = 0;
		// Going back to page 1 and clearing first makes the refreshed data replace the old rows
		// instead of being added after them.
		LoadPage = 1;
		goodsTypeBeans.clear();
		if (adapter != null) {
			// This notification removes the stale rows at once; adapter is still null if no page
			// has loaded yet.
			adapter.notifyDataSetChanged();
		}

		requestData();
	}

	/*
	 * 
	 * 加载
	 * 
	 * @see
	 * com.belretra.chainalliance.view.XListView.IXListViewListener#onLoadMore()
	 */
	@Override
	public void onLoadMore() {
		// No reset here: LoadPage already points past the last page that returned data.
		requestData();
	}

	/**
	 * 关闭刷新和加载
	 */
	private void onLoad() {
		// Both are stopped because onLoad does not know which gesture started the request.
		gridview_type.stopRefresh();
		gridview_type.stopLoadMore();
		gridview_type.setRefreshTime("刚刚");
	}

	/**
	 * 重写声明周期onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// The Umeng analytics onResume and onPause calls are paired so each visit to this screen
		// is counted as one session.
		MobclickAgent.onResume(mContext);
	}

	/**
	 * 重写声明周期onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(mContext);
	}
}
