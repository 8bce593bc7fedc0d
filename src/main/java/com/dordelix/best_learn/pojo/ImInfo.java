/*
 * Groups chat list data: a map from Integer keys to Integer counts, an array of SimpleQun, and
 * arrays of User for teachers and for family. No JSON annotations are present on any field.
 */
package com.dordelix.best_learn.pojo;

import java.util.Map;

/**
 * 所有在线聊天列表信息对象
 */
public class ImInfo
{

    /**
     * The getters below return this map and the arrays as stored, not as copies, so a caller's
     * edits to them show up in this object.
     */
    private Map<Integer, Integer> chatCount;

    private SimpleQun[] myqun;

    private User[] myTeacher;

    private User[] myFamily;


    public Map<Integer, Integer> getChatCount()
    {
        return chatCount;
    }

    public void setChatCount(Map<Integer, Integer> chatCount)
    {
        this.chatCount = chatCount;
    }

    public User[] getMyFamily()
    {
        return myFamily;
    }

    public void setMyFamily(User[] myFamily)
    {
        this.myFamily = myFamily;
    }

    public User[] getMyTeacher()
    {
        return myTeacher;
    }

    public void setMyTeacher(User[] myTeacher)
    {
        this.myTeacher = myTeacher;
    }

    public SimpleQun[] getMyqun()
    {
        return myqun;
    }

    public void setMyqun(SimpleQun[] myqun)
    {
        this.myqun = myqun;
    }

}
