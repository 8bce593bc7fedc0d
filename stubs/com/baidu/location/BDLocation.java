/*
 * Stand-in for the Baidu location SDK's BDLocation: one reported position with its address parts.
 */
package com.baidu.location;

public class BDLocation {

	public static final int TypeNetWorkLocation = 161;
	public static final int TypeServerError = 167;

	public static class Address {
		public final String address;

		Address(String address) {
			this.address = address;
		}
	}

	private final int mLocType;
	private final double mLatitude;
	private final double mLongitude;
	private final String mProvince;
	private final String mCity;
	private final String mDistrict;
	private final String mAddrStr;

	BDLocation(int locType, double latitude, double longitude, String province, String city, String district,
			String addrStr) {
		mLocType = locType;
		mLatitude = latitude;
		mLongitude = longitude;
		mProvince = province;
		mCity = city;
		mDistrict = district;
		mAddrStr = addrStr;
	}

	public int getLocType() {
		return mLocType;
	}

	public double getLatitude() {
		return mLatitude;
	}

	public double getLongitude() {
		return mLongitude;
	}

	public String getProvince() {
		return mProvince;
	}

	public String getCity() {
		return mCity;
	}

	public String getDistrict() {
		return mDistrict;
	}

	public String getAddrStr() {
		return mAddrStr;
	}

	/**
	 * This stub fills in only the address string; Baidu's Address also carries fields such as
	 * province, city and district.
	 */
	public Address getAddress() {
		return new Address(mAddrStr);
	}
}
