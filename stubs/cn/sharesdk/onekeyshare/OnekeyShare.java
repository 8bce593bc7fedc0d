/*
 * Stand-in for ShareSDK's OnekeyShare: collects a share's content; there is no sharing service here,
 * so show(context) tells the user, with a toast, that the share could not be sent.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.widget.Toast;

import java.util.HashMap;

public class OnekeyShare {

	public static final String SHARE_FAILED = "分享失败";

	private final HashMap<String, Object> mParams = new HashMap<String, Object>();

	public void disableSSOWhenAuthorize() {
		mParams.put("disableSSO", true);
	}

	public void setPlatform(String platform) {
		mParams.put("platform", platform);
	}

	public void setTitle(String title) {
		mParams.put("title", title);
	}

	public void setTitleUrl(String titleUrl) {
		mParams.put("titleUrl", titleUrl);
	}

	public void setText(String text) {
		mParams.put("text", text);
	}

	public void setImagePath(String imagePath) {
		mParams.put("imagePath", imagePath);
	}

	public void setUrl(String url) {
		mParams.put("url", url);
	}

	public void setComment(String comment) {
		mParams.put("comment", comment);
	}

	public void setSite(String site) {
		mParams.put("site", site);
	}

	public void setSiteUrl(String siteUrl) {
		mParams.put("siteUrl", siteUrl);
	}

	public void show(Context context) {
		// Always toasts a failure; the SDK's show opens the share menu.
		Toast.makeText(context, SHARE_FAILED, Toast.LENGTH_SHORT).show();
	}
}
