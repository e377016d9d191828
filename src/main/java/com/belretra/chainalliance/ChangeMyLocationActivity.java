/*
 * Shows a screen titled 我的位置 whose only action is a cancel text that closes it. onCreate drops the
 * window title, inflates the layout, lets ViewUtils fill the annotated TextView fields and
 * registers the activity with MyActivityManager. onResume and onPause then report the session to
 * the analytics agent through mContext.
 */
package com.belretra.chainalliance;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.belretra.chainalliance.app.MyActivityManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

/**
 * @类名 ChangeMyLocationActivity
 * @描述 我的位置
 */
public class ChangeMyLocationActivity extends Activity {

	private Context mContext;

	@ViewInject(R.id.change_address)
	private TextView title_text;

	@ViewInject(R.id.cancle_text)
	private TextView cancle_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_change_my_location);
		// Must run after setContentView, because the annotated fields are looked up in the
		// inflated layout; title_text and cancle_text stay null until this call.
		ViewUtils.inject(this);
		mContext = this;
		MyActivityManager.getInstance().addActivity(this);
		title_text.setText("我的位置");
		cancle_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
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
