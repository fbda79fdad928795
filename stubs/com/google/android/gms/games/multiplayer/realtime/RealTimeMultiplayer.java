// Stand-in for the Play Games services API (real-time multiplayer): makes and leaves the rooms on
// the client and keeps the room's status and message listeners there; answers reach the config's
// listeners later, on the main thread.
package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;

public class RealTimeMultiplayer {
    public static final int REAL_TIME_MESSAGE_FAILED = -1;

    public interface ReliableMessageSentCallback {
        void onRealTimeMessageSent(int statusCode, int tokenId, String recipientParticipantId);
    }

    /** Makes a room of the signed-in player and the invited players. */
    public void create(GoogleApiClient client, final RoomConfig config) {
        final int code = client.status(GamesStatusCodes.STATUS_OK);
        final Room room = code == GamesStatusCodes.STATUS_OK ? enter(client, config, client.participants(config.invitedPlayerIds)) : null;
        client.post(new Runnable() {
            @Override
            public void run() {
                config.updateListener.onRoomCreated(code, room);
            }
        });
    }

    /** Joins the room of the config's real-time invitation, which then leaves the player's list. */
    public void join(GoogleApiClient client, final RoomConfig config) {
        Invitation invitation = client.failing() ? null : client.removeInvitation(config.invitationId, Invitation.INVITATION_TYPE_REAL_TIME);
        Room joined = null;
        int code = GamesStatusCodes.STATUS_MULTIPLAYER_ERROR_INVALID_OPERATION;
        if (invitation != null) {
            joined = enter(client, config, client.participants(invitation));
            code = GamesStatusCodes.STATUS_OK;
        }
        final Room room = joined;
        final int status = client.status(code);
        client.post(new Runnable() {
            @Override
            public void run() {
                config.updateListener.onJoinedRoom(status, room);
            }
        });
    }

    public void leave(GoogleApiClient client, final RoomUpdateListener listener, final String roomId) {
        final int status = client.status(client.rooms.containsKey(roomId) ? GamesStatusCodes.STATUS_OK : GamesStatusCodes.STATUS_REAL_TIME_ROOM_NOT_JOINED);
        if (status == GamesStatusCodes.STATUS_OK) client.rooms.remove(roomId);
        client.post(new Runnable() {
            @Override
            public void run() {
                listener.onLeftRoom(status, roomId);
            }
        });
    }

    /** Sends to a participant of a room the player is in; answers the message's token, or REAL_TIME_MESSAGE_FAILED. */
    public int sendReliableMessage(GoogleApiClient client, final ReliableMessageSentCallback callback, byte[] messageData, String roomId, final String recipientParticipantId) {
        Room room = client.rooms.get(roomId);
        if (room == null) return REAL_TIME_MESSAGE_FAILED;
        final int token = client.newNumber();
        final int status = client.status(GamesStatusCodes.STATUS_OK);
        if (status == GamesStatusCodes.STATUS_OK) room.sent.add(new RealTimeMessage(GoogleApiClient.participantId(client.player.getPlayerId()), recipientParticipantId, messageData));
        client.post(new Runnable() {
            @Override
            public void run() {
                callback.onRealTimeMessageSent(status, token, recipientParticipantId);
            }
        });
        return token;
    }

    public void declineInvitation(GoogleApiClient client, String invitationId) {
        client.removeInvitation(invitationId, Invitation.INVITATION_TYPE_REAL_TIME);
    }

    public void dismissInvitation(GoogleApiClient client, String invitationId) {
        client.removeInvitation(invitationId, Invitation.INVITATION_TYPE_REAL_TIME);
    }

    /** Puts a new room of those participants on the server, with the config's listeners. */
    private static Room enter(GoogleApiClient client, RoomConfig config, ArrayList<Participant> participants) {
        Room room = new Room(client.newId("room_"), participants);
        client.rooms.put(room.roomId, room);
        client.roomUpdateListener = config.updateListener;
        client.roomStatusListener = config.statusListener;
        client.messageListener = config.messageListener;
        return room;
    }
}
