/*
 * Mutable holder for one participant, with a getter and setter for each field and no checks. The
 * two flags start false, and the strings and result start null.
 */
package com.brivodor;

public class ParticipantData
{
	private String participantId;
    private String playerName;
    private int status;
    private String imageIcon;
    private String imageHiRes;
	private boolean isConnectedToRoom = false;
	/**
	 * Stays null until setResult is called, so callers must check it before use; the participantId
	 * held inside it is not compared with this object's own.
	 */
	private ParticipantResultData result;
	private boolean isMe = false;

	public String getParticipantId() {
		return participantId;
	}
	public void setParticipantId(String participantId) {
		this.participantId = participantId;
	}
	public String getPlayerName() {
		return playerName;
	}

	public void setPlayerName(String playerName) {
		this.playerName = playerName;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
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
	public boolean isConnectedToRoom() {
		return isConnectedToRoom;
	}
	/**
	 * Follows the bean naming for the boolean property, so the setter drops the "is" while the
	 * getter keeps it; the same holds for setMe and isMe.
	 */
	public void setConnectedToRoom(boolean isConnectedToRoom) {
		this.isConnectedToRoom = isConnectedToRoom;
	}
	public boolean isMe() {
		return isMe;
	}
	public void setMe(boolean isMe) {
		this.isMe = isMe;
	}
	public ParticipantResultData getResult() {
		return result;
	}
	public void setResult(ParticipantResultData result) {
		this.result = result;
	}
}
