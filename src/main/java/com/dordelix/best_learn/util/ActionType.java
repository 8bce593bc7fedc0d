/*
 * Maps each app section to a display name and a numeric code from 1 to 19, and getName(int) turns
 * a stored code back into its name.
 */
package com.dordelix.best_learn.util;

	public enum ActionType {
		JCLT("基础练题",1),
		LZLY("练字练音",2),
		YYLY("英语练音",3),
		QQYJ("亲亲一家",4),
		FDMU("奋斗目标",5),
		QNXZ("全能星战",6),
		XXSQ("星星社区",7),
		ZXTW("在线提问",8),
		GRB("光荣榜",9),
		TBSP("特别视频",10),
		JTZY("家庭作业",11),
		KZXL("拓展训练",12),
		MRMJ("名人名家",13),
		YLSJ("音乐世界",14),
		KLYD("快乐阅读",15),
		MHTT("漫画星空",16),
		XXYC("星星原创",17),
		QSMX("奇思妙想",18),
		XQAH("兴趣爱好",19);
		
		private String name;
		private int type;
		
		private ActionType(String name, int type) {
			this.name = name;
			this.type = type;
		}
		
		/**
		 * Scans values() in order and returns null when no constant has that code, for example 0
		 * or 20.
		 */
		public static String getName(int type){
			String name = null;
			ActionType[] types = ActionType.values();
			for(ActionType c:types){
				if(c.getType() == type){
					name = c.name;
					break;
				}
			}
			return name;
		}
		
		public String getName() {
			return name;
		}
		/**
		 * These setters change the one shared constant for the whole process.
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
