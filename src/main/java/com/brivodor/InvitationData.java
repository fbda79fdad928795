/*
 * Mutable data holder with a private field and a plain getter and setter pair for each value.
 * Nothing is validated, so the numbers read zero and the id and inviter read null until they are
 * set.
 */
package com.brivodor;

public class InvitationData
{
    private int availableAutoMatchSlots;
    private long creationTimestamp;
    private String invitationId;
    private int invitationType;
    /**
     * Held by reference: the setter keeps the caller's ParticipantData object itself, so later
     * changes to that object show through getInviter.
     */
    private ParticipantData inviter;

	public String getInvitationId() {
		return invitationId;
	}
	public void setInvitationId(String invitationId) {
		this.invitationId = invitationId;
	}
	public int getInvitationType() {
		return invitationType;
	}
	public void setInvitationType(int invitationType) {
		this.invitationType = invitationType;
	}
	public ParticipantData getInviter() {
		return inviter;
	}
	public void setInviter(ParticipantData inviter) {
		this.inviter = inviter;
	}
	public int getAvailableAutoMatchSlots() {
		return availableAutoMatchSlots;
	}
	public void setAvailableAutoMatchSlots(int availableAutoMatchSlots) {
		this.availableAutoMatchSlots = availableAutoMatchSlots;
	}
	public long getCreationTimestamp() {
		return creationTimestamp;
	}
	public void setCreationTimestamp(long creationTimestamp) {
		this.creationTimestamp = creationTimestamp;
	}
}
