/*
 * Combines a list of product categories with one page of OrgClasses results in a PageBean. Gson
 * resolves the generic PageBean<OrgClasses> from the declared field type, so the page items come
 * out as OrgClasses objects rather than maps.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CategoryAndOrg implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("categoryList")
	@Expose
	private List<ProductCategory> categoryList;
	
	@SerializedName("pageBean")
	@Expose
	private PageBean<OrgClasses> pageBean;

	public List<ProductCategory> getCategoryList() {
		return categoryList;
	}

	public void setCategoryList(List<ProductCategory> categoryList) {
		this.categoryList = categoryList;
	}

	public PageBean<OrgClasses> getPageBean() {
		return pageBean;
	}

	public void setPageBean(PageBean<OrgClasses> pageBean) {
		this.pageBean = pageBean;
	}
	
	
}
