// Stand-in for the Play Games services API: a buffer of loaded turn-based matches.
package com.google.android.gms.games.multiplayer.turnbased;

import com.google.android.gms.common.data.DataBuffer;

import java.util.List;

public class TurnBasedMatchBuffer extends DataBuffer<TurnBasedMatch> {
    public TurnBasedMatchBuffer(List<TurnBasedMatch> items) {
        super(items);
    }
}
