// Stand-in for the Play Games services API: an invitation pending for the player, as a test puts
// it on the server.
package com.google.android.gms.games.multiplayer;

public class Invitation {
    public static final int INVITATION_TYPE_REAL_TIME = 0;
    public static final int INVITATION_TYPE_TURN_BASED = 1;

    public final String invitationId;
    public final int invitationType;
    public final Participant inviter;
    public int availableAutoMatchSlots;
    public long creationTimestamp = System.currentTimeMillis();
    /** The data of the turn-based match that the invitation is to, if any. */
    public byte[] matchData;

    public Invitation(String invitationId, int invitationType, Participant inviter) {
        this.invitationId = invitationId;
        this.invitationType = invitationType;
        this.inviter = inviter;
    }

    public String getInvitationId() {
        return invitationId;
    }

    public int getInvitationType() {
        return invitationType;
    }

    public Participant getInviter() {
        return inviter;
    }

    public int getAvailableAutoMatchSlots() {
        return availableAutoMatchSlots;
    }

    public long getCreationTimestamp() {
        return creationTimestamp;
    }

    /** The real API copies the invitation out of its buffer; these invitations need no copy. */
    public Invitation freeze() {
        return this;
    }
}
