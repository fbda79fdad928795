/*
 * Checks saving, loading and deleting saved games through the service, with the client's snapshots
 * map as the server's store. Before each test the app is given an icon and the player signs in.
 * put() stores a one-byte snapshot with a modification time, and only() asserts that exactly one
 * snapshot exists. Failures are forced through client.nextStatusCode, which the client reads once.
 * Setting it before or after a call, but before idle, decides which step of that call's chain
 * fails.
 */
package com.brivodor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.brivodor.logistycoon2.R;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.snapshot.Snapshot;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;

public class SnapshotTest extends ServiceTestBase {
	@Before
	public void signedInWithAnIcon() {
		Application app = RuntimeEnvironment.getApplication();
		// The icon is registered so that a save can build a cover image, which the first test
		// expects to be non-null.
		shadowOf(app.getPackageManager()).setApplicationIcon(app.getPackageName(), app.getResources().getDrawable(R.drawable.icon));
		signIn();
	}

	private Snapshot put(String name, long lastModified, int content) {
		Snapshot save = new Snapshot(name);
		// content is cast to one byte, e.g. put("b", 300, 2) stores {2}. Loads are checked against
		// that byte.
		save.contents.writeBytes(new byte[] { (byte) content });
		save.metadata.lastModifiedTimestamp = lastModified;
		client.snapshots.put(name, save);
		return save;
	}

	private Snapshot only() {
		assertEquals(1, client.snapshots.size());
		return client.snapshots.values().iterator().next();
	}

	@Test
	public void saveWritesBytesAndMetadataToOneName() throws Exception {
		// The saving flag stays true until idle delivers the answer.
		service.saveSnapshot(new byte[] { 1, 2 }, 5000L);
		assertTrue(service.isSavingSnapshot());
		idle();
		assertFalse(service.isSavingSnapshot());
		Snapshot saved = only();
		assertTrue(saved.metadata.uniqueName.startsWith("snapshot_"));
		assertArrayEquals(new byte[] { 1, 2 }, saved.contents.readFully());
		assertEquals(5000L, saved.metadata.playedTime);
		assertTrue(saved.metadata.description.startsWith("Modified data at: "));
		assertNotNull(saved.metadata.coverImage);

		// A second save replaces the first: only() still finds a single snapshot, now holding {3}.
		service.saveSnapshot(new byte[] { 3 }, 6000L);
		idle();
		assertArrayEquals(new byte[] { 3 }, only().contents.readFully());
	}

	@Test
	public void loadGivesNoneThenTheNewestSaveAndDeletesTheOlderOnesItPassed() {
		// With an empty store, nativeOnLoadSnapshot receives null.
		service.loadSnapshots();
		idle();
		assertNull(last("nativeOnLoadSnapshot")[0]);

		// Inserted in the order a=100, b=300, c=200. The newest, b, is loaded. a, placed before b,
		// is removed, while c, placed after b, stays.
		put("a", 100, 1);
		put("b", 300, 2);
		put("c", 200, 3);
		service.loadSnapshots();
		idle();
		assertArrayEquals(new byte[] { 2 }, (byte[]) last("nativeOnLoadSnapshot")[0]);
		assertEquals(Set.of("b", "c"), client.snapshots.keySet());
	}

	@Test
	public void loadReportsConflictsUnavailableContentsAndFailures() {
		Snapshot second = new Snapshot("a");
		second.contents.writeBytes(new byte[] { 9 });
		// conflict[0] is the stored snapshot's byte 1 and conflict[1] the conflicting one's byte
		// 9.
		put("a", 100, 1).conflict = second;
		service.loadSnapshots();
		idle();
		Object[] conflict = last("nativeOnConflictSnapshot");
		assertArrayEquals(new byte[] { 1 }, (byte[]) conflict[0]);
		assertArrayEquals(new byte[] { 9 }, (byte[]) conflict[1]);
		// The removal is visible without idle. The second call is made with no conflict pending,
		// and the stored b is expected to stay.
		service.deleteConflictSnapshot();
		assertTrue(client.snapshots.isEmpty());
		put("b", 100, 2);
		service.deleteConflictSnapshot();
		assertEquals(1, client.snapshots.size());

		client.snapshots.get("b").contentsUnavailable = true;
		service.loadSnapshots();
		idle();
		assertEquals(1, count("nativeOnLoadSnapshotFail"));

		// Stale data is not treated as a failure, so the load still delivers b's byte 2.
		client.nextStatusCode = GamesStatusCodes.STATUS_NETWORK_ERROR_STALE_DATA;
		service.loadSnapshots();
		idle();
		assertArrayEquals(new byte[] { 2 }, (byte[]) last("nativeOnLoadSnapshot")[0]);
		client.nextStatusCode = GamesStatusCodes.STATUS_NETWORK_ERROR_OPERATION_FAILED;
		service.loadSnapshots();
		idle();
		assertEquals(GamesStatusCodes.STATUS_NETWORK_ERROR_OPERATION_FAILED, last("nativeOnError")[0]);
		// The code is set after the call but before idle. The first request therefore goes out
		// with no code set, and a later step within idle consumes the failure, giving a second
		// nativeOnError.
		service.loadSnapshots();
		client.nextStatusCode = GamesStatusCodes.STATUS_NETWORK_ERROR_OPERATION_FAILED; // the open fails
		idle();
		assertEquals(2, count("nativeOnError"));
	}

	@Test
	public void saveThroughAConflictStartsANewSave() throws Exception {
		// The load comes first so the service has opened "slot". The conflict attached afterwards
		// must lead to a single new snapshot_ save holding {7}, with slot gone.
		Snapshot slot = put("slot", 100, 1);
		service.loadSnapshots();
		idle();
		slot.conflict = new Snapshot("slot");
		service.saveSnapshot(new byte[] { 7 }, 1L);
		idle();
		assertFalse(service.isSavingSnapshot());
		Snapshot saved = only();
		assertTrue(saved.metadata.uniqueName.startsWith("snapshot_"));
		assertArrayEquals(new byte[] { 7 }, saved.contents.readFully());
	}

	@Test
	public void saveThroughUnavailableContentsReloadsAndSavesAgain() throws Exception {
		Snapshot slot = put("slot", 100, 1);
		service.loadSnapshots();
		idle();
		// Contents become unavailable only after the load. The save must still end with one
		// snapshot holding {7} and the saving flag cleared.
		slot.contentsUnavailable = true;
		service.saveSnapshot(new byte[] { 7 }, 1L);
		idle();
		assertFalse(service.isSavingSnapshot());
		assertArrayEquals(new byte[] { 7 }, only().contents.readFully());
	}

	@Test
	public void aFailedSaveReportsTheError() {
		// The code is set before the call, so the save fails at its first answer. In both failure
		// cases the saving flag must be cleared.
		client.nextStatusCode = GamesStatusCodes.STATUS_NETWORK_ERROR_OPERATION_FAILED;
		service.saveSnapshot(new byte[] { 7 }, 1L);
		idle();
		assertEquals(GamesStatusCodes.STATUS_NETWORK_ERROR_OPERATION_FAILED, last("nativeOnError")[0]);
		assertFalse(service.isSavingSnapshot());
		service.saveSnapshot(new byte[] { 8 }, 1L);
		client.nextStatusCode = GamesStatusCodes.STATUS_NETWORK_ERROR_OPERATION_FAILED; // the commit fails
		idle();
		assertEquals(2, count("nativeOnError"));
		assertFalse(service.isSavingSnapshot());
	}

	@Test
	public void deleteAllRemovesEverySaveAndTheNextLoadAsksNoServer() {
		put("a", 100, 1);
		put("b", 200, 2);
		service.deleteAllSnapshot();
		idle();
		assertTrue(client.snapshots.isEmpty());

		put("c", 300, 3);
		// Right after deleteAllSnapshot, a load answers null at once, before idle, even though c
		// is stored. The next load reaches the store and gets c's byte 3.
		service.loadSnapshots();
		assertNull(last("nativeOnLoadSnapshot")[0]);
		idle();
		service.loadSnapshots();
		idle();
		assertArrayEquals(new byte[] { 3 }, (byte[]) last("nativeOnLoadSnapshot")[0]);
	}
}
