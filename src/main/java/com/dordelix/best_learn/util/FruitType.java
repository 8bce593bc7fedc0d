/*
 * Enumerates fixed categories, each pairing a Chinese label with a numeric code from 1 to 15, and
 * supports looking up a label by its code.
 */
package com.dordelix.best_learn.util;

public enum FruitType {
	
	JCXL_YW("基础训练-语文", 1), JCXL_SX("基础训练-数学", 2), JCXL_YY("基础训练-英语", 3),
	QNXZ_YW("全能星战-语文", 4), QNXZ_SX("全能星战-数学", 5), QNXZ_YY("全能星战-英语", 6),
	LZLY("练字练音", 7), YYLY("英语练音", 8), KLYD("快乐阅读", 9),
	MY_CUSCOM("自定义", 10), MY_KLYD("快乐约定", 11), GEYN("感恩有你", 12), JZJL("家长奖励", 13), JZCF("家长惩罚", 14),
	TIMU("错题题目", 15);
		private String name; // name
		private int type; // index序号

		private FruitType(String name, int type) {
			this.name = name;
			this.type = type;
		}

		/**
		 * Scans all constants in order and returns null when no code matches.
		 */
		public static String getName(int index) {
			for (FruitType c : FruitType.values()) {
				if (c.getType() == index) {
					return c.name;
				}
			}
			return null;
		}

		public String getName() {
			return name;
		}

		/**
		 * These setters change the shared enum constant for the whole process.
		 */
		public void setName(String name) {
			this.name = name;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}
}
