/*
 * Holds a province, city and district name and passes them between Android components as a
 * Parcelable: writeToParcel writes the three strings in that order, and CREATOR reads them back in
 * the same order.
 */
package com.belretra.chainalliance.widget;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 省、市、区
 */
public class City implements Parcelable {

	private String province;
	private String city;
	private String district;

	public City() {
	}

	public City(String province, String city, String district) {
		this.province = province;
		this.city = city;
		this.district = district;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(province);
		dest.writeString(city);
		dest.writeString(district);
	}

	public static final Parcelable.Creator<City> CREATOR = new Parcelable.Creator<City>() {
		@Override
		public City createFromParcel(Parcel source) {
			// Java evaluates arguments left to right, so the three reads fill province, city and
			// district in the order they were written; reordering either side swaps fields.
			return new City(source.readString(), source.readString(), source.readString());
		}

		@Override
		public City[] newArray(int size) {
			return new City[size];
		}
	};
}
