package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reduced variant of PackageCourseInfo that holds only the lesson name and the TrainLesson.
 */
public class PackageCourseInfo2 implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("lessonName")
	private String lessonName;
	@Expose
	@SerializedName("trainLesson")
	private TrainLesson trainLesson;
	/**
	 * @return the lessonName
	 */
	public String getLessonName() {
		return lessonName;
	}
	/**
	 * @param lessonName the lessonName to set
	 */
	public void setLessonName(String lessonName) {
		this.lessonName = lessonName;
	}
	/**
	 * @return the trainLesson
	 */
	public TrainLesson getTrainLesson() {
		return trainLesson;
	}
	/**
	 * @param trainLesson the trainLesson to set
	 */
	public void setTrainLesson(TrainLesson trainLesson) {
		this.trainLesson = trainLesson;
	} 
	
	
}
