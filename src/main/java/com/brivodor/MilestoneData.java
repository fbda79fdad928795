/*
 * Mutable holder for one progress step, with a getter and setter for each field. Progress and
 * state start at zero, and the ids and reward bytes start at null.
 */
package com.brivodor;

public class MilestoneData
{
    /**
     * Nothing ties currentProgress to targetProgress, so a caller may set it above the target or
     * below zero.
     */
    private long currentProgress = 0L;
    private String eventId;
    private String milestoneId;
    /**
     * The getter returns this same array, not a copy, so changing its bytes changes what this
     * object holds.
     */
    private byte[] rewardData = null;
    private int state = 0;
    private long targetProgress = 0L;

	public byte[] getRewardData() {
		return rewardData;
	}
	public void setRewardData(byte[] rewardData) {
		this.rewardData = rewardData;
	}
	public long getCurrentProgress() {
		return currentProgress;
	}
	public void setCurrentProgress(long currentProgress) {
		this.currentProgress = currentProgress;
	}
	public String getEventId() {
		return eventId;
	}
	public void setEventId(String eventId) {
		this.eventId = eventId;
	}
	public String getMilestoneId() {
		return milestoneId;
	}
	public void setMilestoneId(String milestoneId) {
		this.milestoneId = milestoneId;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public long getTargetProgress() {
		return targetProgress;
	}
	public void setTargetProgress(long targetProgress) {
		this.targetProgress = targetProgress;
	}

}
