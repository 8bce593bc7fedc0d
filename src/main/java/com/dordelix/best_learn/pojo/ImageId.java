/*
 * Holds one image id string, taken from a ServerImage's pic_id when built from one.
 */
package com.dordelix.best_learn.pojo;

public class ImageId {
	private String id;
	public ImageId() {
		super();
	}
	
	/**
	 * Copies getPic_id() at construction, so later changes to the ServerImage do not reach this
	 * object.
	 */
	public ImageId(ServerImage serverImage) {
		super();
		setId(serverImage.getPic_id());
		
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	
	
}
