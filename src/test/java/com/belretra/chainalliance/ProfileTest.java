/*
 * Robolectric tests for the profile, nickname, sex, address, password and feedback screens. Each
 * test runs against ShopServer and checks toasts, server rows and the user saved in "ChainData".
 * Every test starts logged in, and the shared static nickname is put back afterwards. The change
 * helper follows a tap on a profile row through the screen it starts for a result and back again,
 * so several edits can be chained on one profile activity. Server answers arrive on the main
 * looper, so every check that depends on them goes through waitFor.
 */
package com.belretra.chainalliance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belretra.chainalliance.bean.UserBean;
import com.belretra.chainalliance.util.CommonUtil;
import com.belretra.chainalliance.util.MD5;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import standin.ShopServer;

/** Jobs 25, 26, 28: change password, profile, feedback. */
public class ProfileTest extends StandInTest {

	@Before
	public void loggedIn() {
		logIn();
	}

	@After
	public void nickNameBack() {
		// CommonUtil.nikeName is static and outlives the test, so it is set back to a fixed value
		// to keep one test's nickname out of the next.
		CommonUtil.nikeName = "123";
	}

	private static DbUtils db() {
		// Opens the same "ChainData" database that logIn writes the user into.
		return DbUtils.create(RuntimeEnvironment.getApplication(), "ChainData");
	}

	private static UserBean saved() {
		try {
			// Takes the first row, and UserInfoDbTest shows that saving keeps a single user, so
			// this is the current one.
			return db().findAll(UserBean.class).get(0);
		} catch (DbException e) {
			// The exception is rethrown unchecked so that saved() can be called inside the
			// BooleanSupplier lambdas given to waitFor.
			throw new IllegalStateException(e);
		}
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Opens the row's screen from the profile, lets edit act on it, then hands its result back to the profile. */
	private static void change(Activity info, int row, Class<? extends Activity> screen, int request, Consumer<Activity> edit) {
		tap(info.findViewById(row));
		// The row must start its screen for a result, and the request code is what lets the
		// profile tell which row the returned result belongs to.
		IntentForResult started = shadowOf(info).getNextStartedActivityForResult();
		assertEquals(screen.getName(), started.intent.getComponent().getClassName());
		assertEquals(request, started.requestCode);
		// The screen is built from the started intent, so any extras the profile put in it reach
		// the screen.
		Activity a = Robolectric.buildActivity(screen, started.intent).setup().get();
		edit.accept(a);
		tap(a.findViewById(R.id.confirm));
		// Confirm only sends the request, and the screen must stay open until the server answers,
		// so finishing at once would fail here.
		assertFalse("closed before the server's answer", a.isFinishing());
		// Pumps the main looper until the answer arrives and the screen finishes itself.
		waitFor(a::isFinishing);
		// The profile sees the screen's result code and intent only through this call, which acts
		// as the system delivering onActivityResult.
		shadowOf(info).receiveResult(started.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
	}

	@Test
	public void profileSavesNicknameSexAreaAndOpensLocation() {
		// Built without an intent, the profile first shows the seed user's nickname.
		Activity info = Robolectric.buildActivity(MyInformationActivity.class).setup().get();
		assertEquals("小明", text(info, R.id.my_nickname_text));
		// The nickname, sex and address rows use request codes 1, 2 and 3.
		change(info, R.id.my_nickname_layout, ChangeMyNickNameActivity.class, 1,
				a -> ((EditText) a.findViewById(R.id.change_nick_name_edit)).setText("小红"));
		change(info, R.id.my_sex_layout, ChangeMySexActivity.class, 2,
				a -> ((RadioButton) a.findViewById(R.id.female)).setChecked(true));
		// Waits until the server row holds the new sex before the address change starts.
		waitFor(() -> "女".equals(ShopServer.rows("users").get(0).get("user_sex")));
		change(info, R.id.my_address_layout, ChangeMyAddressActivity.class, 3,
				a -> ((EditText) a.findViewById(R.id.change_address_edit)).setText("上海市"));
		assertEquals("小红", text(info, R.id.my_nickname_text));
		assertEquals("女", text(info, R.id.my_sex_text));
		assertEquals("上海市", text(info, R.id.my_address_text));
		assertEquals("小红", ShopServer.rows("users").get(0).get("user_nikename"));
		assertEquals("上海市", ShopServer.rows("users").get(0).get("user_area"));
		// each result logs in again, which refreshes the saved user
		waitFor(() -> "小红".equals(saved().getUser_nikename()) && "女".equals(saved().getUser_sex())
				&& "上海市".equals(saved().getUser_area()));

		// The location row starts a plain activity rather than one for a result.
		tap(info.findViewById(R.id.my_location_layout));
		Intent started = shadowOf(info).getNextStartedActivity();
		assertEquals(ChangeMyLocationActivity.class.getName(), started.getComponent().getClassName());
		// The location screen is given no extras by the profile.
		assertNull(started.getExtras());
		Activity location = Robolectric.buildActivity(ChangeMyLocationActivity.class, started).setup().get();
		assertEquals("我的位置", text(location, R.id.change_address));
		// Cancel finishes the location screen right away, with no wait.
		tap(location.findViewById(R.id.cancle_text));
		assertTrue(location.isFinishing());
	}

	@Test
	public void oneCharacterNicknameIsRefused() {
		Activity a = Robolectric.buildActivity(ChangeMyNickNameActivity.class).setup().get();
		((EditText) a.findViewById(R.id.change_nick_name_edit)).setText("红");
		tap(a.findViewById(R.id.confirm));
		// A one-character nickname fails the at-least-2-characters rule: a toast is shown and the
		// screen stays open.
		assertEquals("不得少于2个字符哦", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		// The server still holds the seed nickname.
		assertEquals("小明", ShopServer.rows("users").get(0).get("user_nikename"));
	}

	@Test
	public void changePasswordChecksOldSavesNewAndRefreshesSavedUser() {
		Activity a = Robolectric.buildActivity(UpdatePasswordActivity.class).setup().get();
		((EditText) a.findViewById(R.id.old_password_edit)).setText("111111");
		((EditText) a.findViewById(R.id.new_password_edit)).setText("654321");
		((EditText) a.findViewById(R.id.affirm_new_password_edit)).setText("654321");
		tap(a.findViewById(R.id.finish_btn));
		// "111111" is refused as the old password, while "123456" is accepted below.
		assertEquals("旧密码错误", ShadowToast.getTextOfLatestToast());

		((EditText) a.findViewById(R.id.old_password_edit)).setText("123456");
		tap(a.findViewById(R.id.finish_btn));
		// Passwords are compared as MD5 hashes, so the expected value is made with the same MD5
		// class.
		String hash = new MD5().getMD5Str("654321");
		// The saved user is refreshed only after the server accepts the change, so this wait also
		// covers the answer.
		waitFor(() -> hash.equals(saved().getUser_password()));
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// On success the screen shows "修改成功" and closes itself.
		assertTrue(a.isFinishing());
		assertEquals(hash, ShopServer.rows("users").get(0).get("user_password"));
	}

	private static Activity feedback(String texts, String phone) {
		// Each call builds a fresh feedback screen, fills both fields and taps send. It returns
		// the screen so the caller can check whether it closed.
		Activity a = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		((EditText) a.findViewById(R.id.feedback_edit)).setText(texts);
		((EditText) a.findViewById(R.id.contact_information_edit)).setText(phone);
		tap(a.findViewById(R.id.finish_btn));
		return a;
	}

	@Test
	public void feedbackRefusesEmptyFieldsAndASixthOfTheDay() {
		// An empty contact field is refused before any request is sent, so no feedback row exists.
		Activity a = feedback("送货太慢", "");
		assertEquals("信息不能为空哦", ShadowToast.getTextOfLatestToast());
		assertTrue(ShopServer.rows("feedback").isEmpty());

		// Five successful sends fill the day's limit. Each send waits for its screen to close, so
		// they reach the server in order.
		for (int i = 1; i <= 5; i++) {
			Activity sent = feedback("送货太慢" + i, "13800138000");
			waitFor(sent::isFinishing);
			assertEquals("意见反馈成功！", ShadowToast.getTextOfLatestToast());
		}
		// Index 4 holds the fifth text, so rows are kept in send order.
		assertEquals("送货太慢5", ShopServer.rows("feedback").get(4).get("texts"));

		// The server refuses the sixth send with a toast stating the limit of 5 per day. The
		// screen stays open and the row count stays at 5.
		Activity sixth = feedback("送货太慢6", "13800138000");
		waitFor(() -> "今天已经反馈5次，每天只能反馈5次!".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(sixth.isFinishing());
		assertEquals(5, ShopServer.rows("feedback").size());
	}
}
