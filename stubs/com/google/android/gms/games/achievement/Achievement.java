// Stand-in for the Play Games services API: an achievement's definition, as a test puts it on the
// server, with the player's state and steps.
package com.google.android.gms.games.achievement;

import com.google.android.gms.games.GamesStatusCodes;

/**
 * A plain class with public, settable fields, where the real Achievement is an interface whose
 * objects come from a buffer.
 */
public class Achievement {
    public static final int TYPE_STANDARD = 0;
    public static final int TYPE_INCREMENTAL = 1;
    public static final int STATE_UNLOCKED = 0;
    public static final int STATE_REVEALED = 1;
    public static final int STATE_HIDDEN = 2;

    public final String achievementId;
    public final int type;
    public String name;
    public String description;
    public int totalSteps;
    public int currentSteps;
    public long xpValue;
    public String unlockedImageUrl;
    public String revealedImageUrl;
    public int state = STATE_REVEALED;
    public long lastUpdatedTimestamp;

    public Achievement(String achievementId, int type) {
        this.achievementId = achievementId;
        this.type = type;
    }

    public String getAchievementId() {
        return achievementId;
    }

    public int getType() {
        return type;
    }

    public int getState() {
        return state;
    }

    public int getTotalSteps() {
        return totalSteps;
    }

    public int getCurrentSteps() {
        return currentSteps;
    }

    /**
     * Plain digits, unlike the real API, which formats the steps for the user's locale.
     */
    public String getFormattedTotalSteps() {
        return String.valueOf(totalSteps);
    }

    public String getFormattedCurrentSteps() {
        return String.valueOf(currentSteps);
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getUnlockedImageUrl() {
        return unlockedImageUrl;
    }

    public String getRevealedImageUrl() {
        return revealedImageUrl;
    }

    public long getXpValue() {
        return xpValue;
    }

    public long getLastUpdatedTimestamp() {
        return lastUpdatedTimestamp;
    }

    /** Sets the steps, up to the total; reaching the total unlocks the achievement. */
    int setSteps(int steps) {
        currentSteps = Math.min(steps, totalSteps);
        if (currentSteps < totalSteps) return GamesStatusCodes.STATUS_OK;
        state = STATE_UNLOCKED;
        return GamesStatusCodes.STATUS_ACHIEVEMENT_UNLOCKED;
    }
}
