/*
 * Each field is private with a plain getter and setter that store values unchanged; the tests read
 * playerName from request senders through RequestData.getSender.
 */
package com.brivodor;

/**
 * Mutable holder for one player, as native code receives it.
 */
public class PlayerData
{
	private String id;
	private String playerName;
	private String imageIcon;
	private String imageHiRes;
	/**
	 * level is a plain int and title a plain string; neither is checked or derived from the other
	 * fields.
	 */
	private int level;
	private String title;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getPlayerName() {
		return playerName;
	}
	public void setPlayerName(String playerName) {
		this.playerName = playerName;
	}
	public String getImageIcon() {
		return imageIcon;
	}
	public void setImageIcon(String imageIcon) {
		this.imageIcon = imageIcon;
	}
	public String getImageHiRes() {
		return imageHiRes;
	}
	public void setImageHiRes(String imageHiRes) {
		this.imageHiRes = imageHiRes;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
