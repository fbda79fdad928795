// Stand-in for the Play Games services API: one level of the player's experience.
package com.google.android.gms.games;

public class PlayerLevel {
    private final int levelNumber;

    public PlayerLevel(int levelNumber) {
        this.levelNumber = levelNumber;
    }

    public int getLevelNumber() {
        return levelNumber;
    }
}
