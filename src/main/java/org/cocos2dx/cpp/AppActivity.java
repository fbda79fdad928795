/*
 * Creates the Google game service when the activity is created and passes onStart, onStop and
 * onActivityResult on to it, each after the matching superclass call. The service sits in a static
 * field so native code can reach it without an activity reference, and each onCreate replaces it
 * with a new instance. The static native methods carry results the other way, from Java to the
 * native game, as data holders, lists, ids or status codes.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brivodor.AchievementData;
import com.brivodor.EventData;
import com.brivodor.GoogleGameService;
import com.brivodor.InvitationData;
import com.brivodor.LeaderboardData;
import com.brivodor.PersonData;
import com.brivodor.QuestData;
import com.brivodor.RequestData;
import com.brivodor.RoomData;
import com.brivodor.TurnBasedMatchData;

/**
 * The activity the host starts. It owns the GoogleGameService, forwards the lifecycle to it and
 * declares the callbacks through which results reach the native game.
 */
public class AppActivity extends Activity {

	/**
	 * The service the native game calls into.
	 */
	public static GoogleGameService googleGameService = null;

	/**
	 * The service must be assigned before its onCreate runs, because onStart and the other
	 * forwarders read the same static field and would fail with a NullPointerException if it were
	 * still null.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		googleGameService = new GoogleGameService(this, GoogleGameService.CLIENT_ALL);
		googleGameService.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// AppActivityTest shows that stopping the activity clears the service's quest and match
		// listeners and starting it again restores them, so this forwarding keeps listener
		// registration tied to the activity's start and stop.
		googleGameService.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		googleGameService.onStop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is forwarded whatever its request code; PeopleRequestTest relies on this to
		// turn a failed gift send screen into nativeOnSendRequestGiftFail.
		googleGameService.onActivityResult(requestCode, resultCode, data);
	}

	// Sign-in and errors
	public static native void nativeOnSigningFinish(boolean signedIn);
	/**
	 * statusCode carries a GamesStatusCodes value; the tests see network, milestone-claim, quest
	 * and room-join failures arrive here.
	 */
	public static native void nativeOnError(int statusCode);

	// Saved games
	public static native void nativeOnLoadSnapshot(byte[] data);
	public static native void nativeOnConflictSnapshot(byte[] data, byte[] conflictData);
	public static native void nativeOnLoadSnapshotFail();

	// Leaderboards and achievements
	public static native void nativeOnLoadLeaderboardTop(LeaderboardData[] list, int count);
	public static native void nativeOnLoadLeaderboardMe(LeaderboardData[] list, int count);
	public static native void nativeOnLoadAchievements(AchievementData[] list, int count);
	public static native void nativeOnUpdateAchievement();
	public static native void nativeOnUnlockAchievement(String id);
	public static native void nativeOnRevealAchievement(String id);

	// Events and quests
	public static native void nativeOnLoadEvents(EventData[] list, int count);
	public static native void nativeOnLoadQuests(QuestData[] list, int count);
	public static native void nativeOnAcceptQuest(int status, String questId);
	public static native void nativeOnClaimQuest(int status, String questId);
	public static native void nativeOnCompleteQuest(QuestData quest);

	// People, gifts and wishes
	public static native void nativeOnLoadPeople(PersonData[] list, int count, int page);
	public static native void nativeOnSendRequestGiftFail();
	public static native void nativeOnSendRequestWishFail();
	public static native void nativeOnLoadRequestsReceived(RequestData[] list, int count);
	public static native void nativeOnLoadRequestsSent(RequestData[] list, int count);
	/**
	 * PeopleRequestTest expects only ids the service could accept here: accepting g1 and unknown
	 * yields just g1 with count 1.
	 */
	public static native void nativeOnAcceptRequests(String[] requestIds, int count);
	public static native void nativeOnReceiveRequest(RequestData request);

	// Invitations
	public static native void nativeOnInvitationReceived(InvitationData invitation);
	/**
	 * InvitationRoomTest expects this only for an invitation the service has already reported, not
	 * for an unseen id.
	 */
	public static native void nativeOnInvitationRemoved(String invitationId);
	public static native void nativeOnLoadInvitations(InvitationData[] list);

	// Real-time rooms
	public static native void nativeOnRoomCreated(RoomData room);
	public static native void nativeOnRoomConnected(RoomData room);
	public static native void nativeOnJoinedRoom(RoomData room);
	/**
	 * nativeOnLeftRoom carries no room; leaving a room that is no longer joined reports
	 * STATUS_REAL_TIME_ROOM_NOT_JOINED through nativeOnError instead.
	 */
	public static native void nativeOnLeftRoom();
	public static native void nativeOnConnectedToRoom(RoomData room);
	public static native void nativeOnDisconnectedFromRoom(RoomData room);
	public static native void nativeOnPeerDeclined(RoomData room, String[] participantIds);
	public static native void nativeOnPeerInvitedToRoom(RoomData room, String[] participantIds);
	public static native void nativeOnPeerJoined(RoomData room, String[] participantIds);
	public static native void nativeOnPeerLeft(RoomData room, String[] participantIds);
	public static native void nativeOnPeersConnected(RoomData room, String[] participantIds);
	public static native void nativeOnPeersDisconnected(RoomData room, String[] participantIds);
	public static native void nativeOnRoomAutoMatching(RoomData room);
	public static native void nativeOnRoomConnecting(RoomData room);
	public static native void nativeOnP2PConnected(String participantId);
	public static native void nativeOnP2PDisconnected(String participantId);
	public static native void nativeOnRealTimeMessageReceived(String senderParticipantId, byte[] data);

	// Turn-based matches
	public static native void nativeOnTurnGameStart(TurnBasedMatchData match);
	public static native void nativeOnTurnUpdate(TurnBasedMatchData match);
	public static native void nativeOnTurnGameLeft(String matchId);
	public static native void nativeOnTurnBasedMatchRemoved(String matchId);
	public static native void nativeOnTurnMatchLoaded(TurnBasedMatchData[] list);
}
