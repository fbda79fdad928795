// Stand-in for the Play Games services API: loaded turn-based matches, by the player's turn status.
package com.google.android.gms.games.multiplayer;

import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatchBuffer;

/**
 * Lacks the real class's getInvitations, hasData and release.
 */
public class LoadMatchesResponse {
    private final TurnBasedMatchBuffer completedMatches;
    private final TurnBasedMatchBuffer myTurnMatches;
    private final TurnBasedMatchBuffer theirTurnMatches;

    public LoadMatchesResponse(TurnBasedMatchBuffer completedMatches, TurnBasedMatchBuffer myTurnMatches, TurnBasedMatchBuffer theirTurnMatches) {
        this.completedMatches = completedMatches;
        this.myTurnMatches = myTurnMatches;
        this.theirTurnMatches = theirTurnMatches;
    }

    public TurnBasedMatchBuffer getCompletedMatches() {
        return completedMatches;
    }

    public TurnBasedMatchBuffer getMyTurnMatches() {
        return myTurnMatches;
    }

    public TurnBasedMatchBuffer getTheirTurnMatches() {
        return theirTurnMatches;
    }
}
