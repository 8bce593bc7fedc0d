// Replacement for the xUtils 2 library: a WHERE condition for DbUtils, its value bound as a parameter.
package com.lidroid.xutils.db.sqlite;

public class WhereBuilder {
	private final String sql;
	private final String[] args;

	private WhereBuilder(String sql, String[] args) {
		this.sql = sql;
		this.args = args;
	}

	/** column and op come from the code; value is bound (column op ?). */
	public static WhereBuilder b(String column, String op, Object value) {
		String arg = value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value);
		return new WhereBuilder(column + " " + op + " ?", new String[] { arg });
	}

	public String getSql() {
		return sql;
	}

	public String[] getArgs() {
		return args;
	}
}
