/*
 * Holds one achievement's fields so Java code can fill it and hand arrays of it, with a count, to
 * AppActivity.nativeOnLoadAchievements. Every field is private with a plain getter and setter that
 * read or replace it with no checks or conversions, so the holder keeps whatever the filler last
 * set.
 */
package com.brivodor;

/**
 * Mutable holder for one achievement. Step counts stay 0 and their formatted forms null
 * unless the achievement is incremental.
 */
public class AchievementData
{
	private String id;
	/**
	 * type and state are integer codes stored as given; no range is enforced here.
	 */
	private int type;
	private int state;
	private int totalSteps;
	private int currentSteps;
	/**
	 * The formatted step strings are independent of the numeric counts: setting currentSteps or
	 * totalSteps leaves these strings unchanged, so a filler must set both forms together.
	 */
	private String formattedCurrentSteps;
	private String formattedTotalSteps;
	private String name;
	private String description;
	private String imageUnlocked;
	private String imageRevealed;
	/**
	 * xpValue and lastUpdate are stored unchanged; any unit they carry comes from the code that
	 * fills the holder.
	 */
	private long xpValue;
	private long lastUpdate;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public int getTotalSteps() {
		return totalSteps;
	}
	public void setTotalSteps(int totalSteps) {
		this.totalSteps = totalSteps;
	}
	public int getCurrentSteps() {
		return currentSteps;
	}
	public void setCurrentSteps(int currentSteps) {
		this.currentSteps = currentSteps;
	}
	public String getFormattedCurrentSteps() {
		return formattedCurrentSteps;
	}
	public void setFormattedCurrentSteps(String formattedCurrentSteps) {
		this.formattedCurrentSteps = formattedCurrentSteps;
	}
	public String getFormattedTotalSteps() {
		return formattedTotalSteps;
	}
	public void setFormattedTotalSteps(String formattedTotalSteps) {
		this.formattedTotalSteps = formattedTotalSteps;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getImageUnlocked() {
		return imageUnlocked;
	}
	public void setImageUnlocked(String imageUnlocked) {
		this.imageUnlocked = imageUnlocked;
	}
	public String getImageRevealed() {
		return imageRevealed;
	}
	public void setImageRevealed(String imageRevealed) {
		this.imageRevealed = imageRevealed;
	}
	public long getXpValue() {
		return xpValue;
	}
	public void setXpValue(long xpValue) {
		this.xpValue = xpValue;
	}
	public long getLastUpdate() {
		return lastUpdate;
	}
	public void setLastUpdate(long lastUpdate) {
		this.lastUpdate = lastUpdate;
	}
}
