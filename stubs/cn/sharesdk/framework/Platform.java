/*
 * Stand-in for ShareSDK's Platform: a named share target and the parameters of one share.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {

	public static class ShareParams {
		/**
		 * This stub only stores the values and never reads them; in ShareSDK, a platform's share
		 * call sends the ShareParams.
		 */
		private final HashMap<String, Object> mParams = new HashMap<String, Object>();

		public void setTitle(String title) {
			mParams.put("title", title);
		}

		public void setTitleUrl(String titleUrl) {
			mParams.put("titleUrl", titleUrl);
		}

		public void setText(String text) {
			mParams.put("text", text);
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
	}

	private final String mName;

	Platform(String name) {
		mName = name;
	}

	public String getName() {
		return mName;
	}
}
