// Stand-in for the Play Games services API: a buffer of loaded saved-game metadata.
package com.google.android.gms.games.snapshot;

import com.google.android.gms.common.data.DataBuffer;

import java.util.List;

public class SnapshotMetadataBuffer extends DataBuffer<SnapshotMetadata> {
    public SnapshotMetadataBuffer(List<SnapshotMetadata> items) {
        super(items);
    }
}
