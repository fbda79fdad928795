/*
 * Mutable holder for one quest, with a getter and setter for each field. Timestamps and state
 * start at zero and the strings start null. The one exception to the plain defaults is the current
 * milestone: the constructor fills it with a fresh MilestoneData so callers can read it right
 * after construction.
 */
package com.brivodor;

public class QuestData
{
	private long acceptedTimestamp;

	private String bannerImageUrl;
    private MilestoneData currentMilestone;
    private String description;
    private long endTimestamp;
    private String iconImageUrl;
    private long lastUpdatedTimestamp;
    private String name;
    private String id;
    private long startTimestamp;
    private int state;

    /**
     * Gives each new quest its own empty MilestoneData, with zero progress and state zero, so
     * getCurrentMilestone never returns null before setCurrentMilestone is called.
     */
    public QuestData()
    {
    	setCurrentMilestone(new MilestoneData());
    }
    
	public long getAcceptedTimestamp() {
		return acceptedTimestamp;
	}
	public void setAcceptedTimestamp(long acceptedTimestamp) {
		this.acceptedTimestamp = acceptedTimestamp;
	}
	public String getBannerImageUrl() {
		return bannerImageUrl;
	}
	public void setBannerImageUrl(String bannerImageUrl) {
		this.bannerImageUrl = bannerImageUrl;
	}
	public MilestoneData getCurrentMilestone() {
		return currentMilestone;
	}
	/**
	 * Replaces the whole milestone object and accepts null, which undoes the non-null start the
	 * constructor set up.
	 */
	public void setCurrentMilestone(MilestoneData currentMilestone) {
		this.currentMilestone = currentMilestone;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public long getEndTimestamp() {
		return endTimestamp;
	}
	public void setEndTimestamp(long endTimestamp) {
		this.endTimestamp = endTimestamp;
	}
	public String getIconImageUrl() {
		return iconImageUrl;
	}
	public void setIconImageUrl(String iconImageUrl) {
		this.iconImageUrl = iconImageUrl;
	}
	public long getLastUpdatedTimestamp() {
		return lastUpdatedTimestamp;
	}
	public void setLastUpdatedTimestamp(long lastUpdatedTimestamp) {
		this.lastUpdatedTimestamp = lastUpdatedTimestamp;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	public long getStartTimestamp() {
		return startTimestamp;
	}
	public void setStartTimestamp(long startTimestamp) {
		this.startTimestamp = startTimestamp;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
}
