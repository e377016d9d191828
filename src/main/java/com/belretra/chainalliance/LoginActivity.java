/*
 * Login screen that posts the entered name and password to one login endpoint by two routes. After
 * CheckParamsUtils.CheckLogin accepts the input, a mobile number goes to User_Login: it sends an
 * MD5 of the password, saves the returned UserBean to the "ChainData" database and CommonUtil, and
 * opens MainActivity. Any other name goes to Shop_Login: it sends the password as typed, stores
 * shop details in the "ShopId" preferences, and opens FirstActivity. Both routes set
 * CommonUtil.IS_LOGIN on success and show a progress dialog that the back key can dismiss.
 */
package com.belretra.chainalliance;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belretra.chainalliance.app.MyActivityManager;
import com.belretra.chainalliance.bean.UserBean;
import com.belretra.chainalliance.db.UserInfoDb;
import com.belretra.chainalliance.util.CheckParamsUtils;
import com.belretra.chainalliance.util.CommonTools;
import com.belretra.chainalliance.util.CommonUtil;
import com.belretra.chainalliance.util.JsonResultInterface;
import com.belretra.chainalliance.util.JsonResultToList;
import com.belretra.chainalliance.util.MD5;
import com.belretra.chainalliance.util.ShowUtils;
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

public class LoginActivity extends Activity {
	//标题栏中间的标题文字控件
	@ViewInject(R.id.title_text)
	private TextView title_text;
	/**
	 * Hidden on this screen by initView; its listener case still finishes the activity.
	 */
	@ViewInject(R.id.arrow_back_btn)
	private ImageView arrow_back_btn;

	@ViewInject(R.id.login_name_edit)
	private EditText login_name_edit;//登录手机号输入框
	@ViewInject(R.id.login_pwd_edit)
	private EditText login_pwd_edit;//登录密码输入框
	@ViewInject(R.id.login_btn)
	private Button login_btn;//登录按钮
	@ViewInject(R.id.register_username)
	private TextView register_username;//注册账号
	@ViewInject(R.id.forget_pwd)
	private TextView forget_pwd;//忘记密码
	
	/**
	 * Shared by both login routes; each login call replaces it with a new dialog.
	 */
	private ProgressDialog progressDialog;
	
	/**
	 * Reassigned from the edit boxes on every login tap.
	 */
	private String user_name;//手机号
	private String user_pwd;//密码
	//实例化数据库操作
	private DbUtils dbUtils;
	//定义上下文全局变量
	private Context mContext;
	
	//接收Intent传入数据变量
	private Intent intent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);   
		setContentView(R.layout.activity_login);
		ViewUtils.inject(this);//注入控件
		mContext = this;
		// Registers this screen with MyActivityManager.
		MyActivityManager.getInstance().addActivity(this);
		initView();
		initClick();
	}

	// 初始化控件
	private void initView() {
		arrow_back_btn.setVisibility(View.GONE);
		// The editor must be ready here, before any Shop_Login callback writes through it.
		sharedPreferences = getSharedPreferences("ShopId", Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		title_text.setText("登录");
		// Opened here, used by UserInfoDb on a user login, and closed in onDestroy.
		dbUtils = DbUtils.create(mContext, "ChainData");
		intent = getIntent();
		// Fills both boxes from the launching Intent's "user_name" and "user_pwd" extras.
		if (intent != null) {
			user_name = intent.getStringExtra("user_name");
			user_pwd = intent.getStringExtra("user_pwd");
			login_name_edit.setText(user_name);
			login_pwd_edit.setText(user_pwd);
		}
	}

	// 初始化点击事件
	private void initClick() {
		arrow_back_btn.setOnClickListener(listener);//返回
		login_btn.setOnClickListener(listener);//登录
		register_username.setOnClickListener(listener);//注册
		forget_pwd.setOnClickListener(listener);//忘记密码
	}

	private View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.arrow_back_btn://返回按钮
				finish();
				break;
			case R.id.login_btn://登录按钮
				user_name = login_name_edit.getText().toString();
				user_pwd = login_pwd_edit.getText().toString();
				Boolean falg = CheckParamsUtils.CheckLogin(user_name,user_pwd);
				// A name that CommonTools.ISMOBILENO rejects is treated as a shop account, and a
				// mobile number as a user account.
				if (falg) {
					// 非手机号按门店登录
					if (!CommonTools.ISMOBILENO(user_name)) {
						Shop_Login(user_name,user_pwd);
					}else {
						User_Login(user_name, user_pwd);
					}
				}else {
					ShowUtils.showToast(mContext, "请检查用户名或密码");
				}
				break;
			case R.id.register_username://注册
				Intent intent_register = new Intent(mContext, RegisterActivity.class);
				startActivity(intent_register);
				break;
			case R.id.forget_pwd://忘记密码
				Intent intent_forgetpwd = new Intent(mContext, ForgetPwdActivity.class);
				startActivity(intent_forgetpwd);
				break;
	
			default:
				break;
			}
		}
	};

	// 用户登录
	private void User_Login(String user_name, String user_pwd) {
		// Back-key handling comes from onKeyListener; both callbacks close the dialog again.
		progressDialog = ProgressDialog.show(mContext, "请稍候", "登录中。。。");
		progressDialog.setOnKeyListener(onKeyListener);
		// 密码MD5加密
		String md5Str = new MD5().getMD5Str(user_pwd);
		// 设置Post请求参数
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("user_name", user_name);
		// Only this route hashes: the server receives the MD5 of the password, while Shop_Login
		// sends it unchanged.
		params.addBodyParameter("password", md5Str);

		// Same endpoint as Shop_Login; the two routes differ only in password encoding and in how
		// the reply is parsed.
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/index.php/App/Index/login/", params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String responseInfor) {
				ShowUtils.showToast(mContext, "请检查网络。。。");
				CheckParamsUtils.CheckDislogDimiss(progressDialog);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String responseInfo_result = responseInfo.result;
				// 关闭进度框
				CheckParamsUtils.CheckDislogDimiss(progressDialog);
				// 解析数据
				JsonResultToList.getLoginSuccessResult(responseInfo_result, new JsonResultInterface.ServerLoginResult() {

					@Override
					public void getLoginResult(UserBean userBeans, String code) {
						// Code "2" shows a failure toast and "1" means success. Any other code
						// only closes the dialog and shows nothing.
						if (code.equals("2")) {
							ShowUtils.showToast(mContext, "登录失败");
						} else if (code.equals("1")) {
							// 登录成功。。
							// 保存用户信息
							boolean save_Falg = UserInfoDb.saveUserInfoToDB(dbUtils, userBeans);
							// The user is written to the database before the login flag is set. If
							// saving fails, IS_LOGIN stays unchanged and a failure toast appears.
							if (save_Falg) {
								// 登录标记
								CommonUtil.IS_LOGIN = true;
								ShowUtils.showToast(mContext, "登录成功");
								// Keeps the logged-in user in a static field of CommonUtil.
								CommonUtil.userBeans = userBeans;
								// 跳转到首页
								Intent intent = new Intent(LoginActivity.this, MainActivity.class);
								startActivity(intent);
								// Finishing removes this screen from the back stack, so Back from
								// MainActivity does not return here.
								finish();
							} else {
								ShowUtils.showToast(mContext, "登录失败");
							}
						}
					}
				});

			}
		});
	}
	
	@Override
	protected void onDestroy() {
		// Closes the database opened in initView.
		if (dbUtils != null) {
			dbUtils.close();
		}
		super.onDestroy();
	}

	// 商城门店登陆
	private SharedPreferences sharedPreferences;
	/**
	 * Declared beside Shop_Login but set up in initView.
	 */
	private SharedPreferences.Editor editor;
	private void Shop_Login(String user_name, String user_pwd) {
		// 显示进度框
		progressDialog = ProgressDialog.show(mContext, "请稍候", "登录中。。。");
		progressDialog.setOnKeyListener(onKeyListener);
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("user_name", user_name);
		// The password is sent exactly as typed for shop accounts.
		params.addBodyParameter("password", user_pwd);
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/index.php/App/Index/login/", params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						ShowUtils.showToast(mContext, "请检查网络。。。");
						CheckParamsUtils.CheckDislogDimiss(progressDialog);
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String responseInfo_result = responseInfo.result;
						// 关闭进度框
						CheckParamsUtils.CheckDislogDimiss(progressDialog);
						JsonResultToList.getShopLoginSuccessResult(responseInfo_result,
								new JsonResultInterface.ServerShopLoginResult() {
									@Override
									public void getLoginResult(String shop_Style_Id, String userName, String status,
											String code, String supplier_name) {
										if (code.equals("2")) {
											ShowUtils.showToast(mContext, "登录失败");
										} else if (code.equals("1")) {
											// 登录成功。。
											editor.putString("shop_id", shop_Style_Id);
											editor.putString("shop_name", userName);
											editor.putString("status", status);
											editor.putString("supplier_name", supplier_name);
											// commit writes the four shop values synchronously,
											// before FirstActivity starts.
											editor.commit();
											// 跳转到首页
											CommonUtil.IS_LOGIN = true;

											ShowUtils.showToast(mContext, "登录成功");
											Intent intent = new Intent(LoginActivity.this, FirstActivity.class);
											startActivity(intent);
											finish();
										}
									}
								});
					}
				});
	}
	
	// 返回键关闭进度框
	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// Back only dismisses the dialog: the HTTP request is not cancelled, so its callbacks
			// still run and may open the next screen. Returning false leaves the key event
			// unconsumed.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				dialog.dismiss();
			}
			return false;
		}
	};
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Umeng session tracking; this call and the one in onPause must stay paired.
		MobclickAgent.onResume(mContext);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(mContext);
	}
}
