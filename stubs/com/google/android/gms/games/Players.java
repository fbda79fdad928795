// Stand-in for the Play Games services API (players): answers from the players on the client.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

import java.util.ArrayList;
import java.util.List;

public class Players {
    public static class LoadPlayersResult extends Result {
        PlayerBuffer players;

        public PlayerBuffer getPlayers() {
            return players;
        }
    }

    public Player getCurrentPlayer(GoogleApiClient client) {
        return client.player;
    }

    /** Answers the player with that id, or none when the id is unknown. */
    public PendingResult<LoadPlayersResult> loadPlayer(GoogleApiClient client, String playerId) {
        LoadPlayersResult result = new LoadPlayersResult();
        List<Player> found = new ArrayList<Player>();
        Player player = client.findPlayer(playerId);
        if (player != null) found.add(player);
        result.players = new PlayerBuffer(found);
        return client.answer(result, GamesStatusCodes.STATUS_OK);
    }
}
