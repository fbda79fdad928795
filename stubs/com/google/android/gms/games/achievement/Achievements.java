// Stand-in for the Play Games services API (achievements): unlocks, reveals and counts the steps
// of the achievements on the client.
package com.google.android.gms.games.achievement;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.ArrayList;

/**
 * A class that takes the client in each call, where the real Achievements is an interface reached
 * through Games.Achievements.
 */
public class Achievements {
    public static class LoadAchievementsResult extends Result {
        AchievementBuffer achievements;

        public AchievementBuffer getAchievements() {
            return achievements;
        }
    }

    /**
     * Has no getAchievementId here, unlike the real result, which names the achievement it
     * updated.
     */
    public static class UpdateAchievementResult extends Result {
    }

    /**
     * forceReload is ignored here, while in the real API true drops cached data and fetches from
     * the server.
     */
    public PendingResult<LoadAchievementsResult> load(GoogleApiClient client, boolean forceReload) {
        LoadAchievementsResult result = new LoadAchievementsResult();
        result.achievements = new AchievementBuffer(new ArrayList<Achievement>(client.achievements.values()));
        return client.answer(result, GamesStatusCodes.STATUS_OK);
    }

    public PendingResult<UpdateAchievementResult> unlockImmediate(GoogleApiClient client, String id) {
        UpdateAchievementResult result = new UpdateAchievementResult();
        if (client.failing()) return client.answer(result, client.nextStatusCode);
        int code = check(client, id, Achievement.TYPE_STANDARD);
        if (code == GamesStatusCodes.STATUS_OK) client.achievements.get(id).state = Achievement.STATE_UNLOCKED;
        return client.answer(result, code);
    }

    public PendingResult<UpdateAchievementResult> revealImmediate(GoogleApiClient client, String id) {
        UpdateAchievementResult result = new UpdateAchievementResult();
        if (client.failing()) return client.answer(result, client.nextStatusCode);
        Achievement achievement = client.achievements.get(id);
        if (achievement == null) return client.answer(result, GamesStatusCodes.STATUS_ACHIEVEMENT_UNKNOWN);
        if (achievement.state == Achievement.STATE_HIDDEN) achievement.state = Achievement.STATE_REVEALED;
        achievement.lastUpdatedTimestamp = System.currentTimeMillis();
        return client.answer(result, GamesStatusCodes.STATUS_OK);
    }

    /** Sets the steps to at least numSteps. */
    public PendingResult<UpdateAchievementResult> setStepsImmediate(GoogleApiClient client, String id, int numSteps) {
        UpdateAchievementResult result = new UpdateAchievementResult();
        if (client.failing()) return client.answer(result, client.nextStatusCode);
        int code = check(client, id, Achievement.TYPE_INCREMENTAL);
        Achievement achievement = client.achievements.get(id);
        if (code == GamesStatusCodes.STATUS_OK) code = achievement.setSteps(Math.max(achievement.currentSteps, numSteps));
        return client.answer(result, code);
    }

    public PendingResult<UpdateAchievementResult> incrementImmediate(GoogleApiClient client, String id, int numSteps) {
        UpdateAchievementResult result = new UpdateAchievementResult();
        if (client.failing()) return client.answer(result, client.nextStatusCode);
        int code = check(client, id, Achievement.TYPE_INCREMENTAL);
        Achievement achievement = client.achievements.get(id);
        if (code == GamesStatusCodes.STATUS_OK) code = achievement.setSteps(achievement.currentSteps + numSteps);
        return client.answer(result, code);
    }

    /** STATUS_OK, and the achievement touched now, when one with that id is of that type; else why not. */
    private static int check(GoogleApiClient client, String id, int type) {
        Achievement achievement = client.achievements.get(id);
        if (achievement == null) return GamesStatusCodes.STATUS_ACHIEVEMENT_UNKNOWN;
        if (achievement.type != type) {
            return type == Achievement.TYPE_STANDARD ? GamesStatusCodes.STATUS_ACHIEVEMENT_UNLOCK_FAILURE : GamesStatusCodes.STATUS_ACHIEVEMENT_NOT_INCREMENTAL;
        }
        achievement.lastUpdatedTimestamp = System.currentTimeMillis();
        return GamesStatusCodes.STATUS_OK;
    }
}
