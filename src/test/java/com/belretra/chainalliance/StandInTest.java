package com.belretra.chainalliance;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.android.sdksandbox.flags.FeatureFlags;
import com.android.sdksandbox.flags.Flags;
import com.belretra.chainalliance.bean.UserBean;
import com.belretra.chainalliance.db.UserInfoDb;
import com.belretra.chainalliance.util.CommonUtil;
import com.lidroid.xutils.DbUtils;

import standin.ShopServer;

/** Base of the job tests: the stand-in shop server runs, with its seed data fresh for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {

	@Before
	public void freshServer() {
		ShopServer.start();
		ShopServer.reset();
		CommonUtil.IS_LOGIN = false;
		// nobody logged in: the saved-user database of an earlier test is let go
		DbUtils.create(RuntimeEnvironment.getApplication(), "ChainData").close();
		// ActivityGroup's child activities start under Robolectric only with the SDK sandbox flags off
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", Proxy.newProxyInstance(
				FeatureFlags.class.getClassLoader(), new Class<?>[] { FeatureFlags.class }, (proxy, method, args) -> false));
	}

	/** Logs the seed's consumer in as the login screen does: the answer's user saved in "ChainData", IS_LOGIN set. */
	public static void logIn() {
		Map<String, String> r = ShopServer.rows("users").get(0);
		UserInfoDb.saveUserInfoToDB(DbUtils.create(RuntimeEnvironment.getApplication(), "ChainData"), new UserBean(
				r.get("user_id"), r.get("user_name"), r.get("user_password"), r.get("user_nikename"), r.get("user_head_img"),
				r.get("user_phone"), r.get("user_sex"), r.get("user_area"), r.get("user_money"), r.get("user_level"),
				r.get("user_last_time"), r.get("user_create_time"), r.get("zhifubao"), r.get("weixin"), r.get("store_id"),
				r.get("flag")));
		CommonUtil.IS_LOGIN = true;
	}

	/** Taps the view as a user can: only a view that is shown and enabled. */
	public static void tap(View view) {
		assertTrue("the view is not shown", view.isShown());
		assertTrue("the view is disabled", view.isEnabled());
		view.performClick();
	}

	/** Lets the screens draw their next frame (and run what is posted within it), as they do before a user's next tap. */
	public static void frame() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** Pulls the list down from the row with a finger and lets go, as a user asks for a refresh. */
	public static void pull(ListView list, View row) {
		float y = row.getTop() + row.getHeight() / 2;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		for (int i = 1; i <= 20; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y + 20 * i, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y + 400, 0));
	}

	/** The row at an adapter position, laid out. */
	public static View row(ListView list, int position) {
		shadowOf(list).populateItems();
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** Runs the main looper until the condition holds (the answers arrive there), failing after about 10 s. */
	public static void waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		fail("no answer within 10 s");
	}
}
