/*
 * Holds one homework's error statistics, read from JSON with snake_case keys such as xhr_uid and
 * hw_id. A nested comparator orders these records by error_count, largest first, for sorting lists
 * of them.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Comparator;

public class ErrorHomeworkCount
{

	@Expose
	@SerializedName("xhr_uid")
	private int xhr_uid;
	
	@Expose
	@SerializedName("hw_id")
	private int hw_id;
	
	@Expose
	@SerializedName("homework_name")
	private String homework_name;
	
	@Expose
	@SerializedName("error_count")
	private int error_count;
	
	@Expose
	@SerializedName("subjectid")
	private int subjectid;
	
	@Expose
	@SerializedName("question_count")
	private int question_count;

	public int getXhr_uid()
	{
		return xhr_uid;
	}

	public void setXhr_uid(int xhrUid)
	{
		xhr_uid = xhrUid;
	}

	public int getHw_id()
	{
		return hw_id;
	}

	public void setHw_id(int hwId)
	{
		hw_id = hwId;
	}

	public String getHomework_name()
	{
		return homework_name;
	}

	public void setHomework_name(String homework_name)
	{
		this.homework_name = homework_name;
	}

	public int getError_count()
	{
		return error_count;
	}

	public void setError_count(int error_count)
	{
		this.error_count = error_count;
	}

	public int getSubjectid()
	{
		return subjectid;
	}

	public void setSubjectid(int subjectid)
	{
		this.subjectid = subjectid;
	}

	public int getQuestion_count()
	{
		return question_count;
	}

	public void setQuestion_count(int question_count)
	{
		this.question_count = question_count;
	}

	/**
	 * Sorting with this comparator puts higher error counts first: counts 3, 7 and 5 come out as
	 * 7, 5, 3. Equal counts return 0, so a stable sort such as Collections.sort keeps those
	 * records in their input order. Only error_count is compared.
	 */
	public static class ErrorHomeworkModelComparator implements Comparator<ErrorHomeworkCount>
	{
		@Override
		public int compare(ErrorHomeworkCount lhs, ErrorHomeworkCount rhs)
		{
			int re = 0;
			// If either argument is null, the result stays 0, so a null element counts as equal to
			// every other element.
			if (lhs != null && rhs != null)
			{
				if (lhs.getError_count() > rhs.getError_count())
				{
					re = -1;
				}
				else if (lhs.getError_count() < rhs.getError_count())
				{
					re = 1;
				}
			}
			return re;
		}
	}

	
}
