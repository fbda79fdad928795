// Stand-in for the Play Games services API: the bytes of a saved game.
package com.google.android.gms.games.snapshot;

import java.io.IOException;

public class SnapshotContents {
    byte[] bytes = new byte[0];

    public byte[] readFully() throws IOException {
        return bytes;
    }

    public boolean writeBytes(byte[] content) {
        bytes = content;
        return true;
    }
}
