// Stand-in for the Play Games services API: a buffer of loaded players.
package com.google.android.gms.games;

import com.google.android.gms.common.data.DataBuffer;

import java.util.List;

public class PlayerBuffer extends DataBuffer<Player> {
    public PlayerBuffer(List<Player> items) {
        super(items);
    }
}
