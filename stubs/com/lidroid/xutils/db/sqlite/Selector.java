// Replacement for the xUtils 2 library: a query on an entity's table for DbUtils.findAll / findFirst.
package com.lidroid.xutils.db.sqlite;

public class Selector {
	private final Class<?> entityType;
	private WhereBuilder where;

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	public Selector where(WhereBuilder where) {
		this.where = where;
		return this;
	}

	public Selector where(String column, String op, Object value) {
		return where(WhereBuilder.b(column, op, value));
	}

	public Class<?> getEntityType() {
		return entityType;
	}

	public WhereBuilder getWhere() {
		return where;
	}
}
