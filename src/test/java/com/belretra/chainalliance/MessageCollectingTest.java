/*
 * Checks the notice list with its detail screen, and the two tabs of MyCollectingActivity:
 * favourites (tab 0) and browsing history (tab 1). tab() finds a tab's fragment through the
 * pager's FragmentAdapter and waits until the fragment has a view and its list has an adapter, so
 * rows are read only after the answer is shown. Favourites and history need logIn. With no saved
 * user, or with both lists empty, each tab shows one no-data toast, two in all.
 */
package com.belretra.chainalliance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belretra.chainalliance.adapter.FragmentAdapter;

import standin.ShopServer;

public class MessageCollectingTest extends StandInTest {

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The list of a tab of my collecting once its answer is shown. */
	private static ListView tab(Activity collecting, int tab) {
		// getItem returns the adapter's fragment for that pager position, and its view is null
		// until it is created.
		Fragment f = ((FragmentAdapter) ((ViewPager) collecting.findViewById(R.id.viewpager)).getAdapter()).getItem(tab);
		waitFor(() -> f.getView() != null && ((ListView) f.getView().findViewById(R.id.listview)).getAdapter() != null);
		return (ListView) f.getView().findViewById(R.id.listview);
	}

	@Test
	public void messagesListTheNoticesAndOpenOne() {
		MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
		ListView list = (ListView) messages.findViewById(R.id.listview);
		waitFor(() -> list.getAdapter() != null);
		// The notice list has no header, so there are just the two notices.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("五一节能月活动开始啦", text(row(list, 0), R.id.goods_message));
		assertEquals("2024-05-01", text(row(list, 1), R.id.message_time));
		// Position 1 opens that notice, and its detail screen is built from the started intent.
		list.performItemClick(row(list, 1), 1, 1);
		MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class,
				shadowOf(messages).getNextStartedActivity()).setup().get();
		assertEquals("系统升级通知", ((TextView) detail.findViewById(R.id.title_text)).getText().toString());
		assertEquals("2024-05-01", ((TextView) detail.findViewById(R.id.time)).getText().toString());
	}

	@Test
	public void favouritesAndHistoryOpenGoodsGoToTheCartAndAreDeleted() {
		logIn();
		MyCollectingActivity collecting = Robolectric.buildActivity(MyCollectingActivity.class).setup().get();
		ListView goods = tab(collecting, 0);
		assertEquals("家用净水器", text(row(goods, 1), R.id.goods_info));
		// cart_image adds goods 5 once, taking its cart row from 1 to 2.
		tap(row(goods, 1).findViewById(R.id.cart_image));
		waitFor(() -> "加入成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("2", ShopServer.rows("car").get(1).get("car_number")); // goods 5: one was in the cart
		tap(row(goods, 1).findViewById(R.id.trash_image));
		// Only the header and footer are left, because the one favourite is gone.
		waitFor(() -> goods.getAdapter().getCount() == 1 + 1);
		assertTrue(ShopServer.rows("collections").isEmpty());

		// The service-customer label switches the pager to page 1, the history.
		tap(collecting.findViewById(R.id.my_favorite_service_customer_tv));
		assertEquals(1, ((ViewPager) collecting.findViewById(R.id.viewpager)).getCurrentItem());
		ListView history = tab(collecting, 1);
		assertEquals("太阳能热水器", text(row(history, 1), R.id.goods_info)); // the latest first
		assertEquals("节水龙头", text(row(history, 2), R.id.goods_info));
		history.performItemClick(row(history, 1), 1, 1);
		assertEquals("9", shadowOf(collecting).getNextStartedActivity().getStringExtra("Goods_Id"));
		// There are two history rows. Each turn deletes the first shown row and waits until the
		// history table holds left rows, 1 and then 0.
		for (int left = 1; left >= 0; left--) {
			ShadowToast.reset(); // the last deletion's 删除成功 must not answer for this one
			tap(row(history, 1).findViewById(R.id.trash_image));
			// The lambda needs an effectively final copy of the loop counter.
			final int n = left;
			waitFor(() -> ShopServer.rows("history").size() == n && "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		}

		// both lists now empty: each tab says so once
		ShadowToast.reset();
		// Dialogs are reset so the count covers only the new screen's two loads.
		ShadowDialog.reset();
		Robolectric.buildActivity(MyCollectingActivity.class).setup();
		// Both tabs' loading dialogs have been shown and closed, so both answers are in.
		waitFor(() -> ShadowDialog.getShownDialogs().size() == 2
				&& ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("没数据哦", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void collectingOpensWithNobodySavedAndHasNothing() {
		// No logIn here, so no user is saved.
		Robolectric.buildActivity(MyCollectingActivity.class).setup();
		waitFor(() -> ShadowToast.shownToastCount() == 2);
		assertEquals("没数据哦", ShadowToast.getTextOfLatestToast());
	}
}
