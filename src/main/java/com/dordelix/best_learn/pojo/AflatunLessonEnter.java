/*
 * Pairs one AflatunEnter record with one AflatunLesson under the keys aflatunEnter and
 * aflatunLesson. The accessors only pass references through, and either field is null when its key
 * is absent from the parsed JSON.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AflatunLessonEnter {

    @SerializedName("aflatunEnter")
    @Expose
    private AflatunEnter aflatunEnter;
    @SerializedName("aflatunLesson")
    @Expose
    private AflatunLesson aflatunLesson;

    public AflatunLesson getAflatunLesson() {
		return aflatunLesson;
	}

	public void setAflatunLesson(AflatunLesson aflatunLesson) {
		this.aflatunLesson = aflatunLesson;
	}

	/**
     * 
     * @return
     *     The aflatunEnter
     */
    public AflatunEnter getAflatunEnter() {
        return aflatunEnter;
    }

    /**
     * 
     * @param aflatunEnter
     *     The aflatunEnter
     */
    public void setAflatunEnter(AflatunEnter aflatunEnter) {
        this.aflatunEnter = aflatunEnter;
    }
}
