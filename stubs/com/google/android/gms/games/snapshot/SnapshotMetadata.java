// Stand-in for the Play Games services API: what describes a saved game.
package com.google.android.gms.games.snapshot;

import android.graphics.Bitmap;

public class SnapshotMetadata {
    public final String uniqueName;
    public long lastModifiedTimestamp = System.currentTimeMillis();
    public String description;
    public long playedTime;
    public Bitmap coverImage;

    public SnapshotMetadata(String uniqueName) {
        this.uniqueName = uniqueName;
    }

    public String getUniqueName() {
        return uniqueName;
    }

    /**
     * Unlike the real API, which reports a separate snapshot id, this stub answers the unique name
     * as the id.
     */
    public String getSnapshotId() {
        return uniqueName;
    }

    public long getLastModifiedTimestamp() {
        return lastModifiedTimestamp;
    }
}
