// Stand-in for the Play Games services API: a saved game, as stored on the server or as opened.
package com.google.android.gms.games.snapshot;

public class Snapshot {
    public final SnapshotMetadata metadata;
    public final SnapshotContents contents = new SnapshotContents();
    /** Set by a test: a second version, which the next open answers as a conflict, once. */
    public Snapshot conflict;
    /** Set by a test: the next open answers that the contents are unavailable, once. */
    public boolean contentsUnavailable;

    public Snapshot(String uniqueName) {
        this.metadata = new SnapshotMetadata(uniqueName);
    }

    public SnapshotMetadata getMetadata() {
        return metadata;
    }

    public SnapshotContents getSnapshotContents() {
        return contents;
    }

    /** An opened copy: its bytes are its own until committed, its metadata is the stored one. */
    Snapshot open() {
        Snapshot opened = new Snapshot(metadata);
        opened.contents.bytes = contents.bytes;
        return opened;
    }

    private Snapshot(SnapshotMetadata metadata) {
        this.metadata = metadata;
    }
}
