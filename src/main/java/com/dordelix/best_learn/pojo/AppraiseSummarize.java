/*
 * Bundles a list of course comments with a list of three-good element statistics, under the keys
 * comments and statistic. No index correspondence between the two lists is enforced here, and
 * either list is null rather than empty when its key is missing.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppraiseSummarize {

    @SerializedName("comments")
    @Expose
    private List<CourseCommentResult> comments;

	@SerializedName("statistic")
	@Expose
	private List<ThreeGoodElementStatistics> statistic;


	public List<ThreeGoodElementStatistics> getStatistic() {
		return statistic;
	}

	public void setStatistic(List<ThreeGoodElementStatistics> statistic) {
		this.statistic = statistic;
	}

	/**
     * 
     * @return
     *     The comments
     */
    public List<CourseCommentResult> getComments() {
        return comments;
    }

    /**
     * 
     * @param comments
     *     The comments
     */
    public void setComments(List<CourseCommentResult> comments) {
        this.comments = comments;
    }
}
