// Stand-in for the Play Games services API: a participant in a room or match.
package com.google.android.gms.games.multiplayer;

import com.google.android.gms.games.Player;

public class Participant {
    public static final int STATUS_INVITED = 1;
    public static final int STATUS_JOINED = 2;
    public static final int STATUS_LEFT = 4;

    public final String participantId;
    /** Null for a participant who isn't a known player, such as an auto-matched one. */
    public final Player player;
    public String displayName;
    public String iconImageUrl;
    public String hiResImageUrl;
    public int status = STATUS_JOINED;
    public boolean connectedToRoom;
    public ParticipantResult result;

    /** A participant who shows as the player, if any. */
    public Participant(String participantId, Player player) {
        this.participantId = participantId;
        this.player = player;
        if (player != null) {
            displayName = player.getDisplayName();
            iconImageUrl = player.getIconImageUrl();
            hiResImageUrl = player.getHiResImageUrl();
        }
    }

    public String getParticipantId() {
        return participantId;
    }

    public Player getPlayer() {
        return player;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getIconImageUrl() {
        return iconImageUrl;
    }

    public String getHiResImageUrl() {
        return hiResImageUrl;
    }

    public int getStatus() {
        return status;
    }

    public boolean isConnectedToRoom() {
        return connectedToRoom;
    }

    public ParticipantResult getResult() {
        return result;
    }
}
