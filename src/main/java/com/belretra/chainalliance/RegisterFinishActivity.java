/*
 * Drives the last step of phone-number registration: it shows which number the SMS code went to,
 * runs a 60-second resend countdown, and sends the password and phone number to the registration
 * endpoint. The register button first has CheckParamsUtils validate the password and code fields,
 * then posts the MD5 hash of the password and maps the server's JSON code to a toast. On success
 * it opens LoginActivity with the plain password taken from the edit box. A resend builds a fresh
 * four-digit code, stores it in CommonUtil.VCode and sends it through an SMS HTTP gateway; a "0"
 * reply restarts the countdown.
 */
package com.belretra.chainalliance;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belretra.chainalliance.app.MyActivityManager;
import com.belretra.chainalliance.util.CheckParamsUtils;
import com.belretra.chainalliance.util.CommonUtil;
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;

import org.json.JSONException;
import org.json.JSONObject;

// 注册完成
public class RegisterFinishActivity extends Activity {
	
	@ViewInject(R.id.arrow_back_btn)
	private ImageView arrow_back_btn;			//	箭头返回
	@ViewInject(R.id.register_btn)
	private Button register_btn;				// 注册按钮
	@ViewInject(R.id.title_text)
	private TextView title_text;				// 标题
	@ViewInject(R.id.check_code_text)
	private TextView check_code_text;			// 提示信息
	@ViewInject(R.id.msg_check_code_edit)
	private EditText msg_check_code_edit;		// 验证码
	@ViewInject(R.id.set_password_edit)
	private EditText set_password_edit;			// 设置密码
	
	private Intent intent;
	private String phonenum;					// 手机号码
	private String register_Pwd;				// 注册密码
	private String msg_VCode;					// 注册验证码
	private Context mContext;
	
	private ProgressDialog progressDialog;
	
	/**
	 * Counts down 60,000 ms in 1,000 ms steps; the resend label is only clickable after onFinish.
	 */
	private TimeCount time = new TimeCount(60000,1000);
	@ViewInject(R.id.time_box)
	private TextView time_box;
	private String VCode_Time;
	
	private String numStrTmp = "";
	private String numStr = "";
	/**
	 * Four slots, so initNum always yields a four-digit code.
	 */
	private int[] numArray = new int[4];
	private String content;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_register_finish);
        // Injection must follow setContentView so the @ViewInject ids resolve against the inflated
        // layout.
        ViewUtils.inject(this);		// 初始化注解模块
        mContext = this;			// 获取Context
        MyActivityManager.getInstance().addActivity(this);
        initView();
        initClick();
    }
    
    // 初始化界面
    private void initView() {
    	// 获取注册手机号码
    	title_text.setText("注册");
    	intent = getIntent();
		phonenum = intent.getStringExtra("phoneNum");
		check_code_text.setText("请输入手机"+ phonenum + "收到的短信校验码");
		// 开启验证码获取倒计时
		time.start();
    }
    
    private void initClick() {
    	arrow_back_btn.setOnClickListener(listener);
    	register_btn.setOnClickListener(listener);
    	time_box.setOnClickListener(listener);
    }
    
    // 点击监听事件
    private View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch ((v.getId())) {
			case R.id.arrow_back_btn:
				finish();
				break;
			case R.id.register_btn:
				register_Pwd = set_password_edit.getText().toString();
				msg_VCode = msg_check_code_edit.getText().toString();
				boolean Reg_Flag = CheckParamsUtils.CheckRegister(register_Pwd, msg_VCode);
				if (Reg_Flag) {
					user_Register(phonenum, register_Pwd);
				} else {
					ShowUtils.showToast(mContext, "请检查密码或验证码");
				}
				break;
			case R.id.time_box:
				VCode_Time = time_box.getText().toString();
				// The label equals this text only after onFinish has set it, so taps during the
				// countdown do nothing.
				if (VCode_Time.equals("重新发送验证码")) {
					getVerifyCode(phonenum);
				}
				break;
			default:
				break;
			}
		}
	};
	
	// 用户注册请求服务器
	private void user_Register(String user_name, String user_pwd) {
		// The back key dismisses this dialog through onKeyListener, but the request keeps running.
		progressDialog = ProgressDialog.show(mContext, "请稍候", "登录中。。。");
		progressDialog.setOnKeyListener(onKeyListener);
		MD5 md5 = new MD5();
		// Overwrites the field with the hash, so the plain password must be read from the edit box
		// again later.
		register_Pwd = md5.getMD5Str(user_pwd);
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("user_name", user_name);
		params.addBodyParameter("password", register_Pwd);
		String url = "http://203.0.113.10/index.php/App/Index/register/";
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params , new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				ShowUtils.showToast(mContext, "请检查网络。。。");
				CheckParamsUtils.CheckDislogDimiss(progressDialog);
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				String result = response.result;
				// Dismissed before parsing, so a JSONException still leaves no dialog open.
				CheckParamsUtils.CheckDislogDimiss(progressDialog);
				try {
					JSONObject jsObj = new JSONObject(result);
					String code = jsObj.getString("code");
					// Each code is checked on its own; any value other than 1–4 gives no toast.
					if (code.equals("1")) {
						// Uses the box text rather than register_Pwd, which now holds the hash, so
						// LoginActivity receives the typed password.
						String pwd = set_password_edit.getText().toString();
						Intent intent = new Intent(mContext, LoginActivity.class);
						intent.putExtra("user_name", phonenum);
						intent.putExtra("user_pwd", pwd);
						startActivity(intent);
						finish();
						ShowUtils.showToast(mContext, "注册成功");
					}
					if (code.equals("2")) {
						ShowUtils.showToast(mContext, "注册失败");
					}
					if (code.equals("3")) {
						ShowUtils.showToast(mContext, "用户已存在");
					}
					if (code.equals("4")) {
						ShowUtils.showToast(mContext, "信息不完全");
					}
					// Runs for every parsed reply, so the hash is not kept after the request ends.
					register_Pwd = null;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		
	}
	
	// 短信验证码获取
	private void getVerifyCode(String mobile) {
		// 生成随机验证码
		initNum();
		progressDialog = ProgressDialog.show(mContext, "请稍后", "正在获取验证码...");
		progressDialog.setOnKeyListener(onKeyListener);
		HttpUtils httpUtils = new HttpUtils();
		MD5 md5 = new MD5();
		String pwd = md5.getMD5Str("YOUR_SMS_PASSWORD");
		// initNum must run first because content is read here; it is already URL-encoded, so it
		// can go straight into the query string.
		String VCodeUrl = "http://api.smsbao.com/sms?u=YOUR_SMS_USER&p=" + pwd + "&m=" + mobile + "&c=" + content;
		httpUtils.send(HttpRequest.HttpMethod.POST, VCodeUrl, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error,String msg) {
				ShowUtils.showToast(mContext, "请检查网络。。。");
				CheckParamsUtils.CheckDislogDimiss(progressDialog);
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				CheckParamsUtils.CheckDislogDimiss(progressDialog);
				// The gateway's body is trimmed and compared with "0"; any other reply counts as a
				// failed send.
				if (response.result.trim().equals("0")) {
					time.start();
					ShowUtils.showToast(mContext, "注册码发送成功");
				} else {
					ShowUtils.showToast(mContext, "注册码发送失败");
				}
			}
		});
	}
	
	// 生成验证码
	public void initNum() {
		// Both strings are reset because numStr is built by appending; without this a second code
		// would be eight digits long.
		numStr = "";
		numStrTmp = "";
		for (int i = 0; i < numArray.length; i++) {
			// Each digit is 0–9 and is kept as text, so draws 0,4,0,9 give "0409" with the leading
			// zero kept.
			int numIntTmp = new SecureRandom().nextInt(10);
			numStrTmp = String.valueOf(numIntTmp);
			numStr += numStrTmp;
			numArray[i] = numIntTmp;
		}
		CommonUtil.VCode = numStr;
		// The digits appear inside braces in the message text.
		content = "【连锁加盟】您的注册验证码为：{" + numStr + "}";
		try {
			// UTF-8 encoding turns the non-ASCII text and the braces into percent escapes that are
			// valid in the URL.
			content = URLEncoder.encode(content, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	// 验证码获取计时
	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			time_box.setText("重新发送验证码");
			time_box.setTextColor(getResources().getColor(R.color.black));
			time_box.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			time_box.setClickable(false);
			time_box.setTextColor(getResources().getColor(R.color.gray));
			// Integer division drops the remainder, so 59,400 ms shows as 59.
			time_box.setText("重新获取(" + millisUntilFinished / 1000 + ")秒");
		}

	}
	
	// 取消进度条
	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				dialog.dismiss();
			}
			// Returning false leaves the key event unconsumed, so other handling of the back key
			// still runs after the dismiss.
			return false;
		}
	};
	
	// 友盟统计
	@Override
	protected void onResume() {
		super.onResume();
		// Pairs with onPause so the analytics library records the time this screen is in front.
		MobclickAgent.onResume(mContext); 
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(mContext);
	}
}
