// Stand-in for the Play Games services API (leaderboards): keeps each player's best score on the
// client (higher is better) and answers pages of the ranking.
package com.google.android.gms.games.leaderboard;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class Leaderboards {
    public static final int PAGE_DIRECTION_NEXT = 0;

    public static class LoadScoresResult extends Result {
        LeaderboardScoreBuffer scores;

        public LeaderboardScoreBuffer getScores() {
            return scores;
        }
    }

    public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        Map<String, Long> board = client.leaderboards.get(leaderboardId);
        int code = client.status(board == null ? GamesStatusCodes.STATUS_INTERNAL_ERROR : GamesStatusCodes.STATUS_OK);
        if (code == GamesStatusCodes.STATUS_OK && board != null) board.merge(client.player.getPlayerId(), score, Math::max);
    }

    /**
     * span and leaderboardCollection are ignored, so every time span and collection read the same
     * board.
     */
    public PendingResult<LoadScoresResult> loadTopScores(GoogleApiClient client, String leaderboardId, int span, int leaderboardCollection, int maxResults) {
        return page(client, leaderboardId, 0, maxResults);
    }

    /** Answers the page around the signed-in player's rank; the top page when the player has no score. */
    public PendingResult<LoadScoresResult> loadPlayerCenteredScores(GoogleApiClient client, String leaderboardId, int span, int leaderboardCollection, int maxResults, boolean forceReload) {
        // span, leaderboardCollection and forceReload are ignored here too.
        Map<String, Long> board = client.leaderboards.get(leaderboardId);
        int start = 0;
        if (board != null) {
            List<Map.Entry<String, Long>> ranking = ranking(board);
            int position = 0;
            while (position < ranking.size() && !ranking.get(position).getKey().equals(client.player.getPlayerId())) position++;
            if (position < ranking.size()) start = Math.max(0, Math.min(position - maxResults / 2, ranking.size() - maxResults));
        }
        return page(client, leaderboardId, start, start + maxResults);
    }

    /** Answers the page after (PAGE_DIRECTION_NEXT) or before the given one. */
    public PendingResult<LoadScoresResult> loadMoreScores(GoogleApiClient client, LeaderboardScoreBuffer buffer, int maxResults, int pageDirection) {
        if (pageDirection == PAGE_DIRECTION_NEXT) return page(client, buffer.leaderboardId, buffer.end, buffer.end + maxResults);
        return page(client, buffer.leaderboardId, buffer.start - maxResults, buffer.start);
    }

    /** The board's entries, best score first. */
    private static List<Map.Entry<String, Long>> ranking(Map<String, Long> board) {
        List<Map.Entry<String, Long>> ranking = new ArrayList<Map.Entry<String, Long>>(board.entrySet());
        Collections.sort(ranking, new Comparator<Map.Entry<String, Long>>() {
            @Override
            public int compare(Map.Entry<String, Long> a, Map.Entry<String, Long> b) {
                // Always ranks higher scores first, unlike the real API, where a leaderboard can
                // be set to rank lower scores first.
                return b.getValue().compareTo(a.getValue());
            }
        });
        return ranking;
    }

    /** Answers the ranked scores from position start up to end (0-based, end excluded), within the ranking. */
    private PendingResult<LoadScoresResult> page(GoogleApiClient client, String leaderboardId, int start, int end) {
        LoadScoresResult result = new LoadScoresResult();
        Map<String, Long> board = client.leaderboards.get(leaderboardId);
        if (board == null) return client.answer(result, GamesStatusCodes.STATUS_INTERNAL_ERROR);
        List<Map.Entry<String, Long>> ranking = ranking(board);
        start = Math.max(0, Math.min(start, ranking.size()));
        end = Math.max(start, Math.min(end, ranking.size()));
        List<LeaderboardScore> scores = new ArrayList<LeaderboardScore>();
        for (int position = start; position < end; position++) {
            Map.Entry<String, Long> entry = ranking.get(position);
            scores.add(new LeaderboardScore(position + 1, entry.getValue(), client.findPlayer(entry.getKey())));
        }
        result.scores = new LeaderboardScoreBuffer(scores, leaderboardId, start, end);
        return client.answer(result, GamesStatusCodes.STATUS_OK);
    }
}
