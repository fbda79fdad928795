// Stand-in for the Play Games services API: a page of ranked scores, which remembers where it
// lies in its leaderboard so that the next or previous page can be loaded from it.
package com.google.android.gms.games.leaderboard;

import com.google.android.gms.common.data.DataBuffer;

import java.util.List;

public class LeaderboardScoreBuffer extends DataBuffer<LeaderboardScore> {
    final String leaderboardId;
    /** The 0-based positions in the ranking of the page's first score and of the one after its last. */
    final int start;
    final int end;

    LeaderboardScoreBuffer(List<LeaderboardScore> items, String leaderboardId, int start, int end) {
        super(items);
        this.leaderboardId = leaderboardId;
        this.start = start;
        this.end = end;
    }
}
