/*
 * Checks the goods page, its review screen and its nearby store list against ShopServer. Tests
 * open GoodsDetailActivity with a Goods_Id extra and wait for its name or a toast, and the page's
 * tabs are embedded activities read through its LocalActivityManager. Buying and favouriting need
 * logIn first, and the guest test checks the refusal and that the cart keeps its three rows. The
 * review screen takes its goods id from the static CommonUtil.Goods_Id rather than an extra.
 */
package com.belretra.chainalliance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.belretra.chainalliance.adapter.FragmentAdapter;
import com.belretra.chainalliance.bean.CommentBean;
import com.belretra.chainalliance.util.CommonUtil;

import standin.ShopServer;

public class GoodsDetailTest extends StandInTest {

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String text(ViewGroup v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void goodsPageShowsTheGoodsAndPutsTheChosenNumberInTheCart() {
		logIn();
		GoodsDetailActivity page = Robolectric.buildActivity(GoodsDetailActivity.class,
				new Intent().putExtra("Goods_Id", "1")).setup().get();
		waitFor(() -> text(page, R.id.goods_name).equals("LED节能灯泡"));
		assertEquals("￥19.90", text(page, R.id.goods_price_now));
		assertEquals("4条评价", text(page, R.id.rating_num));
		// Two good reviews out of four give 2 / 4 = 50.00%.
		assertEquals("(50.00%好评率)", text(page, R.id.positive_ratio_text));

		tap(page.findViewById(R.id.info_two));
		// info_two switches to a tab that runs as an embedded With_Parame_Activity.
		assertTrue(page.getLocalActivityManager().getCurrentActivity() instanceof With_Parame_Activity);

		// add_pic raises the chosen number from 1 to 2, and relativelayout11 adds that number to
		// the cart.
		tap(page.findViewById(R.id.add_pic));
		tap(page.findViewById(R.id.relativelayout11));
		waitFor(() -> "加入成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("4", ShopServer.rows("car").get(0).get("car_number")); // 2 already in the cart, 2 more

		// relativelayout10 saves the goods as a favourite, appended after the existing collection
		// row.
		tap(page.findViewById(R.id.relativelayout10));
		waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1", ShopServer.rows("collections").get(1).get("coll_goods_id"));
	}

	@Test
	public void tabsShowThisPagesGoodsAfterAnotherGoodsPage() {
		ActivityController<GoodsDetailActivity> first = Robolectric.buildActivity(GoodsDetailActivity.class,
				new Intent().putExtra("Goods_Id", "1")).setup();
		// The first page is stopped while a page for goods 5 is built and destroyed, so restarting
		// the first must still show goods 1's description, not goods 5's.
		first.pause().stop();
		Robolectric.buildActivity(GoodsDetailActivity.class, new Intent().putExtra("Goods_Id", "5")).setup().pause().stop().destroy();
		GoodsDetailActivity page = first.restart().resume().get();
		tap(page.findViewById(R.id.info_two));
		WebView web = (WebView) page.getLocalActivityManager().getCurrentActivity().findViewById(R.id.show_webview);
		assertEquals("http://203.0.113.10/index.php/App/Index/goods_desc/goods_id/1/flag/2", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void quantityStaysAtLeastOneAndGuestsCannotBuy() {
		GoodsDetailActivity page = Robolectric.buildActivity(GoodsDetailActivity.class,
				new Intent().putExtra("Goods_Id", "1")).setup().get();
		// jian at 1 refuses with a toast and leaves the number at 1.
		tap(page.findViewById(R.id.jian));
		assertEquals("不能少于一件哦", ShadowToast.getTextOfLatestToast());
		assertEquals("1", text(page, R.id.num_buy));
		tap(page.findViewById(R.id.relativelayout11));
		assertEquals("请登录", ShadowToast.getTextOfLatestToast());
		// The refused guest purchase leaves the cart's three rows unchanged.
		assertEquals(3, ShopServer.rows("car").size());
	}

	@Test
	public void aGoodsTheShopNoLongerHasIsSaidOnce() {
		// Goods 12 answers with no data.
		Robolectric.buildActivity(GoodsDetailActivity.class, new Intent().putExtra("Goods_Id", "12")).setup();
		waitFor(() -> "没有数据哦".equals(ShadowToast.getTextOfLatestToast()));
		// The no-data toast must appear only once for the page.
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void reviewsCountEachKindAndListThem() {
		// Must be set before the review screen is built, since that screen reads the goods id from
		// here.
		CommonUtil.Goods_Id = "1";
		GoodsRatingActivity ratings = Robolectric.buildActivity(GoodsRatingActivity.class).setup().get();
		waitFor(() -> text(ratings, R.id.all_rating_num).equals("4"));
		assertEquals("2", text(ratings, R.id.good_rating_num));
		assertEquals("1", text(ratings, R.id.rating_num));
		assertEquals("1", text(ratings, R.id.bad_rating_num));
		assertEquals("1", text(ratings, R.id.pic_rating_num));

		tap(ratings.findViewById(R.id.rating_layout));
		ViewPager pager = (ViewPager) ratings.findViewById(R.id.viewpager);
		// rating_layout selects pager page 2, the medium reviews.
		assertEquals(2, pager.getCurrentItem());
		ListView medium = (ListView) ((FragmentAdapter) pager.getAdapter()).getItem(2).getView().findViewById(R.id.listview);
		tap(ratings.findViewById(R.id.pic_rating_layout)); // before the 中评 answer: both tabs load at once
		// Waits for the medium list's adapter and for every loading dialog to close, so both
		// overlapping loads have finished.
		waitFor(() -> medium.getAdapter() != null && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
		assertEquals(1 + 2, medium.getAdapter().getCount()); // refresh header, the 3-star review, load-more footer
		// Item 1 is the review because item 0 is the refresh header.
		assertEquals("一般般，亮度还行", ((CommentBean) medium.getAdapter().getItem(1)).getComment_text());
	}

	@Test
	public void nearbyExperienceStoresAreThoseOfBeijing() {
		GoodsDetailActivity page = Robolectric.buildActivity(GoodsDetailActivity.class,
				new Intent().putExtra("Goods_Id", "1")).setup().get();
		// relativelayout4 opens the store list, which is built from the intent the page started.
		tap(page.findViewById(R.id.relativelayout4));
		ExperiencePavilionBackActivity stores = Robolectric.buildActivity(ExperiencePavilionBackActivity.class,
				shadowOf(page).getNextStartedActivity()).setup().get();
		ListView list = (ListView) stores.findViewById(R.id.listview);
		waitFor(() -> list.getAdapter() != null);
		// The header, two stores and the footer.
		assertEquals(1 + 2 + 1, list.getAdapter().getCount());
		assertEquals("朝阳体验店", text((ViewGroup) row(list, 1), R.id.chain_franchise_store));
		assertEquals("海淀体验店", text((ViewGroup) row(list, 2), R.id.chain_franchise_store));
	}
}
