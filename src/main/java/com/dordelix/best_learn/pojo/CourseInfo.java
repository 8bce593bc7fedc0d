/*
 * A Serializable class with no fields beyond serialVersionUID.
 */
package com.dordelix.best_learn.pojo;

import java.io.Serializable;

public class CourseInfo implements Serializable {
	private static final long serialVersionUID = 1L;
}
