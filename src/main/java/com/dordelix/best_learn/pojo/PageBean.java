/*
 * Generic page wrapper holding a list of T, pageCount, recordCount, an untyped customParam and a
 * list of Advertisement under paths.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Because of type erasure, Gson needs a full type token such as one for PageBean<Notice> to build
 * real T elements; parsed as a raw PageBean, dataList holds maps instead.
 */
public class PageBean<T> implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("dataList")
	private List<T> dataList;
	@Expose
	@SerializedName("pageCount")
	private int pageCount;
	@Expose
	@SerializedName("recordCount")
	private int recordCount;
	@Expose
	@SerializedName("customParam")
	private Object customParam;
	@Expose
	@SerializedName("paths")
	private List<Advertisement> paths;

	public List<T> getDataList() {
		return dataList;
	}

	public int getPageCount() {
		return pageCount;
	}

	public int getRecordCount() {
		return recordCount;
	}

	public Object getCustomParam() {
		return customParam;
	}

	public List<Advertisement> getPaths() {
		return paths;
	}
}
