// Stand-in for the Play Games services API: the player's level information.
package com.google.android.gms.games;

public class PlayerLevelInfo {
    private final PlayerLevel currentLevel;

    public PlayerLevelInfo(PlayerLevel currentLevel) {
        this.currentLevel = currentLevel;
    }

    public PlayerLevel getCurrentLevel() {
        return currentLevel;
    }

    @Override
    public String toString() {
        return "PlayerLevelInfo{level=" + currentLevel.getLevelNumber() + "}";
    }
}
