/*
 * Shows the customer-service layout without a title bar and registers itself with
 * MyActivityManager. Its view, click and data setup methods are empty, so the screen displays only
 * the static layout. onResume and onPause report the session to Umeng analytics.
 */
package com.belretra.chainalliance;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.belretra.chainalliance.app.MyActivityManager;
import com.lidroid.xutils.ViewUtils;
import com.umeng.analytics.MobclickAgent;

public class NeedCustomerServiceActivity extends Activity {

	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_need_customer_service);
		ViewUtils.inject(this);
		mContext = this;
		MyActivityManager.getInstance().addActivity(this);
		initView();
		initClick();
		requestData();
	}

	private void initView() {
		
	}

	private void initClick() {

	}

	private void requestData() {

	}
	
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
