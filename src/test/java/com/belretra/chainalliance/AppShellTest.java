/*
 * Drives the main shell through Robolectric: the tab launcher and its back-to-exit, the home page
 * with its saved-user login, flash sale, special-price slots and hot list, a category list, the
 * special-price list, and the 我的 tab. Taps, pulls and frames come from the base test, and the
 * helpers read label text and the next started screen.
 */
package com.belretra.chainalliance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belretra.chainalliance.bean.HorizontalGoodsBean;
import com.belretra.chainalliance.util.CommonUtil;
import com.belretra.chainalliance.view.HorizontalListView;

import standin.ShopServer;

/** Jobs 1, 2, 3, 6, 21: the launcher's tabs, the home page, a category, special-price goods, the 我的 tab. */
public class AppShellTest extends StandInTest {

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Consumes the queued intent, so each started screen can be read only once.
	 */
	private static String next(Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void launcherShowsHomeAndSwitchesTabs() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Tabs are child activities of the LocalActivityManager, and Module1 holds the home page.
		assertTrue(main.getLocalActivityManager().getActivity("Module1") instanceof HomePageActivity);
		assertEquals(Color.RED, ((TextView) main.findViewById(R.id.main_homepage_textview)).getCurrentTextColor());

		tap(main.findViewById(R.id.experience_pavilion_layout));
		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof ExperiencePavilionActivity);
		tap(main.findViewById(R.id.main_shopping_cart_layout));
		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof ShoppingCartFullActivity);
		tap(main.findViewById(R.id.main_mine_layout));
		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof MineActivity);
		// The chosen tab's label turns red and the others turn gray.
		assertEquals(Color.RED, ((TextView) main.findViewById(R.id.main_mine_textview)).getCurrentTextColor());
		assertEquals(Color.GRAY, ((TextView) main.findViewById(R.id.main_homepage_textview)).getCurrentTextColor());

		// The first back press only warns; the activity finishes on the second.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}

	@Test
	public void homeLogsTheSavedUserInAndShowsFlashSaleSpecialPriceAndHotGoods() {
		logIn();
		// IS_LOGIN is a static flag; once it is cleared, the home page must set it again from the
		// saved user by the time the hot list appears.
		CommonUtil.IS_LOGIN = false; // a fresh start: the user is saved, not yet logged in
		HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
		ListView hot = (ListView) home.findViewById(R.id.listview_home);
		waitFor(() -> hot.getAdapter() != null);
		assertTrue(CommonUtil.IS_LOGIN);
		HorizontalListView flash = (HorizontalListView) home.findViewById(R.id.listview);
		assertEquals(3, flash.getAdapter().getCount());
		assertEquals("LED节能灯泡", text(home, R.id.bargain_goods_name1));
		assertEquals("智能节电器", text(home, R.id.bargain_goods_name2));
		assertEquals("￥299", text(home, R.id.bargain_goods_price2));

		// Clicking flash-sale item 1 opens goods detail with that item's goods id as the Goods_Id
		// extra.
		flash.performItemClick(flash.getChildAt(1), 1, 1);
		Intent goods = shadowOf(home).getNextStartedActivity();
		assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals(((HorizontalGoodsBean) flash.getAdapter().getItem(1)).getGoods_id(), goods.getStringExtra("Goods_Id"));
		tap(home.findViewById(R.id.relativelayout3)); // the second special-price slot
		assertEquals(BargainGoodsActivity.class.getName(), next(home));

		// Toasts are cleared so the count below covers only the load-more tap; exactly one means
		// the empty page is reported once.
		ShadowToast.reset();
		tap(row(hot, hot.getAdapter().getCount() - 1)); // load more: all hot goods were on the first page, said once
		waitFor(() -> "没数据哦".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void homeScrollsUpFromADragOnTheBanner() {
		HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
		ListView list = (ListView) home.findViewById(R.id.listview_home);
		waitFor(() -> list.getAdapter() != null && home.findViewById(R.id.viewPager) != null);
		// Runs a frame so the list has laid-out children; child 0 is the refresh header and child
		// 1 the banner.
		frame(); // laid out on the screen
		View header = list.getChildAt(1); // under the refresh header: the banner on top
		float y = header.getTop() + home.findViewById(R.id.viewPager).getHeight() / 2;
		long t = SystemClock.uptimeMillis();
		// Every event keeps x at 10, so the 100 px upward drag from the middle of the banner is
		// purely vertical; a negative top afterwards shows that the list took it.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		for (int i = 1; i <= 10; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y - 10 * i, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y - 100, 0));
		assertTrue("the list did not scroll", header.getTop() < 0);
	}

	@Test
	public void savedStoreAccountGoesToTheDashboard() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((TextView) login.findViewById(R.id.login_name_edit)).setText("13700137000");
		((TextView) login.findViewById(R.id.login_pwd_edit)).setText("123456");
		tap(login.findViewById(R.id.login_btn));
		waitFor(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
		// Clears the static flag to act like a restart; the saved store account then makes home
		// close itself and open the dashboard.
		CommonUtil.IS_LOGIN = false; // the app starts again
		HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
		waitFor(home::isFinishing);
		assertEquals(FirstActivity.class.getName(), next(home));
	}

	@Test
	public void categoryListsItsGoodsAndOpensOne() {
		PowerSavingActivity category = Robolectric.buildActivity(PowerSavingActivity.class).setup().get();
		ListView goods = (ListView) category.findViewById(R.id.gridview_type);
		waitFor(() -> goods.getAdapter() != null);
		View row = row(goods, 2); // after the refresh header and the banner
		assertEquals("LED节能灯泡", ((TextView) row.findViewById(R.id.power_saving_text)).getText().toString());
		// Three goods at two to a row fill two rows; with the refresh header, the banner and the
		// load-more footer, that gives 5.
		assertEquals(2 + 2 + 1, goods.getAdapter().getCount()); // headers, 3 goods two a row, load-more footer
		tap(row.findViewById(R.id.relativelayout));
		Intent open = shadowOf(category).getNextStartedActivity();
		// The first goods row opens detail for goods id "1".
		assertEquals("1", open.getStringExtra("Goods_Id"));
	}

	@Test
	public void specialPriceBuyNeedsLoginThenPutsOneInTheCart() {
		BargainGoodsActivity bargain = Robolectric.buildActivity(BargainGoodsActivity.class).setup().get();
		ListView list = (ListView) bargain.findViewById(R.id.listview);
		waitFor(() -> list.getAdapter() != null);
		tap(row(list, 2).findViewById(R.id.panic_buying_pic));
		// While logged out, buying only asks the user to log in.
		assertEquals("请登录", ShadowToast.getTextOfLatestToast());
		tap(row(list, list.getAdapter().getCount() - 1)); // load more: there is no second page, said once
		waitFor(() -> "没有数据哦".equals(ShadowToast.getTextOfLatestToast()));
		// Nothing was reset since the start, so the login prompt and the empty-page toast make 2.
		assertEquals(2, ShadowToast.shownToastCount());

		logIn();
		bargain = Robolectric.buildActivity(BargainGoodsActivity.class).setup().get();
		ListView again = (ListView) bargain.findViewById(R.id.listview);
		waitFor(() -> again.getAdapter() != null);
		tap(row(again, 3).findViewById(R.id.panic_buying_pic)); // 智能节电器
		BargainGoodsActivity buying = bargain;
		// peek waits without consuming the intent, so next can still read it.
		waitFor(() -> shadowOf(buying).peekNextStartedActivity() != null);
		assertEquals(ShoppingCartFullActivity.class.getName(), next(buying));
		// The fourth car row is the new one: quantity 1 of goods 2.
		assertEquals("1", ShopServer.rows("car").get(3).get("car_number"));
		assertEquals("2", ShopServer.rows("car").get(3).get("car_goods_id"));
	}

	@Test
	public void pullingSpecialPriceGoodsDownFromARowRefreshesAndOpensNothing() {
		BargainGoodsActivity bargain = Robolectric.buildActivity(BargainGoodsActivity.class).setup().get();
		ListView list = (ListView) bargain.findViewById(R.id.listview);
		waitFor(() -> list.getAdapter() != null);
		int shown = list.getAdapter().getCount();
		// Starts the pull on a goods row; the frame runs any delayed tap, an unchanged count marks
		// the refresh reply, and no screen may have opened.
		pull(list, row(list, 2));
		frame(); // the list's delayed tap, if it was given the finger-up
		waitFor(() -> list.getAdapter().getCount() == shown); // the refresh's answer
		assertNull(shadowOf(bargain).getNextStartedActivity());
	}

	@Test
	public void mineShowsTheUserOrAsksToLogIn() {
		MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
		// While logged out, 我的 shows the login prompt and the orders entry leads to login, but
		// customer service opens without it.
		assertEquals("点击登录", text(mine, R.id.login_user));
		tap(mine.findViewById(R.id.obligation_layout));
		assertEquals(LoginActivity.class.getName(), next(mine));
		tap(mine.findViewById(R.id.need_customer_service_layout));
		assertEquals(NeedCustomerServiceActivity.class.getName(), next(mine));

		logIn();
		mine = Robolectric.buildActivity(MineActivity.class).setup().get();
		// After login, a new instance shows the nickname and opens the order and collection
		// screens directly.
		assertEquals("小明", text(mine, R.id.login_user));
		tap(mine.findViewById(R.id.obligation_layout));
		assertEquals(ObligationActivity.class.getName(), next(mine));
		tap(mine.findViewById(R.id.my_collecting_layout));
		assertEquals(MyCollectingActivity.class.getName(), next(mine));
	}
}
