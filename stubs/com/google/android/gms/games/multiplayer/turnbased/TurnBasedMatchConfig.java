// Stand-in for the Play Games services API: how to create a turn-based match.
package com.google.android.gms.games.multiplayer.turnbased;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * Fields are public here, while the Play Games class keeps them private behind
 * getAutoMatchCriteria, getVariant and getInvitedPlayerIds.
 */
public class TurnBasedMatchConfig {
    public final Bundle autoMatchCriteria;
    public final int variant;
    public final ArrayList<String> invitedPlayerIds;

    private TurnBasedMatchConfig(Builder builder) {
        autoMatchCriteria = builder.autoMatchCriteria;
        variant = builder.variant;
        invitedPlayerIds = builder.invitedPlayerIds;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private Bundle autoMatchCriteria;
        private int variant;
        private final ArrayList<String> invitedPlayerIds = new ArrayList<String>();

        private Builder() {
        }

        public Builder setAutoMatchCriteria(Bundle autoMatchCriteria) {
            this.autoMatchCriteria = autoMatchCriteria;
            return this;
        }

        public Builder setVariant(int variant) {
            this.variant = variant;
            return this;
        }

        public Builder addInvitedPlayers(ArrayList<String> playerIds) {
            invitedPlayerIds.addAll(playerIds);
            return this;
        }

        public TurnBasedMatchConfig build() {
            return new TurnBasedMatchConfig(this);
        }
    }
}
