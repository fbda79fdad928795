// Stand-in for the Play Games services API: a quest's milestone, counting one event toward a target.
package com.google.android.gms.games.quest;

/**
 * This is a class with public settable fields, while in Play Games services Milestone is an
 * interface with only getters.
 */
public class Milestone {
    public static final int STATE_NOT_STARTED = 1;
    public static final int STATE_NOT_COMPLETED = 2;
    public static final int STATE_COMPLETED_NOT_CLAIMED = 3;
    public static final int STATE_CLAIMED = 4;

    public final String milestoneId;
    public final String eventId;
    public final long targetProgress;
    public long currentProgress;
    public int state = STATE_NOT_STARTED;
    public byte[] completionRewardData;

    public Milestone(String milestoneId, String eventId, long targetProgress) {
        this.milestoneId = milestoneId;
        this.eventId = eventId;
        this.targetProgress = targetProgress;
    }

    public String getMilestoneId() {
        return milestoneId;
    }

    public String getEventId() {
        return eventId;
    }

    public long getTargetProgress() {
        return targetProgress;
    }

    public long getCurrentProgress() {
        return currentProgress;
    }

    public int getState() {
        return state;
    }

    public byte[] getCompletionRewardData() {
        return completionRewardData;
    }
}
