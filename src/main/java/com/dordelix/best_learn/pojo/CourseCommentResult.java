/*
 * Holds one course comment result as Gson reads it: int ids such as teaUid, childUid, subjectId,
 * enrollInfoId and lessonId, problem, comment, advice and reply texts, int file ids and separate
 * FileBean fields, the User objects u1 and u2, a Subject, SetCourseComment entries in slist,
 * videos, a TrainLessonHistory, plus title, URLs and a read flag. Every field is exposed under a
 * key equal to its name. The methods only store and return values, so nested objects and lists are
 * shared with the caller.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CourseCommentResult implements Serializable{
	private static final long serialVersionUID = 1L;
	@SerializedName("id")
    @Expose
    private int id;
    @SerializedName("teaUid")
    @Expose
    private int teaUid;
    @SerializedName("childUid")
    @Expose
    private int childUid;
    @SerializedName("childName")
    @Expose
    private String childName;
    @SerializedName("commonProblem")
    @Expose
    private String commonProblem;
    @SerializedName("personalProblem")
    @Expose
    private String personalProblem;
    /**
     * commonFileId and personalFileId are ints while imgFileId below is a String; Gson reads a
     * JSON number for a String field as its text, but a JSON string for these int fields must hold
     * a number or parsing fails.
     */
    @SerializedName("commonFileId")
    @Expose
    private int commonFileId;
    @SerializedName("personalFileId")
    @Expose
    private int personalFileId;
    @SerializedName("comment")
    @Expose
    private String comment;
    @SerializedName("subjectId")
    @Expose
    private int subjectId;
    @SerializedName("imgFileId")
    @Expose
    private String imgFileId;
    /**
     * createTime is a raw String, with no parsing or format check here.
     */
    @SerializedName("createTime")
    @Expose
    private String createTime;
    @SerializedName("subject")
    @Expose
    private Subject subject;
    /**
     * Starts as an empty ArrayList, so a missing slist key gives an empty list; imgFs and videos
     * have no initializer and stay null when absent.
     */
    @SerializedName("slist")
    @Expose
    private List<SetCourseComment> slist=new ArrayList<SetCourseComment>();
    /**
     * u1 and u2 are both User objects, and nothing in this class tells them apart beyond their
     * keys.
     */
    @SerializedName("u1")
    @Expose
    private User u1;
    @SerializedName("u2")
    @Expose
    private User u2;
    @SerializedName("commonF")
    @Expose
    private FileBean commonF;
    @SerializedName("personalF")
    @Expose
    private FileBean personalF;
    @SerializedName("imgF")
    @Expose
    private FileBean imgF;
    @SerializedName("imgFs")
    @Expose
    private List<FileBean> imgFs;
    /**
     * bigType is a plain int that reads 0 for an absent key, and the class gives its values no
     * meaning of its own.
     */
    @SerializedName("bigType")
    @Expose
    private int bigType;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Declared as Object, so Gson fills it from the runtime JSON shape: a JSON object becomes a
     * map, an array a list, a number a Double and text a String; callers must cast, and an integer
     * 5 comes back as 5.0.
     */
    @Expose
    @SerializedName("param")
    private Object param;
    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("urlImg")
    private String urlImg;
    
    @Expose
    @SerializedName("teacherUsername")
    private String teacherUsername;
    
    @Expose
    @SerializedName("teaAdvice")
    private String teaAdvice;
    
    @Expose
    @SerializedName("reply")
    private String reply;
    
    /**
     * isRead is an int flag that reads 0 when absent; no values are checked here.
     */
    @Expose
    @SerializedName("isRead")
    private int isRead;
    
    @Expose
    @SerializedName("enrollInfoId")
    private int enrollInfoId;
    
    @Expose
    @SerializedName("lessonId")
    private int lessonId;
    @Expose
    @SerializedName("videos")
    private List<VideoPojo> videos;
    
    
    public List<VideoPojo> getVideos() {
		return videos;
	}
	public void setVideos(List<VideoPojo> videos) {
		this.videos = videos;
	}
	public int getLessonId() {
		return lessonId;
	}
	public void setLessonId(int lessonId) {
		this.lessonId = lessonId;
	}
	public int getEnrollInfoId() {
		return enrollInfoId;
	}
	public void setEnrollInfoId(int enrollInfoId) {
		this.enrollInfoId = enrollInfoId;
	}
	public int getIsRead() {
		return isRead;
	}
	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}
	
	/**
	 * Declared between methods but exposed like the rest; source order has no effect on which keys
	 * Gson maps.
	 */
	@Expose
	@SerializedName("trainLessonHistory")
	private TrainLessonHistory trainLessonHistory;
	
	
    public TrainLessonHistory getTrainLessonHistory() {
		return trainLessonHistory;
	}
	public void setTrainLessonHistory(TrainLessonHistory trainLessonHistory) {
		this.trainLessonHistory = trainLessonHistory;
	}
	public String getTeacherUsername() {
		return teacherUsername;
	}
	public void setTeacherUsername(String teacherUsername) {
		this.teacherUsername = teacherUsername;
	}
	public String getTeaAdvice() {
		return teaAdvice;
	}
	public void setTeaAdvice(String teaAdvice) {
		this.teaAdvice = teaAdvice;
	}
	public String getReply() {
		return reply;
	}
	public void setReply(String reply) {
		this.reply = reply;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getTeaUid() {
		return teaUid;
	}
	public void setTeaUid(int teaUid) {
		this.teaUid = teaUid;
	}
	public int getChildUid() {
		return childUid;
	}
	public void setChildUid(int childUid) {
		this.childUid = childUid;
	}
	public String getChildName() {
		return childName;
	}
	public void setChildName(String childName) {
		this.childName = childName;
	}
	public String getCommonProblem() {
		return commonProblem;
	}
	public void setCommonProblem(String commonProblem) {
		this.commonProblem = commonProblem;
	}
	public String getPersonalProblem() {
		return personalProblem;
	}
	public void setPersonalProblem(String personalProblem) {
		this.personalProblem = personalProblem;
	}
	public int getCommonFileId() {
		return commonFileId;
	}
	public void setCommonFileId(int commonFileId) {
		this.commonFileId = commonFileId;
	}
	public int getPersonalFileId() {
		return personalFileId;
	}
	public void setPersonalFileId(int personalFileId) {
		this.personalFileId = personalFileId;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public int getSubjectId() {
		return subjectId;
	}
	public void setSubjectId(int subjectId) {
		this.subjectId = subjectId;
	}
	public String getImgFileId() {
		return imgFileId;
	}
	public void setImgFileId(String imgFileId) {
		this.imgFileId = imgFileId;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public Subject getSubject() {
		return subject;
	}
	public void setSubject(Subject subject) {
		this.subject = subject;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public List<SetCourseComment> getSlist() {
		return slist;
	}
	/**
	 * Stores the caller's list itself; passing null replaces the empty default, so getSlist can
	 * then return null.
	 */
	public void setSlist(List<SetCourseComment> slist) {
		this.slist = slist;
	}
	public User getU1() {
		return u1;
	}
	public void setU1(User u1) {
		this.u1 = u1;
	}
	public User getU2() {
		return u2;
	}
	public void setU2(User u2) {
		this.u2 = u2;
	}
	public FileBean getCommonF() {
		return commonF;
	}
	public void setCommonF(FileBean commonF) {
		this.commonF = commonF;
	}
	public FileBean getPersonalF() {
		return personalF;
	}
	public void setPersonalF(FileBean personalF) {
		this.personalF = personalF;
	}
	public FileBean getImgF() {
		return imgF;
	}
	public int getBigType() {
		return bigType;
	}
	public void setBigType(int bigType) {
		this.bigType = bigType;
	}
	public void setImgF(FileBean imgF) {
		this.imgF = imgF;
	}
	public List<FileBean> getImgFs() {
		return imgFs;
	}
	public void setImgFs(List<FileBean> imgFs) {
		this.imgFs = imgFs;
	}
	public Object getParam() {
		return param;
	}
	/**
	 * Takes any object; Java serialization of this result then fails with NotSerializableException
	 * if the stored value isn't Serializable.
	 */
	public void setParam(Object param) {
		this.param = param;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getUrlImg() {
		return urlImg;
	}
	public void setUrlImg(String urlImg) {
		this.urlImg = urlImg;
	}


}
