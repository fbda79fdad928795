// Stand-in for the Play Games services API: a real-time room on the server.
package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;
import java.util.List;

public class Room {
    public final String roomId;
    public final ArrayList<Participant> participants;
    /** What the player sent in the room, in order. */
    public final List<RealTimeMessage> sent = new ArrayList<RealTimeMessage>();

    public Room(String roomId, ArrayList<Participant> participants) {
        this.roomId = roomId;
        this.participants = participants;
    }

    public String getRoomId() {
        return roomId;
    }

    public ArrayList<Participant> getParticipants() {
        return participants;
    }
}
