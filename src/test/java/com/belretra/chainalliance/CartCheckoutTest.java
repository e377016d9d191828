/*
 * Drives the launcher's cart tab and the checkout and invoice screens through Robolectric, then
 * checks what they show and the rows ShopServer holds afterwards. cart() logs in, opens the
 * launcher, switches to the cart tab and waits for its list. line() and scroll() then reach single
 * lines, counting past the refresh header and any lines scrolled out of sight. checkout() builds
 * on cart() by ticking the first two lines and building the checkout screen from the intent the
 * cart started, and newOrder() reads back the order that checkout wrote. The figures read as a
 * cart of three lines, car_ids 1, 2 and 3, with the second holding goods 5.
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belretra.chainalliance.bean.WaitForGoodBean;

import standin.ShopServer;

public class CartCheckoutTest extends StandInTest {

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Kept so a test can pause and resume the launcher that cart() built, as
	 * theCartShownAgainHasNothingChosen does.
	 */
	private ActivityController<MainActivity> launcher;

	/** The launcher's 购物车 tab, its lines laid out. */
	private ShoppingCartFullActivity cart() {
		logIn();
		launcher = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = launcher.get();
		tap(main.findViewById(R.id.main_shopping_cart_layout));
		// The cart tab runs as an embedded activity of the launcher's LocalActivityManager, so
		// after the tap it is read as the manager's current activity rather than from a started
		// intent.
		ShoppingCartFullActivity cart = (ShoppingCartFullActivity) main.getLocalActivityManager().getCurrentActivity();
		ListView list = (ListView) cart.findViewById(R.id.listview);
		// The adapter is set only when the cart's answer is shown, so waiting on it means the
		// lines exist before a test taps them.
		waitFor(() -> list.getAdapter() != null);
		return cart;
	}

	/** Scrolls the cart's lines after the next frame, as a swipe does. */
	private static void scroll(Activity cart, int y) {
		// The frame comes first so the scroll acts on a list laid out with its latest change.
		frame();
		((ListView) cart.findViewById(R.id.listview)).scrollListBy(y);
	}

	/** A view of the cart's line (0 = first line; the list's refresh header comes before it), after the next frame. */
	private static View line(Activity cart, int line, int id) {
		// The frame comes first so the line's view is looked up after the list has laid out the
		// last tap.
		frame();
		ListView list = (ListView) cart.findViewById(R.id.listview);
		return list.getChildAt(line + 1 - list.getFirstVisiblePosition()).findViewById(id);
	}

	private ObligationDetailActivity checkout() {
		ShoppingCartFullActivity cart = cart();
		tap(line(cart, 0, R.id.checkbox));
		tap(line(cart, 1, R.id.checkbox));
		tap(cart.findViewById(R.id.close_account_layout));
		Intent next = shadowOf(cart).getNextStartedActivity();
		// The checkout screen is built from the very intent the close-account tap started, so it
		// gets the chosen lines.
		ObligationDetailActivity checkout = Robolectric.buildActivity(ObligationDetailActivity.class, next).setup().get();
		// The address name appears only after the checkout's own request has answered, so totals
		// and buttons read after this are filled.
		waitFor(() -> text(checkout, R.id.shipping_address_name).equals("收货人：小明"));
		return checkout;
	}

	private static Map<String, String> newOrder() {
		List<Map<String, String>> orders = ShopServer.rows("orders");
		// Orders are appended, so the last row is the one the latest checkout created.
		return orders.get(orders.size() - 1);
	}

	@Test
	@Config(qualifiers = "h800dp") // a screen that shows the three lines at once
	public void cartChangesQuantityTotalsTheChosenLinesAndDeletesThem() {
		ShoppingCartFullActivity cart = cart();
		tap(line(cart, 0, R.id.checkbox));
		tap(line(cart, 0, R.id.add_pic));
		waitFor(() -> ((TextView) line(cart, 0, R.id.num_buy)).getText().toString().equals("3"));
		assertEquals("3", ShopServer.rows("car").get(0).get("car_number"));
		assertEquals("￥59.70", text(cart, R.id.shopping_price)); // 3 x 19.90
		tap(line(cart, 2, R.id.checkbox));
		assertEquals("￥958.70", text(cart, R.id.shopping_price)); // 3 x 19.90 + 899.00
		assertEquals("(2)", text(cart, R.id.close_account_num));

		tap(cart.findViewById(R.id.shopping_edit));
		waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, ShopServer.rows("car").size());
		assertEquals("5", ShopServer.rows("car").get(0).get("car_goods_id"));
		assertEquals("￥0.00", text(cart, R.id.shopping_price));
	}

	@Test
	public void aTickedLastLineIsDeletedAlone() {
		ShoppingCartFullActivity cart = cart();
		scroll(cart, 300); // the screen shows two lines at a time
		tap(line(cart, 2, R.id.checkbox));
		// Lets the tick lay out before the delete tap.
		frame();
		tap(cart.findViewById(R.id.shopping_edit));
		waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		// Lets the list and counts redraw after the deletion before they are read.
		frame();
		// Only car_id 3, the ticked last line, is gone, and the chosen count returns to none.
		assertEquals("[1, 2]", ShopServer.rows("car").stream().map(c -> c.get("car_id")).collect(Collectors.toList()).toString());
		assertEquals("(0)", text(cart, R.id.close_account_num));
	}

	@Test
	public void theCartShownAgainHasNothingChosen() {
		ShoppingCartFullActivity cart = cart();
		// check_box ticks all three lines at once.
		tap(cart.findViewById(R.id.check_box));
		assertEquals("(3)", text(cart, R.id.close_account_num));
		// Pausing and resuming the launcher shows the cart again, which must drop every choice,
		// the select-all box included.
		launcher.pause().resume();
		waitFor(() -> !((CheckBox) line(cart, 0, R.id.checkbox)).isChecked());
		assertEquals("￥0.00", text(cart, R.id.shopping_price));
		assertEquals("(0)", text(cart, R.id.close_account_num));
		assertFalse(((CheckBox) cart.findViewById(R.id.check_box)).isChecked());
	}

	@Test
	public void cartPulledDownScrollsBeforeItIsReadAgain() {
		ShoppingCartFullActivity cart = cart();
		ListView list = (ListView) cart.findViewById(R.id.listview);
		frame();
		// pull drags from the first line's view, child 1 after the header, to start a refresh, and
		// the scroll that follows lands before the answer.
		pull(list, list.getChildAt(1));
		list.scrollListBy(300); // the finger moves on before the answer
		// 1 + 3 + 1 is the header, three lines and the footer, so the reloaded lines are in the
		// list.
		waitFor(() -> list.getAdapter().getCount() == 1 + 3 + 1);
		assertEquals("2", ((TextView) line(cart, 0, R.id.num_buy)).getText().toString());
	}

	@Test
	public void checkoutTurnsTheChosenLinesIntoAnUnpaidOrder() {
		ObligationDetailActivity checkout = checkout();
		assertEquals("￥1338.80", text(checkout, R.id.total_fee));
		tap(checkout.findViewById(R.id.settle_accounts_btn));
		waitFor(() -> "订单提交成功".equals(ShadowToast.getTextOfLatestToast()));

		Map<String, String> order = newOrder();
		// Status 1 is the unpaid state that ObligationActivity lists in MyOrdersTest.
		assertEquals("1", order.get("order_status"));
		assertEquals("1", order.get("order_address_id"));
		// The new order holds one order_goods row per chosen line, here two.
		assertEquals(2, ShopServer.rows("order_goods").stream().filter(l -> l.get("order_id").equals(order.get("order_id"))).count());
		assertEquals(1, ShopServer.rows("car").size()); // only the line not chosen stays
		assertEquals("3", ShopServer.rows("car").get(0).get("car_id"));
	}

	@Test
	public void invoiceIsFilledAtCheckoutAndOnlyShownForAnOrder() {
		ObligationDetailActivity checkout = checkout();
		// relativelayout8 opens the invoice screen. It is built from the started intent, and its
		// result is handed back to the checkout by receiveResult.
		tap(checkout.findViewById(R.id.relativelayout8));
		Intent open = shadowOf(checkout).getNextStartedActivity();
		InvoiceInformationActivity invoice = Robolectric.buildActivity(InvoiceInformationActivity.class, open).setup().get();
		tap(invoice.findViewById(R.id.compay_checkbox));
		((EditText) invoice.findViewById(R.id.compay_edit)).setText("北京小明科技有限公司");
		tap(invoice.findViewById(R.id.detail_checkbox));
		tap(invoice.findViewById(R.id.finish_btn));
		// The invoice screen finishes with result code 2, the code then passed back to the
		// checkout.
		assertEquals(2, shadowOf(invoice).getResultCode());
		shadowOf(checkout).receiveResult(open, 2, shadowOf(invoice).getResultIntent());
		// The checkout shows the chosen invoice type and head once the result is received.
		assertEquals("电子发票 公司", text(checkout, R.id.invoice_information));

		tap(checkout.findViewById(R.id.settle_accounts_btn));
		waitFor(() -> "订单提交成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("公司", newOrder().get("order_invoice_head"));
		assertEquals("北京小明科技有限公司", newOrder().get("order_invoice_company"));
		// A ticked detail_checkbox is stored as order_invoice_comment 1.
		assertEquals("1", newOrder().get("order_invoice_comment"));

		// An order's bean passed as the "Data" extra opens the invoice screen read-only: its
		// fields are filled from the bean and disabled, and the type checkboxes follow
		// order_invoice_type.
		WaitForGoodBean shown = new WaitForGoodBean();
		shown.setOrder_invoice_type("电子发票");
		shown.setOrder_invoice_head("公司");
		shown.setOrder_invoice_comment("2");
		shown.setInvoice_company_name("北京小明科技有限公司");
		InvoiceInformationActivity readOnly = Robolectric.buildActivity(InvoiceInformationActivity.class,
				new Intent().putExtra("Data", shown)).setup().get();
		assertEquals("北京小明科技有限公司", text(readOnly, R.id.compay_edit));
		assertFalse(readOnly.findViewById(R.id.compay_edit).isEnabled());
		assertFalse(readOnly.findViewById(R.id.personage_checkbox).isEnabled());
		assertTrue(((CheckBox) readOnly.findViewById(R.id.electronic_invoice_checkbox)).isChecked());
		assertFalse(((CheckBox) readOnly.findViewById(R.id.paper_invoice_checkbox)).isChecked());
	}
}
