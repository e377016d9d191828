/*
 * Drives the account screens through Robolectric against the test server: consumer and store
 * login, the store dashboards, registration, password reset, refused texts and the settings
 * screen. Helpers type into fields, tap buttons and follow each started screen by rebuilding it
 * from its intent. Assertions read toasts, the saved-user table, and the server's rows and
 * recorded texts.
 */
package com.belretra.chainalliance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.belretra.chainalliance.bean.AllianceAllOrderBean;
import com.belretra.chainalliance.bean.FinishOrderBean;
import com.belretra.chainalliance.bean.UserBean;
import com.belretra.chainalliance.util.MD5;
import com.belretra.chainalliance.widget.Code;
import com.lidroid.xutils.DbUtils;

import standin.ShopServer;

/** Jobs 22-24, 27, 29-30: log in (consumer and store), the store dashboard, register, password reset, settings. */
public class AccountTest extends StandInTest {

	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Each call builds a fresh LoginActivity, so earlier attempts leave no typed text behind.
	 */
	private static LoginActivity login(String name, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_name_edit, name);
		type(login, R.id.login_pwd_edit, password);
		tap(login.findViewById(R.id.login_btn));
		return login;
	}

	/** The code in the last SMS that the gateway took for the phone. */
	private static String smsCode(String phone) {
		// Takes the first four digits in braces from the recorded text; the test fails if there
		// are none.
		Matcher m = Pattern.compile("\\{(\\d{4})\\}").matcher(ShopServer.sms(phone));
		assertTrue(m.find());
		return m.group(1);
	}

	private static <T extends Activity> T next(Activity from, Class<T> screen) {
		// getNextStartedActivity removes the intent from the queue, so each started screen can be
		// followed once; building from that intent keeps its extras.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	@Test
	public void consumerLogsInWithTheHashAndEmptyFieldsAreRefused() throws Exception {
		// The toast is read with no wait, so an empty password is refused right away.
		login("13800138000", "");
		assertEquals("请检查用户名或密码", ShadowToast.getTextOfLatestToast());

		LoginActivity login = login("13800138000", "654321");
		waitFor(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
		login = login("13800138000", "123456");
		LoginActivity done = login;
		waitFor(done::isFinishing);
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		// The saved user is in the ChainData database, with its password stored as the MD5 string
		// of what was typed rather than the plain text.
		List<UserBean> saved = DbUtils.create(RuntimeEnvironment.getApplication(), "ChainData").findAll(UserBean.class);
		assertEquals("小明", saved.get(0).getUser_nikename());
		assertEquals(new MD5().getMD5Str("123456"), saved.get(0).getUser_password());
	}

	@Test
	public void storeLogsInToItsDashboardAndOrderLists() {
		LoginActivity login = login("gongying", "123456");
		waitFor(login::isFinishing);
		FirstActivity dashboard = next(login, FirstActivity.class);
		assertEquals("北京节能设备有限公司", text(dashboard, R.id.user_name));
		// Only the total is awaited; the today and waiting counts are then read without a wait, so
		// they must already be set by then.
		waitFor(() -> text(dashboard, R.id.all_order_num).equals("(5)"));
		assertEquals("(1)", text(dashboard, R.id.today_order_num));
		assertEquals("(2)", text(dashboard, R.id.wait_order_num));

		tap(dashboard.findViewById(R.id.wait_order_layout));
		WaitOrderActivity toShip = next(dashboard, WaitOrderActivity.class);
		ListView list = (ListView) toShip.findViewById(R.id.listview);
		waitFor(() -> list.getAdapter() != null);
		// 1 + 2 + 1 counts one extra row before and one after the two orders waiting to ship, so
		// position 1 is the first order.
		assertEquals(1 + 2 + 1, list.getAdapter().getCount());
		assertEquals("2", ((FinishOrderBean) list.getAdapter().getItem(1)).getOrder_status());
		assertFalse(row(list, 1).findViewById(R.id.pay).isShown()); // a store only looks: no button, no word

		// On this dashboard one exit tap is enough; the franchise dashboard below warns first.
		tap(dashboard.findViewById(R.id.exit));
		assertEquals(LoginActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void franchiseStoreSeesItsOwnOrdersOnTheAllianceScreensAndExits() {
		LoginActivity login = login("haidian", "123456");
		waitFor(login::isFinishing);
		// Built directly rather than from the login intent, once login has finished.
		AllianceBusinessActivity dashboard = Robolectric.buildActivity(AllianceBusinessActivity.class).setup().get();
		tap(dashboard.findViewById(R.id.all_order_layout));
		ListView list = (ListView) next(dashboard, AllianceAllOrderActivity.class).findViewById(R.id.listview);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(1 + 1 + 1, list.getAdapter().getCount()); // 海淀体验店's one order line
		assertEquals("SN2024010105", ((AllianceAllOrderBean) list.getAdapter().getItem(1)).getOrder_sn());

		tap(dashboard.findViewById(R.id.exit));
		// The first exit tap only warns; the second opens the login screen.
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		tap(dashboard.findViewById(R.id.exit));
		assertEquals(LoginActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void registerWithTheCodeThatWasTexted() {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(register, R.id.name_edit, "13600136000");
		// Only the phone is typed here; the code is read back from the server's recorded text on
		// the next screen.
		tap(register.findViewById(R.id.register_btn));
		waitFor(register::isFinishing);
		RegisterFinishActivity finish = next(register, RegisterFinishActivity.class);
		type(finish, R.id.msg_check_code_edit, smsCode("13600136000"));
		type(finish, R.id.set_password_edit, "abc12345");
		tap(finish.findViewById(R.id.register_btn));
		waitFor(finish::isFinishing);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		LoginActivity login = next(finish, LoginActivity.class);
		assertEquals("13600136000", text(login, R.id.login_name_edit));
		// The new account is the third row of the users table, with its password stored as MD5.
		Map<String, String> user = ShopServer.rows("users").get(2);
		assertEquals("13600136000", user.get("user_name"));
		assertEquals(new MD5().getMD5Str("abc12345"), user.get("user_password"));
	}

	@Test
	public void forgottenPasswordIsResetAfterCaptchaAndTextedCode() {
		ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
		type(forget, R.id.phone, "13800138000");
		type(forget, R.id.auth_code, "wrong");
		tap(forget.findViewById(R.id.next_btn));
		// The wrong captcha is reported without waiting.
		assertEquals("验证码填写不正确", ShadowToast.getTextOfLatestToast());
		type(forget, R.id.auth_code, Code.getInstance().getCode());
		tap(forget.findViewById(R.id.next_btn));
		waitFor(forget::isFinishing);

		SafetyVerificationActivity verify = next(forget, SafetyVerificationActivity.class);
		type(verify, R.id.pelease_write_check_code, smsCode("13800138000"));
		tap(verify.findViewById(R.id.next_btn));
		ResetPasswordActivity reset = next(verify, ResetPasswordActivity.class);
		type(reset, R.id.new_password_edit, "654321");
		type(reset, R.id.affirm_new_password_edit, "654321");
		tap(reset.findViewById(R.id.finish_btn));
		waitFor(reset::isFinishing);
		assertEquals(new MD5().getMD5Str("654321"), ShopServer.rows("users").get(0).get("user_password"));
		// The new password reaches the login screen as the plain user_pwd extra.
		assertEquals("654321", next(reset, LoginActivity.class).getIntent().getStringExtra("user_pwd"));
	}

	/** Taps the view that asks for a text: the gateway's error is told as such and nothing moves on. */
	private static void refusedText(Activity a, int id) {
		// Clearing toasts first makes the wait end only on a toast from this tap.
		ShadowToast.reset();
		tap(a.findViewById(id));
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("注册码发送失败", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void aTextTheGatewayRefusesIsNotTakenForSent() {
		// From here on the server refuses texts with error code "30".
		ShopServer.refuseSms("30");
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(register, R.id.name_edit, "13600136000");
		refusedText(register, R.id.register_btn);
		ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
		type(forget, R.id.phone, "13800138000");
		type(forget, R.id.auth_code, Code.getInstance().getCode());
		refusedText(forget, R.id.next_btn);

		// the resend of either code screen, once its minute is up, starts no new countdown
		Intent intent = new Intent().putExtra("phoneNum", "13600136000").putExtra("phone", "13800138000");
		RegisterFinishActivity finish = Robolectric.buildActivity(RegisterFinishActivity.class, intent).setup().get();
		SafetyVerificationActivity verify = Robolectric.buildActivity(SafetyVerificationActivity.class, intent).setup().get();
		// Idling the main looper for 61 seconds lets each screen's one-minute countdown finish
		// before its resend view is tapped.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		refusedText(finish, R.id.time_box);
		assertEquals("重新发送验证码", text(finish, R.id.time_box));
		refusedText(verify, R.id.resend);
		assertEquals("重新发送验证码", text(verify, R.id.resend));
		// No text was recorded for the new number, so none of the refused sends counted as sent.
		assertNull(ShopServer.sms("13600136000"));
	}

	@Test
	public void settingsSwitchPushClearTheCacheAndLogOut() throws Exception {
		logIn();
		// A 1 MiB file (1024 × 1024 bytes) in the cache directory is shown as 1.00M.
		Files.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "img").toPath(), new byte[1024 * 1024]);
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertEquals("1.00M", text(settings, R.id.wipe_cache_size));
		tap(settings.findViewById(R.id.wipe_cache_layout));
		assertEquals("0.00M", text(settings, R.id.wipe_cache_size));
		assertEquals(0, RuntimeEnvironment.getApplication().getCacheDir().list().length);
		tap(settings.findViewById(R.id.toggle_btn));
		// Turning push off is kept as type "stop" in the jpush preferences.
		assertEquals("stop", settings.getSharedPreferences("jpush", 0).getString("type", null));
		tap(settings.findViewById(R.id.system_update_layout));
		assertEquals("暂无版本更新", ShadowToast.getTextOfLatestToast());

		tap(settings.findViewById(R.id.finish_btn));
		assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		assertTrue(settings.isFinishing());
		// After logout no saved user remains, and findAll returns null.
		assertNull(DbUtils.create(RuntimeEnvironment.getApplication(), "ChainData").findAll(UserBean.class));
	}
}
