/*
 * Bundles several collections from one JSON response into one object: a time machine count, an
 * AdsMap, and seven lists of CityInfo, Invitation, OrgClasses, OrganizationInfo and Advertisement
 * items. Each is bound to its own JSON key by @SerializedName. The getters hand back the stored
 * list objects themselves, so a caller that edits a returned list changes this object's state.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExcellentStudyMain
{
	@Expose
	@SerializedName("timeMachineCount")
	private int timeMachineCount;
	
	/**
	 * A list stays null, not empty, when its key is missing from the JSON. Callers need a null
	 * check before iterating.
	 */
	@Expose
	@SerializedName("cityInfo")
	private List<CityInfo> cityInfo;
	
	@Expose
	@SerializedName("adsMap")
	private AdsMap adsMap;
	
	@Expose
	@SerializedName("invitations")
	private List<Invitation> invitations;
	
	@Expose
	@SerializedName("orgClasses")
	private List<OrgClasses> orgClasses;

	/**
	 * ads, publicClasses and goodClasses all hold Advertisement items and differ only by their
	 * JSON key. The key alone decides which list an item lands in.
	 */
	@Expose
	@SerializedName("ads")
	private List<Advertisement> ads;

	@Expose
	@SerializedName("nearByOrgs")
	private List<OrganizationInfo> nearByOrgs;

	@Expose
	@SerializedName("publicClasses")
	private List<Advertisement> publicClasses;

	@Expose
	@SerializedName("goodClasses")
	private List<Advertisement> goodClasses;

	public int getTimeMachineCount()
	{
		return timeMachineCount;
	}

	public void setTimeMachineCount(int timeMachineCount)
	{
		this.timeMachineCount = timeMachineCount;
	}

	public List<CityInfo> getCityInfo()
	{
		return cityInfo;
	}

	public void setCityInfo(List<CityInfo> cityInfo)
	{
		this.cityInfo = cityInfo;
	}

	public AdsMap getAdsMap()
	{
		return adsMap;
	}

	public void setAdsMap(AdsMap adsMap)
	{
		this.adsMap = adsMap;
	}

	public List<Invitation> getInvitations()
	{
		return invitations;
	}

	public void setInvitations(List<Invitation> invitations)
	{
		this.invitations = invitations;
	}

	public List<OrgClasses> getOrgClasses()
	{
		return orgClasses;
	}

	public void setOrgClasses(List<OrgClasses> orgClasses)
	{
		this.orgClasses = orgClasses;
	}

	public List<Advertisement> getAds()
	{
		return ads;
	}

	public void setAds(List<Advertisement> ads)
	{
		this.ads = ads;
	}

	public List<OrganizationInfo> getNearByOrgs()
	{
		return nearByOrgs;
	}

	public void setNearByOrgs(List<OrganizationInfo> nearByOrgs)
	{
		this.nearByOrgs = nearByOrgs;
	}

	public List<Advertisement> getPublicClasses()
	{
		return publicClasses;
	}

	public void setPublicClasses(List<Advertisement> publicClasses)
	{
		this.publicClasses = publicClasses;
	}

	public List<Advertisement> getGoodClasses()
	{
		return goodClasses;
	}

	public void setGoodClasses(List<Advertisement> goodClasses)
	{
		this.goodClasses = goodClasses;
	}

	
}
