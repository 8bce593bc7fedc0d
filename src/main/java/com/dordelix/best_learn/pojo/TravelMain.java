/*
 * Groups four lists that are read from or written to one JSON object: advertisements, product
 * categories, and two lists of TrainLessonHistory that differ only by their keys. Gson maps each
 * field to the key in its @SerializedName. @Expose includes each field in both directions when
 * Gson is set to skip unannotated fields. The accessors return and store the list references
 * exactly as given. A key missing from the JSON therefore leaves its list null, not empty.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TravelMain implements Serializable{

	/**
	 * Fixed so Java serialization accepts stored instances; changing the value makes instances
	 * written before the change fail to read back.
	 */
	private static final long serialVersionUID = 1L;
	@Expose(serialize = true, deserialize = true)
	@SerializedName("ads")
    private List<Advertisement> ads;// 广告列表
	@Expose(serialize = true, deserialize = true)
	@SerializedName("productCategorys")
    private List<ProductCategory> productCategorys;// 分类列表
	/**
	 * Shares its element type with topTrainLessons, so only the JSON key decides which list an
	 * entry lands in.
	 */
	@Expose(serialize = true, deserialize = true)
	@SerializedName("nearbyTrainLessons")
    private List<TrainLessonHistory>  nearbyTrainLessons;// 附近的主题旅行
	@Expose(serialize = true, deserialize = true)
	@SerializedName("topTrainLessons")
    private List<TrainLessonHistory>  topTrainLessons;// 热门的主题 旅行
	
    public List<Advertisement> getAds() {
		return ads;
	}
	public void setAds(List<Advertisement> ads) {
		this.ads = ads;
	}
	public List<ProductCategory> getProductCategorys() {
		return productCategorys;
	}
	public void setProductCategorys(List<ProductCategory> productCategorys) {
		this.productCategorys = productCategorys;
	}
	public List<TrainLessonHistory> getNearbyTrainLessons() {
		return nearbyTrainLessons;
	}
	public void setNearbyTrainLessons(List<TrainLessonHistory> nearbyTrainLessons) {
		this.nearbyTrainLessons = nearbyTrainLessons;
	}
	public List<TrainLessonHistory> getTopTrainLessons() {
		return topTrainLessons;
	}
	public void setTopTrainLessons(List<TrainLessonHistory> topTrainLessons) {
		this.topTrainLessons = topTrainLessons;
	}


	
}
