// Stand-in for the Play Games services API (saved games): keeps the saves on the client by unique
// name; a save that a test put into conflict or marked unavailable answers so on its next open.
package com.google.android.gms.games.snapshot;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.ArrayList;
import java.util.List;

public class Snapshots {
    public static class LoadSnapshotsResult extends Result {
        SnapshotMetadataBuffer snapshots;

        public SnapshotMetadataBuffer getSnapshots() {
            return snapshots;
        }
    }

    public static class OpenSnapshotResult extends Result {
        Snapshot snapshot;
        Snapshot conflictingSnapshot;

        public Snapshot getSnapshot() {
            return snapshot;
        }

        public Snapshot getConflictingSnapshot() {
            return conflictingSnapshot;
        }
    }

    public static class CommitSnapshotResult extends Result {
    }

    public static class DeleteSnapshotResult extends Result {
    }

    /** Answers the metadata of every save. */
    public PendingResult<LoadSnapshotsResult> load(GoogleApiClient client, boolean forceReload) {
        LoadSnapshotsResult result = new LoadSnapshotsResult();
        List<SnapshotMetadata> list = new ArrayList<SnapshotMetadata>();
        for (Snapshot saved : client.snapshots.values()) {
            list.add(saved.metadata);
        }
        result.snapshots = new SnapshotMetadataBuffer(list);
        return client.answer(result, GamesStatusCodes.STATUS_OK);
    }

    /** Opens the save with that name, creating an empty one when asked to and the name is new. */
    public PendingResult<OpenSnapshotResult> open(GoogleApiClient client, String uniqueName, boolean createIfNotFound) {
        OpenSnapshotResult result = new OpenSnapshotResult();
        if (client.failing()) return client.answer(result, client.nextStatusCode);
        Snapshot saved = client.snapshots.get(uniqueName);
        if (saved == null) {
            if (!createIfNotFound) return client.answer(result, GamesStatusCodes.STATUS_SNAPSHOT_NOT_FOUND);
            saved = new Snapshot(uniqueName);
            client.snapshots.put(uniqueName, saved);
        }
        result.snapshot = saved.open();
        if (saved.conflict != null) {
            result.conflictingSnapshot = saved.conflict;
            saved.conflict = null;
            return client.answer(result, GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT);
        }
        if (saved.contentsUnavailable) {
            saved.contentsUnavailable = false;
            return client.answer(result, GamesStatusCodes.STATUS_SNAPSHOT_CONTENTS_UNAVAILABLE);
        }
        return client.answer(result, GamesStatusCodes.STATUS_OK);
    }

    /** Stores the opened save's bytes and the metadata change, and updates its last-modified time. */
    public PendingResult<CommitSnapshotResult> commitAndClose(GoogleApiClient client, Snapshot snapshot, SnapshotMetadataChange change) {
        CommitSnapshotResult result = new CommitSnapshotResult();
        if (client.failing()) return client.answer(result, client.nextStatusCode);
        Snapshot saved = client.snapshots.get(snapshot.metadata.uniqueName);
        if (saved == null) return client.answer(result, GamesStatusCodes.STATUS_SNAPSHOT_COMMIT_FAILED);
        saved.contents.bytes = snapshot.contents.bytes;
        saved.metadata.coverImage = change.coverImage;
        saved.metadata.description = change.description;
        saved.metadata.playedTime = change.playedTimeMillis;
        saved.metadata.lastModifiedTimestamp = System.currentTimeMillis();
        return client.answer(result, GamesStatusCodes.STATUS_OK);
    }

    /** Closes an opened copy without storing it: the stored save stays as it was. */
    public void discardAndClose(GoogleApiClient client, Snapshot snapshot) {
    }

    public PendingResult<DeleteSnapshotResult> delete(GoogleApiClient client, SnapshotMetadata metadata) {
        DeleteSnapshotResult result = new DeleteSnapshotResult();
        if (client.failing()) return client.answer(result, client.nextStatusCode);
        boolean deleted = client.snapshots.remove(metadata.uniqueName) != null;
        return client.answer(result, deleted ? GamesStatusCodes.STATUS_OK : GamesStatusCodes.STATUS_SNAPSHOT_NOT_FOUND);
    }
}
