// Stand-in for the Play Games services API (invitations): lists the player's pending invitations
// on the client, and keeps the registered invitation listener there.
package com.google.android.gms.games.multiplayer;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.ArrayList;

public class Invitations {
    public static class LoadInvitationsResult extends Result {
        InvitationBuffer invitations;

        public InvitationBuffer getInvitations() {
            return invitations;
        }
    }

    public PendingResult<LoadInvitationsResult> loadInvitations(GoogleApiClient client) {
        LoadInvitationsResult result = new LoadInvitationsResult();
        // Invitations come back in the order they were put on the client, not sorted newest first
        // as the library's load returns them.
        result.invitations = new InvitationBuffer(new ArrayList<Invitation>(client.invitations));
        return client.answer(result, GamesStatusCodes.STATUS_OK);
    }

    public void registerInvitationListener(GoogleApiClient client, OnInvitationReceivedListener listener) {
        client.invitationListener = listener;
    }

    public void unregisterInvitationListener(GoogleApiClient client) {
        client.invitationListener = null;
    }
}
