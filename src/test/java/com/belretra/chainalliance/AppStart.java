package com.belretra.chainalliance;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Starts the app as a user would (README): the launcher MainActivity in Robolectric, against the stand-in server,
 * and prints what its first screen shows. Not one of the tests: run it with `mvn -q test -Dtest=AppStart`.
 */
public class AppStart extends StandInTest {

	@Test
	public void start() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Module1 is the home tab's activity. Waiting for its hot list puts the server's goods in
		// the printout.
		ListView hot = (ListView) main.getLocalActivityManager().getActivity("Module1").findViewById(R.id.listview_home);
		waitFor(() -> hot.getAdapter() != null);
		StringBuilder screen = new StringBuilder();
		print(main.getWindow().getDecorView(), screen);
		System.out.println("--- " + main.getString(R.string.app_name) + " ---" + screen);
	}

	private static void print(View v, StringBuilder screen) {
		// Hidden and gone views are skipped along with everything inside them.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts add no lines.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			screen.append("\n").append(((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i), screen);
			}
		}
	}
}
