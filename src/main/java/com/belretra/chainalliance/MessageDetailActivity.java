/*
 * Shows one system message passed in as the "SystemMsgBean" extra: its title goes in the header,
 * followed by its time and body text, and the back arrow closes the screen. onResume and onPause
 * report the session to the analytics agent.
 */
package com.belretra.chainalliance;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.belretra.chainalliance.app.MyActivityManager;
import com.belretra.chainalliance.bean.SystemMsgBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

/**
 * 系统消息详情
 */
public class MessageDetailActivity extends Activity {

	private Context mContext;

	@ViewInject(R.id.title_text)
	private TextView title_text;
	@ViewInject(R.id.arrow_back_btn)
	private ImageView arrow_back_btn;
	@ViewInject(R.id.time)
	private TextView time;
	@ViewInject(R.id.content)
	private TextView content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_message_detail);
		ViewUtils.inject(this);
		mContext = this;
		MyActivityManager.getInstance().addActivity(this);
		// The caller must put this extra on the intent, because its title, time and content are
		// read straight away.
		SystemMsgBean systemMsgBean = (SystemMsgBean) getIntent().getSerializableExtra("SystemMsgBean");
		title_text.setText(systemMsgBean.getTitle());
		time.setText(systemMsgBean.getTimes());
		content.setText(systemMsgBean.getContent());
		arrow_back_btn.setOnClickListener(new View.OnClickListener() {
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
