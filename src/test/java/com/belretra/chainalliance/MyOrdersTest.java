/*
 * Follows orders through the order-status screens: unpaid (status 1), to receive, to review and
 * finished. It checks ShopServer's orders and comments rows after each action. list() waits for a
 * screen's list adapter, row() skips the refresh header, rows() counts only orders by unwrapping
 * the HeaderViewListAdapter, and status() reads an order's status by its number, giving "deleted"
 * once the row is gone. Detail screens are built from the intent the list recorded, and a result
 * is handed back with receiveResult, after which the list must drop the order.
 */
package com.belretra.chainalliance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import standin.ShopServer;

public class MyOrdersTest extends StandInTest {

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static ListView list(Activity a) {
		ListView list = (ListView) a.findViewById(R.id.listview);
		waitFor(() -> list.getAdapter() != null);
		return list;
	}

	/** A view of the list's row (0 = first row; the refresh header comes before it). */
	private static View row(ListView list, int row, int id) {
		// The + 1 steps over the refresh header at position 0.
		return row(list, row + 1).findViewById(id);
	}

	private static int rows(ListView list) {
		// The wrapped adapter leaves out the header and footer, so one order counts 1.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	private static String status(String sn) {
		return ShopServer.rows("orders").stream().filter(o -> o.get("order_sn").equals(sn)).map(o -> o.get("order_status"))
				.findFirst().orElse("deleted");
	}

	private static boolean toast(String text) {
		// Only the latest toast is compared, so an earlier toast with the same text does not
		// count.
		return text.equals(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unpaidOrderFromCheckoutIsListedShownAndDeleted() {
		logIn();
		ShoppingCartFullActivity cart = Robolectric.buildActivity(ShoppingCartFullActivity.class).setup().get();
		tap(row(list(cart), 0, R.id.checkbox));
		tap(cart.findViewById(R.id.close_account_layout));
		ObligationDetailActivity checkout = Robolectric.buildActivity(ObligationDetailActivity.class,
				shadowOf(cart).getNextStartedActivity()).setup().get();
		waitFor(() -> text(checkout, R.id.shipping_address_name).equals("收货人：小明"));
		tap(checkout.findViewById(R.id.settle_accounts_btn));
		waitFor(() -> toast("订单提交成功"));
		List<Map<String, String>> orders = ShopServer.rows("orders");
		String sn = orders.get(orders.size() - 1).get("order_sn");

		ObligationActivity unpaid = Robolectric.buildActivity(ObligationActivity.class).setup().get();
		ListView list = list(unpaid);
		assertEquals(1, rows(list));
		assertEquals("订单号：" + sn, ((TextView) row(list, 0, R.id.order_num)).getText().toString());
		tap(row(list, 0, R.id.to_pay));
		// to_pay starts the detail for a result, and the same intent builds it and later receives
		// its result.
		Intent open = shadowOf(unpaid).getNextStartedActivityForResult().intent;
		ObligationDetailActivity detail = Robolectric.buildActivity(ObligationDetailActivity.class, open).setup().get();
		waitFor(() -> text(detail, R.id.address_text).equals("配送地址：北京市北京市朝阳区建国路88号院1号楼"));
		assertEquals("￥39.80", text(detail, R.id.total_fee));
		// For an order that already exists, the settle button is hidden.
		assertEquals(View.GONE, detail.findViewById(R.id.settle_accounts_btn).getVisibility());
		assertEquals("1", status(sn)); // nothing pays it

		tap(detail.findViewById(R.id.delete_btn));
		waitFor(() -> toast("删除成功！"));
		assertEquals("deleted", status(sn));
		// Deleting finishes with result 1, which, handed back, removes the row.
		assertEquals(1, shadowOf(detail).getResultCode());
		shadowOf(unpaid).receiveResult(open, 1, shadowOf(detail).getResultIntent());
		assertEquals(0, rows(list));
	}

	@Test
	public void orderToReceiveShowsItsParcelAndIsConfirmedFromItsDetail() {
		logIn();
		WaitForGoodsActivity toReceive = Robolectric.buildActivity(WaitForGoodsActivity.class).setup().get();
		ListView list = list(toReceive);
		assertEquals(1, rows(list));
		assertEquals("确认收货", ((TextView) row(list, 0, R.id.pay)).getText().toString()); // the row's button says what it does
		// find_wl opens the parcel view, built from the intent it started.
		tap(row(list, 0, R.id.find_wl));
		KD_Image_Text_Activity parcel = Robolectric.buildActivity(KD_Image_Text_Activity.class,
				shadowOf(toReceive).getNextStartedActivity()).setup().get();
		WebView web = (WebView) parcel.findViewById(R.id.show_webview);
		// The parcel page is loaded with loadDataWithBaseURL, so its HTML is read from the last
		// such load.
		waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
		assertTrue(page, page.contains("顺丰快递 运单号：SF1000200030"));
		assertTrue(page, page.contains("快件派送中，收件人：小明"));
		// The parcel is still on its way, so no signed-for step appears.
		assertFalse(page, page.contains("已签收"));

		// Position 1 is the first order, after the header.
		list.performItemClick(null, 1, 1);
		WaitForGoodsDetailActivity detail = Robolectric.buildActivity(WaitForGoodsDetailActivity.class,
				shadowOf(toReceive).getNextStartedActivity()).setup().get();
		waitFor(() -> text(detail, R.id.shipping_address_name).equals("收货人：小明"));
		assertEquals("订单号：SN2024040102", text(detail, R.id.order_num));
		tap(detail.findViewById(R.id.settle_accounts_btn));
		// The toast is read without waiting, so it is shown at once on the tap.
		assertTrue(toast("已收货"));
		assertEquals(WaitForRatingActivity.class.getName(),
				shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		// Confirming receipt moves the order to status 4 and opens the to-review list.
		assertEquals("4", status("SN2024040102"));
	}

	@Test
	public void orderToReviewIsRatedLineByLineAndFinished() {
		logIn();
		WaitForRatingActivity toReview = Robolectric.buildActivity(WaitForRatingActivity.class).setup().get();
		ListView list = list(toReview);
		assertEquals("评价", ((TextView) row(list, 0, R.id.pay)).getText().toString());
		tap(row(list, 0, R.id.to_pay));
		Intent open = shadowOf(toReview).getNextStartedActivityForResult().intent;
		EvaluationOfBaskActivity rate = Robolectric.buildActivity(EvaluationOfBaskActivity.class, open).setup().get();
		LinearLayout lines = (LinearLayout) rate.findViewById(R.id.linearlayout);
		// There is one child layout per goods line, with the RatingBar at index 1 and the EditText
		// at index 2.
		assertEquals(2, lines.getChildCount());
		((EditText) ((LinearLayout) lines.getChildAt(0)).getChildAt(2)).setText("很省电");
		tap(rate.findViewById(R.id.finish_btn));
		assertTrue(toast("评价内容不能为空哦")); // the second line has no text yet
		// The refused submit stores no comment, so there are still five.
		assertEquals(5, ShopServer.rows("comments").size());

		((RatingBar) ((LinearLayout) lines.getChildAt(0)).getChildAt(1)).setRating(4);
		((EditText) ((LinearLayout) lines.getChildAt(1)).getChildAt(2)).setText("安装方便");
		tap(rate.findViewById(R.id.finish_btn));
		waitFor(() -> toast("评价成功"));
		// A finished review moves the order to status 5.
		assertEquals("5", status("SN2024030103"));
		// One comment per line, shown as goods id, stars, text and user name.
		assertEquals("[1 4 很省电 小明, 7 5 安装方便 小明]", ShopServer.rows("comments").stream()
				.filter(c -> c.get("comment_order_sn").equals("SN2024030103")).map(c -> c.get("comment_goods_id") + " "
						+ c.get("comment_xing") + " " + c.get("comment_text") + " " + c.get("comment_user_name"))
				.collect(Collectors.toList()).toString());
		assertEquals(1, shadowOf(rate).getResultCode());
		shadowOf(toReview).receiveResult(open, 1, shadowOf(rate).getResultIntent());
		assertEquals(0, rows(list));
	}

	@Test
	public void finishedOrderIsShownAndDeleted() {
		Robolectric.buildActivity(FinishOrderActivity.class).setup(); // no user saved yet: it opens with none
		waitFor(() -> toast("没有数据哦"));
		logIn();
		FinishOrderActivity finished = Robolectric.buildActivity(FinishOrderActivity.class).setup().get();
		ListView list = list(finished);
		assertFalse(row(list, 0, R.id.pay).isShown()); // no button, so no word of one
		list.performItemClick(null, 1, 1);
		Intent open = shadowOf(finished).getNextStartedActivityForResult().intent;
		FinishOrderDetailActivity detail = Robolectric.buildActivity(FinishOrderDetailActivity.class, open).setup().get();
		waitFor(() -> text(detail, R.id.shipping_address_name).equals("收货人：小明"));
		// Only FinishOrderActivity's own order list should be empty.
		assertEquals("￥59.70", text(detail, R.id.total_fee)); // 3 x 19.90

		tap(detail.findViewById(R.id.delete_btn));
		waitFor(() -> toast("删除成功！"));
		// The finished order's row is gone from the orders table.
		assertEquals("deleted", status("SN2024020104"));
		// The detail's result is handed back so the list drops the deleted order.
		shadowOf(finished).receiveResult(open, 1, shadowOf(detail).getResultIntent());
		assertEquals(0, rows(list));
	}
}
