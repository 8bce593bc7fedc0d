/*
 * Holds an id, a name, an optional nick name and an isQunChat flag, with no JSON annotations. Four
 * constructors fill different subsets of these fields.
 */
package com.dordelix.best_learn.pojo;

public class Entity
{
	private int id;
	private String name;
	private String nickName;
	
	private boolean isQunChat;


	public Entity()
	{
		super();
	} 

	/**
	 * Leaves nickName null. The two-argument constructor further down also leaves isQunChat false.
	 */
	public Entity(int id, String name,boolean isQunChat)
	{
		super();
		this.id = id;
		this.name = name;
		this.isQunChat = isQunChat;
	}
	
	public Entity(int id, String nickName, String name, boolean isQunChat)
	{
		super();
		this.id = id;
		this.nickName = nickName;
		this.name = name;
		this.isQunChat = isQunChat;
	}

	public String getNickName()
	{
		return nickName;
	}

	public void setNickName(String nickName)
	{
		this.nickName = nickName;
	}

	/**
	 * The boolean property uses the isQunChat/setQunChat accessor pair, following bean naming for
	 * booleans.
	 */
	public boolean isQunChat()
	{
		return isQunChat;
	}

	public void setQunChat(boolean isQunChat)
	{
		this.isQunChat = isQunChat;
	}

	public Entity(int id, String name)
	{
		super();
		this.id = id;
		this.name = name;
	}

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

}
