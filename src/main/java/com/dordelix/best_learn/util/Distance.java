package com.dordelix.best_learn.util;

public class Distance {

	/**
	 * Equatorial radius. One degree of longitude on the equator comes to about 111.32 km.
	 */
	private static final double EARTH_RADIUS_KM = 6378.137;

	/** The great-circle distance in km between two points, as text with two decimals. */
	public static String getDistance(double longitude1, double latitude1, double longitude2, double latitude2) {
		double lat1 = Math.toRadians(latitude1);
		double lat2 = Math.toRadians(latitude2);
		double a = lat1 - lat2;
		double b = Math.toRadians(longitude1) - Math.toRadians(longitude2);
		// Haversine formula: a and b are the latitude and longitude differences in radians.
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(b / 2), 2)));
		return FormatterUtils.formateDistance(s * EARTH_RADIUS_KM);
	}
}
