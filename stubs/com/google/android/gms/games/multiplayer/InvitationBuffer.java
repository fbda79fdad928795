// Stand-in for the Play Games services API: a buffer of loaded invitations.
package com.google.android.gms.games.multiplayer;

import com.google.android.gms.common.data.DataBuffer;

import java.util.List;

public class InvitationBuffer extends DataBuffer<Invitation> {
    public InvitationBuffer(List<Invitation> items) {
        super(items);
    }
}
