package com.brivodor;

import java.util.ArrayList;

/**
 * Mutable holder for one real-time room; participants are kept in the order they are added.
 */
public class RoomData
{
	private String roomId;
	private ArrayList<ParticipantData> participants = new ArrayList<ParticipantData>();

	public String getRoomId() {
		return roomId;
	}
	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}
	public ArrayList<ParticipantData> getParticipants() {
		return participants;
	}
	public void addParticipants(ParticipantData participant) {
		participants.add(participant);
	}
}
