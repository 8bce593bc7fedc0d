package com.dordelix.best_learn;

/**
 * The features whose use is counted (UserModel.countClicks): each one's function code, the forum
 * code of the feature where it has one (WebCodeContants).
 */
public enum FuncConstants {
	ZZTW(WebCodeContants._ZXTW),
	WCBF(WebCodeContants._WCBF),
	XXDLB(WebCodeContants._XXDLB),
	XXYC(WebCodeContants._XPYC),
	QSMX(WebCodeContants._QSMX),
	YYSJ(WebCodeContants._YYSJ),
	/**
	 * These two have no forum code in WebCodeContants, so their type is written out here.
	 */
	YLYGL("XXDD_YLYGL"),
	GEYN("XXDD_GEYN");

	private final String type;

	private FuncConstants(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}
}
