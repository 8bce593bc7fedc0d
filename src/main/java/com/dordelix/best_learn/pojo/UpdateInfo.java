/*
 * Holds three strings taken from one JSON object: a version, the update text and a file name, each
 * under the key its field is named after. Unlike most sibling classes it does not implement
 * Serializable, so Java object streams cannot write it.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 软件信息
 *
 */
public class UpdateInfo {

	/**
	 * The underscore names match the JSON keys, and the accessors keep them, as in
	 * getCurrent_version.
	 */
	@Expose(serialize = true, deserialize = true)
	@SerializedName("current_version")
	private String current_version;// 软件当前版本号
	@Expose(serialize = true, deserialize = true)
	@SerializedName("update_content")
    private String update_content;// 软件更新内容
	@Expose(serialize = true, deserialize = true)
	@SerializedName("file_name")
    private String file_name;// 下载文件名
	

	public String getCurrent_version() {
		return current_version;
	}
	public void setCurrent_version(String current_version) {
		this.current_version = current_version;
	}
	public String getUpdate_content() {
		return update_content;
	}
	public void setUpdate_content(String update_content) {
		this.update_content = update_content;
	}
	public String getFile_name() {
		return file_name;
	}
	public void setFile_name(String file_name) {
		this.file_name = file_name;
	}
}
