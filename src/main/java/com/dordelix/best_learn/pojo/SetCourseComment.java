package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson-mapped lesson comment with counters. The spelling "totleCommentCount" must match the JSON
 * key exactly.
 */
public class SetCourseComment implements Serializable {
	
	
	public int getTotleCommentCount() {
		return totleCommentCount;
	}

	public void setTotleCommentCount(int totleCommentCount) {
		this.totleCommentCount = totleCommentCount;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * Fixed at 1L. Changing the fields in a way that breaks compatibility would make stored
	 * serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("lessonId")
	private int lessonId;
	@Expose
	@SerializedName("id")
	private int id;
	@Expose
	@SerializedName("type")
	private int type;
	@Expose
	@SerializedName("content")
	private String content;
	@Expose
	@SerializedName("createTime")
	private String createTime;
	/**
	 * An int flag. 0 when the key is absent.
	 */
	@Expose
	@SerializedName("selection")
	private int selection;
	/**
	 * The snake_case names must match the JSON keys and the accessor names. Renaming one without
	 * the other breaks the mapping or the callers.
	 */
	@Expose
	@SerializedName("child_account")
	private String child_account;
	@Expose
	@SerializedName("child_petName")
	private String child_petName;
	/**
	 * count and totleCommentCount are filled separately. Nothing here ties count to the total.
	 */
	@Expose
	@SerializedName("count")
	private int count;
	@Expose
	@SerializedName("totleCommentCount")
	private int totleCommentCount;
	
	

	/**
	 * @return the lessonId
	 */
	public int getLessonId() {
		return lessonId;
	}

	/**
	 * @param lessonId
	 *            the lessonId to set
	 */
	public void setLessonId(int lessonId) {
		this.lessonId = lessonId;
	}

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @return the type
	 */
	public int getType() {
		return type;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * @return the content
	 */
	public String getContent() {
		return content;
	}

	/**
	 * @param content
	 *            the content to set
	 */
	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * @return the createTime
	 */
	public String getCreateTime() {
		return createTime;
	}

	/**
	 * @param createTime
	 *            the createTime to set
	 */
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	/**
	 * @return the selection
	 */
	public int getSelection() {
		return selection;
	}

	/**
	 * @param selection
	 *            the selection to set
	 */
	public void setSelection(int selection) {
		this.selection = selection;
	}

	/**
	 * @return the child_account
	 */
	public String getChild_account() {
		return child_account;
	}

	/**
	 * @param child_account
	 *            the child_account to set
	 */
	public void setChild_account(String child_account) {
		this.child_account = child_account;
	}

	/**
	 * @return the child_petName
	 */
	public String getChild_petName() {
		return child_petName;
	}

	/**
	 * @param child_petName
	 *            the child_petName to set
	 */
	public void setChild_petName(String child_petName) {
		this.child_petName = child_petName;
	}

}
