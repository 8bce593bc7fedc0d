/*
 * Describes one paper record as Gson maps it: int ids, text labels for term, unit, midOrEnd,
 * knowledge and paper name, a coin count, a done flag, and nested lists of ExamPaper and ExamTips.
 * Every field has @Expose, so a Gson built with excludeFieldsWithoutExposeAnnotation still reads
 * and writes all of them. The methods only store and return values, and toString prints the scalar
 * fields but not the two lists.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ConsolidatePaperInfo {
	 /**
	  * Int fields fall back to 0 when their key is missing from the JSON, so an id of 0 reads the
	  * same as no id.
	  */
	 @SerializedName("id")
	    @Expose
	    private int id;
	    @SerializedName("paperid")
	    @Expose
	    private int paperid;
	    @SerializedName("tid")
	    @Expose
	    private int tid;
	    @SerializedName("subjectid")
	    @Expose
	    private int subjectid;
	    @SerializedName("gradeid")
	    @Expose
	    private int gradeid;
	    @SerializedName("termType")
	    @Expose
	    private String termType;
	    @SerializedName("unitName")
	    @Expose
	    private String unitName;
	    @SerializedName("midOrEnd")
	    @Expose
	    private String midOrEnd;
	    @SerializedName("knowledgeName")
	    @Expose
	    private String knowledgeName;
	    @SerializedName("paperName")
	    @Expose
	    private String paperName;
	    @SerializedName("coin")
	    @Expose
	    private int coin;
	    /**
	     * isDone is an int, not a boolean, so callers compare it with numbers, and the class puts
	     * no limit on its range.
	     */
	    @SerializedName("isDone")
	    @Expose
	    private int isDone;
	    /**
	     * Starts as an empty ArrayList, so a fresh object or JSON without a papers key gives an
	     * empty list rather than null; an explicit JSON null still replaces it with null.
	     */
	    @SerializedName("papers")
	    @Expose
	    private List<ExamPaper> papers=new ArrayList<ExamPaper>();
	    /**
	     * Has the same default as papers: it stays empty unless the JSON or setTips supplies
	     * something else.
	     */
	    @SerializedName("tips")
	    @Expose
	    private List<ExamTips> tips=new ArrayList<ExamTips>();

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
	     *     The paperid
	     */
	    public int getPaperid() {
	        return paperid;
	    }

	    /**
	     * 
	     * @param paperid
	     *     The paperid
	     */
	    public void setPaperid(int paperid) {
	        this.paperid = paperid;
	    }

	    /**
	     * 
	     * @return
	     *     The tid
	     */
	    public int getTid() {
	        return tid;
	    }

	    /**
	     * 
	     * @param tid
	     *     The tid
	     */
	    public void setTid(int tid) {
	        this.tid = tid;
	    }

	    /**
	     * 
	     * @return
	     *     The subjectid
	     */
	    public int getSubjectid() {
	        return subjectid;
	    }

	    /**
	     * 
	     * @param subjectid
	     *     The subjectid
	     */
	    public void setSubjectid(int subjectid) {
	        this.subjectid = subjectid;
	    }

	    /**
	     * 
	     * @return
	     *     The gradeid
	     */
	    public int getGradeid() {
	        return gradeid;
	    }

	    /**
	     * 
	     * @param gradeid
	     *     The gradeid
	     */
	    public void setGradeid(int gradeid) {
	        this.gradeid = gradeid;
	    }

	    /**
	     * 
	     * @return
	     *     The termType
	     */
	    public String getTermType() {
	        return termType;
	    }

	    /**
	     * 
	     * @param termType
	     *     The termType
	     */
	    public void setTermType(String termType) {
	        this.termType = termType;
	    }

	    /**
	     * 
	     * @return
	     *     The unitName
	     */
	    public String getUnitName() {
	        return unitName;
	    }

	    /**
	     * 
	     * @param unitName
	     *     The unitName
	     */
	    public void setUnitName(String unitName) {
	        this.unitName = unitName;
	    }

	    /**
	     * 
	     * @return
	     *     The midOrEnd
	     */
	    public String getMidOrEnd() {
	        return midOrEnd;
	    }

	    /**
	     * 
	     * @param midOrEnd
	     *     The midOrEnd
	     */
	    public void setMidOrEnd(String midOrEnd) {
	        this.midOrEnd = midOrEnd;
	    }

	    /**
	     * 
	     * @return
	     *     The knowledgeName
	     */
	    public String getKnowledgeName() {
	        return knowledgeName;
	    }

	    /**
	     * 
	     * @param knowledgeName
	     *     The knowledgeName
	     */
	    public void setKnowledgeName(String knowledgeName) {
	        this.knowledgeName = knowledgeName;
	    }

	    /**
	     * 
	     * @return
	     *     The paperName
	     */
	    public String getPaperName() {
	        return paperName;
	    }

	    /**
	     * 
	     * @param paperName
	     *     The paperName
	     */
	    public void setPaperName(String paperName) {
	        this.paperName = paperName;
	    }

	    /**
	     * 
	     * @return
	     *     The coin
	     */
	    public int getCoin() {
	        return coin;
	    }

	    /**
	     * 
	     * @param coin
	     *     The coin
	     */
	    public void setCoin(int coin) {
	        this.coin = coin;
	    }

	    /**
	     * 
	     * @return
	     *     The isDone
	     */
	    public int getIsDone() {
	        return isDone;
	    }

	    /**
	     * 
	     * @param isDone
	     *     The isDone
	     */
	    public void setIsDone(int isDone) {
	        this.isDone = isDone;
	    }

		/**
		 * Returns the stored list itself, not a copy, so adding to the result changes this object.
		 */
		public List<ExamPaper> getPapers() {
			return papers;
		}

		/**
		 * Stores the caller's list itself, so later changes to that list show up here; passing
		 * null removes the empty default.
		 */
		public void setPapers(List<ExamPaper> papers) {
			this.papers = papers;
		}

		/**
		 * Like getPapers, this returns the stored list itself.
		 */
		public List<ExamTips> getTips() {
			return tips;
		}

		public void setTips(List<ExamTips> tips) {
			this.tips = tips;
		}

		@Override
		public String toString() {
			// Leaves out papers and tips, so two objects with different lists can print the same;
			// a null String field prints as the word null.
			return "ConsolidatePaperInfo [id=" + id + ", paperid=" + paperid + ", tid=" + tid + ", subjectid="
					+ subjectid + ", gradeid=" + gradeid + ", termType=" + termType + ", unitName=" + unitName
					+ ", midOrEnd=" + midOrEnd + ", knowledgeName=" + knowledgeName + ", paperName=" + paperName
					+ ", coin=" + coin + ", isDone=" + isDone + "]";
		}

}
