/*
 * Walks the catalogue screens (type classification, a type's goods list, keyword search and the
 * promotion area), checking what each shows, which goods or type id each tap passes on, and which
 * toasts appear. Each screen is built directly with Robolectric, and a list is read only after
 * waitFor sees its adapter set, since the adapter arrives with the server's answer. Taps that open
 * another screen are checked through the intent the shadow recorded rather than by running that
 * screen. The promotion test logs in partway to compare a guest's tap with a user's.
 */
package com.belretra.chainalliance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belretra.chainalliance.bean.FirstGoodsTypeBean;
import com.belretra.chainalliance.bean.HomePageBean;

import standin.ShopServer;

public class CatalogueTest extends StandInTest {

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static String text(Activity a, int id) {
		// Reads through the decor view so the Activity and View forms share one lookup.
		return text(a.getWindow().getDecorView(), id);
	}

	@Test
	public void classifyLeadsThroughALevel2TypeToItsGoods() {
		ClassifyActivity classify = Robolectric.buildActivity(ClassifyActivity.class).setup().get();
		ListView types = (ListView) classify.findViewById(R.id.listview);
		waitFor(() -> types.getAdapter() != null);
		// The classification lists eight top-level types.
		assertEquals(8, types.getAdapter().getCount());
		types.performItemClick(row(types, 1), 1, 1); // 省水
		// The grid is looked up inside the wait because it may not exist, or may lack an adapter,
		// until row 1's sub-types have arrived.
		waitFor(() -> {
			GridView sons = (GridView) classify.findViewById(R.id.gridview_recommend);
			return sons != null && sons.getAdapter() != null
					&& ((FirstGoodsTypeBean) sons.getAdapter().getItem(0)).getTypes().equals("节水器具");
		});
		((GridView) classify.findViewById(R.id.gridview_recommend)).performItemClick(null, 0, 0);
		Intent open = shadowOf(classify).getNextStartedActivity();
		// Sub-type item 0 passes its type id on as the Type_Id extra, here 11.
		assertEquals("11", open.getStringExtra("Type_Id"));

		GoodsTypeListDetailActivity goods = Robolectric.buildActivity(GoodsTypeListDetailActivity.class, open).setup().get();
		ListView list = (ListView) goods.findViewById(R.id.gridview_type);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(1 + 1 + 1, list.getAdapter().getCount()); // refresh header, one row of goods, load-more footer
		assertEquals("节水龙头", text(row(list, 1), R.id.power_saving_text));
		assertEquals("￥89.00", text(row(list, 1), R.id.power_saving_price));
		tap(row(list, 2)); // load more: there is no second page, said once
		waitFor(() -> "没有数据哦".equals(ShadowToast.getTextOfLatestToast()));
		// A count of 1 shows that the load-more tap raised the no-data toast only once.
		assertEquals(1, ShadowToast.shownToastCount());
		tap(row(list, 1).findViewById(R.id.relativelayout));
		// The goods row's inner layout opens that goods page with Goods_Id 3.
		assertEquals("3", shadowOf(goods).getNextStartedActivity().getStringExtra("Goods_Id"));
	}

	@Test
	public void classifyLeftBeforeItsTypesArriveShowsThemOnReturn() {
		ActivityController<ClassifyActivity> screen;
		synchronized (ShopServer.class) { // a slow server: the user leaves before the types arrive
			screen = Robolectric.buildActivity(ClassifyActivity.class).setup();
			// The state is saved and the screen stopped while the lock is still held, so the types
			// arrive on a stopped screen.
			screen.pause().saveInstanceState(new Bundle()).stop();
		}
		ListView types = (ListView) screen.get().findViewById(R.id.listview);
		// The types still fill the list while the screen is stopped.
		waitFor(() -> types.getAdapter() != null);
		// After restart and resume, the grid must show sub-types, not stay empty.
		screen.restart().resume();
		waitFor(() -> {
			GridView sons = (GridView) screen.get().findViewById(R.id.gridview_recommend);
			return sons != null && sons.getAdapter() != null && sons.getAdapter().getCount() > 0;
		});
	}

	@Test
	public void searchFindsGoodsByKeywordAndRefusesAnEmptyOne() {
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		ListView list = (ListView) search.findViewById(R.id.search_listview);
		// With the keyword empty, the search only toasts and sets no adapter.
		tap(search.findViewById(R.id.search_btn));
		assertEquals("请输入商品名称", ShadowToast.getTextOfLatestToast());
		assertNull(list.getAdapter());

		((EditText) search.findViewById(R.id.search_edit)).setText("节能");
		tap(search.findViewById(R.id.search_btn));
		waitFor(() -> list.getAdapter() != null);
		// The header, two goods whose names hold the keyword, and the footer.
		assertEquals(1 + 2 + 1, list.getAdapter().getCount());
		assertEquals("LED节能灯泡", text(row(list, 1), R.id.goods_info_text));
		assertEquals("节能燃气灶", text(row(list, 2), R.id.goods_info_text));
		// Position 2 is the second result, which opens goods 4.
		list.performItemClick(row(list, 2), 2, 2);
		assertEquals("4", shadowOf(search).getNextStartedActivity().getStringExtra("Goods_Id"));

		((EditText) search.findViewById(R.id.search_edit)).setText("冰箱");
		tap(search.findViewById(R.id.search_btn));
		waitFor(() -> "没有数据哦".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, ShadowToast.shownToastCount()); // the empty keyword's, then nothing found once
		// The header and footer are left with no goods.
		assertEquals(1 + 1, list.getAdapter().getCount());
	}

	@Test
	public void promotionAreaShowsTheBannersGoodsAndBuysOneWhenLoggedIn() {
		// The banner's bean travels as the "img" extra, and its title becomes the screen title.
		Intent banner = new Intent().putExtra("img", new HomePageBean("1", "节能月活动", "/Uploads/b1.png", "", "1"));
		ActivityAreaActivity guest = Robolectric.buildActivity(ActivityAreaActivity.class, banner).setup().get();
		// The rush heading appears once the area's answer is shown, so the lists are filled after
		// this.
		waitFor(() -> text(guest, R.id.shopping_rush).equals("限时抢购"));
		assertEquals("节能月活动", text(guest, R.id.title_text));
		assertEquals("一元专区", text(guest, R.id.dollar_zone));
		ListView oneYuan = (ListView) guest.findViewById(R.id.listview);
		GridView rush = (GridView) guest.findViewById(R.id.gridview_shopping);
		// The one-yuan list has no header, so 2 counts only goods.
		assertEquals(2, oneYuan.getAdapter().getCount());
		assertEquals(3, rush.getAdapter().getCount());
		// getView builds row 2 directly because the grid need not lay out every item.
		assertEquals("太阳能热水器", text(rush.getAdapter().getView(2, null, rush), R.id.goods_info_text));
		frame(); // lays the rows out
		// As a guest, join_shoppingcart asks for login instead of adding.
		tap(rush.getChildAt(0).findViewById(R.id.join_shoppingcart));
		assertEquals("请登录", ShadowToast.getTextOfLatestToast());
		// One-yuan position 1 opens goods 7.
		oneYuan.performItemClick(null, 1, 1);
		assertEquals("7", shadowOf(guest).getNextStartedActivity().getStringExtra("Goods_Id"));

		logIn();
		// A fresh screen is built after logIn so it reads the logged-in user.
		ActivityAreaActivity area = Robolectric.buildActivity(ActivityAreaActivity.class, banner).setup().get();
		ListView list = (ListView) area.findViewById(R.id.listview);
		waitFor(() -> list.getAdapter() != null);
		tap(row(list, 1).findViewById(R.id.panic_buying_pic));
		waitFor(() -> "加入成功".equals(ShadowToast.getTextOfLatestToast()));
		List<Map<String, String>> cart = ShopServer.rows("car");
		// Goods 7 was not in the cart, so it becomes a fourth row with quantity 1.
		assertEquals(4, cart.size());
		assertEquals("7", cart.get(3).get("car_goods_id"));
		assertEquals("1", cart.get(3).get("car_number"));
	}
}
