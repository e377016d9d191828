/*
 * Lets the user pick a province, then a city, then a district from a bundled raw text file, and
 * returns the three names as a City extra under "city" with result code 8. readCitys loads the
 * whole file into a nested ordered map once in onCreate. A single ArrayAdapter over the shared
 * names list shows whichever level is current, and three radio buttons act as tabs. Tapping an
 * item moves down a level by storing province or city, and a tap at the last level ends the
 * activity. Tapping a tab moves back up, falling to the highest level whose choice is still
 * missing.
 */
package com.belretra.chainalliance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belretra.chainalliance.app.MyActivityManager;
import com.belretra.chainalliance.widget.City;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择省、市、区，返回 resultCode 8 与 "city"
 */
public class ChooseCityActivity extends Activity {
	@ViewInject(R.id.title_text)
	private TextView title_text;
	@ViewInject(R.id.arrow_back_btn)
	private ImageView arrow_back_btn;
	@ViewInject(R.id.rb_province)
	private RadioButton rb_province;
	@ViewInject(R.id.rb_city)
	private RadioButton rb_city;
	@ViewInject(R.id.rb_district)
	private RadioButton rb_district;
	@ViewInject(R.id.lv_city)
	private ListView lv_city;
	// 省 -> 市 -> 区
	private Map<String, Map<String, List<String>>> citys = new LinkedHashMap<String, Map<String, List<String>>>();
	/**
	 * The adapter holds this list by reference, so show() replaces its contents in place instead
	 * of swapping in a new list, and the adapter sees the change after notifyDataSetChanged.
	 */
	private List<String> names = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	/**
	 * These hold the choices made so far. A tap at the first level sets province and a tap at the
	 * second sets city; showProvinces resets city to null so an old city cannot outlive a new
	 * province.
	 */
	private String province, city;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_choose_city);
		ViewUtils.inject(this);
		MyActivityManager.getInstance().addActivity(this);
		title_text.setText("选择地区");
		readCitys();
		adapter = new ArrayAdapter<String>(this, R.layout.city_item, R.id.tv_city, names);
		lv_city.setAdapter(adapter);
		lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String name = names.get(position);
				// The checked tab tells which level the list is showing, since every call to
				// show() checks the matching tab as it fills the list.
				if (rb_province.isChecked()) {
					province = name;
					showCitys();
				} else if (rb_city.isChecked()) {
					city = name;
					showDistricts();
				} else {
					Intent intent = new Intent();
					intent.putExtra("city", new City(province, city, name));
					// The caller receives result code 8 with the City extra; province and city
					// hold the values chosen at the two earlier levels.
					setResult(8, intent);
					finish();
				}
			}
		});
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v == arrow_back_btn) {
					finish();
				} else if (v == rb_province || province == null) {
					showProvinces();
				} else if (v == rb_city || city == null) {
					showCitys();
				} else {
					showDistricts();
				}
			}
		};
		arrow_back_btn.setOnClickListener(listener);
		rb_province.setOnClickListener(listener);
		rb_city.setOnClickListener(listener);
		rb_district.setOnClickListener(listener);
		showProvinces();
	}

	// 读取 res/raw/city：每行 “省|市|区,区,...”
	private void readCitys() {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(getResources().openRawResource(R.raw.city), "UTF-8"));
			for (String line; (line = reader.readLine()) != null;) {
				String[] parts = line.split("\\|");
				// A line like 省|市|区1,区2 splits into exactly three parts, and lines with any other
				// part count are skipped. A province that appears on several lines gathers all its
				// cities in file order, and a repeated province and city pair keeps only the last
				// district list.
				if (parts.length == 3) {
					if (!citys.containsKey(parts[0])) {
						citys.put(parts[0], new LinkedHashMap<String, List<String>>());
					}
					citys.get(parts[0]).put(parts[1], Arrays.asList(parts[2].split(",")));
				}
			}
			reader.close();
		} catch (IOException e) {
			// On a read error the map keeps the lines parsed before the failure, and the lists
			// show only those.
			e.printStackTrace();
		}
	}

	/**
	 * Checks the given tab, refills the shared list with items in the map's insertion order and
	 * tells the adapter to redraw.
	 */
	private void show(RadioButton tab, Collection<String> items) {
		tab.setChecked(true);
		names.clear();
		names.addAll(items);
		adapter.notifyDataSetChanged();
	}

	private void showProvinces() {
		// Clearing city sends a later tap on the district tab through showCitys until a city is
		// picked again for the new province.
		city = null;
		show(rb_province, citys.keySet());
	}

	private void showCitys() {
		show(rb_city, citys.get(province).keySet());
	}

	private void showDistricts() {
		show(rb_district, citys.get(province).get(city));
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
