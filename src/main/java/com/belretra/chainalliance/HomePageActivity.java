/*
 * Builds the app's home screen: a list whose inflated header holds an ad carousel, eight category
 * tiles, a horizontal strip of timed-sale goods with a countdown and four bargain slots, while the
 * list body pages in hot-selling goods. On create it either loads data directly or, when not
 * logged in, first tries a login with the credentials stored in the local database. Data loads as
 * a chain of POST requests, each started from the previous one's success callback: carousel,
 * timed-sale goods, bargain goods, then the first page of hot goods. Later pages come from the
 * list's load-more gesture. A background thread lowers the shared time field once a second and
 * posts to mHandler, which redraws the countdown on the main thread.
 */
package com.belretra.chainalliance;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belretra.chainalliance.adapter.HomePageListViewAdapter;
import com.belretra.chainalliance.adapter.NewHomePageGridViewAdapter;
import com.belretra.chainalliance.app.MyActivityManager;
import com.belretra.chainalliance.bean.BargainGoodsBean;
import com.belretra.chainalliance.bean.HomePageBean;
import com.belretra.chainalliance.bean.HorizontalGoodsBean;
import com.belretra.chainalliance.bean.UserBean;
import com.belretra.chainalliance.db.UserInfoDb;
import com.belretra.chainalliance.util.CommonUtil;
import com.belretra.chainalliance.util.JsonResultInterface;
import com.belretra.chainalliance.util.JsonResultToList;
import com.belretra.chainalliance.util.LoadImageUtils;
import com.belretra.chainalliance.util.ShowUtils;
import com.belretra.chainalliance.view.AdvertisementViews_Home;
import com.belretra.chainalliance.view.HorizontalListView;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class HomePageActivity extends Activity implements XListView.IXListViewListener{

	/**
	 * Fields marked with ViewInject are filled by ViewUtils.inject in onCreate and stay null until
	 * then.
	 */
	@ViewInject(R.id.search_layout)
	private RelativeLayout search_layout;									//搜索条
	@ViewInject(R.id.message_layout)
	private RelativeLayout message_layout;									//搜索条右资讯
	@ViewInject(R.id.classify_layout)
	private RelativeLayout classify_layout;									//搜索条左分类
	@ViewInject(R.id.listview_home)
	private XListView listview_home;										//界面listview
	/**
	 * The strip lives in the inflated header, so initView looks it up there instead of injecting
	 * it.
	 */
	private HorizontalListView listview;

	/**
	 * Containers of the four bargain slots, where the second one is named relativelayout3; all
	 * four open the bargain-goods screen when tapped.
	 */
	private RelativeLayout bargain_goods_layout1, relativelayout3;
	private RelativeLayout bargain_goods_layout3, bargain_goods_layout4;
	private ImageView bargain_goods_image1, bargain_goods_image2, bargain_goods_image3, bargain_goods_image4;
	private TextView bargain_goods_name1, bargain_goods_name2, bargain_goods_name3, bargain_goods_name4;
	private TextView bargain_goods_price1, bargain_goods_price2, bargain_goods_price3, bargain_goods_price4;
	private TextView bargain_goods_info2;
	private HomePageListViewAdapter mAdapter;								//界面横向滑动小部件适配器
	private NewHomePageGridViewAdapter adapter2;

	private BargainGoodsBean bargainGoodsBean;								//超值底价产品
	/**
	 * These lists only grow through addAll and are never cleared in this class, so a repeated
	 * request appends to what is already shown.
	 */
	private List<HorizontalGoodsBean> horizontalGoodsBeans = new ArrayList<HorizontalGoodsBean>();
	private List<HorizontalGoodsBean> horizontalGoodsBeans_Hot = new ArrayList<HorizontalGoodsBean>();
	private List<HorizontalGoodsBean> horizontalGoodsBeans_Sail = new ArrayList<HorizontalGoodsBean>();			//超值底价产品滑动条
	/**
	 * 1-based page number sent with the hot-goods request; it advances only after a page that
	 * returned data, so a failed or empty page is asked for again with the same number.
	 */
	private int LoadPage = 1 ;

	private List<UserBean> userBeans = new ArrayList<UserBean>();

	private String user_name;												//用户名
	private String user_pwd;												//用户密码
	/**
	 * Static and set in initView, so other classes can read the screen size once this screen has
	 * been created.
	 */
	public static int screenwidth;
	public static int screenHigh;

	private RelativeLayout power_saving_layout;		//节电减伐
	private RelativeLayout water_saving_layout;		//节能减排
	private RelativeLayout air_saving_layout;		//轨道交通
	private RelativeLayout cleansing_layout;		//新材料
	private RelativeLayout capacity_layout;			//高端装备制造
	private RelativeLayout building_materials_layout;		//空调节能
	private RelativeLayout solar_power_layout;		//太阳能光伏
	private RelativeLayout new_energy_layout;		//新能源汽车

	private AdvertisementViews_Home av_view;				//广告轮播

	private Intent intent;
	private Context mContext;

	private DbUtils dbUtils;
	private LoadImageUtils loadImageUtils;
	private TextView time_text;
	/**
	 * Both times are in seconds since the epoch, matching currentTimeMillis()/1000 in
	 * requestHoriList.
	 */
	private long end_time;
	private long start_time;
	/**
	 * Remaining seconds of the sale; written by the countdown thread and read by mHandler.
	 */
	private long time;										//时间
	private String hms;
	/**
	 * A non-null th means a countdown thread was already started, which keeps requestHoriList from
	 * starting a second one.
	 */
	private myThread th;
	private myThread thread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to come before setContentView, and inject needs the content
		// view set, so these steps keep this order.
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);		//去掉标题
		setContentView(R.layout.activity_home_page);
		ViewUtils.inject(HomePageActivity.this);				//注册view
		mContext = HomePageActivity.this;
		MyActivityManager.getInstance().addActivity(HomePageActivity.this);

		// initView must run before initClick, because the header layouts that get listeners are
		// only found there.
		initView();
		initClick();
		// IS_LOGIN may have been forced to false by initView when no stored user could be read.
		if(CommonUtil.IS_LOGIN){
			requestData();
		}else{
			requestLogin();
		}
	}

	/**
	 * Takes a count of seconds and splits it into days, hours, minutes and seconds without zero
	 * padding; for example 90061 gives "1天1:1:1" and 3725 gives "0天1:2:5".
	 */
	public static String formatDuring(long mss) {
		long days = mss / (60 * 60 * 24);
		long hours = (mss % (60 * 60 * 24)) / (60 * 60);
		long minutes = (mss % (60 * 60)) / 60;
		long seconds = mss % 60;
		return days + "天"+ hours + ":" + minutes + ":"
				+ seconds;
	}

	/**
	 * 控件初始化
	 */
	private void initView() {
		DisplayMetrics dm = new DisplayMetrics();
		// The width and height are in pixels and are kept in the static fields for other screens.
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenwidth = dm.widthPixels;
		screenHigh = dm.heightPixels;

		// Half the screen width (320 / 640), e.g. a 1080 px wide screen gives 540.
		int height = (int)(screenwidth * 320 / 640.0f);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, height);

		// The same database object is later passed to UserInfoDb when a login succeeds, so the
		// user read below is the one saved there.
		dbUtils = DbUtils.create(mContext, "ChainData");
		loadImageUtils = new LoadImageUtils();

		//listview头布局
		View v = LayoutInflater.from(mContext).inflate(R.layout.home_title_content, null);
		// The header is inflated without a parent, so each header view below must be looked up on
		// v and not on the activity layout.
		av_view = (AdvertisementViews_Home) v.findViewById(R.id.vp_main_show_go);
		power_saving_layout = (RelativeLayout) v.findViewById(R.id.power_saving_layout);
		water_saving_layout = (RelativeLayout) v.findViewById(R.id.water_saving_layout);
		air_saving_layout = (RelativeLayout) v.findViewById(R.id.air_saving_layout);
		cleansing_layout = (RelativeLayout) v.findViewById(R.id.cleansing_layout);
		capacity_layout = (RelativeLayout) v.findViewById(R.id.capacity_layout);
		building_materials_layout = (RelativeLayout) v.findViewById(R.id.building_materials_layout);
		solar_power_layout = (RelativeLayout) v.findViewById(R.id.solar_power_layout);
		new_energy_layout = (RelativeLayout) v.findViewById(R.id.new_energy_layout);
		listview = (HorizontalListView) v.findViewById(R.id.listview);

		bargain_goods_layout1 = (RelativeLayout) v.findViewById(R.id.bargain_goods_layout1);
		relativelayout3 = (RelativeLayout) v.findViewById(R.id.relativelayout3);
		bargain_goods_layout3 = (RelativeLayout) v.findViewById(R.id.bargain_goods_layout3);
		bargain_goods_layout4 = (RelativeLayout) v.findViewById(R.id.bargain_goods_layout4);
		bargain_goods_image1 = (ImageView) v.findViewById(R.id.bargain_goods_image1);
		bargain_goods_image2 = (ImageView) v.findViewById(R.id.bargain_goods_image2);
		bargain_goods_image3 = (ImageView) v.findViewById(R.id.bargain_goods_image3);
		bargain_goods_image4 = (ImageView) v.findViewById(R.id.bargain_goods_image4);
		bargain_goods_name1 = (TextView) v.findViewById(R.id.bargain_goods_name1);
		bargain_goods_name2 = (TextView) v.findViewById(R.id.bargain_goods_name2);
		bargain_goods_name3 = (TextView) v.findViewById(R.id.bargain_goods_name3);
		bargain_goods_name4 = (TextView) v.findViewById(R.id.bargain_goods_name4);
		bargain_goods_price1 = (TextView) v.findViewById(R.id.bargain_goods_price1);
		bargain_goods_price2 = (TextView) v.findViewById(R.id.bargain_goods_price2);
		bargain_goods_price3 = (TextView) v.findViewById(R.id.bargain_goods_price3);
		bargain_goods_price4 = (TextView) v.findViewById(R.id.bargain_goods_price4);
		time_text = (TextView) v.findViewById(R.id.time_text);
		// The list's adapter is set later in requestHotSailGoods, after this header is already in
		// place.
		listview_home.addHeaderView(v);		//给listview填充头布局

		try {
			// Reads the first stored user; an empty table or a failed read throws here, and the
			// catch forces the logged-out state so onCreate calls requestLogin with no name.
			userBeans = dbUtils.findAll(UserBean.class);
			user_name = userBeans.get(0).getUser_name();
			user_pwd = userBeans.get(0).getUser_password();
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtil.IS_LOGIN = false;
		}
	}


	/**
	 * 设置按键监听事件
	 */
	private void initClick() {
		// All of these views must already exist, which is why initView runs first.
		search_layout.setOnClickListener(listener);		//搜索
		classify_layout.setOnClickListener(listener);	//分类
		message_layout.setOnClickListener(listener);	//信息
		power_saving_layout.setOnClickListener(listener);		//节电减伐
		water_saving_layout.setOnClickListener(listener);		//节能减排
		air_saving_layout.setOnClickListener(listener);			//轨道交通
		cleansing_layout.setOnClickListener(listener);			//新材料
		capacity_layout.setOnClickListener(listener);			//高端装备制造
		building_materials_layout.setOnClickListener(listener);	//空调节能
		solar_power_layout.setOnClickListener(listener);		//太阳能光伏
		new_energy_layout.setOnClickListener(listener);			//新能源汽车

		bargain_goods_layout1.setOnClickListener(listener);		//底价产品
		relativelayout3.setOnClickListener(listener);
		bargain_goods_layout3.setOnClickListener(listener);
		bargain_goods_layout4.setOnClickListener(listener);

		// Only the bottom load-more gesture is on; pull-to-refresh is off, which matches the empty
		// onRefresh.
		listview_home.setPullLoadEnable(true);
		listview_home.setPullRefreshEnable(false);
		listview_home.setXListViewListener(this);
	}

	/**
	 * One listener serves every tile and dispatches on the view id, reusing the intent field for
	 * each navigation.
	 */
	private View.OnClickListener listener = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.search_layout:
				intent = new Intent(mContext,SearchActivity.class);
				startActivity(intent);
				break;
			case R.id.classify_layout:
				intent = new Intent(mContext,ClassifyActivity.class);
				startActivity(intent);
				break;
			case R.id.message_layout:
				intent = new Intent(mContext,MessageActivity.class);
				startActivity(intent);
				break;

			// All four bargain slots start the same screen with no extras, so which slot was
			// tapped is not passed on.
			case R.id.bargain_goods_layout1:
				intent = new Intent(mContext,BargainGoodsActivity.class);
				startActivity(intent);
				break;
			case R.id.relativelayout3:
				intent = new Intent(mContext,BargainGoodsActivity.class);
				startActivity(intent);
				break;
			case R.id.bargain_goods_layout3:
				intent = new Intent(mContext,BargainGoodsActivity.class);
				startActivity(intent);
				break;
			case R.id.bargain_goods_layout4:
				intent = new Intent(mContext,BargainGoodsActivity.class);
				startActivity(intent);
				break;

			case R.id.power_saving_layout:
				intent = new Intent(mContext,PowerSavingActivity.class);
				startActivity(intent);
				break;
			case R.id.water_saving_layout:
				intent = new Intent(mContext, WaterSavingActivity.class);
				startActivity(intent);
				break;
			case R.id.air_saving_layout:
				intent = new Intent(mContext,AirSavingActivity.class);
				startActivity(intent);
				break;
			case R.id.cleansing_layout:
				intent = new Intent(mContext,CleansingActivity.class);
				startActivity(intent);
				break;
			case R.id.capacity_layout:
				intent = new Intent(mContext,CapacityActivity.class);
				startActivity(intent);
				break;
			case R.id.building_materials_layout:
				intent = new Intent(mContext,MaterialActivity.class);
				startActivity(intent);
				break;
			case R.id.solar_power_layout:
				intent = new Intent(mContext,SolarPowerActivity.class);
				startActivity(intent);
				break;
			case R.id.new_energy_layout:
				intent = new Intent(mContext,NewEnergyActivity.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};

	/**
	 *登录请求服务器
	 */
	private void requestLogin() {
		// Any exception while building or sending the request is caught, and the home data is
		// still loaded.
		try {
			HttpUtils httpUtils = new HttpUtils();
			RequestParams params = new RequestParams();
			// Login is skipped when no name was stored, including when the stored name is the text
			// "null".
			if (user_name != null && user_name != ""
					&& user_name != "null"&&!user_name.equals("null")) {
				params.addBodyParameter("user_name", user_name);
				params.addBodyParameter("password", user_pwd);
				// The name and password are sent as POST body fields; a network failure leaves the
				// user logged out but still loads the page.
				httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/index.php/App/Index/login/", params,
						new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						ShowUtils.showToast(mContext, "请检查网络。。。");
						// 设置全局变量
						CommonUtil.IS_LOGIN = false;
						requestData();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						String result = arg0.result;
						JsonResultToList.getLoginSuccessResult(result,
								new JsonResultInterface.ServerLoginResult() {

							@Override
							public void getLoginResult(UserBean userBean,
									String code) {
								// "2" is a rejected login and "1" an accepted one; any other code
								// changes no state and still falls through to requestData.
								if (code.equals("2")) {
									ShowUtils.showToast(mContext, "登录失败");
									CommonUtil.IS_LOGIN = false;
								} else if (code.equals("1")) {
									// The login only counts once the user is saved locally; if
									// saving fails, IS_LOGIN stays false.
									boolean save_Falg = UserInfoDb
											.saveUserInfoToDB(dbUtils, userBean);
									if (save_Falg) {
										CommonUtil.IS_LOGIN = true;
										CommonUtil.userBeans = userBean;
										ShowUtils.showToast(mContext, "登录成功");
										// This may finish the activity, yet requestData below
										// still runs.
										chooseIntentView();
									} else {
										ShowUtils.showToast(mContext, "登录失败");
									}
								}
								// Runs for every result code, so the page loads whether the login
								// worked or not.
								requestData();
							}
						});
					}
				});
			} else {
				CommonUtil.IS_LOGIN = false;
				requestData();
			}
		} catch (Exception e) {
			requestData();
		}
	}

	/**
	 * 请求界面数据
	 */
	private void requestData() {

		HttpUtils httpUtils = new HttpUtils();
		// First link of the loading chain; on failure only a toast is shown and none of the later
		// sections are requested.
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/index.php/App/Index/carousel", new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				ShowUtils.showToast(mContext,"请检查网络");
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				String result = arg0.result;
				// The parsed carousel entries go straight to the ad view.
				JsonResultToList.getHomePageViewResult(result, new JsonResultInterface.MyHomePageResu() {

					@Override
					public void getMyHomePage(ArrayList<HomePageBean> homePageBeans, String code) {
						//homepageviewpager 数据传输
						av_view.initUIData(mContext, homePageBeans, 4,true);
					}
				});
				// The next request starts only after the carousel succeeds, so the requests run
				// one after another.
				requestHoriList();
			}
		});

	}

	/**
	 * 请求横向listview数据
	 */
	private void requestHoriList() {
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/index.php/App/Index/qggoods/", 
				new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				ShowUtils.showToast(mContext, "请检查网络");
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				String result = arg0.result;
				JsonResultToList.getHorizontalListData(result, new JsonResultInterface.HorizontalList() {

					@Override
					public void getHorizontalData(List<HorizontalGoodsBean> horizontalGoodsBean, String code) {
						// "0" means no goods; the bargain request below is still made in that
						// case.
						if(code.equals("0")){
							ShowUtils.showToast(mContext, "没数据哦");
						}else{
							horizontalGoodsBeans.addAll(horizontalGoodsBean);
							mAdapter = new HomePageListViewAdapter(mContext, horizontalGoodsBeans);
							listview.setAdapter(mAdapter);
							// The sale end is taken from the first item of the strip and compared
							// with the current time in seconds.
							start_time = System.currentTimeMillis()/1000;
							String endtime = horizontalGoodsBean.get(0).getEnd_time();
							end_time = Long.valueOf(endtime);
							// Worked case: with start_time 1700 and end_time 5300, time is 3600, a
							// thread is started, and its first tick shows "0天0:59:59".
							time = end_time - start_time;
							if(time<=0){
								time_text.setText("00：00：00");
							}else if(th==null){
								th = new myThread();
								th.start();
							}
							//点击进入商品详情
							listview.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									intent = new Intent(mContext,GoodsDetailActivity.class);
									intent.putExtra("Goods_Id", horizontalGoodsBean.get(position).getGoods_id());
									mContext.startActivity(intent);
								}
							});
						}
						// Called on both branches, so the bargain section always loads after this
						// one.
						requestVLowGoods();
					}
				});
			}
		});
	}

	/**
	 * 请求特价商品
	 */
	private void requestVLowGoods() {
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/index.php/App/Index/tejia_goods",
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						ShowUtils.showToast(mContext, "请检查网络");
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						String result = arg0.result;
						JsonResultToList.getHomeVLowData(result, new JsonResultInterface.HorizontalList() {

							@Override
							public void getHorizontalData(
									List<HorizontalGoodsBean> horizontalGoodsBean,
									String code) {
								// Items are appended before the code is checked, so a "0" response
								// also adds its list.
								horizontalGoodsBeans_Sail.addAll(horizontalGoodsBean);
								if(code.equals("0")){
									ShowUtils.showToast(mContext, "没数据哦");
								}else{
									setTePriceGoods(horizontalGoodsBeans_Sail);
								}
								// Hot goods are requested whatever this response contained.
								requestHotSailGoods();
							}
						});
					}
				});
	}

	/**
	 * 设置特价商品
	 * @param horizontalGoodsBean
	 */
	public void setTePriceGoods(List<HorizontalGoodsBean> horizontalGoodsBean) {
		// Fills the first n slots for a list of n goods, where n is at most four; slots past n
		// keep their layout defaults, an empty list changes nothing, and items after the fourth
		// are ignored. Image paths are prefixed with the server host.
		if(horizontalGoodsBean.size()==1){
			loadImageUtils.Load_Image(mContext, "http://203.0.113.10"+horizontalGoodsBean.get(0).getGoods_img(), bargain_goods_image1);
			bargain_goods_name1.setText(horizontalGoodsBean.get(0).getGoods_name());
			String price0 = horizontalGoodsBean.get(0).getGoods_price();
			// Strips ".00" from the price, so "128.00" shows as "￥128" while "99.50" stays
			// "￥99.50".
			if(price0.contains(".00")){
				price0 = price0.replace(".00", "");
			}
			bargain_goods_price1.setText("￥"+price0);
		}
		if(horizontalGoodsBean.size()==2){
			loadImageUtils.Load_Image(mContext, "http://203.0.113.10"+horizontalGoodsBean.get(0).getGoods_img(), bargain_goods_image1);
			loadImageUtils.Load_Image(mContext, "http://203.0.113.10"+horizontalGoodsBean.get(1).getGoods_img(), bargain_goods_image2);
			bargain_goods_name1.setText(horizontalGoodsBean.get(0).getGoods_name());
			bargain_goods_name2.setText(horizontalGoodsBean.get(1).getGoods_name());
			String price0 = horizontalGoodsBean.get(0).getGoods_price();
			String price1 = horizontalGoodsBean.get(1).getGoods_price();
			if(price0.contains(".00")){
				price0 = price0.replace(".00", "");
			}
			if(price1.contains(".00")){
				price1 = price1.replace(".00", "");
			}
			bargain_goods_price1.setText("￥"+price0);
			bargain_goods_price2.setText("￥"+price1);
		}
		if(horizontalGoodsBean.size()==3){
			loadImageUtils.Load_Image(mContext, "http://203.0.113.10"+horizontalGoodsBean.get(0).getGoods_img(), bargain_goods_image1);
			loadImageUtils.Load_Image(mContext, "http://203.0.113.10"+horizontalGoodsBean.get(1).getGoods_img(), bargain_goods_image2);
			loadImageUtils.Load_Image(mContext, "http://203.0.113.10"+horizontalGoodsBean.get(2).getGoods_img(), bargain_goods_image3);
			bargain_goods_name1.setText(horizontalGoodsBean.get(0).getGoods_name());
			bargain_goods_name2.setText(horizontalGoodsBean.get(1).getGoods_name());
			bargain_goods_name3.setText(horizontalGoodsBean.get(2).getGoods_name());
			String price0 = horizontalGoodsBean.get(0).getGoods_price();
			String price1 = horizontalGoodsBean.get(1).getGoods_price();
			String price2 = horizontalGoodsBean.get(2).getGoods_price();
			if(price0.contains(".00")){
				price0 = price0.replace(".00", "");
			}
			if(price1.contains(".00")){
				price1 = price1.replace(".00", "");
			}
			if(price2.contains(".00")){
				price2 = price2.replace(".00", "");
			}
			bargain_goods_price1.setText("￥"+price0);
			bargain_goods_price2.setText("￥"+price1);
			bargain_goods_price3.setText("￥"+price2);
		}
		// A list of four or more goods fills all four slots from its first four items.
		if(horizontalGoodsBean.size()==4||horizontalGoodsBean.size()>4){
			loadImageUtils.Load_Image(mContext, "http://203.0.113.10"+horizontalGoodsBean.get(0).getGoods_img(), bargain_goods_image1);
			loadImageUtils.Load_Image(mContext, "http://203.0.113.10"+horizontalGoodsBean.get(1).getGoods_img(), bargain_goods_image2);
			loadImageUtils.Load_Image(mContext, "http://203.0.113.10"+horizontalGoodsBean.get(2).getGoods_img(), bargain_goods_image3);
			loadImageUtils.Load_Image(mContext, "http://203.0.113.10"+horizontalGoodsBean.get(3).getGoods_img(), bargain_goods_image4);
			bargain_goods_name1.setText(horizontalGoodsBean.get(0).getGoods_name());
			bargain_goods_name2.setText(horizontalGoodsBean.get(1).getGoods_name());
			bargain_goods_name3.setText(horizontalGoodsBean.get(2).getGoods_name());
			bargain_goods_name4.setText(horizontalGoodsBean.get(3).getGoods_name());
			String price0 = horizontalGoodsBean.get(0).getGoods_price();
			String price1 = horizontalGoodsBean.get(1).getGoods_price();
			String price2 = horizontalGoodsBean.get(2).getGoods_price();
			String price3 = horizontalGoodsBean.get(3).getGoods_price();
			if(price0.contains(".00")){
				price0 = price0.replace(".00", "");
			}
			if(price1.contains(".00")){
				price1 = price1.replace(".00", "");
			}
			if(price2.contains(".00")){
				price2 = price2.replace(".00", "");
			}
			if(price3.contains(".00")){
				price3 = price3.replace(".00", "");
			}
			bargain_goods_price1.setText("￥"+price0);
			bargain_goods_price2.setText("￥"+price1);
			bargain_goods_price3.setText("￥"+price2);
			bargain_goods_price4.setText("￥"+price3);
		}
	}

	/**
	 * 热销数据请求
	 */
	private void requestHotSailGoods(){
		HttpUtils httpUtils = new HttpUtils();
		// Asks for page LoadPage with ten items per page.
		RequestParams params = new RequestParams();
		params.addBodyParameter("page", LoadPage+"");
		params.addBodyParameter("pagesize", "10");
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/index.php/App/Index/remai/", params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				ShowUtils.showToast(mContext, "请检查网络");	
				// onLoad runs on both the failure and success paths, which ends the footer's
				// loading state so the next load-more can fire.
				onLoad();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				String result = arg0.result;
				JsonResultToList.getHotSailData(result, new JsonResultInterface.HorizontalList() {

					@Override
					public void getHorizontalData(
							List<HorizontalGoodsBean> horizontalGoodsBean,
							String code) {
						onLoad();
						if(code.equals("0")){
							ShowUtils.showToast(mContext, "没数据哦");
						}else{
							// The page number advances only after data comes back, so an empty
							// page is not skipped.
							LoadPage++;
							horizontalGoodsBeans_Hot.addAll(horizontalGoodsBean);
							// The first page creates the adapter and attaches it; later pages
							// append to the same list and only notify, which keeps the scroll
							// position.
							if(adapter2==null){
								adapter2 = new NewHomePageGridViewAdapter(mContext, horizontalGoodsBeans_Hot);
								listview_home.setAdapter(adapter2);
							}else{
								adapter2.notifyDataSetChanged();
							}
						}
					}
				});
			}
		});
	}

	/**    
	 * 选择直接进入功能界面     
	 */
	private void chooseIntentView() {
		// Goes by the user read from the database in initView; any flag other than "user" opens
		// FirstActivity and closes this screen.
		try {
			if (!userBeans.get(0).getFlag().equals("user")) {
				Intent intent = new Intent(HomePageActivity.this,
						FirstActivity.class);
				startActivity(intent);
				finish();
			}
		} catch (Exception e) {

			// An empty user list or a null flag throws and lands here, so the home screen simply
			// stays.
			e.printStackTrace();
		}
	}

	/**
	 * The what code that mHandler looks for in countdown messages.
	 */
	final private int msgKey = 1;

	//计时进程
	public class myThread extends Thread{
		/**
		 * Cleared once the countdown ends, which ends the loop.
		 */
		boolean running = true;
		@Override
		public void run() {
			super.run();
			while(running){
				// Ticks while more than one second remains.
				if(time > 1){
					try {
						Thread.sleep(1000);
						// The double result is cut toward zero, e.g. 100 becomes 99.994 and then
						// 99, so time drops by one second on each tick.
						time=(long) (time-0.006);
						Message msg = new Message();
						msg.what = msgKey;
						// Views cannot be changed from this thread, so each tick posts a message
						// and mHandler does the redraw.
						mHandler.sendMessage(msg);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}else {
					// 倒计时结束，退出循环
					running = false;
					// Stops the loop and interrupts th, which is this same running thread.
					th.interrupt();
				}
			}
		}
	}

	/**
	 * The back key dismisses the dialog; returning false leaves the key event unconsumed so it
	 * still reaches other handlers.
	 */
	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode,
				KeyEvent event) {
			if(keyCode == KeyEvent.KEYCODE_BACK){
				dialog.dismiss();
			}
			return false;
		}
	};

	/**
	 * Built while the activity is constructed on the main thread, so it uses that looper and
	 * handleMessage may change views.
	 */
	Handler mHandler = new Handler(){
		private String hmss;
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case msgKey:
				SimpleDateFormat formatter = new SimpleDateFormat("HH：mm：ss");
				SimpleDateFormat formatters = new SimpleDateFormat("dd");
				hmss = formatter.format(time);
				hms = formatters.format(time);
				// The text shown comes from formatDuring, which reads time as a count of seconds.
				String countdown = formatDuring(time);

				// At zero a fixed, zero-padded text is shown in place of formatDuring's result.
				if(time==0){
					time_text.setText("0天"+"  "+"00:00:00");
				}else{
					time_text.setText(countdown);
				}
			}
		}
	};

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		requestHotSailGoods();
	}

	private void onLoad() {
		// Ends both the refresh and load-more states and sets the refresh label text.
		listview_home.stopRefresh();
		listview_home.stopLoadMore();
		listview_home.setRefreshTime("刚刚");
	}
}
