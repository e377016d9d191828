/*
 * Acts as the account hub: it shows the signed-in user's avatar and name, or a 点击登录 prompt, and
 * routes taps on its rows to other screens. initUser runs in every onResume rather than in
 * onCreate, so the header reflects a login or profile change made on another screen once the user
 * comes back. One click listener picks the target by view id. The order, favourites, address and
 * profile rows open their screen only while CommonUtil.IS_LOGIN is true and open LoginActivity
 * otherwise. Customer service and settings open with no login check.
 */
package com.belretra.chainalliance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belretra.chainalliance.app.MyActivityManager;
import com.belretra.chainalliance.bean.UserBean;
import com.belretra.chainalliance.util.CommonUtil;
import com.belretra.chainalliance.util.LoadImageUtils;
import com.belretra.chainalliance.view.CircleImageView;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 我的：用户头像与昵称（未登录时为登录提示），订单、收藏、地址、设置等入口
 */
public class MineActivity extends Activity {
	@ViewInject(R.id.title_text)
	private TextView title_text;
	@ViewInject(R.id.head_image)
	private CircleImageView head_image;
	@ViewInject(R.id.login_user)
	private TextView login_user;
	@ViewInject(R.id.obligation_layout)
	private RelativeLayout obligation_layout;
	@ViewInject(R.id.wait_for_the_goods_layout)
	private RelativeLayout wait_for_the_goods_layout;
	@ViewInject(R.id.wait_for_the_rating_layout)
	private RelativeLayout wait_for_the_rating_layout;
	@ViewInject(R.id.finish_order_layout)
	private RelativeLayout finish_order_layout;
	@ViewInject(R.id.need_customer_service_layout)
	private RelativeLayout need_customer_service_layout;
	@ViewInject(R.id.personal_data_layout)
	private RelativeLayout personal_data_layout;
	@ViewInject(R.id.my_collecting_layout)
	private RelativeLayout my_collecting_layout;
	@ViewInject(R.id.shipping_address_layout)
	private RelativeLayout shipping_address_layout;
	@ViewInject(R.id.setting_layout)
	private RelativeLayout setting_layout;
	private Context mContext;
	private LoadImageUtils loadImageUtils = new LoadImageUtils();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mine);
		ViewUtils.inject(this);
		mContext = this;
		MyActivityManager.getInstance().addActivity(this);
		title_text.setText("我的");
		initClick();
	}

	private void initClick() {
		login_user.setOnClickListener(listener);
		obligation_layout.setOnClickListener(listener);
		wait_for_the_goods_layout.setOnClickListener(listener);
		wait_for_the_rating_layout.setOnClickListener(listener);
		finish_order_layout.setOnClickListener(listener);
		need_customer_service_layout.setOnClickListener(listener);
		personal_data_layout.setOnClickListener(listener);
		my_collecting_layout.setOnClickListener(listener);
		shipping_address_layout.setOnClickListener(listener);
		setting_layout.setOnClickListener(listener);
	}

	/**
	 * 显示登录用户的头像与昵称
	 */
	private void initUser() {
		// Resetting to the prompt first means a logged-out state does not keep the previous user's
		// name; the avatar image is not reset here.
		login_user.setText("点击登录");
		if (CommonUtil.IS_LOGIN) {
			try {
				List<UserBean> userBeans = DbUtils.create(mContext, "ChainData").findAll(UserBean.class);
				// The first stored UserBean is taken as the signed-in user.
				UserBean user = userBeans.get(0);
				// An empty nickname falls back to the user name; for example, nickname "" and name
				// "abc" shows "abc".
				login_user.setText(user.getUser_nikename().equals("") ? user.getUser_name() : user.getUser_nikename());
				// The stored head image value is appended to a fixed server prefix to form the
				// image address.
				loadImageUtils.Load_Image(mContext, "http://203.0.113.10" + user.getUser_head_img(), head_image);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only the cases that need a login set this. Cases that open a screen directly return
			// before the shared start call at the end.
			Class<?> next;
			switch (v.getId()) {
			case R.id.obligation_layout:
				next = ObligationActivity.class;
				break;
			case R.id.wait_for_the_goods_layout:
				next = WaitForGoodsActivity.class;
				break;
			case R.id.wait_for_the_rating_layout:
				next = WaitForRatingActivity.class;
				break;
			case R.id.finish_order_layout:
				next = FinishOrderActivity.class;
				break;
			case R.id.personal_data_layout:
				next = MyInformationActivity.class;
				break;
			case R.id.my_collecting_layout:
				next = MyCollectingActivity.class;
				break;
			case R.id.shipping_address_layout:
				next = ShippingAddressActivity.class;
				break;
			case R.id.need_customer_service_layout:
				startActivity(new Intent(mContext, NeedCustomerServiceActivity.class));
				return;
			case R.id.setting_layout:
				startActivity(new Intent(mContext, SettingActivity.class));
				return;
			// Reached only for login_user, the one registered view without its own case; a tap
			// while already logged in does nothing.
			default:
				// 点击登录
				if (!CommonUtil.IS_LOGIN) {
					startActivity(new Intent(mContext, LoginActivity.class));
				}
				return;
			}
			// 需要登录的入口，未登录时先登录
			startActivity(new Intent(mContext, CommonUtil.IS_LOGIN ? next : LoginActivity.class));
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		initUser();
		MobclickAgent.onResume(mContext);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(mContext);
	}
}
