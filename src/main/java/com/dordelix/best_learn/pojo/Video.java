/*
 * Holds a path, size and name as strings with plain accessors and no Gson annotations, so Gson set
 * to require @Expose skips every field. The size stays text and must be parsed before any
 * arithmetic.
 */
package com.dordelix.best_learn.pojo;

import java.io.Serializable;

public class Video implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private String v_path;
	 private String v_size;
	 private String v_name;
	 
	 public String getV_path() {
			return v_path;
		}
		public void setV_path(String v_path) {
			this.v_path = v_path;
		}
		public String getV_size() {
			return v_size;
		}
		public void setV_size(String v_size) {
			this.v_size = v_size;
		}
		public String getV_name() {
			return v_name;
		}
		public void setV_name(String v_name) {
			this.v_name = v_name;
		}
	 
}
