/*
 * Adds an int icon, 0 until set, to an Entity built from an id and a name.
 */
package com.dordelix.best_learn.pojo;

public class Person extends Entity {
	private int icon;

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public Person(int id, String name) {
		super(id, name);
	}

}
