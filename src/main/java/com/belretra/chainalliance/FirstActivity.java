/*
 * Home dashboard screen for a shop. It reads the shop id, status and supplier name from the
 * "ShopId" preferences and registers the id as a JPush tag. It then POSTs to a summary endpoint
 * chosen by the status and fills four order-count labels from the JSON reply. Tapping a count row
 * opens that order list, and the exit row returns to login. The back key brings up the device home
 * screen, and onResume reloads the counts every time the screen comes back.
 */
package com.belretra.chainalliance;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.belretra.chainalliance.app.MyActivityManager;
import com.belretra.chainalliance.util.ExampleUtil;
import com.belretra.chainalliance.util.ShowUtils;
import com.belretra.chainalliance.view.CircleImageView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class FirstActivity extends Activity {
    private static final String MESSAGE_RE_ACTION = "com.example.first";
	private static boolean isExit = false;
	@ViewInject(R.id.today_order_layout)
	private RelativeLayout today_order_layout;
	@ViewInject(R.id.wait_order_layout)
	private RelativeLayout wait_order_layout;
	@ViewInject(R.id.month_order_layout)
	private RelativeLayout month_order_layout;
	@ViewInject(R.id.all_order_layout)
	private RelativeLayout all_order_layout;
	@ViewInject(R.id.exit)
	private TextView exit;
	@ViewInject(R.id.head_image)
	private CircleImageView head_image;
	@ViewInject(R.id.welcome_use)
	private TextView welcome_use;
	@ViewInject(R.id.user_name)
	private TextView user_name;
	@ViewInject(R.id.today_order_num)
	private TextView today_order_num;
	@ViewInject(R.id.wait_order_num)
	private TextView wait_order_num;
	@ViewInject(R.id.month_order_num)
	private TextView month_order_num;
	@ViewInject(R.id.all_order_num)
	private TextView all_order_num;
	private Context mContext;
	private SharedPreferences sharedPreferences;
	private ProgressDialog progressDialog;
	/**
	 * Set true in onResume and false in onPause; it is public static so code outside the activity
	 * can read whether this screen is showing.
	 */
	public static boolean isForeground = false;
	private String id;
	private static final int MSG_SET_ALIAS = 1001;
	private static final int MSG_SET_TAGS = 1002;
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";
	/**
	 * onDestroy tries to unregister this receiver and ignores any exception that call throws.
	 */
	private MessageReceiver mMessageReceiver;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉title
		setContentView(R.layout.activity_first);
		ViewUtils.inject(this);
		mContext = this;
		// Registers this activity with the shared manager whose exit() the exit row calls.
		MyActivityManager.getInstance().addActivity(this);
		// initClick must run before initData because it sets id, which initData passes on to
		// requestData.
		initClick();
		initData();
	}

	private void initClick() {
		today_order_layout.setOnClickListener(listener);
		wait_order_layout.setOnClickListener(listener);
		month_order_layout.setOnClickListener(listener);
		all_order_layout.setOnClickListener(listener);
		exit.setOnClickListener(listener);
		sharedPreferences = getSharedPreferences("ShopId",
				Context.MODE_PRIVATE);
		// If no shop_id was saved, the fallback "111111" is used here and also becomes the push
		// tag.
		id = sharedPreferences.getString("shop_id", "111111");
		Set<String> tagSet = new LinkedHashSet<String>();
		// The one-element tag set is the shop id, so pushes sent to that tag reach this device.
		tagSet.add(id);
		JPushInterface.init(getApplicationContext());
		// The outcome of the tag registration is reported to mTagsCallback.
		JPushInterface.setTags(mContext, tagSet, mTagsCallback);
	}

	/**
	 * Only status "s" or "f" starts a request; any other value, including the default "1", leaves
	 * the counts as they are. Because onResume also calls this, the first launch sends the request
	 * twice: once from onCreate and once from onResume.
	 */
	private void initData() {
		sharedPreferences = getSharedPreferences("ShopId",
				Context.MODE_PRIVATE);
		String shop_name = sharedPreferences.getString("shop_name", "admin");
		String status = sharedPreferences.getString("status", "1");
		String supplier_name = sharedPreferences.getString("supplier_name",
				"星河小铺");

		// The name label shows supplier_name, not shop_name.
		user_name.setText(supplier_name);
		if (status.equals("s")) {
			requestData("s", id);
		} else if (status.equals("f")) {
			requestData("f", id);
		}
	}

	private void requestData(String status, String id) {
		getDetail(status, id);
	}

	/**
	 * The status picks both the endpoint and the body key: "s" posts supplier_id and "f" posts
	 * franchise_id, each with the same id value.
	 */
	private void getDetail(String status, String id) {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		String url = null;
		if (status.equals("s")) {
			params.addBodyParameter("supplier_id", id);
			url = "http://203.0.113.10/index.php/App/Index/supplier_total/";
		} else if (status.equals("f")) {
			params.addBodyParameter("franchise_id", id);
			url = "http://203.0.113.10/index.php/App/Index/franchise_total/";
		}

		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException e, String s) {
				// On failure only a toast is shown, and the labels keep their previous values.
				ShowUtils.showToast(mContext, "请求失败");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				try {
					String jsonCode = new JSONObject(result).getString("code");
					// Any code other than "0" counts as success. For example, code "1" fills the
					// labels, while "0" skips them.
					boolean status = jsonCode.equals("0") ? false : true;
					String one, two, three, four;
					if (status) {
						// Keys "1" to "4" hold the today, waiting, month and all counts in that
						// order. All four are read before any label is set, so a missing key
						// leaves every label unchanged.
						one = new JSONObject(result).getString("1");
						two = new JSONObject(result).getString("2");
						three = new JSONObject(result).getString("3");
						four = new JSONObject(result).getString("4");
						// Each count is wrapped in parentheses, so 5 is shown as "(5)".
						today_order_num.setText("("+one+")");
						wait_order_num.setText("("+two+")");
						month_order_num.setText("("+three+")");
						all_order_num.setText("("+four+")");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Dispatches by view id; each count row starts its own order-list activity on top of this one.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent;
			switch (v.getId()) {
			case R.id.exit:
				// The exit row calls the manager's exit, then opens login, then finishes this
				// activity.
				MyActivityManager.getInstance().exit();
				Intent loginIntent = new Intent(mContext, LoginActivity.class);
				startActivity(loginIntent);
				finish();
				break;
			case R.id.today_order_layout:
				intent = new Intent(mContext, TodayOrderActivity.class);
				startActivity(intent);
				break;
			case R.id.wait_order_layout:
				intent = new Intent(mContext, WaitOrderActivity.class);
				startActivity(intent);
				break;
			case R.id.month_order_layout:
				intent = new Intent(mContext, MonthOrderActivity.class);
				startActivity(intent);
				break;
			case R.id.all_order_layout:
				intent = new Intent(mContext, AllOrderActivity.class);
				startActivity(intent);
				break;
			}
		}
	};
	/**
	 * Dismisses the dialog on the back key but returns false, so the key event is not marked as
	 * consumed.
	 */
	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK)
				dialog.dismiss();
			return false;
		}
	};

	/**
	 * Resolves the device's default home activity and launches it, which moves the app to the
	 * background without finishing this activity.
	 */
	public void exit() {
		PackageManager pm = getPackageManager();
		ResolveInfo homeInfo = pm.resolveActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0);
		ActivityInfo ai = homeInfo.activityInfo;
		Intent startHomeActivity = new Intent(Intent.ACTION_MAIN);
		startHomeActivity.addCategory(Intent.CATEGORY_LAUNCHER);
		startHomeActivity.setComponent(new ComponentName(ai.packageName, ai.name));
		startActivitySafely(startHomeActivity);
	}

	/**
	 * Adds FLAG_ACTIVITY_NEW_TASK. A missing target activity or a permission error shows a short
	 * toast instead of propagating the exception.
	 */
	private void startActivitySafely(Intent intent) {
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "null", Toast.LENGTH_SHORT).show();
		} catch (SecurityException e) {
			Toast.makeText(this, "null", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the home screen. The method returns false for every key and never calls the
		// superclass handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
		}
		return false;
	}
	@Override
	protected void onResume() {
		isForeground = true;
		// The counts are refetched each time the screen returns to the front, so changes made in
		// the order screens show up here.
		initData();
		// The JPush and Umeng resume calls are paired with the matching pause calls in onPause.
		JPushInterface.onResume(mContext);
		MobclickAgent.onResume(mContext);
		super.onResume();
	}

	@Override
	protected void onPause() {
		isForeground = false;
		JPushInterface.onPause(mContext);
		MobclickAgent.onPause(mContext);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		try {
			unregisterReceiver(mMessageReceiver);
		} catch (Exception e) {

		}
		super.onDestroy();
	}

	/**
	 * Turns the tag result code into a message string: 0 means success, 6002 means a timeout, and
	 * any other code is appended to a failure text.
	 */
	private final TagAliasCallback mTagsCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			switch (code) {
			case 0:
				logs = "Set tag alias success";
				break;
			case 6002:
				logs = "Failed to set tag alias cause timeout and will try later";
				break;
			default:
				logs = "Failed with errorCode = " + code;
			}
		}

	};
	/**
	 * Acts only on MESSAGE_RECEIVED_ACTION. It builds "message : <text>" plus an extras line when
	 * extras are non-empty, then shows the result as a toast prefixed with "show".
	 */
	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (FirstActivity.MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
				String messge = intent.getStringExtra(FirstActivity.KEY_MESSAGE);
				String extras = intent.getStringExtra(FirstActivity.KEY_EXTRAS);
				StringBuilder showMsg = new StringBuilder();
				showMsg.append(FirstActivity.KEY_MESSAGE + " : " + messge + "\n");
				if (!ExampleUtil.isEmpty(extras)) {
					showMsg.append(FirstActivity.KEY_EXTRAS + " : " + extras + "\n");
				}
				ShowUtils.showToast(mContext,"show"+showMsg.toString());
			}
		}
	}

}
