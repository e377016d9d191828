/*
 * Lets the stored user change their password. initView loads the saved UserBean rows from the
 * local "ChainData" database, and the first row is treated as the current user. The finish button
 * hashes the typed old password with MD5 and compares it with the stored hash. Only on a match
 * does upDataPwd check the inputs and post the MD5 of the new password. When the server returns
 * code "1", User_Login signs in again with the new hash and saves the returned user to the same
 * database, and the screen closes.
 */
package com.belretra.chainalliance;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.belretra.chainalliance.util.JsonResultInterface;
import com.belretra.chainalliance.util.JsonResultToList;
import com.belretra.chainalliance.util.MD5;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码
 */
public class UpdatePasswordActivity extends Activity {

	private Context mContext;
	@ViewInject(R.id.title_text)
	private TextView title_text;
	@ViewInject(R.id.arrow_back_btn)
	private ImageView arrow_back_btn;
	@ViewInject(R.id.old_password_edit)
	private EditText old_password_edit;
	@ViewInject(R.id.new_password_edit)
	private EditText new_password_edit;
	@ViewInject(R.id.affirm_new_password_edit)
	private EditText affirm_new_password_edit;
	/**
	 * Replaced by the database query in initView. Index 0 is used as the current user in every
	 * later step.
	 */
	private List<UserBean> userBeans = new ArrayList<UserBean>();
	/**
	 * Kept as a field so User_Login can save the refreshed user into the same database.
	 */
	private DbUtils dbUtils;
	@ViewInject(R.id.finish_btn)
	private Button finish_btn;
	private String affirm_pwd;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_update_password);
		ViewUtils.inject(this);
		initContext();
	}

	/**
	 * init Context
	 */
	private void initContext() {
		mContext = this;
		// 加入AppManager内存中
		MyActivityManager.getInstance().addActivity(this);
		initView();
		initClick();

	}

	/**
	 * View Init
	 */
	private void initView() {
		title_text.setText("修改密码");
		// Opens the local database under the name "ChainData".
		dbUtils = DbUtils.create(this, "ChainData");
		try {
			// If the query throws, userBeans stays as the empty list it was created with.
			userBeans = dbUtils.findAll(UserBean.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Init Click
	 */
	private void initClick() {
		// 左上角返回
		arrow_back_btn.setOnClickListener(listener);
		finish_btn.setOnClickListener(listener);
	}

	/**
	 * OnClickListener
	 */
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 左上角返回
			case R.id.arrow_back_btn:
				UpdatePasswordActivity.this.finish();
				break;
			case R.id.finish_btn:
				String old_pwd = old_password_edit.getText().toString();
				String new_pwd = new_password_edit.getText().toString();
				// The typed old password is hashed before the comparison because it is checked
				// against the stored hash. The hashed value is also what upDataPwd receives.
				old_pwd = new MD5().getMD5Str(old_pwd);
				affirm_pwd = affirm_new_password_edit.getText().toString();
				if (old_pwd.equals(userBeans.get(0).getUser_password())) {
					upDataPwd(old_pwd, new_pwd, affirm_pwd);
				} else {
					ShowUtils.showToast(mContext, "旧密码错误");
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 修改密码
	 * 
	 * @param old_pwd
	 * @param new_pwd
	 * @param confirm_pwd
	 */
	private void upDataPwd(String old_pwd, String new_pwd, String confirm_pwd) {
		try {
			String user_id = userBeans.get(0).getId();
			// The checks run in order: any empty field, then new equal to old, then new not
			// matching the confirmation. For example, new "abc" with confirmation "abd" passes the
			// first two checks and stops at the mismatch toast.
			if (old_pwd.equals("") || new_pwd.equals("")
					|| confirm_pwd.equals("")) {
				ShowUtils.showToast(mContext, "不能为空哦");
			} else if (new MD5().getMD5Str(new_pwd).equals(old_pwd)) {
				// old_pwd is already hashed, so compare against the hashed new password
				ShowUtils.showToast(mContext, "新旧密码不能一样");
			} else if (!new_pwd.equals(confirm_pwd)) {
				ShowUtils.showToast(mContext, "两次密码输入不一致");
			} else {
				// The progress dialog is only shown once validation passes. onKeyListener lets the
				// back key dismiss it while the request keeps running.
				progressDialog = ProgressDialog.show(mContext, "请稍候", "加载中。。。");
				progressDialog.setOnKeyListener(onKeyListener);
				// By this point the confirmation equals the new password, so hashing either one
				// gives the same value. Only this hash is sent.
				String md5Str = new MD5().getMD5Str(confirm_pwd);
				HttpUtils httpUtils = new HttpUtils();
				RequestParams params = new RequestParams();
				params.addBodyParameter("user_id", user_id);
				params.addBodyParameter("new_user_password", md5Str);
				httpUtils.send(HttpRequest.HttpMethod.POST,
						"http://203.0.113.10/index.php/App/Index/up_pass/",
						params, new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException arg0,
									String arg1) {
								ShowUtils.showToast(mContext, "请检查网络。。。");
								CheckParamsUtils
										.CheckDislogDimiss(progressDialog);
							}

							@Override
							public void onSuccess(ResponseInfo<String> arg0) {
								String result = arg0.result;
								CheckParamsUtils
										.CheckDislogDimiss(progressDialog);
								try {
									JSONObject jsonObject = new JSONObject(
											result);
									// getString throws if "code" is missing. The exception is
									// caught below and nothing is shown. Codes other than "1" and
									// "2" are ignored.
									String code = jsonObject.getString("code");
									if (code.equals("2")) {
										ShowUtils.showToast(mContext, "修改失败");
									} else if (code.equals("1")) {
										ShowUtils.showToast(mContext, "修改成功");
										String un = userBeans.get(0)
												.getUser_name();
										// Signs in again with the new hash so the stored user can
										// be refreshed. finish() runs right after the request is
										// sent, so the login reply is handled after this screen
										// has closed.
										User_Login(un, md5Str);
										UpdatePasswordActivity.this.finish();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
			}
		} catch (Exception e) {
			// This catch only covers exceptions thrown while upDataPwd itself runs, such as
			// reading the first user from an empty list. It does not cover exceptions inside the
			// callbacks, which run later.
			e.printStackTrace();
		}
	}

	/**
	 * 用户登录
	 * 
	 * @param user_name
	 * @param user_pwd
	 */
	private void User_Login(String user_name, String user_pwd) {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		// The password passed in is already an MD5 hash, so it goes to the server unchanged.
		params.addBodyParameter("user_name", user_name);
		params.addBodyParameter("password", user_pwd);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10/index.php/App/Index/login/", params,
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
											UserBean userBean, String code) {
										// A code of "2" is ignored. A code of "1" saves the
										// returned user, and the save method's false return
										// triggers a toast.
										if (code.equals("2")) {
										} else if (code.equals("1")) {
											boolean save_Falg = UserInfoDb
													.saveUserInfoToDB(dbUtils,
															userBean);
											if (!save_Falg) {
												ShowUtils
														.showToast(mContext,
																"信息保存失败");
											}
										}
									}
								});
					}
				});
	}

	/**
	 * Key Listener
	 */
	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
			// Any back key press dismisses the dialog, and returning false lets the event continue
			// to default handling.
			if (arg1 == KeyEvent.KEYCODE_BACK) {
				arg0.dismiss();
			}
			return false;
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Reported together with the matching onPause call so the analytics library can track
		// sessions. mContext has already been set in onCreate by this point.
		MobclickAgent.onResume(mContext);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(mContext);
	}

}
