/*
 * Exercises XListView's pull-to-refresh and load-more handling without an app screen. A plain
 * activity hosts a two-item list whose listener logs "refresh" and "load" into calls. Drags go
 * straight to onTouchEvent, while footer taps go through tap, which requires the view to be shown
 * and enabled. Both tests show each action firing once until stopRefresh or stopLoadMore allows it
 * again.
 */
package com.belretra.chainalliance.view;

import static com.belretra.chainalliance.StandInTest.tap;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;

import com.belretra.chainalliance.R;

@RunWith(RobolectricTestRunner.class)
public class XListViewTest {

	/**
	 * Listener calls in the order they happened, one list per test instance.
	 */
	private final List<String> calls = new ArrayList<String>();

	private XListView list() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		XListView listView = new XListView(activity);
		activity.setContentView(listView);
		listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] { "a", "b" }));
		listView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				calls.add("refresh");
			}

			@Override
			public void onLoadMore() {
				calls.add("load");
			}
		});
		// Measured and laid out by hand so the rows and the footer exist before the first touch.
		listView.measure(480, 800);
		listView.layout(0, 0, 480, 800);
		return listView;
	}

	private void drag(XListView listView, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		listView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		// Moves run in 20-pixel steps up to toY. For 100 to 130 this gives moves at 100 and 120,
		// then the release at 130.
		for (float y = fromY; y <= toY; y += 20) {
			listView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		listView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, toY, 0));
	}

	@Test
	public void pullingDownFarEnoughRefreshesOnceUntilStopped() {
		XListView listView = list();
		// A 30-pixel drag is too short to refresh.
		drag(listView, 100, 130);
		assertEquals("[]", calls.toString());
		drag(listView, 100, 600);
		// A second long drag during a refresh adds no call.
		drag(listView, 100, 600);
		assertEquals("[refresh]", calls.toString());
		listView.stopRefresh();
		drag(listView, 100, 600);
		assertEquals("[refresh, refresh]", calls.toString());
	}

	@Test
	public void footerLoadsMoreOnlyWhenEnabledAndNotLoading() {
		XListView listView = list();
		// The last laid-out child is the footer, and tapping it while load-more is off does
		// nothing.
		tap(listView.getChildAt(listView.getChildCount() - 1));
		assertEquals("[]", calls.toString());
		listView.setPullLoadEnable(true);
		tap(listView.getChildAt(listView.getChildCount() - 1));
		// The second tap comes while a load is still running, so it is ignored.
		tap(listView.getChildAt(listView.getChildCount() - 1));
		assertEquals("[load]", calls.toString());
		listView.stopLoadMore();
		// After stopLoadMore, a tap on the footer loads again.
		tap(listView.getChildAt(listView.getChildCount() - 1));
		assertEquals("[load, load]", calls.toString());
	}
}
