/*
 * Lets a user request an SMS code for a password reset after passing an image captcha. The captcha
 * image and its expected text come together from the Code singleton and are kept in check_code and
 * getCode. Pressing next checks the typed captcha, then the phone format, and only then calls
 * getVerifyCode. getVerifyCode calls initNum to build a random four-digit code and its encoded
 * message, posts it to an SMS gateway, and on a "0" reply opens SafetyVerificationActivity with
 * the phone number and closes this screen.
 */
package com.belretra.chainalliance;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belretra.chainalliance.app.MyActivityManager;
import com.belretra.chainalliance.util.CheckParamsUtils;
import com.belretra.chainalliance.util.CommonTools;
import com.belretra.chainalliance.util.CommonUtil;
import com.belretra.chainalliance.util.MD5;
import com.belretra.chainalliance.util.ShowUtils;
import com.belretra.chainalliance.widget.Code;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;

public class ForgetPwdActivity extends Activity {
	@ViewInject(R.id.arrow_back_btn)
	private ImageView arrow_back_btn;
	@ViewInject(R.id.title_text)
	private TextView title_text;
	@ViewInject(R.id.phone)
	private EditText phone;
	@ViewInject(R.id.next_btn)
	private Button next_btn;
	@ViewInject(R.id.check_code)
	private ImageView check_code;
	@ViewInject(R.id.vc_shuaixi)
	private TextView vc_shuaixi;
	@ViewInject(R.id.auth_code)
	private EditText auth_code;

	private Context mContext;
	private ProgressDialog progressDialog;
	/**
	 * Expected text of the captcha currently on screen; it is replaced whenever the image is, so
	 * the two always match.
	 */
	private String getCode = null;
	private boolean flag;
	private String numStrTmp = "";
	private String numStr = "";
	/**
	 * The array length sets how many digits the SMS code has.
	 */
	private int[] numArray = new int[4];
	/**
	 * URL-encoded SMS body, written by initNum and read when getVerifyCode builds the request URL.
	 */
	private String content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉title
		setContentView(R.layout.activity_forget_pwd);
		ViewUtils.inject(this);
		mContext = this;
		MyActivityManager.getInstance().addActivity(this);
		initView();
		initClick();
	}

	private void initView() {
		title_text.setText("忘记密码");
		check_code.setImageBitmap(Code.getInstance().getBitmap());
		getCode = Code.getInstance().getCode();
	}

	private void initClick() {
		arrow_back_btn.setOnClickListener(listener);
		vc_shuaixi.setOnClickListener(listener);
		next_btn.setOnClickListener(listener);
	}

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.arrow_back_btn:
				finish();
				break;
			case R.id.vc_shuaixi:
				check_code.setImageBitmap(Code.getInstance().getBitmap());
				getCode = Code.getInstance().getCode();
				break;
			case R.id.next_btn:
				String phoneNum = phone.getText().toString();
				flag = CommonTools.ISMOBILENO(phoneNum);
				String v_code = auth_code.getText().toString().trim();
				// Because of trim, input of only spaces counts as empty; the later equals check is
				// case-sensitive.
				if (v_code == null || v_code.equals("")) {
					Toast.makeText(mContext, "没有填写验证码", 2).show();
				} else if (!v_code.equals(getCode)) {
					Toast.makeText(mContext, "验证码填写不正确", 2).show();
				} else if (!flag) {
					ShowUtils.showToast(mContext, "您输入的手机号不合法");
				} else if (v_code.equals(getCode) && flag) {
					getVerifyCode(phoneNum);
				}
				break;
			}
		}
	};

	private void getVerifyCode(final String mobile) {
		// Must run before the URL is built, since content is concatenated into it.
		initNum();
		progressDialog = ProgressDialog.show(mContext, "请稍后", "正在获取验证码...");
		HttpUtils httpUtils = new HttpUtils();
		String pwd = new MD5().getMD5Str("YOUR_SMS_PASSWORD");
		// Only content is URL-encoded; the password goes as an MD5 hash and the mobile number is
		// appended as typed.
		String VCodeUrl = "http://api.smsbao.com/sms?u=YOUR_SMS_USER&p=" + pwd + "&m=" + mobile + "&c=" + content;
		httpUtils.send(HttpRequest.HttpMethod.POST, VCodeUrl, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException e, String s) {
				ShowUtils.showToast(mContext, "请检查网络。。。");
				// The dialog is dismissed on both the failure and success paths.
				CheckParamsUtils.CheckDislogDimiss(progressDialog);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				CheckParamsUtils.CheckDislogDimiss(progressDialog);
				// Any reply other than "0", such as an error number, shows the failure toast and
				// keeps this screen open.
				if (responseInfo.result.trim().equals("0")) {
					ShowUtils.showToast(mContext, "注册码发送成功");
					Intent intent = new Intent(mContext, SafetyVerificationActivity.class);
					intent.putExtra("phone", mobile);
					startActivity(intent);
					finish();
				} else {
					ShowUtils.showToast(mContext, "注册码发送失败");
				}
			}
		});
	}

	public void initNum() {
		numStr = "";
		numStrTmp = "";
		for (int i = 0; i < numArray.length; i++) {
			// Each digit is 0 to 9; for example 3, 0, 7, 1 gives "3071", with leading zeros kept
			// because the code is built as a string.
			int numIntTmp = new SecureRandom().nextInt(10);
			numStrTmp = String.valueOf(numIntTmp);
			numStr += numStrTmp;
			numArray[i] = numIntTmp;
		}
		// Stores the code in a shared static field where other screens can read it.
		CommonUtil.VCode = numStr;
		content = "【星河小铺】您发送的验证码为：{" + numStr + "}";
		try {
			// Java always supports UTF-8, so the catch is not expected to run; if it did, content
			// would stay unencoded.
			content = URLEncoder.encode(content, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Analytics session tracking, paired with the call in onPause.
		MobclickAgent.onResume(mContext);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(mContext);
	}
}
