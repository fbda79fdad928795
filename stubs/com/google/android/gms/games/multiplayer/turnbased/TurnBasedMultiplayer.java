// Stand-in for the Play Games services API (turn-based multiplayer): makes, plays and finishes the
// matches on the client, and keeps the registered match-update listener there.
package com.google.android.gms.games.multiplayer.turnbased;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.LoadMatchesResponse;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.ParticipantResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

public class TurnBasedMultiplayer {
    public static class MatchResult extends Result {
        TurnBasedMatch match;

        public TurnBasedMatch getMatch() {
            return match;
        }
    }

    public static class InitiateMatchResult extends MatchResult {
    }

    public static class UpdateMatchResult extends MatchResult {
    }

    public static class LeaveMatchResult extends MatchResult {
    }

    public static class LoadMatchesResult extends Result {
        LoadMatchesResponse matches;

        public LoadMatchesResponse getMatches() {
            return matches;
        }
    }

    /** Makes an active match of the signed-in player and the invited players, the player's turn. */
    public PendingResult<InitiateMatchResult> createMatch(GoogleApiClient client, TurnBasedMatchConfig config) {
        InitiateMatchResult result = new InitiateMatchResult();
        if (client.failing()) return client.answer(result, client.nextStatusCode);
        // The config's autoMatchCriteria is ignored in this stub, so the match holds only the
        // player and the invited players, whereas the service would also fill auto-match slots
        // with other players.
        result.match = start(client, client.participants(config.invitedPlayerIds));
        result.match.variant = config.variant;
        return client.answer(result, GamesStatusCodes.STATUS_OK);
    }

    /** Makes the match of a turn-based invitation, with the invitation's data, last updated by the inviter; the invitation then leaves the player's list. */
    public PendingResult<InitiateMatchResult> acceptInvitation(GoogleApiClient client, String invitationId) {
        InitiateMatchResult result = new InitiateMatchResult();
        if (client.failing()) return client.answer(result, client.nextStatusCode);
        Invitation invitation = client.removeInvitation(invitationId, Invitation.INVITATION_TYPE_TURN_BASED);
        if (invitation == null) return client.answer(result, GamesStatusCodes.STATUS_MULTIPLAYER_ERROR_INVALID_OPERATION);
        result.match = start(client, client.participants(invitation));
        result.match.creatorId = result.match.lastUpdaterId = invitation.getInviter().getParticipantId();
        result.match.data = invitation.matchData;
        return client.answer(result, GamesStatusCodes.STATUS_OK);
    }

    public void declineInvitation(GoogleApiClient client, String invitationId) {
        // Declining here does the same as dismissInvitation: the invitation only leaves the
        // player's list, and no match or participant is told.
        client.removeInvitation(invitationId, Invitation.INVITATION_TYPE_TURN_BASED);
    }

    public void dismissInvitation(GoogleApiClient client, String invitationId) {
        client.removeInvitation(invitationId, Invitation.INVITATION_TYPE_TURN_BASED);
    }

    /** Stores the data and results and hands the turn to the pending participant. */
    public PendingResult<UpdateMatchResult> takeTurn(GoogleApiClient client, String matchId, final byte[] matchData, final String pendingParticipantId, final List<ParticipantResult> results) {
        // Unlike the service, which accepts a turn only from the participant whose turn it is,
        // this stub does not check whose turn it is or whether pendingParticipantId is a
        // participant.
        return update(client, new UpdateMatchResult(), matchId, match -> {
            match.setData(matchData);
            match.setResults(results);
            match.pendingParticipantId = pendingParticipantId;
        });
    }

    public PendingResult<UpdateMatchResult> finishMatch(GoogleApiClient client, String matchId) {
        return update(client, new UpdateMatchResult(), matchId, match -> match.status = TurnBasedMatch.MATCH_STATUS_COMPLETE);
    }

    public PendingResult<UpdateMatchResult> finishMatch(GoogleApiClient client, String matchId, byte[] matchData) {
        return finishMatch(client, matchId, matchData, Collections.<ParticipantResult>emptyList());
    }

    public PendingResult<UpdateMatchResult> finishMatch(GoogleApiClient client, String matchId, final byte[] matchData, final List<ParticipantResult> results) {
        return update(client, new UpdateMatchResult(), matchId, match -> {
            match.setData(matchData);
            match.setResults(results);
            match.status = TurnBasedMatch.MATCH_STATUS_COMPLETE;
        });
    }

    public PendingResult<LeaveMatchResult> leaveMatch(GoogleApiClient client, String matchId) {
        // This stub lets the player leave whatever the turn status, whereas the service keeps
        // leaveMatch for when it is not the player's turn and leaveMatchDuringTurn for when it is.
        return update(client, new LeaveMatchResult(), matchId, match -> match.getParticipant(match.myParticipantId).status = Participant.STATUS_LEFT);
    }

    public PendingResult<LeaveMatchResult> leaveMatchDuringTurn(GoogleApiClient client, String matchId, final String pendingParticipantId) {
        return update(client, new LeaveMatchResult(), matchId, match -> {
            match.getParticipant(match.myParticipantId).status = Participant.STATUS_LEFT;
            match.pendingParticipantId = pendingParticipantId;
        });
    }

    /** Takes the match out of the player's lists. */
    public void dismissMatch(GoogleApiClient client, String matchId) {
        client.matches.remove(matchId);
    }

    /** Makes a new match with the same players from a completed match not yet rematched. */
    public PendingResult<InitiateMatchResult> rematch(GoogleApiClient client, String matchId) {
        InitiateMatchResult result = new InitiateMatchResult();
        if (client.failing()) return client.answer(result, client.nextStatusCode);
        TurnBasedMatch old = client.matches.get(matchId);
        if (old == null) return client.answer(result, GamesStatusCodes.STATUS_MATCH_NOT_FOUND);
        if (old.status != TurnBasedMatch.MATCH_STATUS_COMPLETE) return client.answer(result, GamesStatusCodes.STATUS_MATCH_ERROR_INVALID_MATCH_STATE);
        if (old.rematchId != null) return client.answer(result, GamesStatusCodes.STATUS_MATCH_ERROR_ALREADY_REMATCHED);
        List<String> others = new ArrayList<String>();
        for (Participant participant : old.participants) {
            if (participant.player != null && !participant.participantId.equals(old.myParticipantId)) others.add(participant.player.getPlayerId());
        }
        result.match = start(client, client.participants(others));
        result.match.matchNumber = old.matchNumber + 1;
        result.match.variant = old.variant;
        old.rematchId = result.match.matchId;
        return client.answer(result, GamesStatusCodes.STATUS_OK);
    }

    /** Answers the completed, my-turn and their-turn matches among the turn statuses asked for. */
    public PendingResult<LoadMatchesResult> loadMatchesByStatus(GoogleApiClient client, int[] matchTurnStatuses) {
        List<TurnBasedMatch> completed = new ArrayList<TurnBasedMatch>();
        List<TurnBasedMatch> myTurn = new ArrayList<TurnBasedMatch>();
        List<TurnBasedMatch> theirTurn = new ArrayList<TurnBasedMatch>();
        for (TurnBasedMatch match : client.matches.values()) {
            int turnStatus = match.getTurnStatus();
            for (int asked : matchTurnStatuses) {
                if (asked != turnStatus) continue;
                if (turnStatus == TurnBasedMatch.MATCH_TURN_STATUS_COMPLETE) completed.add(match);
                else if (turnStatus == TurnBasedMatch.MATCH_TURN_STATUS_MY_TURN) myTurn.add(match);
                else theirTurn.add(match);
                break;
            }
        }
        // Loading never checks failing() in this stub and always answers STATUS_OK, whereas a load
        // on the service can fail.
        LoadMatchesResult result = new LoadMatchesResult();
        result.matches = new LoadMatchesResponse(new TurnBasedMatchBuffer(completed), new TurnBasedMatchBuffer(myTurn), new TurnBasedMatchBuffer(theirTurn));
        return client.answer(result, GamesStatusCodes.STATUS_OK);
    }

    public void registerMatchUpdateListener(GoogleApiClient client, OnTurnBasedMatchUpdateReceivedListener listener) {
        client.matchListener = listener;
    }

    public void unregisterMatchUpdateListener(GoogleApiClient client) {
        client.matchListener = null;
    }

    /** Changes an active match as the player, who becomes its last updater. */
    private static <R extends MatchResult> PendingResult<R> update(GoogleApiClient client, R result, String matchId, Consumer<TurnBasedMatch> change) {
        if (client.failing()) return client.answer(result, client.nextStatusCode);
        TurnBasedMatch match = client.matches.get(matchId);
        if (match == null) return client.answer(result, GamesStatusCodes.STATUS_MATCH_NOT_FOUND);
        if (match.status != TurnBasedMatch.MATCH_STATUS_ACTIVE) return client.answer(result, GamesStatusCodes.STATUS_MATCH_ERROR_INACTIVE_MATCH);
        change.accept(match);
        match.lastUpdaterId = match.myParticipantId;
        match.lastUpdatedTimestamp = System.currentTimeMillis();
        result.match = match;
        return client.answer(result, GamesStatusCodes.STATUS_OK);
    }

    /** Puts a new match of those participants on the server. */
    private static TurnBasedMatch start(GoogleApiClient client, ArrayList<Participant> participants) {
        TurnBasedMatch match = new TurnBasedMatch(client.newId("match_"), GoogleApiClient.participantId(client.player.getPlayerId()), participants);
        client.matches.put(match.matchId, match);
        return match;
    }
}
