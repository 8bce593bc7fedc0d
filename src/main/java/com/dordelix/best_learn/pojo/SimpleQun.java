/*
 * Pairs an int qid with a name string; with no Gson annotations, default Gson naming would use the
 * field names qid and qun_name as JSON keys.
 */
package com.dordelix.best_learn.pojo;

public class SimpleQun {
	private int qid;
	private String qun_name;
	public int getQid() {
		return qid;
	}
	public void setQid(int qid) {
		this.qid = qid;
	}
	

	public String getQun_name() {
		return qun_name;
	}

	public void setQun_name(String qun_name) {
		this.qun_name = qun_name;
	}
}
