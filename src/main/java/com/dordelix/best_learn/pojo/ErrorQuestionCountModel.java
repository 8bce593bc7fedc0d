/*
 * Holds error statistics per knowledge point within a subject, keyed by knowledge_id and carrying
 * a unique_key string. The values are read from JSON with snake_case keys. A nested comparator
 * orders records by error_count, largest first.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Comparator;

public class ErrorQuestionCountModel
{
	@Expose
	@SerializedName("subject_id")
	private int subject_id;
	
	@Expose
	@SerializedName("knowledge_id")
	private int knowledge_id;
	
	@Expose
	@SerializedName("knowledge_name")
	private String knowledge_name;
	
	@Expose
	@SerializedName("question_count")
	private int question_count;
	
	@Expose
	@SerializedName("error_count")
	private int error_count;
	
	/**
	 * unique_key is stored as it arrives. Nothing in this class builds it or checks it for
	 * uniqueness.
	 */
	@Expose
	@SerializedName("unique_key")
	private String unique_key;

	public int getSubject_id()
	{
		return subject_id;
	}

	public void setSubject_id(int subject_id)
	{
		this.subject_id = subject_id;
	}

	public int getKnowledge_id()
	{
		return knowledge_id;
	}

	public void setKnowledge_id(int knowledge_id)
	{
		this.knowledge_id = knowledge_id;
	}

	public String getKnowledge_name()
	{
		return knowledge_name;
	}

	public void setKnowledge_name(String knowledge_name)
	{
		this.knowledge_name = knowledge_name;
	}

	public int getQuestion_count()
	{
		return question_count;
	}

	public void setQuestion_count(int question_count)
	{
		this.question_count = question_count;
	}

	public int getError_count()
	{
		return error_count;
	}

	public void setError_count(int error_count)
	{
		this.error_count = error_count;
	}

	public String getUnique_key()
	{
		return unique_key;
	}

	public void setUnique_key(String unique_key)
	{
		this.unique_key = unique_key;
	}

	/**
	 * Orders by error_count, descending: -1 when lhs has more errors, 1 when it has fewer, 0 when
	 * the counts are equal. For error counts 2, 9 and 4 a sort yields 9, 4, 2. question_count
	 * plays no part, so 9 errors out of 10 questions ranks above 4 errors out of 4.
	 */
	public static class ErrorQuestionCountModelComparator implements Comparator<ErrorQuestionCountModel>
	{
		@Override
		public int compare(ErrorQuestionCountModel lhs, ErrorQuestionCountModel rhs)
		{
			int re = 0;
			// A null on either side leaves the result 0, treating null as equal to anything.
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
