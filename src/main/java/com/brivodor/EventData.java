/*
 * Carries one event to the native game through AppActivity.nativeOnLoadEvents; each field is
 * private with a plain getter and setter that store values unchanged.
 */
package com.brivodor;

/**
 * Mutable holder for one event and its current value.
 */
public class EventData
{
	private String id;
	private String name;
	private String description;
	private String iconImageUrl;
	/**
	 * value and formattedValue are set separately; EventQuestTest expects value 5 with
	 * formattedValue "5" after increments of 2 and 3.
	 */
	private long value;
	private String formattedValue;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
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
	public String getIconImageUrl() {
		return iconImageUrl;
	}
	public void setIconImageUrl(String iconImageUrl) {
		this.iconImageUrl = iconImageUrl;
	}
	public long getValue() {
		return value;
	}
	public void setValue(long value) {
		this.value = value;
	}
	public String getFormattedValue() {
		return formattedValue;
	}
	public void setFormattedValue(String formattedValue) {
		this.formattedValue = formattedValue;
	}
}
