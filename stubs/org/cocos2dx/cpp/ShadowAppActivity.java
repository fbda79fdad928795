// Stand-in for the game's native library: a Robolectric shadow of AppActivity that takes every
// nativeOn... callback, prints it with its arguments on one line and records it for tests to read.
package org.cocos2dx.cpp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import com.brivodor.AchievementData;
import com.brivodor.EventData;
import com.brivodor.InvitationData;
import com.brivodor.LeaderboardData;
import com.brivodor.PersonData;
import com.brivodor.QuestData;
import com.brivodor.RequestData;
import com.brivodor.RoomData;
import com.brivodor.TurnBasedMatchData;

@Implements(AppActivity.class)
public class ShadowAppActivity extends ShadowActivity {

	/** Every callback received, in order: its name, then its arguments. */
	public static final List<Object[]> calls = new ArrayList<Object[]>();

	/**
	 * Takes the place of the native side: each callback below only prints its name and arguments
	 * and appends them to calls, so nothing reaches the game's own native code.
	 */
	static void record(String name, Object... args) {
		System.out.println(name + Arrays.deepToString(args));
		Object[] call = new Object[args.length + 1];
		call[0] = name;
		System.arraycopy(args, 0, call, 1, args.length);
		calls.add(call);
	}

	/** The arguments of each call of the named callback, in order. */
	public static List<Object[]> calls(String name) {
		List<Object[]> found = new ArrayList<Object[]>();
		for (Object[] call : calls) {
			if (call[0].equals(name)) found.add(Arrays.copyOfRange(call, 1, call.length));
		}
		return found;
	}

	@Implementation
	protected static void nativeOnSigningFinish(boolean signedIn) {
		record("nativeOnSigningFinish", signedIn);
	}

	@Implementation
	protected static void nativeOnError(int statusCode) {
		record("nativeOnError", statusCode);
	}

	@Implementation
	protected static void nativeOnLoadSnapshot(byte[] data) {
		record("nativeOnLoadSnapshot", data);
	}

	@Implementation
	protected static void nativeOnConflictSnapshot(byte[] data, byte[] conflictData) {
		record("nativeOnConflictSnapshot", data, conflictData);
	}

	@Implementation
	protected static void nativeOnLoadSnapshotFail() {
		record("nativeOnLoadSnapshotFail");
	}

	@Implementation
	protected static void nativeOnLoadLeaderboardTop(LeaderboardData[] list, int count) {
		record("nativeOnLoadLeaderboardTop", list, count);
	}

	@Implementation
	protected static void nativeOnLoadLeaderboardMe(LeaderboardData[] list, int count) {
		record("nativeOnLoadLeaderboardMe", list, count);
	}

	@Implementation
	protected static void nativeOnLoadAchievements(AchievementData[] list, int count) {
		record("nativeOnLoadAchievements", list, count);
	}

	@Implementation
	protected static void nativeOnUpdateAchievement() {
		record("nativeOnUpdateAchievement");
	}

	@Implementation
	protected static void nativeOnUnlockAchievement(String id) {
		record("nativeOnUnlockAchievement", id);
	}

	@Implementation
	protected static void nativeOnRevealAchievement(String id) {
		record("nativeOnRevealAchievement", id);
	}

	@Implementation
	protected static void nativeOnLoadEvents(EventData[] list, int count) {
		record("nativeOnLoadEvents", list, count);
	}

	@Implementation
	protected static void nativeOnLoadQuests(QuestData[] list, int count) {
		record("nativeOnLoadQuests", list, count);
	}

	@Implementation
	protected static void nativeOnAcceptQuest(int status, String questId) {
		record("nativeOnAcceptQuest", status, questId);
	}

	@Implementation
	protected static void nativeOnClaimQuest(int status, String questId) {
		record("nativeOnClaimQuest", status, questId);
	}

	@Implementation
	protected static void nativeOnCompleteQuest(QuestData quest) {
		record("nativeOnCompleteQuest", quest);
	}

	@Implementation
	protected static void nativeOnLoadPeople(PersonData[] list, int count, int page) {
		record("nativeOnLoadPeople", list, count, page);
	}

	@Implementation
	protected static void nativeOnSendRequestGiftFail() {
		record("nativeOnSendRequestGiftFail");
	}

	@Implementation
	protected static void nativeOnSendRequestWishFail() {
		record("nativeOnSendRequestWishFail");
	}

	@Implementation
	protected static void nativeOnLoadRequestsReceived(RequestData[] list, int count) {
		record("nativeOnLoadRequestsReceived", list, count);
	}

	@Implementation
	protected static void nativeOnLoadRequestsSent(RequestData[] list, int count) {
		record("nativeOnLoadRequestsSent", list, count);
	}

	@Implementation
	protected static void nativeOnAcceptRequests(String[] requestIds, int count) {
		record("nativeOnAcceptRequests", requestIds, count);
	}

	@Implementation
	protected static void nativeOnReceiveRequest(RequestData request) {
		record("nativeOnReceiveRequest", request);
	}

	@Implementation
	protected static void nativeOnInvitationReceived(InvitationData invitation) {
		record("nativeOnInvitationReceived", invitation);
	}

	@Implementation
	protected static void nativeOnInvitationRemoved(String invitationId) {
		record("nativeOnInvitationRemoved", invitationId);
	}

	@Implementation
	protected static void nativeOnLoadInvitations(InvitationData[] list) {
		// The cast keeps the array as one recorded argument; without it Java would use an
		// InvitationData array as the varargs array itself, recording each invitation as its own
		// argument, and a null list would fail on args.length.
		record("nativeOnLoadInvitations", (Object) list);
	}

	@Implementation
	protected static void nativeOnRoomCreated(RoomData room) {
		record("nativeOnRoomCreated", room);
	}

	@Implementation
	protected static void nativeOnRoomConnected(RoomData room) {
		record("nativeOnRoomConnected", room);
	}

	@Implementation
	protected static void nativeOnJoinedRoom(RoomData room) {
		record("nativeOnJoinedRoom", room);
	}

	@Implementation
	protected static void nativeOnLeftRoom() {
		record("nativeOnLeftRoom");
	}

	@Implementation
	protected static void nativeOnConnectedToRoom(RoomData room) {
		record("nativeOnConnectedToRoom", room);
	}

	@Implementation
	protected static void nativeOnDisconnectedFromRoom(RoomData room) {
		record("nativeOnDisconnectedFromRoom", room);
	}

	@Implementation
	protected static void nativeOnPeerDeclined(RoomData room, String[] participantIds) {
		record("nativeOnPeerDeclined", room, participantIds);
	}

	@Implementation
	protected static void nativeOnPeerInvitedToRoom(RoomData room, String[] participantIds) {
		record("nativeOnPeerInvitedToRoom", room, participantIds);
	}

	@Implementation
	protected static void nativeOnPeerJoined(RoomData room, String[] participantIds) {
		record("nativeOnPeerJoined", room, participantIds);
	}

	@Implementation
	protected static void nativeOnPeerLeft(RoomData room, String[] participantIds) {
		record("nativeOnPeerLeft", room, participantIds);
	}

	@Implementation
	protected static void nativeOnPeersConnected(RoomData room, String[] participantIds) {
		record("nativeOnPeersConnected", room, participantIds);
	}

	@Implementation
	protected static void nativeOnPeersDisconnected(RoomData room, String[] participantIds) {
		record("nativeOnPeersDisconnected", room, participantIds);
	}

	@Implementation
	protected static void nativeOnRoomAutoMatching(RoomData room) {
		record("nativeOnRoomAutoMatching", room);
	}

	@Implementation
	protected static void nativeOnRoomConnecting(RoomData room) {
		record("nativeOnRoomConnecting", room);
	}

	@Implementation
	protected static void nativeOnP2PConnected(String participantId) {
		record("nativeOnP2PConnected", participantId);
	}

	@Implementation
	protected static void nativeOnP2PDisconnected(String participantId) {
		record("nativeOnP2PDisconnected", participantId);
	}

	@Implementation
	protected static void nativeOnRealTimeMessageReceived(String senderParticipantId, byte[] data) {
		record("nativeOnRealTimeMessageReceived", senderParticipantId, data);
	}

	@Implementation
	protected static void nativeOnTurnGameStart(TurnBasedMatchData match) {
		record("nativeOnTurnGameStart", match);
	}

	@Implementation
	protected static void nativeOnTurnUpdate(TurnBasedMatchData match) {
		record("nativeOnTurnUpdate", match);
	}

	@Implementation
	protected static void nativeOnTurnGameLeft(String matchId) {
		record("nativeOnTurnGameLeft", matchId);
	}

	@Implementation
	protected static void nativeOnTurnBasedMatchRemoved(String matchId) {
		record("nativeOnTurnBasedMatchRemoved", matchId);
	}

	@Implementation
	protected static void nativeOnTurnMatchLoaded(TurnBasedMatchData[] list) {
		// This uses the same cast as for the invitations, so the match array stays one argument
		// and a null list is recorded as null.
		record("nativeOnTurnMatchLoaded", (Object) list);
	}
}
