// Stand-in for the Play Games services API: a turn-based match on the server, seen by the player.
package com.google.android.gms.games.multiplayer.turnbased;

import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.ParticipantResult;

import java.util.ArrayList;
import java.util.List;

public class TurnBasedMatch {
    public static final int MATCH_STATUS_ACTIVE = 1;
    public static final int MATCH_STATUS_COMPLETE = 2;
    public static final int MATCH_TURN_STATUS_MY_TURN = 1;
    public static final int MATCH_TURN_STATUS_THEIR_TURN = 2;
    public static final int MATCH_TURN_STATUS_COMPLETE = 3;

    public final String matchId;
    /** The player's own participant id in this match. */
    public final String myParticipantId;
    public final ArrayList<Participant> participants;
    public int status = MATCH_STATUS_ACTIVE;
    public int matchNumber = 1;
    public int variant;
    public long creationTimestamp = System.currentTimeMillis();
    public long lastUpdatedTimestamp = creationTimestamp;
    public String creatorId;
    public String lastUpdaterId;
    /** Whose turn it is; null while the turn waits for an auto-matched player. */
    public String pendingParticipantId;
    public byte[] data;
    public byte[] previousMatchData;
    /** The id of the match that rematched this one, if any. */
    public String rematchId;

    /** A new match of those participants, the player's turn, created by the player. */
    public TurnBasedMatch(String matchId, String myParticipantId, ArrayList<Participant> participants) {
        this.matchId = matchId;
        this.myParticipantId = myParticipantId;
        this.participants = participants;
        creatorId = lastUpdaterId = pendingParticipantId = myParticipantId;
    }

    public String getMatchId() {
        return matchId;
    }

    public int getStatus() {
        return status;
    }

    public int getTurnStatus() {
        if (status == MATCH_STATUS_COMPLETE) return MATCH_TURN_STATUS_COMPLETE;
        return myParticipantId.equals(pendingParticipantId) ? MATCH_TURN_STATUS_MY_TURN : MATCH_TURN_STATUS_THEIR_TURN;
    }

    public int getMatchNumber() {
        return matchNumber;
    }

    public long getCreationTimestamp() {
        return creationTimestamp;
    }

    public long getLastUpdatedTimestamp() {
        return lastUpdatedTimestamp;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public String getLastUpdaterId() {
        return lastUpdaterId;
    }

    public byte[] getData() {
        return data;
    }

    public byte[] getPreviousMatchData() {
        return previousMatchData;
    }

    public boolean isLocallyModified() {
        return false;
    }

    public boolean canRematch() {
        return status == MATCH_STATUS_COMPLETE && rematchId == null;
    }

    public ArrayList<Participant> getParticipants() {
        return participants;
    }

    public Participant getParticipant(String participantId) {
        for (Participant participant : participants) {
            if (participant.getParticipantId().equals(participantId)) return participant;
        }
        return null;
    }

    /** Stores new data; the old becomes the previous data. */
    void setData(byte[] newData) {
        previousMatchData = data;
        data = newData;
    }

    void setResults(List<ParticipantResult> results) {
        for (ParticipantResult result : results) {
            Participant participant = getParticipant(result.getParticipantId());
            if (participant != null) participant.result = result;
        }
    }
}
