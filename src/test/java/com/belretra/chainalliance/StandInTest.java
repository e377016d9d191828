package com.belretra.chainalliance;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.os.Looper;

import standin.ShopServer;

/** Base of the job tests: the stand-in shop server runs, with its seed data fresh for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {

	@Before
	public void freshServer() {
		ShopServer.start();
		ShopServer.reset();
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
