/*
 * Shows two pages in a ViewPager, a MyGoodsFragment and a BrowseFootprintFragment, switched by
 * swiping or by tapping one of two tab labels. onPageScrolled moves a cursor image under the tabs
 * while the pages scroll, treating half the screen width as the width of one tab. The cursor
 * therefore follows the finger rather than jumping to the final page.
 */
package com.belretra.chainalliance;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belretra.chainalliance.adapter.FragmentAdapter;
import com.belretra.chainalliance.app.MyActivityManager;
import com.belretra.chainalliance.fragment.BrowseFootprintFragment;
import com.belretra.chainalliance.fragment.MyGoodsFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 我的收藏：收藏的商品与浏览足迹
 */
public class MyCollectingActivity extends FragmentActivity implements ViewPager.OnPageChangeListener {

	private Context mContext;
	private FragmentAdapter adapter;
	private ArrayList<Fragment> fragmentsList;
	/**
	 * Half the screen width in pixels, measured once in initView; each tab is treated as this
	 * wide.
	 */
	private int screen1_2;
	/**
	 * The cursor's own layout params, changed in place on every scroll step.
	 */
	private LinearLayout.LayoutParams lp;

	@ViewInject(R.id.arrow_back_btn)
	private ImageView arrow_back_btn;

	@ViewInject(R.id.title_text)
	private TextView title_text;

	@ViewInject(R.id.cursor)
	private ImageView cursorImg;

	@ViewInject(R.id.viewpager)
	private ViewPager pager;

	@ViewInject(R.id.my_favorite_service_tv)
	private TextView my_goods_tv;
	@ViewInject(R.id.my_favorite_service_customer_tv)
	private TextView browse_footprint_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_collecting);
		ViewUtils.inject(this);
		mContext = this;
		MyActivityManager.getInstance().addActivity(this);
		initView();
		initClick();
	}

	private void initView() {
		title_text.setText("我的收藏");

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screen1_2 = dm.widthPixels / 2;
		// The cast requires the cursor's parent to be a LinearLayout; the left margin is the only
		// field changed later.
		lp = (LinearLayout.LayoutParams) cursorImg.getLayoutParams();

		fragmentsList = new ArrayList<>();
		fragmentsList.add(new MyGoodsFragment());
		fragmentsList.add(new BrowseFootprintFragment());
		adapter = new FragmentAdapter(getSupportFragmentManager(), fragmentsList);
		pager.setAdapter(adapter);
		pager.setCurrentItem(0);
		pager.setOnPageChangeListener(this);
	}

	private void initClick() {
		arrow_back_btn.setOnClickListener(listener);
		my_goods_tv.setOnClickListener(listener);
		browse_footprint_tv.setOnClickListener(listener);
	}

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The tab ids map to page indexes 0 and 1, which match the order in which initView
			// added the fragments.
			switch (v.getId()) {
				case R.id.arrow_back_btn:
					finish();
					break;
				case R.id.my_favorite_service_tv:
					pager.setCurrentItem(0);
					break;
				case R.id.my_favorite_service_customer_tv:
					pager.setCurrentItem(1);
					break;
			}
		}
	};

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		// arg0 is the leftmost visible page and arg2 its pixel offset, so halving the offset maps
		// a full-screen swipe onto one tab width. For example, on a 1080 px screen, halfway from
		// page 0 to page 1 gives 0 * 540 + 540 / 2 = 270.
		lp.leftMargin = arg0 * screen1_2 + arg2 / 2;
		cursorImg.setLayoutParams(lp);
	}

	@Override
	public void onPageScrollStateChanged(int i) {
	}

	@Override
	public void onPageSelected(int i) {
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
