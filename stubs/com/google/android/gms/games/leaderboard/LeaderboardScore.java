// Stand-in for the Play Games services API: one ranked score on a leaderboard.
package com.google.android.gms.games.leaderboard;

import com.google.android.gms.games.Player;

public class LeaderboardScore {
    private final long rank;
    private final long rawScore;
    private final Player scoreHolder;

    public LeaderboardScore(long rank, long rawScore, Player scoreHolder) {
        this.rank = rank;
        this.rawScore = rawScore;
        this.scoreHolder = scoreHolder;
    }

    public long getRank() {
        return rank;
    }

    public String getDisplayRank() {
        return String.valueOf(rank);
    }

    public long getRawScore() {
        return rawScore;
    }

    /**
     * Plain digits, while the real API applies the leaderboard's score format and locale.
     */
    public String getDisplayScore() {
        return String.valueOf(rawScore);
    }

    public Player getScoreHolder() {
        return scoreHolder;
    }
}
