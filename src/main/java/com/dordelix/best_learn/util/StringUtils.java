package com.dordelix.best_learn.util;

public class StringUtils {

	/** The grades a child can be in; a grade's id is its place in this list, from 1. */
	private static final String[] GRADES = { "一年级", "二年级", "三年级", "四年级", "五年级", "六年级" };

	public static boolean isEmpty(String text) {
		return TextUtils.isNullOrEmpty(text);
	}

	/** Null, empty or only whitespace. */
	public static boolean isBlank(String text) {
		return text == null || text.trim().length() == 0;
	}

	/**
	 * A copy, so callers cannot change the list that ids are counted against.
	 */
	public static String[] getGrades() {
		return GRADES.clone();
	}

	/** The id of a grade name, 0 for a name that is no grade. */
	public static int getGradeId(String grade) {
		// Exact match only: "三年级" gives 3, while null or a name with spaces around it gives 0.
		for (int i = 0; i < GRADES.length; i++) {
			if (GRADES[i].equals(grade)) {
				return i + 1;
			}
		}
		return 0;
	}

	/** The name of a grade id, "" for an id that is no grade. */
	public static String getGrade(int gradeId) {
		return gradeId >= 1 && gradeId <= GRADES.length ? GRADES[gradeId - 1] : "";
	}
}
