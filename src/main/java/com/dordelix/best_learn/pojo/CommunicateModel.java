/*
 * Carries one chat entry (a head image path, a name and a text) mapped to same-named JSON keys,
 * with plain getters and setters.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public  class CommunicateModel {
	/**
	 * These fields have no access modifier, so classes in this package can read them directly
	 * without the getters.
	 */
	@SerializedName("chatHeadPath")
    @Expose
	String chatHeadPath;
	@SerializedName("chatName")
    @Expose
	String chatName;
	@SerializedName("chatContent")
    @Expose
	String chatContent;
	public void setChatHeadPath(String path){
		this.chatHeadPath=path;
	}
	public void setChatName(String name){
		this.chatName=name;
	}
	public String getChatHeadPath(){
		return chatHeadPath;
	}
	public String getChatName(){
		return chatName;
	}
	public void setChatContent(String chatContent) {
		this.chatContent = chatContent;
	}
	public String getChatContent() {
		return chatContent;
	}
	
}
