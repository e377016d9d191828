/*
 * Lets a logged-in user change their address and save it to the server. initView reads the user id
 * from the local "ChainData" database when CommonUtil.IS_LOGIN is set. The confirm button checks
 * the text, shows a progress dialog and posts user_id and user_area. When the reply code is "1",
 * the new address goes back to the caller with result code 3 under the "Data" extra and the screen
 * closes; any other outcome leaves the screen open.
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
import android.widget.EditText;
import android.widget.TextView;

import com.belretra.chainalliance.app.MyActivityManager;
import com.belretra.chainalliance.bean.UserBean;
import com.belretra.chainalliance.util.CheckParamsUtils;
import com.belretra.chainalliance.util.CommonUtil;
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
 * @类名 ChangeMyAddressActivity
 * @描述 修改地址
 */
public class ChangeMyAddressActivity extends Activity {

	/**
	 * 上下文参数
	 */
	private Context mContext;

	// 控件对象
	@ViewInject(R.id.change_address)
	private TextView title_text;

	@ViewInject(R.id.cancle_text)
	private TextView cancle_text;
	@ViewInject(R.id.change_address_edit)
	private EditText change_address_edit;

	@ViewInject(R.id.confirm)
	private TextView confirm;

	// 用户缓存信息
	private DbUtils dbUtils;
	private List<UserBean> userBeans = new ArrayList<>();

	// 用户id
	private String user_Id;

	// 网络加载提示框
	private ProgressDialog progressDialog;

	/*
	 * 
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView, and injection must run after
		// it, because the injected fields are looked up in that layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_change_my_address);
		ViewUtils.inject(this);
		// 上下文参数初始化
		mContext = this;
		MyActivityManager.getInstance().addActivity(this);
		// 方法初始化
		initView();
		// 点击事件初始化
		initClick();

	}

	/**
	 * 初始化view
	 */
	private void initView() {
		// 标题
		title_text.setText("修改地址");
		// 缓存初始化
		dbUtils = DbUtils.create(this, "ChainData");

		// When IS_LOGIN is false, user_Id is never assigned and stays null when the request is
		// sent.
		try {
			// 判断是否已登录
			if (CommonUtil.IS_LOGIN) {
				// The id of the first stored UserBean is taken as the current user's id.
				userBeans = dbUtils.findAll(UserBean.class);
				// 获取用户id
				user_Id = userBeans.get(0).getId();
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 点击事件初始化
	 */
	private void initClick() {
		// 退出
		cancle_text.setOnClickListener(listener);

		confirm.setOnClickListener(listener);
	}

	/**
	 * 点击时间监听
	 */
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {

			case R.id.cancle_text:
				// 取消
				finish();
				break;
			case R.id.confirm:
				// 确定
				// 联网请求
				requestData();
				break;
			}

		}
	};

	/**
	 * 联网请求
	 */
	private void requestData() {

		final String user_area = change_address_edit.getText().toString();

		// The only check is for empty text; any non-empty text is sent exactly as typed.
		if (user_area.length() == 0) {
			ShowUtils.showToast(mContext, "请检查昵称是否正确");
		} else {
			// 显示提示框并提交修改
			progressDialog = ProgressDialog.show(ChangeMyAddressActivity.this,
					"请稍候", "更改中。。。");
			// This lets the back key close the dialog; the request already sent keeps running.
			progressDialog.setOnKeyListener(onKeyListener);
			HttpUtils httpUtils = new HttpUtils();
			RequestParams params = new RequestParams();
			// The server identifies the user by this id and takes the new address from user_area.
			params.addBodyParameter("user_id", user_Id);
			params.addBodyParameter("user_area", user_area);

			httpUtils.send(HttpRequest.HttpMethod.POST,
					"http://203.0.113.10/index.php/App/Index/save_user_info/", params, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException arg0, String arg1) {
					// Failure closes the dialog and keeps the screen open, so the user can press
					// confirm again.
					ShowUtils.showToast(mContext, "请检查网络。。。");
					CheckParamsUtils.CheckDislogDimiss(progressDialog);
				}

				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					// The dialog is closed before parsing, so it also closes when the reply is not
					// valid JSON.
					CheckParamsUtils.CheckDislogDimiss(progressDialog);
					// 请求服务器信息
					String result = arg0.result;

					try {
						JSONObject object = new JSONObject(result);
						// 解析结果
						String code = object.getString("code");
						// Only code "1" counts as success; any other value shows the failure
						// toast.
						if (code.equals("1")) {
							ShowUtils.showToast(mContext, "修改成功");
							// 返回携带数据
							Intent intent = new Intent(
									ChangeMyAddressActivity.this,
									MyInformationActivity.class);
							intent.putExtra("Data", user_area);
							// Result code 3 lets the caller tell an address change apart from
							// other edits. setResult hands the Intent back to whichever activity
							// started this one for a result, whatever class the Intent names.
							setResult(3, intent);
							// 结束此页面
							finish();

						} else {
							ShowUtils.showToast(mContext, "修改失败");
						}

					} catch (JSONException e) {
						// A reply that isn't JSON or has no "code" field ends up here: the dialog
						// is already closed, no toast appears and the screen stays open.
						e.printStackTrace();
					}

				}
			});
		}

	}

	/**
	 * 网络加载提示框点击失效
	 */
	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
			// 返回键关闭提示框
			if (arg1 == KeyEvent.KEYCODE_BACK) {
				arg0.dismiss();
			}
			return false;
		}
	};

	/**
	 * 重写声明周期onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// The Umeng analytics onResume and onPause calls are paired so time spent on this screen
		// is recorded.
		MobclickAgent.onResume(mContext);
	}

	/**
	 * 重写声明周期onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(mContext);
	}
}
