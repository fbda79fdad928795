package com.brivodor;

/**
 * Mutable holder for one person visible to the player; the image URL is empty when the
 * person has none.
 */
public class PersonData
{
	private String id;
	private String displayName;
	private String imageUrl;
	private boolean hasApp;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getDisplayName() {
		return displayName;
	}
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public boolean isHasApp() {
		return hasApp;
	}
	public void setHasApp(boolean hasApp) {
		this.hasApp = hasApp;
	}
}
