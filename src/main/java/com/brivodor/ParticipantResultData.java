/*
 * Mutable holder pairing a participant id with two int values, placing and result, each with a
 * getter and setter and no checks.
 */
package com.brivodor;

public class ParticipantResultData
{
	private String participantId;
    private int placing;
    private int result;

	public String getParticipantId() {
		return participantId;
	}
	public void setParticipantId(String participantId) {
		this.participantId = participantId;
	}
	public int getPlacing() {
		return placing;
	}
	public void setPlacing(int placing) {
		this.placing = placing;
	}
	public int getResult() {
		return result;
	}
	public void setResult(int result) {
		this.result = result;
	}

}
