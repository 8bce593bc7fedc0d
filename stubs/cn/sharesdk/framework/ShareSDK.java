/*
 * Stand-in for ShareSDK's ShareSDK entry class: hands out the named platforms.
 */
package cn.sharesdk.framework;

public class ShareSDK {

	public static Platform getPlatform(String name) {
		return new Platform(name);
	}
}
