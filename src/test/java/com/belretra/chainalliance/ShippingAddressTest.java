/*
 * Robolectric tests for the shipping-address list, the add form and its three-step city picker,
 * run against ShopServer. The main test loads the list, opens the form, and picks a province, a
 * city and a district, which return result code 8 with the joined area. It then saves the address,
 * hands the form's result back so the list reloads, and deletes a row with its trash icon. The
 * other tests check that a consignee is required and that the screens open when no one is logged
 * in.
 */
package com.belretra.chainalliance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belretra.chainalliance.bean.AddressBean;

import standin.ShopServer;

public class ShippingAddressTest extends StandInTest {

	/**
	 * Finds the entry equal to name and clicks it as a user would, failing if the picker's current
	 * list does not offer it.
	 */
	private static void pick(ChooseCityActivity choose, String name) {
		ListView list = (ListView) choose.findViewById(R.id.lv_city);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i).equals(name)) {
				// The view is null and both the position and the id are the index.
				list.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError(name + " not offered");
	}

	@Test
	public void addressIsAddedWithTheCityPickerAndDeleted() {
		logIn();
		ShippingAddressActivity addresses = Robolectric.buildActivity(ShippingAddressActivity.class).setup().get();
		ListView list = (ListView) addresses.findViewById(R.id.listview);
		// The adapter is set only once the server's address list arrives.
		waitFor(() -> list.getAdapter() != null);
		tap(addresses.findViewById(R.id.add_btn));
		Intent add = shadowOf(addresses).getNextStartedActivity();
		AddShippingAddressActivity form = Robolectric.buildActivity(AddShippingAddressActivity.class, add).setup().get();
		((EditText) form.findViewById(R.id.shipping_address_name)).setText("小红");
		((EditText) form.findViewById(R.id.contact_number)).setText("13900139000");
		((EditText) form.findViewById(R.id.detailed_address)).setText("科技园南路1号");
		((EditText) form.findViewById(R.id.postcode)).setText("518057");

		// Tapping the area row opens the city picker.
		tap(form.findViewById(R.id.relativelayout2));
		Intent open = shadowOf(form).getNextStartedActivity();
		ChooseCityActivity choose = Robolectric.buildActivity(ChooseCityActivity.class, open).setup().get();
		pick(choose, "广东省");
		pick(choose, "深圳市");
		pick(choose, "南山区");
		// After the district is picked, the picker finishes itself with result code 8.
		assertEquals(8, shadowOf(choose).getResultCode());
		// The form reads the returned intent into its area text.
		shadowOf(form).receiveResult(open, 8, shadowOf(choose).getResultIntent());
		assertEquals("广东省深圳市南山区", ((TextView) form.findViewById(R.id.area_selection)).getText().toString());

		tap(form.findViewById(R.id.save_btn));
		waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
		// The seed has two addresses, at rows 0 and 1, so the new one is row 2.
		Map<String, String> added = ShopServer.rows("addresses").get(2);
		assertEquals("小红", added.get("consignee"));
		// The whole picked area is sent in the "country" field.
		assertEquals("广东省深圳市南山区", added.get("country"));
		assertEquals("科技园南路1号", added.get("detail"));
		assertEquals("518057", added.get("zipcode"));
		assertEquals("1", added.get("is_usual"));

		shadowOf(addresses).receiveResult(add, 1, shadowOf(form).getResultIntent());
		// 1 + 3 + 1 is the three addresses plus one more adapter item on each side, so position 1
		// is the first address, the new one with id 3.
		waitFor(() -> list.getAdapter().getCount() == 1 + 3 + 1);
		assertEquals("3", ((AddressBean) list.getAdapter().getItem(1)).getAddress_id()); // the new usual address first
		// Deleting the item at position 2 leaves ids [2, 3], so that item was address 1.
		tap(row(list, 2).findViewById(R.id.trash));
		waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("[2, 3]", ShopServer.rows("addresses").stream().map(a -> a.get("address_id")).collect(Collectors.toList()).toString());
	}

	@Test
	public void addressWithoutConsigneeIsRefused() {
		logIn();
		AddShippingAddressActivity form = Robolectric.buildActivity(AddShippingAddressActivity.class).setup().get();
		((EditText) form.findViewById(R.id.contact_number)).setText("13900139000");
		tap(form.findViewById(R.id.save_btn));
		// A missing consignee is refused with a toast, and the seed's two addresses remain.
		assertEquals("收件人不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(2, ShopServer.rows("addresses").size());
	}

	@Test
	public void addressScreensOpenWithNoSavedUser() {
		// No logIn here, so IS_LOGIN stays false as the base test set it, yet both screens must
		// still open.
		ShippingAddressActivity addresses = Robolectric.buildActivity(ShippingAddressActivity.class).setup().get();
		tap(addresses.findViewById(R.id.add_btn));
		AddShippingAddressActivity form = Robolectric.buildActivity(AddShippingAddressActivity.class,
				shadowOf(addresses).getNextStartedActivity()).setup().get();
		assertEquals("新增收货地址", ((TextView) form.findViewById(R.id.title_text)).getText().toString());
	}
}
