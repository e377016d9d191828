/*
 * Shows the logged-in user's profile (nickname, sex and area) from the local "ChainData" database,
 * and opens a separate screen to edit each field. onCreate injects the annotated views, registers
 * with MyActivityManager, fills the text views from the first stored UserBean and attaches one
 * shared click listener. When an edit screen returns, onActivityResult shows the returned value.
 * It then posts the stored user name and password to the login endpoint, and a status "1" reply is
 * saved back to the database. The userBeans and dbUtils set in initView are reused by that later
 * login step.
 */
package com.belretra.chainalliance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belretra.chainalliance.app.MyActivityManager;
import com.belretra.chainalliance.bean.UserBean;
import com.belretra.chainalliance.db.UserInfoDb;
import com.belretra.chainalliance.util.CommonUtil;
import com.belretra.chainalliance.util.JsonResultInterface;
import com.belretra.chainalliance.util.JsonResultToList;
import com.belretra.chainalliance.util.ShowUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyInformationActivity extends Activity {
	@ViewInject(R.id.title_text)
	private TextView title_text;
	@ViewInject(R.id.arrow_back_btn)
	private ImageView arrow_back_btn;
	@ViewInject(R.id.my_nickname_layout)
	private RelativeLayout my_nickname_layout;
	@ViewInject(R.id.my_nickname_text)
	private TextView my_nickname_text;
	@ViewInject(R.id.my_sex_layout)
	private RelativeLayout my_sex_layout;
	@ViewInject(R.id.my_sex_text)
	private TextView my_sex_text;
	@ViewInject(R.id.my_address_layout)
	private RelativeLayout my_address_layout;
	@ViewInject(R.id.my_address_text)
	private TextView my_address_text;
	@ViewInject(R.id.my_location_layout)
	private RelativeLayout my_location_layout;
	@ViewInject(R.id.my_location_text)
	private TextView my_location_text;
    private String user_Id;
	private Context mContext;
	private DbUtils dbUtils;
	private String user_sex;
	private String address;
	private String nikename;
	private List<UserBean> userBeans = new ArrayList<UserBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_information);
		ViewUtils.inject(this);
		mContext = this;
		MyActivityManager.getInstance().addActivity(this);
		initView();
		initClick();
		requestData();
	}

	private void initView() {
		title_text.setText("个人资料");
		// This DbUtils instance is kept in a field because the login callback in User_Login uses
		// it to save the refreshed user.
		dbUtils = DbUtils.create(this, "ChainData");	
		try {
			// The database is read only when logged in. Otherwise userBeans stays an empty list,
			// so the get(0) in onActivityResult throws and is caught there.
			if (CommonUtil.IS_LOGIN) {
				userBeans = dbUtils.findAll(UserBean.class);
				// The first stored row is treated as the current user for both display and the
				// later login.
				user_Id = userBeans.get(0).getId();
				nikename = userBeans.get(0).getUser_nikename();
				user_sex = userBeans.get(0).getUser_sex();
				address = userBeans.get(0).getUser_area();
				my_nickname_text.setText(nikename);
				my_sex_text.setText(user_sex);
				my_address_text.setText(address);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * One listener handles all five clickable views by switching on the view id. Request codes 1,
	 * 2 and 3 match the nickname, sex and address branches in onActivityResult. Location uses
	 * startActivity, so no result comes back from it.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.arrow_back_btn:
				MyInformationActivity.this.finish();
				break;
			case R.id.my_nickname_layout:
				Intent intent = new Intent(mContext,ChangeMyNickNameActivity.class);
				startActivityForResult(intent,1);
				break;
			case R.id.my_sex_layout:
				Intent intent2 = new Intent(mContext,ChangeMySexActivity.class);
				startActivityForResult(intent2,2);
				break;
			case R.id.my_address_layout:
				Intent intent3 = new Intent(mContext,ChangeMyAddressActivity.class);
				startActivityForResult(intent3,3);
				break;
			case R.id.my_location_layout:
				Intent intent4 = new Intent(mContext,ChangeMyLocationActivity.class);
				startActivity(intent4);
				break;
			default:
				break;
			}
		}
	};

	private void initClick() {
		arrow_back_btn.setOnClickListener(listener);
		my_nickname_layout.setOnClickListener(listener);
		my_sex_layout.setOnClickListener(listener);
		my_address_layout.setOnClickListener(listener);
		my_location_layout.setOnClickListener(listener);
	}

	private void requestData() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// Each edit screen returns its value under the "Data" extra. Any exception in this
			// block, such as a null data intent or an empty userBeans, is swallowed by the catch
			// and skips the login call.
			String Value = data.getStringExtra("Data");
			if (requestCode == 1) {
				my_nickname_text.setText(Value);
				// Only the nickname is also copied into the shared CommonUtil.nikeName.
				CommonUtil.nikeName = Value;
			}
			if (requestCode == 2) {
				my_sex_text.setText(Value);
			}
			if (requestCode == 3) {
				my_address_text.setText(Value);
			}
			// Login runs after any request code, using the stored credentials, so the server's
			// current profile replaces the local row.
			String user_name = userBeans.get(0).getUser_name();
			String user_pwd = userBeans.get(0).getUser_password();
			User_Login(user_name,user_pwd);
		} catch (Exception e) {

		}
	}

	/**
	 * Sends user_name and password as POST body parameters. On success, JsonResultToList parses
	 * the reply and reports a UserBean and a status string.
	 */
	private void User_Login(String user_name,String user_pwd) {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("user_name", user_name);
		params.addBodyParameter("password", user_pwd);
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/index.php/App/Index/login/", params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						ShowUtils.showToast(mContext, "保存。。。");
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						String result = arg0.result;
						JsonResultToList.getLoginSuccessResult(result,
								new JsonResultInterface.ServerLoginResult() {
									@Override
									public void getLoginResult(
											UserBean userBean,
											String reStatus) {
										// Status "2" does nothing. Status "1" saves the returned
										// user and shows a toast if saveUserInfoToDB returns
										// false. Any other status is ignored.
										if (reStatus.equals("2")) {
										} else if (reStatus.equals("1")) {
												boolean save_Falg = UserInfoDb.saveUserInfoToDB(dbUtils, userBean);
												if (!save_Falg) {
													ShowUtils.showToast(mContext, "信息保存失败");
												}
										}
									}
								});
					}
				});

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Starts the Umeng analytics page session, which onPause closes.
		MobclickAgent.onResume(mContext);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(mContext);
	}

}
