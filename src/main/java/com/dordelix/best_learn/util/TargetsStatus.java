package com.dordelix.best_learn.util;

/**
 * The status of a target or wish as the server sends it.
 */
public enum TargetsStatus {
	/**
	 * getType, not ordinal, gives the server's code; keep each number as sent.
	 */
	UN_DONE(0),
	DONE(1),
	HAPPY_PROMISE(2);

	private final int type;

	private TargetsStatus(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
