/*
 * Exercises invitations and real-time rooms with a test client that knows one other player, Ann.
 * Calling the client's listeners directly simulates events pushed to the service, while service
 * calls followed by idle deliver their results. The tests check what reaches the native side:
 * invitation data, filtered removals, load failures, the order of room participants, one native
 * call per room status callback, message passing, and the error on a repeated leave.
 */
package com.brivodor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InvitationRoomTest extends ServiceTestBase {
	private final Player ann = new Player("ann", "Ann");
	/**
	 * Room participants are identified by this participant id, not by the player id "ann".
	 */
	private final String annId = GoogleApiClient.participantId("ann");

	@Before
	public void annIsKnown() {
		client.players.add(ann);
		signIn();
	}

	/**
	 * Registers the invitation on the test client so the service can find it later by id.
	 */
	private Invitation invitation(String id, int type) {
		Invitation invitation = new Invitation(id, type, new Participant(annId, ann));
		client.invitations.add(invitation);
		return invitation;
	}

	@Test
	public void invitationsArriveLeaveLoadAndAreDeclinedByType() {
		Invitation realTime = invitation("rt", Invitation.INVITATION_TYPE_REAL_TIME);
		realTime.availableAutoMatchSlots = 1;
		client.invitationListener.onInvitationReceived(realTime);
		InvitationData received = (InvitationData) last("nativeOnInvitationReceived")[0];
		assertEquals("rt", received.getInvitationId());
		assertEquals(1, received.getAvailableAutoMatchSlots());
		assertEquals("Ann", received.getInviter().getPlayerName());
		assertFalse(received.getInviter().isMe());
		// Removing an id never reported must not reach the native side.
		client.invitationListener.onInvitationRemoved("never-seen");
		assertEquals(0, count("nativeOnInvitationRemoved"));
		client.invitationListener.onInvitationRemoved("rt");
		assertEquals("rt", last("nativeOnInvitationRemoved")[0]);

		invitation("tb", Invitation.INVITATION_TYPE_TURN_BASED);
		// The first load fails with the set code and sends no list; the second succeeds with both
		// invitations in the order they were added.
		client.nextStatusCode = GamesStatusCodes.STATUS_NETWORK_ERROR_OPERATION_FAILED;
		service.loadInvitations();
		idle();
		assertEquals(GamesStatusCodes.STATUS_NETWORK_ERROR_OPERATION_FAILED, last("nativeOnError")[0]);
		assertEquals(0, count("nativeOnLoadInvitations"));
		service.loadInvitations();
		idle();
		InvitationData[] list = (InvitationData[]) last("nativeOnLoadInvitations")[0];
		assertEquals(2, list.length);
		assertEquals(Invitation.INVITATION_TYPE_TURN_BASED, list[1].getInvitationType());
		// Declining and dismissing remove the invitations by id whatever their type, leaving the
		// client's list empty.
		service.declineInvitation("rt");
		service.dismissInvitation("tb");
		assertTrue(client.invitations.isEmpty());
	}

	@Test
	public void aRealTimeRoomReportsItsLifeToTheNativeSide() {
		// Inviting "ann" by player id must yield two participants, with the local player first and
		// Ann second.
		service.createRoomForRealTime(2, 2, 0L, 0, new ArrayList<String>(Arrays.asList("ann")));
		idle();
		RoomData created = (RoomData) last("nativeOnRoomCreated")[0];
		assertEquals(2, created.getParticipants().size());
		assertTrue(created.getParticipants().get(0).isMe());
		assertEquals("Ann", created.getParticipants().get(1).getPlayerName());
		assertFalse(created.getParticipants().get(1).isMe());

		Room room = client.rooms.get(created.getRoomId());
		List<String> peers = Arrays.asList(annId);
		RoomStatusUpdateListener status = client.roomStatusListener;
		// Each room status callback is fired once so the loop below can check that each maps to
		// exactly one native call.
		client.roomUpdateListener.onRoomConnected(GamesStatusCodes.STATUS_OK, room);
		status.onRoomConnecting(room);
		status.onRoomAutoMatching(room);
		status.onConnectedToRoom(room);
		status.onPeerInvitedToRoom(room, peers);
		status.onPeerDeclined(room, peers);
		status.onPeerJoined(room, peers);
		status.onPeerLeft(room, peers);
		status.onPeersConnected(room, peers);
		status.onPeersDisconnected(room, peers);
		status.onP2PConnected(annId);
		status.onP2PDisconnected(annId);
		status.onDisconnectedFromRoom(room);
		for (String callback : new String[] { "nativeOnRoomConnected", "nativeOnRoomConnecting", "nativeOnRoomAutoMatching",
				"nativeOnConnectedToRoom", "nativeOnPeerInvitedToRoom", "nativeOnPeerDeclined", "nativeOnPeerJoined", "nativeOnPeerLeft",
				"nativeOnPeersConnected", "nativeOnPeersDisconnected", "nativeOnP2PConnected", "nativeOnP2PDisconnected", "nativeOnDisconnectedFromRoom" }) {
			assertEquals(callback, 1, count(callback));
		}
		assertEquals(created.getRoomId(), ((RoomData) last("nativeOnPeerJoined")[0]).getRoomId());
		// Peer callbacks pass the participant ids as a String array in their second argument.
		assertArrayEquals(new String[] { annId }, (String[]) last("nativeOnPeerLeft")[1]);
		assertEquals(annId, last("nativeOnP2PConnected")[0]);

		// The reliable message must be recorded on the room, addressed to Ann, with its bytes
		// intact.
		service.sendReliableMessage(new byte[] { 5 }, room.getRoomId(), annId);
		idle();
		assertEquals(annId, room.sent.get(0).recipientParticipantId);
		assertArrayEquals(new byte[] { 5 }, room.sent.get(0).getMessageData());
		client.messageListener.onRealTimeMessageReceived(new RealTimeMessage(annId, "p_me", new byte[] { 6 }));
		assertArrayEquals(new Object[] { annId, new byte[] { 6 } }, last("nativeOnRealTimeMessageReceived"));

		// Leaving twice: the first call reports nativeOnLeftRoom, the second
		// STATUS_REAL_TIME_ROOM_NOT_JOINED.
		service.leaveRoomForRealTime(room.getRoomId());
		idle();
		assertEquals(1, count("nativeOnLeftRoom"));
		service.leaveRoomForRealTime(room.getRoomId());
		idle();
		assertEquals(GamesStatusCodes.STATUS_REAL_TIME_ROOM_NOT_JOINED, last("nativeOnError")[0]);
		client.nextStatusCode = GamesStatusCodes.STATUS_NETWORK_ERROR_OPERATION_FAILED;
		service.createRoomForRealTime(2, 2, 0L, 0, new ArrayList<String>());
		idle();
		assertEquals(GamesStatusCodes.STATUS_NETWORK_ERROR_OPERATION_FAILED, last("nativeOnError")[0]);
		// A null invitee list is accepted and yields a room holding only the local player.
		service.createRoomForRealTime(2, 2, 0L, 0, null);
		idle();
		assertEquals(1, ((RoomData) last("nativeOnRoomCreated")[0]).getParticipants().size());
	}

	@Test
	public void acceptingARealTimeInvitationJoinsItsRoom() {
		invitation("rt", Invitation.INVITATION_TYPE_REAL_TIME);
		service.loadInvitations();
		idle();
		service.acceptInviteRoom("rt");
		idle();
		RoomData joined = (RoomData) last("nativeOnJoinedRoom")[0];
		// Joining through an invitation lists the inviter first and the local player second, the
		// reverse of a created room, and consumes the invitation.
		assertEquals("Ann", joined.getParticipants().get(0).getPlayerName());
		assertTrue(joined.getParticipants().get(1).isMe());
		assertTrue(client.invitations.isEmpty());
	}
}
