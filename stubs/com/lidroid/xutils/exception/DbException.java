// Replacement for the xUtils 2 library: a failed DbUtils operation (SQLite or entity mapping error).
package com.lidroid.xutils.exception;

public class DbException extends Exception {
	public DbException(Throwable cause) {
		super(cause);
	}
}
