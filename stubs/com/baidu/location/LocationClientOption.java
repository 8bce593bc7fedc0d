/*
 * Stand-in for the Baidu location SDK's LocationClientOption: the settings a LocationClient is given.
 */
package com.baidu.location;

public class LocationClientOption {

	private int mScanSpan;

	public void setScanSpan(int scanSpan) {
		mScanSpan = scanSpan;
	}
}
