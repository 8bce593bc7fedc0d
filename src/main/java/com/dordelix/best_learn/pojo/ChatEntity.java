/*
 * Gathers the data for a chat screen from one response: a chat-count object and lists of group,
 * family and teacher entries under the keys myqun, myFamily and myTeacher. It extends ErrorCode,
 * and Gson also reads annotated fields declared in a superclass, so those are parsed alongside
 * these. The accessor names drop the m prefix of the fields.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dordelix.best_learn.util.ErrorCode;

import java.util.List;

/**
 * @function 对话集合，调取聊天界面数据使用
 */
public class ChatEntity extends ErrorCode {
    /**
     * ChatCount declares no fields, so Gson reads the chatCount object into an empty instance and
     * keeps none of its contents.
     */
    @SerializedName("chatCount")
    @Expose
    private ChatCount mChatCount;
    @SerializedName("myqun")
    @Expose
    private List<ChatQun> mChatQun;
    @SerializedName("myFamily")
    @Expose
    private List<ChatFamily> mChatFamilys;
    @SerializedName("myTeacher")
    @Expose
    private List<ChatTeacher> mChatTeachers;

    public ChatCount getChatCount() {
        return mChatCount;
    }

    public void setChatCount(ChatCount chatCount) {
        mChatCount = chatCount;
    }

    public List<ChatQun> getChatQun() {
        return mChatQun;
    }

    public void setChatQun(List<ChatQun> chatQun) {
        mChatQun = chatQun;
    }

    public List<ChatFamily> getChatFamilys() {
        return mChatFamilys;
    }

    public void setChatFamilys(List<ChatFamily> chatFamilys) {
        mChatFamilys = chatFamilys;
    }

    public List<ChatTeacher> getChatTeachers() {
        return mChatTeachers;
    }

    public void setChatTeachers(List<ChatTeacher> chatTeachers) {
        mChatTeachers = chatTeachers;
    }

    /**
     * String concatenation calls each list's toString, so the element classes decide what appears
     * here, and a null field prints as null.
     */
    @Override
    public String toString() {
        return "ChatEntity [mChatCount=" + mChatCount + ", mChatQun=" + mChatQun + ", mChatFamilys=" + mChatFamilys
                + ", mChatTeachers=" + mChatTeachers + "]";
    }
}
