/*
 * Gathers one turn-based match for the native game, which receives it through
 * AppActivity.nativeOnTurnGameStart and nativeOnTurnUpdate and, as arrays, through
 * nativeOnTurnMatchLoaded. Scalar fields have plain getters and setters with no checks. The
 * participants list is created with the object, so it starts empty rather than null and is filled
 * through addParticipants.
 */
package com.brivodor;

import java.util.ArrayList;

/**
 * Mutable holder for one turn-based match; participants are kept in the order they are added.
 * The data arrays are stored by reference.
 */
public class TurnBasedMatchData
{
	private String matchId;
	/**
	 * status and turnStatus are integer codes stored as given; nothing here keeps them consistent
	 * with each other.
	 */
	private int status;
	private int turnStatus;
	private int matchNumber;
	/**
	 * Both timestamps are stored unchanged; their unit comes from the code that fills the holder.
	 */
	private long creationTimestamp;
	private long lastUpdatedTimestamp;
	private String creatorId;
	private String lastUpdaterId;
	private byte[] data;
	private byte[] previousData;
	/**
	 * locallyModified and canRematch are plain flags set by the filler; nothing here derives them
	 * from the other fields.
	 */
	private boolean locallyModified;
	private boolean canRematch;
	private ArrayList<ParticipantData> participants = new ArrayList<ParticipantData>();

	public String getMatchId() {
		return matchId;
	}
	public void setMatchId(String matchId) {
		this.matchId = matchId;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getTurnStatus() {
		return turnStatus;
	}
	public void setTurnStatus(int turnStatus) {
		this.turnStatus = turnStatus;
	}
	public int getMatchNumber() {
		return matchNumber;
	}
	public void setMatchNumber(int matchNumber) {
		this.matchNumber = matchNumber;
	}
	public long getCreationTimestamp() {
		return creationTimestamp;
	}
	public void setCreationTimestamp(long creationTimestamp) {
		this.creationTimestamp = creationTimestamp;
	}
	public long getLastUpdatedTimestamp() {
		return lastUpdatedTimestamp;
	}
	public void setLastUpdatedTimestamp(long lastUpdatedTimestamp) {
		this.lastUpdatedTimestamp = lastUpdatedTimestamp;
	}
	public String getCreatorId() {
		return creatorId;
	}
	public void setCreatorId(String creatorId) {
		this.creatorId = creatorId;
	}
	public String getLastUpdaterId() {
		return lastUpdaterId;
	}
	public void setLastUpdaterId(String lastUpdaterId) {
		this.lastUpdaterId = lastUpdaterId;
	}
	public byte[] getData() {
		return data;
	}
	public void setData(byte[] data) {
		this.data = data;
	}
	public byte[] getPreviousData() {
		return previousData;
	}
	public void setPreviousData(byte[] previousData) {
		this.previousData = previousData;
	}
	public boolean isLocallyModified() {
		return locallyModified;
	}
	public void setLocallyModified(boolean locallyModified) {
		this.locallyModified = locallyModified;
	}
	public boolean isCanRematch() {
		return canRematch;
	}
	public void setCanRematch(boolean canRematch) {
		this.canRematch = canRematch;
	}
	/**
	 * Returns the live list, not a copy, so changes a caller makes to it change this match's
	 * participants.
	 */
	public ArrayList<ParticipantData> getParticipants() {
		return participants;
	}
	public void addParticipants(ParticipantData participant) {
		participants.add(participant);
	}
}
