/*
 * Lets a user set a new password for the phone number passed in the "phone" extra. The finish
 * button has CheckParamsUtils check the new and confirm fields. If they pass, it posts the MD5
 * hash of the new password and maps the JSON reply code to a toast. On code 1 it opens
 * LoginActivity with the number and the typed plain password.
 */
package com.belretra.chainalliance;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belretra.chainalliance.app.MyActivityManager;
import com.belretra.chainalliance.util.CheckParamsUtils;
import com.belretra.chainalliance.util.MD5;
import com.belretra.chainalliance.util.ShowUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

// 重置密码(忘记密码)
public class ResetPasswordActivity extends Activity {

	@ViewInject(R.id.arrow_back_btn)
	private ImageView arrow_back_btn;
	@ViewInject(R.id.finish_btn)
	private Button finish_btn;
	@ViewInject(R.id.title_text)
	private TextView title_text;
	@ViewInject(R.id.new_password_edit)
	private EditText new_password_edit;
	@ViewInject(R.id.affirm_new_password_edit)
	private EditText affirm_new_password_edit;
	
	private String new_pwd;
	private String confirm_new_pwd;
	
	private Context mContext;
	private ProgressDialog progressDialog;
	
	private String tel;
	private Intent intent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; the framework throws if a feature is requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_reset_password);
        ViewUtils.inject(this);		// 初始化注解模块
        mContext = this;			// 获取Context
        MyActivityManager.getInstance().addActivity(this);
        initView();
        initClick();
	}
	
	private void initView() {
		title_text.setText("重置密码");
		intent = getIntent();
		// tel is the user name sent to the server and later handed to LoginActivity.
		tel = intent.getStringExtra("phone");
	}

	private void initClick() {
		arrow_back_btn.setOnClickListener(listener);
		finish_btn.setOnClickListener(listener);
	}
	
	private View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.arrow_back_btn:
				finish();
				break;

			case R.id.finish_btn:
				new_pwd = new_password_edit.getText().toString();
				confirm_new_pwd = affirm_new_password_edit.getText().toString();
				// Both raw strings are checked before any hashing, so the check sees what the user
				// typed.
				boolean Flag = CheckParamsUtils.CheckForgetPwd(new_pwd, confirm_new_pwd);
				if (Flag) {
					user_FindPwd();
				} else {
					ShowUtils.showToast(mContext, "请检查密码格式");
				}
				break;
			}
		}
	};
	
	// 重置密码访问服务器
	private void user_FindPwd() {
		progressDialog = ProgressDialog.show(mContext, "请稍候", "找回密码中。。。");
		progressDialog.setOnKeyListener(onKeyListener);
		MD5 md5 = new MD5();
		// Replaces the field with its hash; each tap re-reads the box first, so the hash is never
		// hashed again.
		new_pwd = md5.getMD5Str(new_pwd);
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("user_name", tel);		// 用户名
		params.addBodyParameter("new_user_password", new_pwd);	// 新密码
		String url = "http://203.0.113.10/index.php/App/Index/find_password/";
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				// The dialog is dismissed on both callbacks, including after the back key has
				// already closed it.
				CheckParamsUtils.CheckDislogDimiss(progressDialog);
				ShowUtils.showToast(mContext, "请检查网络。。。");
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				CheckParamsUtils.CheckDislogDimiss(progressDialog);
				String result = response.result;
				try {
					JSONObject jsObj = new JSONObject(result);
					String code = jsObj.getString("code");
					// Codes are compared one by one; a reply with any other code, or without
					// "code", shows nothing.
					if (code.equals("1")) {
						// Read from the edit box because new_pwd now holds the hash, so
						// LoginActivity gets the plain password.
						String pwd = new_password_edit.getText().toString();
						ShowUtils.showToast(mContext, "密码找回成功");
						Intent intent2 = new Intent(mContext,LoginActivity.class);
						intent2.putExtra("user_name", tel);
						intent2.putExtra("user_pwd", pwd);
						startActivity(intent2);
						finish();
					}
					if (code.equals("2")) {
						ShowUtils.showToast(mContext, "密码找回失败");
					}
					if (code.equals("3")) {
						ShowUtils.showToast(mContext, "未找到该用户");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	// 取消进度条
	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				dialog.dismiss();
			}
			// The key event is never consumed; back only closes the dialog while the request
			// continues.
			return false;
		}
	};
	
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
