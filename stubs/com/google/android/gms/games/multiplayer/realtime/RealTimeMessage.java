// Stand-in for the Play Games services API: a message between the participants of a room.
package com.google.android.gms.games.multiplayer.realtime;

public class RealTimeMessage {
    private final String senderParticipantId;
    public final String recipientParticipantId;
    private final byte[] messageData;

    public RealTimeMessage(String senderParticipantId, String recipientParticipantId, byte[] messageData) {
        this.senderParticipantId = senderParticipantId;
        this.recipientParticipantId = recipientParticipantId;
        this.messageData = messageData;
    }

    public String getSenderParticipantId() {
        return senderParticipantId;
    }

    public byte[] getMessageData() {
        return messageData;
    }
}
