/*
 * Shows one product's detail page inside an ActivityGroup. onCreate injects the views; initView
 * reads the product id from the launching intent and the user id from the local ChainData
 * database, then embeds the first info tab; requestData posts both ids and fills the views from
 * the parsed reply. One click listener handles navigation, the quantity stepper, tab switching,
 * adding to favourites and adding to the cart. The request helpers share the progressDialog field
 * and the two ids, which initView sets before requestData runs.
 */
package com.belretra.chainalliance;

import android.app.ActivityGroup;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belretra.chainalliance.app.MyActivityManager;
import com.belretra.chainalliance.bean.GoodsGDetailBean;
import com.belretra.chainalliance.bean.ImageBean;
import com.belretra.chainalliance.bean.UserBean;
import com.belretra.chainalliance.util.CheckParamsUtils;
import com.belretra.chainalliance.util.CommonUtil;
import com.belretra.chainalliance.util.JsonResultInterface;
import com.belretra.chainalliance.util.JsonResultToList;
import com.belretra.chainalliance.util.ShowUtils;
import com.belretra.chainalliance.view.AdvertisementViews_Goods;
import com.belretra.chainalliance.view.ScrollViewContainer;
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

/**
 * Extends ActivityGroup so each tab's activity can run as an embedded child whose decor view is
 * placed inside scrollview_contaner.
 */
@SuppressWarnings("deprecation")
public class GoodsDetailActivity extends ActivityGroup {
	
	@ViewInject(R.id.arrow_back_btn)
	private ImageView arrow_back_btn;
	@ViewInject(R.id.title_text)
	private TextView title_text;
	@ViewInject(R.id.vp_main_show_go)
	private AdvertisementViews_Goods av_view;
	@ViewInject(R.id.goods_name)
	private TextView goods_name;
	@ViewInject(R.id.goods_info)
	private TextView goods_info;
	@ViewInject(R.id.goods_price_now)
	private TextView goods_price_now;
	@ViewInject(R.id.goods_price_old)
	private TextView goods_price_old;
	@ViewInject(R.id.price_image)
	private ImageView price_image;
	@ViewInject(R.id.spot_goods_text)
	private TextView spot_goods_text;
	@ViewInject(R.id.buy_user_num)
	private TextView buy_user_num;
	@ViewInject(R.id.rating_layout)
	private RelativeLayout rating_layout;
	@ViewInject(R.id.relativelayout2)
	private RelativeLayout relativelayout2;
	@ViewInject(R.id.relativelayout4)
	private RelativeLayout relativelayout4;
	@ViewInject(R.id.producer_text)
	private TextView producer_text;
	@ViewInject(R.id.positive_ratio_text)
	private TextView positive_ratio_text;
	@ViewInject(R.id.rating_num)
	private TextView rating_num;
	@ViewInject(R.id.ratingbar)
	private RatingBar ratingbar;
	@ViewInject(R.id.goods_rating_text)
	private TextView goods_rating_text;
	@ViewInject(R.id.rating_num2)
	private TextView rating_num2;
	@ViewInject(R.id.positive_ratio_text2)
	private TextView positive_ratio_text2;
	@ViewInject(R.id.relativelayout10)
	private RelativeLayout relativelayout10;
	@ViewInject(R.id.relativelayout11)
	private RelativeLayout relativelayout11;
	@ViewInject(R.id.jian)
	private ImageView jian;
	@ViewInject(R.id.add_pic)
	private ImageView add_pic;
	@ViewInject(R.id.num_buy)
	private TextView num_buy;
	@ViewInject(R.id.shopcart_pic)
	private ImageView shopcart_pic;
	@ViewInject(R.id.scrollview_contaner)
	private RelativeLayout scrollview_contaner;
	/**
	 * Product id from the "Goods_Id" intent extra, sent with every request and copied into the
	 * static CommonUtil.Goods_Id.
	 */
	private String Goods_Id;
	@ViewInject(R.id.show_detail_scrollview)
	private ScrollViewContainer show_detail_scrollview;
	
	/**
	 * Screen size in pixels, measured in initView; being static, one value is shared by all
	 * instances and each new detail screen overwrites it.
	 */
	public static int screenwidth;
	public static int screenHigh;
	private Intent intent;
	private Context mContext;
	private DbUtils dbUtils;
	private List<UserBean> userBeans = new ArrayList<UserBean>();
	/**
	 * Id of the first stored UserBean, or null when none could be read; the favourite and cart
	 * actions check it and show a log-in toast while it is null.
	 */
	private String User_id = null;
	/**
	 * Holds whichever progress dialog addCollect, cancleCollect or joinShopCar opened last; every
	 * request callback passes it to CheckParamsUtils.CheckDislogDimiss.
	 */
	private ProgressDialog progressDialog;
	@ViewInject(R.id.attention_pic)
	private ImageView attention_pic;
	@ViewInject(R.id.join_shopcart)
	private ImageView join_shopcart;
	@ViewInject(R.id.info_one)
	private TextView info_one;
	@ViewInject(R.id.info_two)
	private TextView info_two;
	@ViewInject(R.id.info_three)
	private TextView info_three;
	@ViewInject(R.id.image_one)
	private ImageView image_one;
	@ViewInject(R.id.image_two)
	private ImageView image_two;
	@ViewInject(R.id.image_three)
	private ImageView image_three;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_goods_detail);
		// Injection must come before initView, because every @ViewInject field stays null until
		// this call binds it.
		ViewUtils.inject(this);
		mContext = this;
		MyActivityManager.getInstance().addActivity(this);
		initView();
		initClick();
		// Runs last because it posts Goods_Id and User_id, both of which initView fills in.
		requestData();
	}

	private void initView(){
		title_text.setText("商品详情");
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenwidth = dm.widthPixels;
		screenHigh = dm.heightPixels;
		int i = (int) (screenwidth*320f/640f);
		LinearLayout.LayoutParams paramsx = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		av_view.setLayoutParams(paramsx);
		intent = getIntent();
		Goods_Id = intent.getStringExtra("Goods_Id");
		// Published in a shared static field so code outside this instance can read which product
		// is shown; onResume writes it again.
		CommonUtil.Goods_Id = Goods_Id;
		dbUtils = DbUtils.create(GoodsDetailActivity.this, "ChainData");
		try {
			// If no user row can be read, the query or get(0) throws, and the catch leaves User_id
			// at null instead of ending the screen.
			userBeans = dbUtils.findAll(UserBean.class);
			User_id = userBeans.get(0).getId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Clearing first keeps only one embedded tab view in the container; the picture-and-text
		// tab is started under the id Module1 as the default.
		scrollview_contaner.removeAllViews();
		Intent intent = new Intent(mContext, With_Image_Text_Activity.class);
		scrollview_contaner.addView(getLocalActivityManager().startActivity("Module1", intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)).getDecorView());
		// Marks the first tab as selected: a blue background under image_one and white under the
		// other two, the same pattern each tab click repeats.
		image_one.setBackgroundResource(R.drawable.blue_bg);
		image_three.setBackgroundResource(R.drawable.white_bg);
		image_two.setBackgroundResource(R.drawable.white_bg);
	}
	
	/**
	 * 给控件注册监听器
	 */
	private void initClick(){
		arrow_back_btn.setOnClickListener(listener);
		relativelayout2.setOnClickListener(listener);
		relativelayout4.setOnClickListener(listener);
		rating_layout.setOnClickListener(listener);
		relativelayout10.setOnClickListener(listener);
		relativelayout11.setOnClickListener(listener);
		add_pic.setOnClickListener(listener);
		jian.setOnClickListener(listener);
		shopcart_pic.setOnClickListener(listener);
		info_one.setOnClickListener(listener);
		info_two.setOnClickListener(listener);
		info_three.setOnClickListener(listener);
	}
	
	private void initTab(){
		
	}
	
	/**
	 * Handles every view registered in initClick and dispatches on the clicked view's id.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.arrow_back_btn:
				GoodsDetailActivity.this.finish();
				break;
			case R.id.relativelayout2:
				ShowUtils.showToast(mContext, "暂无内容");
				break;
			case R.id.relativelayout4:
				Intent intentt = new Intent(GoodsDetailActivity.this, ExperiencePavilionBackActivity.class);
				startActivity(intentt);
				break;
			case R.id.relativelayout10:
				addCollect();
				break;
			case R.id.relativelayout11:
				joinShopCar();
				break;
			// Each tab case recolours the three indicators, clears the container and embeds the
			// decor view of that tab's activity. All three tabs reuse the id Module2, so
			// LocalActivityManager keeps one child under that id and replaces it when the
			// requested class differs.
			case R.id.info_one:
				image_one.setBackgroundResource(R.drawable.blue_bg);
				image_two.setBackgroundResource(R.drawable.white_bg);
				image_three.setBackgroundResource(R.drawable.white_bg);
				scrollview_contaner.removeAllViews();
				Intent intent22 = new Intent(mContext, With_Image_Text_Activity.class);
				scrollview_contaner.addView(getLocalActivityManager().startActivity("Module2", intent22.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)).getDecorView());
				break;
			case R.id.info_two:
				image_one.setBackgroundResource(R.drawable.white_bg);
				image_two.setBackgroundResource(R.drawable.blue_bg);
				image_three.setBackgroundResource(R.drawable.white_bg);
				scrollview_contaner.removeAllViews();
				Intent intent3 = new Intent(mContext, With_Parame_Activity.class);
				scrollview_contaner.addView(getLocalActivityManager().startActivity("Module2", intent3.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)).getDecorView());
				break;
			case R.id.info_three:
				image_one.setBackgroundResource(R.drawable.white_bg);
				image_two.setBackgroundResource(R.drawable.white_bg);
				image_three.setBackgroundResource(R.drawable.blue_bg);
				scrollview_contaner.removeAllViews();
				Intent intent4 = new Intent(mContext, With_Custorm_Service_Activity.class);
				scrollview_contaner.addView(getLocalActivityManager().startActivity("Module2", intent4.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)).getDecorView());
				break;
			// Decrements the quantity but never lets it reach zero: "3" becomes "2", while "1"
			// would become 0, so a toast appears and the text stays "1". The text must hold
			// digits, since Integer.valueOf parses it.
			case R.id.jian:
				String goods_jnum = num_buy.getText().toString();
				int car_jnum = Integer.valueOf(goods_jnum);
				car_jnum --;
				if(car_jnum == 0){
					ShowUtils.showToast(mContext, "不能少于一件哦");
					return;
				}else{
					num_buy.setText(car_jnum+"");
				}
				break;
			// No upper bound is applied here: "5" becomes "6".
			case R.id.add_pic:
				String goods_anum = num_buy.getText().toString();
				int car_anum = Integer.valueOf(goods_anum);
				car_anum ++;
				num_buy.setText(car_anum+"");
				break;
			case R.id.shopcart_pic:
				Intent intent2 = new Intent(GoodsDetailActivity.this, ShoppingCartFullActivity.class);
				startActivity(intent2);
				break;
			// Writes the product id again just before the rating screen opens, so the shared field
			// matches this page.
			case R.id.rating_layout:
				Intent intent = new Intent(mContext, GoodsRatingActivity.class);
				CommonUtil.Goods_Id = Goods_Id;
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Adds the product to the user's favourites. The parameters are built before the login check,
	 * but nothing is sent while User_id is null.
	 */
	private void addCollect() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("user_id", User_id);
		params.addBodyParameter("goods_id", Goods_Id);
		if(User_id!=null){
			// The dialog gets onKeyListener so the back key can close it while the request is
			// running.
			progressDialog = ProgressDialog.show(mContext, "请稍候", "加入收藏。。。");
			progressDialog.setOnKeyListener(onKeyListener);
			httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/index.php/App/Index/add_collection/", params, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException error, String msg) {
					ShowUtils.showToast(mContext, "请检查网络。。。");
					CheckParamsUtils.CheckDislogDimiss(progressDialog);
				}

				@Override
				public void onSuccess(ResponseInfo<String> response) {
					// The dialog is dismissed before parsing, so it closes even when the reply is
					// not valid JSON.
					String result = response.result;
					CheckParamsUtils.CheckDislogDimiss(progressDialog);
					try {
						JSONObject jsonObject = new JSONObject(result);
						// Code "0" means failure, "1" success and "3" already in favourites; any
						// other code shows nothing, and a reply without "code" throws
						// JSONException, which is only logged.
						String code = jsonObject.getString("code");
						if(code.equals("0")){
							ShowUtils.showToast(mContext, "收藏失败");
						}else if(code.equals("1")){
							ShowUtils.showToast(mContext, "收藏成功");
						}else if(code.equals("3")){
							ShowUtils.showToast(mContext, "已经收藏过了");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}else{
			ShowUtils.showToast(mContext, "请登录");
		}
	}
	
	/**
	 * 按返回键时关闭dialog
	 */
	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
		
		// Dismisses only the dialog; the HTTP request is not cancelled, so its callback still
		// runs. Returning false leaves the key event unconsumed.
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
	 * 加载数据
	 */
	private void requestData(){
		
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("goods_id", Goods_Id);
		params.addBodyParameter("user_id", User_id);
		// Fetches the product detail and hands the raw reply to
		// JsonResultToList.getGoodsGDetailResult, whose callback fills the page.
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/index.php/App/Index/goods_xq/", params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				ShowUtils.showToast(mContext, "请检查网络。。。");
				CheckParamsUtils.CheckDislogDimiss(progressDialog);
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				CheckParamsUtils.CheckDislogDimiss(progressDialog);
				String result = response.result;
				JsonResultToList.getGoodsGDetailResult(result, new JsonResultInterface.GoodsGDetail() {
					@Override
					public void getGoodsGDetail(GoodsGDetailBean gDetailBean,
							String code) {
						// Only code "0" counts as empty; any other code is taken as success, and
						// gDetailBean is read.
						if(code.equals("0")){
							ShowUtils.showToast(mContext, "没有数据哦");
						}else{
							ArrayList<ImageBean> imagebeans = new ArrayList<ImageBean>();
							// goods_img arrives as a JSON-style array string. For example
							// ["\/a.jpg","\/b.jpg"] loses its brackets, quotes and backslashes to
							// become /a.jpg,/b.jpg, is split on commas, and each path is prefixed
							// with the server host to form a banner image URL.
							String url = gDetailBean.getGoods_img();
							String url1 = url.replace("[", "").replace("]", "")
									.replace("\"", "").replace("\\", "");
							if(url1.contains(",")){
								String[] urls = url1.split(",");
								for(int i = 0; i<urls.length;i++){
									ImageBean imageBean = new ImageBean();
									imageBean.setFlash_img("http://203.0.113.10"+urls[i]);
									imagebeans.add(imageBean);
								}
							}else{
								ImageBean imageBean = new ImageBean();
								imageBean.setFlash_img("http://203.0.113.10"+url1);
								imagebeans.add(imageBean);
							}
							// The banner is filled only after the image list is complete.
							av_view.initUIData(mContext, imagebeans, 4);
							goods_name.setText(gDetailBean.getGoods_name());
							goods_info.setText(gDetailBean.getGoods_jianjie());
							goods_price_now.setText("￥"+gDetailBean.getGoods_price());
							goods_price_old.setText("￥"+gDetailBean.getGoods_price());
							// The server may send the literal text "null" as well as an empty
							// string; both are treated as no supplier, and only the label is
							// shown.
							if(gDetailBean.getSupolier().equals("null") || gDetailBean.getSupolier().equals("")){
								producer_text.setText("设备生产商：");
							}else{
								producer_text.setText("设备生产商："+gDetailBean.getSupolier());
							}
							// Both comment-count labels show the same value, with "0" substituted
							// when the count is "null" or empty.
							if(gDetailBean.getComment_count().equals("null") || gDetailBean.getComment_count().equals("")){
								rating_num.setText(0+"条评价");
								rating_num2.setText(0+"条评价");
							}else{
								rating_num.setText(gDetailBean.getComment_count()+"条评价");
								rating_num2.setText(gDetailBean.getComment_count()+"条评价");
							}
							// The positive ratio falls back to 0 when absent and is shown with two
							// decimals: "87.5" becomes "87.50", giving "(87.50%好评率)" in both
							// labels.
							double goods_lv = gDetailBean.getGoods_lv().equals("null") || gDetailBean.getGoods_lv().equals("") ? 0 : Double.valueOf(gDetailBean.getGoods_lv());
							String positive_ratio = String.format("%.2f", goods_lv);
							positive_ratio_text2.setText("(" + positive_ratio+ "%好评率)");
							positive_ratio_text.setText("(" + positive_ratio+ "%好评率)");
							buy_user_num.setText("(" + gDetailBean.getGoods_sell_number() + "人已购买)");
							goods_rating_text.setText(gDetailBean.getComment_text());
							try {
								// comment_xing sets how many stars the bar has; a non-numeric or
								// missing value throws, the exception is swallowed, and the bar
								// keeps its layout default.
								ratingbar.setNumStars(Integer.valueOf(gDetailBean.getComment_xing()));
							} catch (Exception e) {
							}
						}
					}
				});
			}
		});
	}
	
	/**
	 * 取消收藏
	 */
	private void cancleCollect() {
		// Removes the product from favourites with the same flow as addCollect: the login check, a
		// dialog with the back-key handler, and then a POST.
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("user_id", User_id);
		params.addBodyParameter("goods_id", Goods_Id);
		if(User_id!=null){
			progressDialog = ProgressDialog.show(mContext, "请稍候", "取消收藏。。。");
			progressDialog.setOnKeyListener(onKeyListener);
			httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/index.php/App/Index/del_coll/", params, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException error, String msg) {
					ShowUtils.showToast(mContext, "请检查网络。。。");
					CheckParamsUtils.CheckDislogDimiss(progressDialog);
				}

				@Override
				public void onSuccess(ResponseInfo<String> response) {
					String result = response.result;
					CheckParamsUtils.CheckDislogDimiss(progressDialog);
					try {
						JSONObject jsonObject = new JSONObject(result);
						String code = jsonObject.getString("code");
						// Only codes "0" and "1" are handled; on success the attention icon goes
						// back to its default drawable.
						if(code.equals("0")){
							ShowUtils.showToast(mContext, "取消失败");
						}else if(code.equals("1")){
							ShowUtils.showToast(mContext, "取消成功");
							attention_pic.setImageResource(R.drawable.attention);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}else{
			ShowUtils.showToast(mContext, "请登录");
		}
	}
	
	/**
	 * 加入购物车
	 */
	private void joinShopCar() {
		// The quantity is sent as the stepper's text, so it is at least 1 whenever the stepper was
		// the only thing that changed it.
		String num = num_buy.getText().toString();
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("car_user_id", User_id);
		params.addBodyParameter("car_goods_id", Goods_Id);
		params.addBodyParameter("car_number", num);
		// As in addCollect, the request is skipped while User_id is null and a log-in toast is
		// shown instead.
		if(User_id!=null){
			progressDialog = ProgressDialog.show(mContext, "请稍候", "加入购物车。。。");
			progressDialog.setOnKeyListener(onKeyListener);
			httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/index.php/App/Car/add_car/", params, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException error, String msg) {
					ShowUtils.showToast(mContext, "请检查网络。。。");
					CheckParamsUtils.CheckDislogDimiss(progressDialog);
				}

				@Override
				public void onSuccess(ResponseInfo<String> response) {
					String result = response.result;
					CheckParamsUtils.CheckDislogDimiss(progressDialog);
					try {
						JSONObject jsonObject = new JSONObject(result);
						String code = jsonObject.getString("code");
						// Only codes "0" and "1" produce a toast; other codes and unparseable
						// replies leave the screen unchanged apart from the closed dialog.
						if(code.equals("0")){
							ShowUtils.showToast(mContext, "加入失败");
						}else if(code.equals("1")){
							ShowUtils.showToast(mContext, "加入成功");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}else{
			ShowUtils.showToast(mContext, "请登录");
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Restores the shared product id on return, since any screen that writes
		// CommonUtil.Goods_Id may have replaced it while this one was paused.
		CommonUtil.Goods_Id = Goods_Id;
		// Starts the analytics session for this screen; onPause ends it, so the two calls must
		// stay paired.
		MobclickAgent.onResume(mContext);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the MobclickAgent.onResume call, so the time spent on this screen is
		// recorded.
		MobclickAgent.onPause(mContext);
	}
}
