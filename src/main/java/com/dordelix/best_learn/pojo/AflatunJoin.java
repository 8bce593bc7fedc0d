package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One join row linking a user (uid) to an aflatun entry (aflatunId), with the joined info nested
 * in aflatunInfo.
 */
public class AflatunJoin {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("aflatunId")
    @Expose
    private int aflatunId;
    @SerializedName("uid")
    @Expose
    private int uid;
    @SerializedName("joinTime")
    @Expose
    private String joinTime;
    /**
     * Held as an int flag, not a boolean, matching the JSON number; a missing key reads as 0.
     */
    @SerializedName("selected")
    @Expose
    private int selected;
    /**
     * Null when the response omits the nested object, even though aflatunId is set.
     */
    @SerializedName("aflatunInfo")
    @Expose
    private AflatunInfo aflatunInfo;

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
     *     The aflatunId
     */
    public int getAflatunId() {
        return aflatunId;
    }

    /**
     * 
     * @param aflatunId
     *     The aflatunId
     */
    public void setAflatunId(int aflatunId) {
        this.aflatunId = aflatunId;
    }

    /**
     * 
     * @return
     *     The uid
     */
    public int getUid() {
        return uid;
    }

    /**
     * 
     * @param uid
     *     The uid
     */
    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * 
     * @return
     *     The joinTime
     */
    public String getJoinTime() {
        return joinTime;
    }

    /**
     * 
     * @param joinTime
     *     The joinTime
     */
    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }

    /**
     * 
     * @return
     *     The selected
     */
    public int getSelected() {
        return selected;
    }

    /**
     * 
     * @param selected
     *     The selected
     */
    public void setSelected(int selected) {
        this.selected = selected;
    }

    /**
     * 
     * @return
     *     The aflatunInfo
     */
    public AflatunInfo getAflatunInfo() {
        return aflatunInfo;
    }

    /**
     * 
     * @param aflatunInfo
     *     The aflatunInfo
     */
    public void setAflatunInfo(AflatunInfo aflatunInfo) {
        this.aflatunInfo = aflatunInfo;
    }

}
