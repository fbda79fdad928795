// Stand-in for the Play Games services API: a player, as a test or the start puts it on the server.
package com.google.android.gms.games;

public class Player {
    public String playerId;
    public String displayName;
    public String iconImageUrl;
    public String hiResImageUrl;
    public String title;
    public int level = 1;

    public Player(String playerId, String displayName) {
        this.playerId = playerId;
        this.displayName = displayName;
    }

    public String getPlayerId() {
        return playerId;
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

    public String getTitle() {
        return title;
    }

    public PlayerLevelInfo getLevelInfo() {
        return new PlayerLevelInfo(new PlayerLevel(level));
    }

    /** The real API copies the player out of its buffer; these players need no copy. */
    public Player freeze() {
        return this;
    }
}
