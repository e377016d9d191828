/*
 * Takes a phone number, checks it, and asks an SMS gateway to text a freshly generated four-digit
 * registration code to it. initNum builds the code, stores it in CommonUtil.VCode and prepares the
 * URL-encoded message; getVerifyCode calls it before composing the request URL, so the message is
 * always set when the URL is built. On a reply of "0" the activity opens RegisterFinishActivity
 * with the phone number and closes itself; any other reply or a network failure only shows a
 * toast.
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
import com.belretra.chainalliance.util.CommonTools;
import com.belretra.chainalliance.util.CommonUtil;
import com.belretra.chainalliance.util.MD5;
import com.belretra.chainalliance.util.ShowUtils;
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

public class RegisterActivity extends Activity {

	@ViewInject(R.id.name_edit)
	private EditText name_edit;
	@ViewInject(R.id.register_btn)
	private Button register_btn;
	@ViewInject(R.id.arrow_back_btn)
	private ImageView arrow_back_btn;
	@ViewInject(R.id.title_text)
	private TextView title_text;
	private Context mContext;
	/**
	 * Result of the latest phone-number check, read right after the click handler sets it.
	 */
	private boolean flag ;
	private ProgressDialog progressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_register);
		ViewUtils.inject(this);
		mContext = this;
		MyActivityManager.getInstance().addActivity(this);
		initView();
		initClick();
	}
	
	private void initView() {
		title_text.setText("注册");
	}

	private void initClick() {
		register_btn.setOnClickListener(listener);
		arrow_back_btn.setOnClickListener(listener);
	}

	/**
	 * 
	 * @see发送验证码
	 */
	@SuppressWarnings({ "deprecation", "rawtypes" })
	private void getVerifyCode(String mobile) {
		// Must come first: it sets content, which the URL below embeds, and stores the new code in
		// CommonUtil.VCode.
		initNum();
		progressDialog = ProgressDialog.show(mContext, "请稍后", "正在获取验证码...");
		// Back dismisses the progress dialog, but the request is not cancelled and its callback
		// still runs.
		progressDialog.setOnKeyListener(onKeyListener);
		HttpUtils httpUtils = new HttpUtils();
		// The account password is sent as its MD5 hash; the mobile number goes into the query as
		// typed, while content is already URL-encoded by initNum.
		String pwd = new MD5().getMD5Str("YOUR_SMS_PASSWORD");
		String VCodeUrl = "http://api.smsbao.com/sms?u=YOUR_SMS_USER&p="+pwd+"&m="+mobile+"&c="+content;
		httpUtils.send(HttpRequest.HttpMethod.POST, VCodeUrl, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException exception, String msg) {
				ShowUtils.showToast(mContext, "请检查网络。。。");
				CheckParamsUtils.CheckDislogDimiss(progressDialog);
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				CheckParamsUtils.CheckDislogDimiss(progressDialog);
				// The reply body is trimmed and compared with "0", which this code treats as
				// success; any other body counts as failure.
				if(responseInfo.result.trim().equals("0")){
					ShowUtils.showToast(mContext, "注册码发送成功");
					Intent intent = new Intent(mContext, RegisterFinishActivity.class);
					intent.putExtra("phoneNum", mobile);
					startActivity(intent);
					finish();
				}else{
					ShowUtils.showToast(mContext, "注册码发送失败");
				}
			}
		});
	}
	
	private View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.arrow_back_btn://返回
				finish();
				break;
			case R.id.register_btn://发送验证码
				String phoneNum = name_edit.getText().toString();
				// Only a number that CommonTools.ISMOBILENO accepts reaches getVerifyCode;
				// otherwise a toast is shown and no code is generated.
				flag = CommonTools.ISMOBILENO(phoneNum);
				if(!flag){
					ShowUtils.showToast(mContext, "您输入的手机号不合法！");
					break;
				}
				getVerifyCode(phoneNum);
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * 
	 * @see 产生4 位随机数(0-9)//生成4位随机数(0000-9999)
	 */
	private String numStrTmp = "";
	private String numStr = "";
	private String content;
	/**
	 * Digits of the latest code, one value from 0 to 9 per slot.
	 */
	private int[] numArray = new int[4];
	public void initNum() {
		numStr = "";
		numStrTmp = "";
		for (int i = 0; i < numArray.length; i++) {
			// Each digit is drawn on its own, so leading zeros are kept, e.g. digits 0, 7, 3, 0
			// give "0730".
			int numIntTmp = new SecureRandom().nextInt(10);
			numStrTmp = String.valueOf(numIntTmp);
			numStr += numStrTmp;
			numArray[i] = numIntTmp;
		}
		CommonUtil.VCode = numStr;
		content="【示例商城】您的注册验证码为："+"{"+numStr+"}";
		try {
			// UTF-8 encoding keeps the non-ASCII text and the braces intact in the query string;
			// Java always supports UTF-8, so the catch leaves content unencoded only in theory.
			content = URLEncoder.encode(content, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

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
