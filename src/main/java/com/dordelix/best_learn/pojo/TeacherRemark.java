/*
 * Holds a teacher's remark on one homework: the homework id, the subject it belongs to, the remark
 * text and its creation time as a string, each read by Gson from the key in its annotation.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TeacherRemark
{

	@Expose
	@SerializedName("homeworkId")
	int                          homeworkId;
	/**
	 * The field is named mSubject but maps to the JSON key subject. The accessors getmSubject and
	 * setmSubject follow the field name, so tools that infer properties from accessor names see
	 * mSubject rather than subject.
	 */
	@Expose
	@SerializedName("subject")
	Subject                      mSubject;
	@Expose
	@SerializedName("remark")
	String                       remark;
	@Expose
	@SerializedName("create_time")
	String                       create_time;

	
	public void setHomeworkId(int homeworkId)
	{
		this.homeworkId = homeworkId;
	}

	public int getHomeworkId()
	{
		return homeworkId;
	}


	public String getCreate_time()
	{
		return create_time;
	}

	public void setCreate_time(String create_time)
	{
		this.create_time = create_time;
	}

	public Subject getmSubject()
	{
		return mSubject;
	}

	public void setmSubject(Subject mSubject)
	{
		this.mSubject = mSubject;
	}

	public String getRemark()
	{
		return remark;
	}

	public void setRemark(String remark)
	{
		this.remark = remark;
	}

}
