/*
 * Holds one lesson comment entry as Gson reads it: int ids and flags, text for creation time,
 * lesson name and website name, a User, and lists of ElementStatisticsCount and LessonComment.
 * Every field carries @Expose with a key equal to its name, so the JSON shape follows the field
 * list. It implements Serializable, so the whole object can go through Java serialization when its
 * nested types allow it.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CourseCommentData implements Serializable{
	/**
	 * Fixed at 1L, so a stored serialized copy loads only while this value stays the same;
	 * changing it makes older copies fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	@SerializedName("id")
    @Expose
    private int id;
    @SerializedName("commonLessonId")
    @Expose
    private int commonLessonId;
    /**
     * createTime stays a raw String; this class does no date parsing, so its format is whatever
     * the JSON holds.
     */
    @SerializedName("createTime")
    @Expose
    private String createTime;
    @SerializedName("lessonName")
    @Expose
    private String lessonName;
    /**
     * type, isNew, haveReinforce and isRead are plain ints; absent keys leave them at 0, and the
     * class checks no range.
     */
    @SerializedName("type")
    @Expose
    private int type;
    @SerializedName("isNew")
    @Expose
    private int isNew;
    @SerializedName("templateId")
    @Expose
    private int templateId;
    /**
     * maxElementCount is stored apart from elementCount and is not computed from that list, so the
     * two can disagree if the JSON says so.
     */
    @SerializedName("maxElementCount")
    @Expose
    private int maxElementCount;
    /**
     * Not initialized, so it stays null when the key is missing, and callers need a null check
     * before iterating.
     */
    @SerializedName("elementCount")
    @Expose
    private List<ElementStatisticsCount> elementCount;
    @SerializedName("haveReinforce")
    @Expose
    private int haveReinforce;
    /**
     * Nested User object that is null when the key is absent; Java serialization of this object
     * then also needs User to be serializable.
     */
    @SerializedName("user")
    @Expose
    private User user;
    @Expose
    @SerializedName("websiteName")
    private String websiteName;
    @Expose
    @SerializedName("teaUid")
    private int teaUid;
    
    /**
     * Null when the lessonComments key is absent; the setter stores the caller's list itself.
     */
    @Expose
    @SerializedName("lessonComments")
    private List<LessonComment> lessonComments;
    
    @Expose
    @SerializedName("isRead")
    private int isRead;
    public String getWebsiteName() {
		return websiteName;
	}
	public void setWebsiteName(String websiteName) {
		this.websiteName = websiteName;
	}
	
	public int getTeaUid() {
		return teaUid;
	}
	public void setTeaUid(int teaUid) {
		this.teaUid = teaUid;
	}
	public List<LessonComment> getLessonComments() {
		return lessonComments;
	}
	public void setLessonComments(List<LessonComment> lessonComments) {
		this.lessonComments = lessonComments;
	}
	/**
	 * Declared after methods but still an ordinary exposed field; the order of fields in the
	 * source does not change which keys Gson maps.
	 */
	@Expose
    @SerializedName("enrollId")
    private int enrollId;
    @Expose
    @SerializedName("lessonId")
    private int lessonId;
    
    public int getIsRead() {
		return isRead;
	}
	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}
	public int getCommonLessonId() {
		return commonLessonId;
	}
	public void setCommonLessonId(int commonLessonId) {
		this.commonLessonId = commonLessonId;
	}
	public int getEnrollId() {
		return enrollId;
	}
	public void setEnrollId(int enrollId) {
		this.enrollId = enrollId;
	}
	public int getLessonId() {
		return lessonId;
	}
	public void setLessonId(int lessonId) {
		this.lessonId = lessonId;
	}
	/**
     * 
     * @return
     *     The id
     */
    public int getId() {
        return id;
    }

    /**
     * 
     * @param id
     *     The id
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * 
     * @return
     *     The createTime
     */
    public String getCreateTime() {
        return createTime;
    }

    /**
     * 
     * @param createTime
     *     The createTime
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * 
     * @return
     *     The lessonName
     */
    public String getLessonName() {
        return lessonName;
    }

    /**
     * 
     * @param lessonName
     *     The lessonName
     */
    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    /**
     * 
     * @return
     *     The type
     */
    public int getType() {
        return type;
    }

    /**
     * 
     * @param type
     *     The type
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * 
     * @return
     *     The isNew
     */
    public int getIsNew() {
        return isNew;
    }

    /**
     * 
     * @param isNew
     *     The isNew
     */
    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    /**
     * 
     * @return
     *     The templateId
     */
    public int getTemplateId() {
        return templateId;
    }

    /**
     * 
     * @param templateId
     *     The templateId
     */
    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    /**
     * 
     * @return
     *     The maxElementCount
     */
    public int getMaxElementCount() {
        return maxElementCount;
    }

    /**
     * 
     * @param maxElementCount
     *     The maxElementCount
     */
    public void setMaxElementCount(int maxElementCount) {
        this.maxElementCount = maxElementCount;
    }

    /**
     * 
     * @return
     *     The elementCount
     */
    public List<ElementStatisticsCount> getElementCount() {
        return elementCount;
    }

    /**
     * 
     * @param elementCount
     *     The elementCount
     */
    public void setElementCount(List<ElementStatisticsCount> elementCount) {
        this.elementCount = elementCount;
    }

    /**
     * 
     * @return
     *     The haveReinforce
     */
    public int getHaveReinforce() {
        return haveReinforce;
    }

    /**
     * 
     * @param haveReinforce
     *     The haveReinforce
     */
    public void setHaveReinforce(int haveReinforce) {
        this.haveReinforce = haveReinforce;
    }

    /**
     * 
     * @return
     *     The user
     */
    public User getUser() {
        return user;
    }

    /**
     * 
     * @param user
     *     The user
     */
    public void setUser(User user) {
        this.user = user;
    }

}
