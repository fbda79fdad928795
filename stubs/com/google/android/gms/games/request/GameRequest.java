// Stand-in for the Play Games services API: a gift or wish, in the player's inbox or sent by the player.
package com.google.android.gms.games.request;

import com.google.android.gms.games.Player;

public class GameRequest {
    public static final int TYPE_GIFT = 1;
    public static final int TYPE_WISH = 2;
    public static final int TYPE_ALL = 65535;

    private final String requestId;
    private final int type;
    private final Player sender;
    private final byte[] data;

    public GameRequest(String requestId, int type, Player sender, byte[] data) {
        this.requestId = requestId;
        this.type = type;
        this.sender = sender;
        this.data = data;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getType() {
        return type;
    }

    public Player getSender() {
        return sender;
    }

    public byte[] getData() {
        return data;
    }
}
