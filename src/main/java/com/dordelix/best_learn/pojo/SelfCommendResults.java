package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson-mapped self-evaluation record for a subject, with a parent comment attached. It has no
 * serialVersionUID, so Java serialization uses one derived from the class.
 */
public class SelfCommendResults implements Serializable {
	@Expose
	@SerializedName("id")
	private int id;
	@Expose
	@SerializedName("subjectId")
	private int subjectId;
	/**
	 * An int code. A missing JSON key leaves it at 0.
	 */
	@Expose
	@SerializedName("studyProgram")
	private int studyProgram;
	@Expose
	@SerializedName("selfCommend")
	private String selfCommend;
	/**
	 * Held as a double. A missing or null score reads as 0.0, which cannot be told apart from an
	 * actual score of zero.
	 */
	@Expose
	@SerializedName("score")
	private double score;
	/**
	 * Numeric code whose meanings are not set here. A missing key gives 0.
	 */
	@Expose
	@SerializedName("type")
	private int type;
	@Expose
	@SerializedName("uid")
	private int uid;
	/**
	 * Kept as the raw JSON string. No date parsing happens in this class.
	 */
	@Expose
	@SerializedName("createTime")
	private String createTime;
	/**
	 * Count with a default of 0 when the key is absent.
	 */
	@Expose
	@SerializedName("selfFlower")
	private int selfFlower;
	/**
	 * Id of the commenting parent's user. It is 0 when absent, so 0 must not be treated as a real
	 * id.
	 */
	@Expose
	@SerializedName("parUid")
	private int parUid;
	/**
	 * Plain text comment. The structured form is in parentsCommend, and the two are filled
	 * separately from the JSON.
	 */
	@Expose
	@SerializedName("parCommend")
	private String parCommend;

	public Subject getSubject() {
		return subject;
	}

	public void setSubject(Subject subject) {
		this.subject = subject;
	}

	public ParentsCommend getParentsCommend() {
		return parentsCommend;
	}

	public void setParentsCommend(ParentsCommend parentsCommend) {
		this.parentsCommend = parentsCommend;
	}

	/**
	 * Nested object, null when the key is missing. It is separate from subjectId, and nothing
	 * keeps the two consistent.
	 */
	@Expose
	@SerializedName("subject")
	private Subject subject;
	@Expose
	@SerializedName("parentsCommend")
	private ParentsCommend parentsCommend;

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
	 * @return the subjectId
	 */
	public int getSubjectId() {
		return subjectId;
	}

	/**
	 * @param subjectId
	 *            the subjectId to set
	 */
	public void setSubjectId(int subjectId) {
		this.subjectId = subjectId;
	}

	/**
	 * @return the studyProgram
	 */
	public int getStudyProgram() {
		return studyProgram;
	}

	/**
	 * @param studyProgram
	 *            the studyProgram to set
	 */
	public void setStudyProgram(int studyProgram) {
		this.studyProgram = studyProgram;
	}

	/**
	 * @return the selfCommend
	 */
	public String getSelfCommend() {
		return selfCommend;
	}

	/**
	 * @param selfCommend
	 *            the selfCommend to set
	 */
	public void setSelfCommend(String selfCommend) {
		this.selfCommend = selfCommend;
	}

	/**
	 * @return the score
	 */
	public double getScore() {
		return score;
	}

	/**
	 * @param score
	 *            the score to set
	 */
	public void setScore(double score) {
		this.score = score;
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
	 * @return the uid
	 */
	public int getUid() {
		return uid;
	}

	/**
	 * @param uid
	 *            the uid to set
	 */
	public void setUid(int uid) {
		this.uid = uid;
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
	 * @return the selfFlower
	 */
	public int getSelfFlower() {
		return selfFlower;
	}

	/**
	 * @param selfFlower
	 *            the selfFlower to set
	 */
	public void setSelfFlower(int selfFlower) {
		this.selfFlower = selfFlower;
	}

	/**
	 * @return the parUid
	 */
	public int getParUid() {
		return parUid;
	}

	/**
	 * @param parUid
	 *            the parUid to set
	 */
	public void setParUid(int parUid) {
		this.parUid = parUid;
	}

	/**
	 * @return the parCommend
	 */
	public String getParCommend() {
		return parCommend;
	}

	/**
	 * @param parCommend
	 *            the parCommend to set
	 */
	public void setParCommend(String parCommend) {
		this.parCommend = parCommend;
	}

}
