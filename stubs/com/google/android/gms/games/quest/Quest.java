// Stand-in for the Play Games services API: a quest, as a test puts it on the server, with its
// current milestone.
package com.google.android.gms.games.quest;

import com.google.android.gms.common.api.GoogleApiClient;

public class Quest {
    public static final int STATE_UPCOMING = 1;
    public static final int STATE_OPEN = 2;
    public static final int STATE_ACCEPTED = 3;
    public static final int STATE_COMPLETED = 4;

    public final String questId;
    public final Milestone currentMilestone;
    public String name;
    public String description;
    public String bannerImageUrl;
    public String iconImageUrl;
    public long startTimestamp;
    public long endTimestamp;
    public long acceptedTimestamp;
    public long lastUpdatedTimestamp;
    public int state = STATE_OPEN;

    public Quest(String questId, String name, Milestone currentMilestone) {
        this.questId = questId;
        this.name = name;
        this.currentMilestone = currentMilestone;
    }

    public String getQuestId() {
        return questId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getBannerImageUrl() {
        return bannerImageUrl;
    }

    public String getIconImageUrl() {
        return iconImageUrl;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public long getEndTimestamp() {
        return endTimestamp;
    }

    public long getAcceptedTimestamp() {
        return acceptedTimestamp;
    }

    public long getLastUpdatedTimestamp() {
        return lastUpdatedTimestamp;
    }

    public int getState() {
        return state;
    }

    public Milestone getCurrentMilestone() {
        return currentMilestone;
    }

    /**
     * Counts an increment of an event toward the milestone of an accepted quest; reaching its
     * target completes the quest and tells the quest listener registered when the news arrives.
     */
    public void advance(final GoogleApiClient client, String eventId, long amount) {
        // Only this stub has this hook: the service counts quest progress from event increments on
        // its own side and gives Quest no such method.
        if (state != STATE_ACCEPTED || !currentMilestone.eventId.equals(eventId)) return;
        currentMilestone.currentProgress = Math.min(currentMilestone.currentProgress + amount, currentMilestone.targetProgress);
        lastUpdatedTimestamp = System.currentTimeMillis();
        if (currentMilestone.currentProgress < currentMilestone.targetProgress) return;
        currentMilestone.state = Milestone.STATE_COMPLETED_NOT_CLAIMED;
        state = STATE_COMPLETED;
        client.post(new Runnable() {
            @Override
            public void run() {
                QuestUpdateListener listener = client.questListener;
                if (listener != null) listener.onQuestCompleted(Quest.this);
            }
        });
    }
}
