/*
 * Pairs a training lesson with its enrollment details. Gson fills the two nested objects from the
 * keys trainLesson and enrollInfo, and either stays null when its key is missing.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TrainLessonEnrollInfo {

	@Expose
	@SerializedName(value = "trainLesson")
    private TrainLesson trainLesson;

    public TrainLesson getTrainLesson()
    {
	   return trainLesson;
    }
    
    public void setTrainLesson(TrainLesson trainLesson)
    {
	   this.trainLesson = trainLesson;
    }
    
    
    /**
     * Declared after the first accessors, but Gson matches fields by key name, so field order has
     * no effect on parsing.
     */
    @Expose
    @SerializedName(value = "enrollInfo")
    private EnrollInfo enrollInfo;

    public EnrollInfo getEnrollInfo()
    {
	   return enrollInfo;
    }
    
    public void setEnrollInfo(EnrollInfo enrollInfo)
    {
	   this.enrollInfo = enrollInfo;
    }
    
}
