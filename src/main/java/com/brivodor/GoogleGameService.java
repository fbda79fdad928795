/*
 * Connects a native game layer to the Games and Plus APIs through a GameHelper that handles
 * sign-in. Calls for saved games, leaderboards, achievements, events, quests, people, requests,
 * invitations, real-time rooms and turn-based matches become asynchronous API requests. Their
 * ResultCallback or listener objects copy the API data into plain data objects and pass them to
 * static AppActivity native callbacks, and most failures reach nativeOnError with the status code.
 * The host activity must call onCreate before anything else, because mHelper is built there, and
 * then forward onStart, onStop and onActivityResult. Fields shared across calls hold the snapshot
 * name, save count, paging state, cached invitations and busy flags.
 */
package com.brivodor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.Players;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.event.Event;
import com.google.android.gms.games.event.EventBuffer;
import com.google.android.gms.games.event.Events;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.InvitationBuffer;
import com.google.android.gms.games.multiplayer.Invitations;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.ParticipantResult;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;
import com.google.android.gms.games.multiplayer.turnbased.OnTurnBasedMatchUpdateReceivedListener;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatchBuffer;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatchConfig;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;
import com.google.android.gms.games.quest.Milestone;
import com.google.android.gms.games.quest.Quest;
import com.google.android.gms.games.quest.QuestBuffer;
import com.google.android.gms.games.quest.QuestUpdateListener;
import com.google.android.gms.games.quest.Quests;
import com.google.android.gms.games.request.GameRequest;
import com.google.android.gms.games.request.GameRequestBuffer;
import com.google.android.gms.games.request.OnRequestReceivedListener;
import com.google.android.gms.games.request.Requests;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataBuffer;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.games.snapshot.Snapshots;
import com.google.android.gms.plus.People;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.model.people.PersonBuffer;
import com.google.example.games.basegameutils.GameHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.cocos2dx.cpp.AppActivity;

/**
 * Implements GameHelperListener so that GameHelper, after setup(this) in onCreate, reports the
 * outcome of sign-in through onSignInSucceeded and onSignInFailed.
 */
public class GoogleGameService implements
		GameHelper.GameHelperListener {

		
	static final int MAX_SNAPSHOT_RESOLVE_RETRIES = 3;
	private static final String TAG = "GoogleGameService";
	/**
	 * These constants copy GameHelper's client flags so that callers can build the
	 * requestedClients argument of the constructor without importing GameHelper.
	 */
	public static final int CLIENT_GAMES = GameHelper.CLIENT_GAMES;
	public static final int CLIENT_PLUS = GameHelper.CLIENT_PLUS;
	public static final int CLIENT_APPSTATE = GameHelper.CLIENT_APPSTATE;


	public static final int CLIENT_SNAPSHOT = GameHelper.CLIENT_SNAPSHOT;
	public static final int CLIENT_ALL = GameHelper.CLIENT_ALL;
	/**
	 * The constructor replaces this default with its argument. getGameHelper passes the value to
	 * GameHelper to choose which API clients to connect.
	 */
	protected int mRequestedClients = CLIENT_SNAPSHOT;

	// Request codes for activity results.
	private static final int SHOW_INBOX = 1;
	/**
	 * The send codes are given to startActivityForResult by sendRequest and matched again in
	 * onActivityResult. SHOW_INBOX is matched there too but triggers nothing.
	 */
	private static final int SEND_GIFT_CODE = 2;
	private static final int SEND_REQUEST_CODE = 3;
	

	// Client used to interact with Google APIs.
	protected GameHelper mHelper;
	
	/**
	 * This activity is used to build the GameHelper, to read the application icon and drawable
	 * resources, and to start the request-sending intent.
	 */
	private Activity mainActivity = null;
	
	/**
	 * The flag is static, so enableDebugLog on any instance turns logging on or off for LOGi and
	 * LOGe everywhere in this class.
	 */
	protected static boolean mDebugLog = false;

    /**
     * Constructor
     * Constructor of GoogleGameService.
	 * @param requestedClients the requested clients
     * @param activity the mainActivity where the service makes reference of
     */
    public GoogleGameService(Activity activity, int requestedClients) {
    	// No GameHelper is built here, so mHelper stays null until onCreate runs. Any method that
    	// goes through mHelper or getApiClient before then fails on the null field.
    	mRequestedClients = requestedClients;
    	mainActivity = activity;
    }

	/**
	 * Holds the payload of the latest saveSnapshot call. The retries inside saveSnapshot re-send
	 * this field, and writeSnapshot writes it, instead of the data argument of the first call.
	 */
	private byte[] gameData = null;
	/**
	 * This is the unique name of the snapshot that opens and saves target, and null means none is
	 * chosen yet. loadSnapshots sets it to the newest snapshot on the server, and saveSnapshot
	 * makes a new name when it is null. A conflict, deleteAllSnapshot or an unavailable-contents
	 * save result clears it.
	 */
	private String currentSnapshotID = null;
	/**
	 * Counts saves that have started and not yet finished. saveSnapshot raises it and it falls in
	 * the commit callback or on a failed open, so several overlapping saves stack up here.
	 */
	private int savingSnapshotCount = 0;

	/**
	 * Log info
	 * @param message
	 */
	static void LOGi(String message) {
		// Both log helpers stay silent unless mDebugLog is set, so error-level messages from LOGe
		// disappear as well when logging is off.
		if (mDebugLog) {
	            Log.i(TAG, message);
	        }
	}
	
	/**
	 * Log error
	 * @param message
	 */
	static void LOGe(String message) {
		if (mDebugLog) {
				Log.e(TAG, message);
         }
	}	
	/**
	 * Enable Debug log
	 * @param enabled
	 */
	public void enableDebugLog(boolean enabled) {
		// When the helper already exists the flag is forwarded at once. Otherwise getGameHelper
		// reads mDebugLog when onCreate builds the helper, so the order of the two calls does not
		// matter.
		mDebugLog = enabled;
		if(mHelper != null) mHelper.enableDebugLog(enabled);
	}

	/**
	 * Get GameHelper instance.
	 * @return GameHelper
	 */
	private GameHelper getGameHelper() {
		// Builds a fresh helper for the requested clients. With connect-on-start off, the helper
		// does not connect by itself when onStart is forwarded; the connection begins when signIn
		// calls beginUserInitiatedSignIn. Error dialogs are turned off, so the helper shows no
		// dialog of its own and the native side learns of a failed sign-in from onSignInFailed.
		GameHelper helper = new GameHelper(mainActivity, mRequestedClients);
		
		// default
		helper.setConnectOnStart(false);
	        
		// enable debug log
		helper.enableDebugLog(mDebugLog);
	
	    // Not display error dialog
	    helper.setShowErrorDialogs(false);
	    
		return helper;
	}
	
	/**
	 * Create Google game service.
	 * @param savedInstanceState
	 */
	public void onCreate(Bundle savedInstanceState) {
		// The helper is built and set up only on the first call, so a repeated onCreate keeps the
		// existing helper, its connection state and this listener registration.
		if (mHelper == null) {
	        mHelper = getGameHelper();
	        mHelper.setup(this);
	  }
		LOGi("onCreate");
	}	
	
	/**
	 * Start Google game service.
	 */
	public void onStart() {
	    // Requires onCreate to have run. When the client is already signed in at start, the same
	    // four listeners that onSignInSucceeded registers are registered here, and onStop removes
	    // them again.
	    mHelper.onStart(mainActivity);
	    if (isSignIn()) {
			// add quest listener
			registerQuestListener();
	    	
			// register request listener
			registerRequestListener();

			// register invitation listener
			registerInvitationListener();

			// register match update listener
			registerMatchUpdateListener();
	    }
		LOGi("onStart");
	}
	
	/**
	 * Stop Google game service.
	 */
	public void onStop() {
		LOGi("onStop");
		// The unregister calls need a connected client, so they run only while signed in. After a
		// sign-out nothing is removed here because signOut has already unregistered the listeners.
		if (isSignIn()) {
			Games.Quests.unregisterQuestUpdateListener(getApiClient());
			Games.Requests.unregisterRequestListener(getApiClient());
			Games.Invitations.unregisterInvitationListener(getApiClient());
			// For the match update listener
			Games.TurnBasedMultiplayer.unregisterMatchUpdateListener(getApiClient());
		}
	}		

	/**
	 * On Activity Result of Google game service.
	 * @param request
	 * @param response
	 * @param data
	 */
	public void onActivityResult(int request, int response, Intent data) {
		LOGi("request = " + request + ", response = " + response + ", data = " + data);
		// Every result goes to the helper first so that it can finish any sign-in resolution it
		// started. Only then are this class's own request codes handled.
		mHelper.onActivityResult(request, response, data);
		// Only RESULT_SEND_REQUEST_FAILED is reported to native code. Any other response to a gift
		// or wish send, and any other request code, ends here with nothing reported.
		switch(request) {
		case SHOW_INBOX:
			break;
		case SEND_GIFT_CODE:
			if(response == GamesActivityResultCodes.RESULT_SEND_REQUEST_FAILED) {
				AppActivity.nativeOnSendRequestGiftFail();
			}
			break;
		case SEND_REQUEST_CODE:
			if(response == GamesActivityResultCodes.RESULT_SEND_REQUEST_FAILED) {
				AppActivity.nativeOnSendRequestWishFail();
			}
			break;			
		}
	}

	@Override
	public void onSignInFailed() {
		LOGi("onSignInFailed");
		// Native code hears false here and true from onSignInSucceeded, so both outcomes of signIn
		// reach it through the same callback.
		AppActivity.nativeOnSigningFinish(false);
	}

	@Override
	public void onSignInSucceeded() {
		LOGi("onSignInSucceeded");
		// Native code is told of the success before the listeners are registered. Events that
		// arrive between these calls therefore reach no listener of this class.
		AppActivity.nativeOnSigningFinish(true);
		
		// add quest listener
		registerQuestListener();
    	
		// register request listener
		registerRequestListener();

		// register invitation listener
		registerInvitationListener();
		
		// register match update listener
		registerMatchUpdateListener();
	}
		
    protected GoogleApiClient getApiClient() {
        // Every API call in this class goes through the helper's client. Calls made before the
        // helper connects reach the API with an unconnected client.
        return mHelper.getApiClient();
    }

	/**
	 * Is sign in to Google game service
	 * @return true if signed in
	 */
    public boolean isSignIn() {
		// Reads the helper's own state, so it needs onCreate to have built mHelper.
		return mHelper.isSignedIn();
	}

	/**
	 * Sign in to Google game service
	 */
	public void signIn()
	{
		LOGi("signIn");
		// The helper starts the connection and may start a resolution activity, whose result
		// returns through onActivityResult. The outcome arrives in onSignInSucceeded or
		// onSignInFailed.
		mHelper.beginUserInitiatedSignIn();
	}
	
	/**
	 * Sign Out of Google game service
	 */
	public void signOut()
	{
		LOGi("signOut");
		// Listeners are removed before mHelper.signOut, while the client is still connected.
		// pagePeople and nextPageToken are reset so the next loadPeople starts again from a first page.
		Games.Quests.unregisterQuestUpdateListener(getApiClient());
		Games.Requests.unregisterRequestListener(getApiClient());
		Games.Invitations.unregisterInvitationListener(getApiClient());
		// For the match update listener
		Games.TurnBasedMultiplayer.unregisterMatchUpdateListener(getApiClient());
		// Runs after the unregister calls above, so that they still see a connected client.
		mHelper.signOut();
		pagePeople = 0;
		nextPageToken = null;
	}

	
	
	//
	// Snapshot
	//
	/**
	 * Snapshot is saving game data
	 * @return true while a save is in progress
	 */
	public boolean isSavingSnapshot() {
		// Logs at error level on every call. It returns true when any save is in flight; for
		// example, two saveSnapshot calls before either commits give 2, and the value stays true
		// until both commit callbacks have run.
		LOGe("isSavingSnapshot > savingSnapshotCount=" + savingSnapshotCount);
		return (savingSnapshotCount > 0);
	}
	
	/**
	 * Set by deleteAllSnapshot so that the next loadSnapshots reports no saved game at once
	 * instead of asking the server, whose deletes may still be pending.
	 */
	private boolean shouldCreateNewSnapshot = false;
	
	/**
	 * Load Snapshots from Google game service.
	 */
	public void loadSnapshots() {
		LOGi("loadSnapshots");
		
		// The flag is cleared before native code hears null, so it skips only one load and the
		// following loadSnapshots queries the server again.
		if(shouldCreateNewSnapshot) {
	    	shouldCreateNewSnapshot = false;
	    	AppActivity.nativeOnLoadSnapshot(null);
	    } else {
			// Passes true to force a reload from the server rather than a cached list.
			PendingResult<Snapshots.LoadSnapshotsResult> pr = Games.Snapshots.load(getApiClient(), true);
			pr.setResultCallback(new ResultCallback<Snapshots.LoadSnapshotsResult>() {
				@Override
				public void onResult(Snapshots.LoadSnapshotsResult result) {
					int code = result.getStatus().getStatusCode();
					// Stale-data results are treated like success, so a cached snapshot list is
					// still used when the network fails.
					if(code == GamesStatusCodes.STATUS_OK || code == GamesStatusCodes.STATUS_NETWORK_ERROR_STALE_DATA) {
						SnapshotMetadataBuffer smdb = result.getSnapshots();
						Iterator<SnapshotMetadata> snapsIt = smdb.iterator();
						SnapshotMetadata currentSnapshot = null;
						// Keeps the entry with the largest last-modified time and deletes the
						// current pick whenever a newer one turns up. For example, with A at 100,
						// B at 300 and C at 200 in that order, A is picked, B replaces it and A is
						// deleted, and C is older than B, so C stays on the server untouched. The
						// deletes are issued without waiting for or checking their results.
						while(snapsIt.hasNext()) {
							SnapshotMetadata thisSnap = snapsIt.next();
							if(currentSnapshot == null) {
								currentSnapshot = thisSnap;
								LOGi("set currentSnapshot to " + currentSnapshot.getUniqueName());
							} else {								
								if(currentSnapshot.getLastModifiedTimestamp() < thisSnap.getLastModifiedTimestamp()) {
									LOGi("try delete snapshot " + currentSnapshot.getSnapshotId());
									Games.Snapshots.delete(getApiClient(), currentSnapshot);
									currentSnapshot = thisSnap;
								}
							}
						}						
						// With an empty list currentSnapshotID keeps whatever value it had, such
						// as a name made by an earlier save, and the open below uses that name.
						if(currentSnapshot != null) {
							currentSnapshotID = currentSnapshot.getUniqueName();
						}
						// Only the unique name, copied into a String, is used after this point, so
						// closing the buffer here does not affect the open below.
						smdb.close();
						
						// if currentSnapshotID found, load the snapshot
						if(currentSnapshotID != null) {
							// Passing true creates the snapshot when no snapshot by that name
							// exists, so the open does not fail on a missing name.
							PendingResult<Snapshots.OpenSnapshotResult> prOpen = Games.Snapshots.open(getApiClient(), currentSnapshotID, true);
							prOpen.setResultCallback(new ResultCallback<Snapshots.OpenSnapshotResult>() {
								@Override
								public void onResult(Snapshots.OpenSnapshotResult resultOpen) {
									LOGi("opened snapshot " + currentSnapshotID + " result = " + resultOpen.getStatus());
									
									// The contents are read before discardAndClose, which closes
									// the snapshot without committing any change. If readFully
									// throws, native code still receives null as the data.
									if (resultOpen.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
										// Read the byte content of the saved game.
										byte[] snapshotData = null;
										try {
											snapshotData = resultOpen.getSnapshot().getSnapshotContents().readFully();
										} catch (IOException e) {
											e.printStackTrace();
										}
										Games.Snapshots.discardAndClose(getApiClient(), resultOpen.getSnapshot());
										AppActivity.nativeOnLoadSnapshot(snapshotData);
									} else if (resultOpen.getStatus().getStatusCode() == GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT) {
										LOGi("snapshot has STATUS_SNAPSHOT_CONFLICT.");
										// Cache the conflict snapshot
										conflictRemoteSnapshot = resultOpen.getSnapshot().getMetadata();
										conflictLocalSnapshot = resultOpen.getConflictingSnapshot().getMetadata();
										byte[] snapshotDataConflict = null;
										try {
											snapshotDataConflict = resultOpen.getConflictingSnapshot().getSnapshotContents().readFully();
										} catch (IOException e) {
											e.printStackTrace();
										}
										byte[] snapshotDataBase = null;
										try {
											snapshotDataBase = resultOpen.getSnapshot().getSnapshotContents().readFully();
										} catch (IOException e) {
											e.printStackTrace();
										}
										AppActivity.nativeOnConflictSnapshot(snapshotDataBase, snapshotDataConflict);
										currentSnapshotID = null;
									} else if (resultOpen.getStatus().getStatusCode() == GamesStatusCodes.STATUS_SNAPSHOT_CONTENTS_UNAVAILABLE) {
										// Contents-unavailable is reported through its own native
										// callback, apart from the generic nativeOnError used for
										// any other status.
										AppActivity.nativeOnLoadSnapshotFail();
									} else {
										AppActivity.nativeOnError(resultOpen.getStatus().getStatusCode());
									}
								}
							});
						} else {
							// if currentSnapshotID not found, treat it as snapshot not found
							AppActivity.nativeOnLoadSnapshot(null);
						}
					} else if (code == GamesStatusCodes.STATUS_SNAPSHOT_CONTENTS_UNAVAILABLE) {
						// The list load itself can report unavailable contents; it maps to the
						// same native callback as a failed open.
						AppActivity.nativeOnLoadSnapshotFail();
					} else {
						AppActivity.nativeOnError(code);
					}
				}
			});
	    }
	}
	
	/**
	 * Save Snapshot to Google game service.
	 * @param data the game data
	 * @param playedTime the played time in milliseconds
	 */
	public void saveSnapshot (final byte[] data, final long playedTime) 
	{
		if(currentSnapshotID == null) {
			LOGi("make new snapshot " + currentSnapshotID);
			// Produces a name such as "snapshot_" followed by the current time in milliseconds.
			// Two saves in the same millisecond would share a name, but a non-null id is reused by
			// later saves anyway.
			currentSnapshotID = "snapshot_" + System.currentTimeMillis();
		}
		
		// Reads data.length, so data must not be null.
		LOGi("saveSnapshot " + currentSnapshotID + " = " + data.length + ", playedTime = " + playedTime);
		// Counted before the asynchronous open, so isSavingSnapshot is true from this call on. It
		// drops again in the commit callback, before a retry, or here when the open ends with a status not handled
		// by the branches below.
		savingSnapshotCount++;
		
	    // Set the data payload for the snapshot.
	    gameData = data;
	    LOGe("saveSnapshot > savingSnapshotCount=" + savingSnapshotCount);
	    // Opening with create set to true makes the snapshot the first time a new name is saved.
	    PendingResult<Snapshots.OpenSnapshotResult> prOpen = Games.Snapshots.open(getApiClient(), currentSnapshotID, true);
		prOpen.setResultCallback(new ResultCallback<Snapshots.OpenSnapshotResult>() {
			@Override
			public void onResult(Snapshots.OpenSnapshotResult resultOpen) {
				
				// Check the error
				if (resultOpen.getStatus().getStatusCode() == GamesStatusCodes.STATUS_SNAPSHOT_CONTENTS_UNAVAILABLE) {
					// Here the save gives up the current name, loads the list again, picks the
					// newest snapshot as loadSnapshots does, and then calls saveSnapshot again
					// with that name or with a new one.
					LOGi(resultOpen.getSnapshot().getMetadata().getUniqueName() + " STATUS_SNAPSHOT_CONTENTS_UNAVAILABLE");
					currentSnapshotID = null;
					LOGi("try refresh snapshots");
					PendingResult<Snapshots.LoadSnapshotsResult> pr = Games.Snapshots.load(getApiClient(), true);					
					pr.setResultCallback(new ResultCallback<Snapshots.LoadSnapshotsResult>() {
						@Override
						public void onResult(Snapshots.LoadSnapshotsResult result) {
							// Unlike loadSnapshots, only STATUS_OK refreshes the name here. With
							// any other status currentSnapshotID stays null and the code below
							// makes a new name.
							if(result.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
								SnapshotMetadataBuffer smdb = result.getSnapshots();
								Iterator<SnapshotMetadata> snapsIt = smdb.iterator();
								SnapshotMetadata currentSnapshot = null;
								while(snapsIt.hasNext()) {
									SnapshotMetadata thisSnap = snapsIt.next();
									if(currentSnapshot == null) {
										currentSnapshot = thisSnap;
										LOGi("set currentSnapshot to " + currentSnapshot.getUniqueName());
									} else {								
										if(currentSnapshot.getLastModifiedTimestamp() < thisSnap.getLastModifiedTimestamp()) {
											LOGi("try delete snapshot " + currentSnapshot.getSnapshotId());
											Games.Snapshots.delete(getApiClient(), currentSnapshot);
											currentSnapshot = thisSnap;
										}
									}
								}						
								if(currentSnapshot != null) {
									currentSnapshotID = currentSnapshot.getUniqueName();
								}
								smdb.close();
							}
								
							// if no currentSnapshotID, then make one
							if(currentSnapshotID == null) {
								LOGi("make new snapshot " + currentSnapshotID);
								currentSnapshotID = "snapshot_" + System.currentTimeMillis();
							}

							// try again; the retry counts this save anew
							savingSnapshotCount--;
							// The retry sends the gameData field, not this call's data argument.
							// If another save started in the meantime, the retry writes that newer
							// payload.
							saveSnapshot(gameData, playedTime);
						}
					});
					return;
				}
				
				// Check the conflict
				else if (resultOpen.getStatus().getStatusCode() == GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT) {
					// On a conflict both versions are deleted, not merged. The id is cleared so
					// the retry creates a new snapshot holding this payload. This save's count is
					// dropped because the retry call counts it again.
					LOGi("saveSnapshot conflict!!! delete " + resultOpen.getSnapshot().getMetadata().getUniqueName());
					Games.Snapshots.delete(getApiClient(), resultOpen.getSnapshot().getMetadata());
					Games.Snapshots.delete(getApiClient(), resultOpen.getConflictingSnapshot().getMetadata());
					currentSnapshotID = null;
					savingSnapshotCount--;
					saveSnapshot(gameData, playedTime);
					return;
				}
				
				// Only STATUS_OK continues to the write, where the count falls in the commit
				// callback. Any other status is reported and the count falls here, because no
				// commit will follow.
				int code = resultOpen.getStatus().getStatusCode();
				if(code == GamesStatusCodes.STATUS_OK) {
					// Write the new saved game data to the snapshot and commit
					writeSnapshot(resultOpen.getSnapshot(), data, playedTime);
				} else {
					// we should tell the native that save snapshot fail
					AppActivity.nativeOnError(code);
					savingSnapshotCount--;
				}
			}
		});
	}
	
	/**
	 * Write snapshot to Google game service.
	 * @param snapshot the opened Snapshot
	 * @param data the game data in bytes array
	 * @param playedTime the playedTime in long
	 * @return the snapshot as string
	 */
	private String writeSnapshot(Snapshot snapshot, byte[] data, long playedTime) 
	{
		// The bytes written come from the gameData field set by saveSnapshot. The count drops in
		// the commit callback whatever the commit status, so isSavingSnapshot turns false after a
		// failed commit too; a failed commit also reaches nativeOnError.
		LOGi("writeSnapshot at " + Calendar.getInstance().getTime().toGMTString());
	    // Set the data payload for the snapshot.
		snapshot.getSnapshotContents().writeBytes(gameData);
	    // Create the change operation
		LOGi("SnapshotMetadataChange");
	    // The metadata carries the application icon from getScreenShot as the cover image, a
	    // description built from the current local time, and the played time passed in by native
	    // code.
	    SnapshotMetadataChange metadataChange = new SnapshotMetadataChange.Builder()
	              .setCoverImage(getScreenShot())
		          .setDescription("Modified data at: " + Calendar.getInstance().getTime())
	              .setPlayedTimeMillis(playedTime)
	              .build();

	    // Commit the operation
		LOGi("commitAndClose");
	    // Commits the new contents and metadata in one call that also closes the snapshot. The
	    // result arrives later in the callback below.
	    PendingResult<Snapshots.CommitSnapshotResult> prCommit = Games.Snapshots.commitAndClose(getApiClient(), snapshot, metadataChange);
	    prCommit.setResultCallback(new ResultCallback<Snapshots.CommitSnapshotResult>() {
			@Override
			public void onResult(Snapshots.CommitSnapshotResult result) {
				LOGi("commit result = " + result.getStatus());
				savingSnapshotCount--;
				if(result.getStatus().getStatusCode() != GamesStatusCodes.STATUS_OK) AppActivity.nativeOnError(result.getStatus().getStatusCode());
				LOGi("writeSnapshot finish");
				LOGe("writeSnapshot > savingSnapshotCount=" + savingSnapshotCount);
			}
		});
	    // Returns at once, before the commit finishes. saveSnapshot does not use the returned
	    // string.
	    return snapshot.toString();
	}
	
	/**
	 * Delete all snapshots of this application.
	 */
	public void deleteAllSnapshot() {
		LOGi("deleteAllSnapshot");
		// Each snapshot in the list gets its own delete request, and the results of those deletes
		// are not checked.
		PendingResult<Snapshots.LoadSnapshotsResult> pr = Games.Snapshots.load(getApiClient(), true);					
		pr.setResultCallback(new ResultCallback<Snapshots.LoadSnapshotsResult>() {
			@Override
			public void onResult(Snapshots.LoadSnapshotsResult result) {
				int code = result.getStatus().getStatusCode();
				if(code == GamesStatusCodes.STATUS_OK) {
					SnapshotMetadataBuffer smdb = result.getSnapshots();
					Iterator<SnapshotMetadata> snapsIt = smdb.iterator();
					while(snapsIt.hasNext()) {
						SnapshotMetadata thisSnap = snapsIt.next();
						{
							LOGi("delete " + thisSnap.getUniqueName());
							Games.Snapshots.delete(getApiClient(), thisSnap);
						}
					}						
					smdb.close();
				} else {
					AppActivity.nativeOnError(code);
				}
			}
		});
		// These two lines run right away, before the list load or any delete finishes, and also
		// when the load later fails. A loadSnapshots called straight after therefore reports no
		// save, and a saveSnapshot makes a new name.
		currentSnapshotID = null;
		shouldCreateNewSnapshot = true;
	}

	// conflict snapshots
	private SnapshotMetadata conflictRemoteSnapshot = null;
	private SnapshotMetadata conflictLocalSnapshot = null;
	
	/**
	 * Delete conflict snapshots
	 */
	public void deleteConflictSnapshot() {
		LOGi("deleteConflictSnapshot");
		// Deletes whichever of the two cached conflict snapshots are present. Clearing both
		// afterwards makes a second call do nothing until another conflict is cached by
		// loadSnapshots.
		if(conflictRemoteSnapshot != null) Games.Snapshots.delete(getApiClient(), conflictRemoteSnapshot);
		if(conflictLocalSnapshot != null) Games.Snapshots.delete(getApiClient(), conflictLocalSnapshot);
		conflictRemoteSnapshot = null;
		conflictLocalSnapshot = null;
	}
	
	/**
	 * Get the application icon as the snapshot cover image.
	 * @return Bitmap
	 */
	Bitmap getScreenShot() {
        // Despite the method name, no screen is captured: the application icon drawable is cast to
        // BitmapDrawable and its bitmap becomes the snapshot cover image.
        Drawable icon = mainActivity.getPackageManager().getApplicationIcon(mainActivity.getApplicationInfo());
        Bitmap coverImage = ((BitmapDrawable) icon).getBitmap();
        return coverImage;
	}

	//
	// Get/submit score
	//
	
	/**
	 * Get the current player data
	 * @return the current player data
	 */
	public PlayerData getCurrentPlayerData() {
		LOGi("getCurrentPlayerData");
		// This call returns at once with no callback, so it needs a connected, signed-in client.
		// readParticipantData calls this method once for each participant it reads.
		Player player = Games.Players.getCurrentPlayer(getApiClient());
		LOGi("player name = " + player.getDisplayName());
		return makePlayerData(player);
	}
	
	/**
	 * Load the specific player data
	 * @param id the player id
	 */
	public void getPlayerData(String id) {
	    
	    // Loads one player by id. On STATUS_OK with at least one player, PlayerData is built from
	    // the first entry. No native callback is made on any path, including a failed status.
	    PendingResult<Players.LoadPlayersResult> pr = Games.Players.loadPlayer(getApiClient(), id);
	    pr.setResultCallback(new ResultCallback<Players.LoadPlayersResult>() {
			@Override
			public void onResult(Players.LoadPlayersResult result) {
				if(result.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
					if(result.getPlayers().getCount() > 0) {
						Player player = result.getPlayers().get(0);
						makePlayerData(player);
					}
				}
			}
		});
	    
	    
	}
	
	private PlayerData makePlayerData(Player player) {
		// Copies the player id, display name, icon and hi-res image URLs and title, and takes the
		// level from the number of the current level in the player's level info.
		LOGi("makePlayerData > level info = " + player.getLevelInfo() + "level="+ player.getLevelInfo().getCurrentLevel().getLevelNumber());
		PlayerData data = new PlayerData();
		data.setId(player.getPlayerId());
		data.setPlayerName(player.getDisplayName());
		data.setImageIcon(player.getIconImageUrl());
		data.setImageHiRes(player.getHiResImageUrl());
		data.setLevel(player.getLevelInfo().getCurrentLevel().getLevelNumber());
		data.setTitle(player.getTitle());
		return data;
	}
	
	/**
	 * Submit the specific score to the server
	 * @param LEADERBOARD_ID the leaderboard id
	 * @param score the score value
	 */
	public void submitScore(String LEADERBOARD_ID, long score) {
		LOGi("submitScore > " + LEADERBOARD_ID + "score = " + score);
		// The score is submitted with no result callback, so native code never hears whether it
		// was accepted.
		Games.Leaderboards.submitScore(getApiClient(), LEADERBOARD_ID, score);																												
	}

	/**
	 * Each holds the last buffer of top or player-centred scores. The More methods pass it to
	 * loadMoreScores as the starting point for the next page and do nothing while it is null.
	 */
	private LeaderboardScoreBuffer _bufferTop = null;
	private LeaderboardScoreBuffer _bufferMe = null;
	
	/**
	 * Get leaderboard data
	 * @param LEADERBOARD_ID the leaderboard id
	 * @param span 0: daily, 1:weekly, 2:all_time
	 * @param collection 0: public, 1:social
	 * @param maxResult max_results_per_page 
	 */
	public void getLeaderboardTop(String LEADERBOARD_ID, int span, int collection, int maxResult) {
		LOGi("getLeaderboardTop");
		// The array is sized from the buffer count so that readLeaderboard can fill every slot.
		// Native code receives the array and its count, and stale data counts as success.
		PendingResult<Leaderboards.LoadScoresResult> pr = Games.Leaderboards.loadTopScores(getApiClient(),
				LEADERBOARD_ID, span, collection, maxResult);

		pr.setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
			@Override
			public void onResult(Leaderboards.LoadScoresResult result) {
				int code = result.getStatus().getStatusCode();
				if(code == GamesStatusCodes.STATUS_OK || code == GamesStatusCodes.STATUS_NETWORK_ERROR_STALE_DATA) {
					_bufferTop = result.getScores();
					int count = result.getScores().getCount();
					LeaderboardData[] list = new LeaderboardData[count];
					readLeaderboard(list, result);
					AppActivity.nativeOnLoadLeaderboardTop(list, count);		
				} else
					AppActivity.nativeOnError(code);
			}
		});	
	}
	
	/**
	 * get leaderboard centered client's player data
	 * @param LEADERBOARD_ID the leaderboard id
	 * @param span 0: daily, 1:weekly, 2:all_time
	 * @param collection 0: public, 1:social
	 * @param maxResult max_results_per_page 
	 */
	public void getLeaderboardCentered(String LEADERBOARD_ID, int span, int collection, int maxResult) {
		LOGi("getLeaderboardCentered");
		// The final true forces a reload of the scores around the signed-in player.
		PendingResult<Leaderboards.LoadScoresResult> pr = Games.Leaderboards.loadPlayerCenteredScores(getApiClient(),
				LEADERBOARD_ID, span, collection, maxResult, true);

		pr.setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
			@Override
			public void onResult(Leaderboards.LoadScoresResult result) {
				int code = result.getStatus().getStatusCode();
				if(code == GamesStatusCodes.STATUS_OK || code == GamesStatusCodes.STATUS_NETWORK_ERROR_STALE_DATA) {
					_bufferMe = result.getScores();
					int count = result.getScores().getCount();
					LeaderboardData[] list = new LeaderboardData[count];
					readLeaderboard(list, result);
					AppActivity.nativeOnLoadLeaderboardMe(list, count);		
				} else
					AppActivity.nativeOnError(code);
			}
		});	
	}

	/**
	 * Get the more leaderboard top data
	 * @param maxResults max_results_per_page 
	 * @param bufferNext true: next page, false: previous page
	 */
	public void getLeaderboardTopMore(int maxResults, boolean bufferNext) {
		if(_bufferTop != null) {
			// True for bufferNext is sent as 0 and false as 1, giving the page direction the
			// javadoc describes. The new buffer replaces _bufferTop, and native code gets the page
			// through the same callback as getLeaderboardTop.
			PendingResult<Leaderboards.LoadScoresResult> pr = Games.Leaderboards.loadMoreScores(getApiClient(), _bufferTop, maxResults, bufferNext ? 0 : 1);							
			pr.setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
				@Override
				public void onResult(Leaderboards.LoadScoresResult result) {
					int code = result.getStatus().getStatusCode();
					if(code == GamesStatusCodes.STATUS_OK || code == GamesStatusCodes.STATUS_NETWORK_ERROR_STALE_DATA) {
						_bufferTop = result.getScores();
						int count = result.getScores().getCount();					
						LeaderboardData[] list = new LeaderboardData[count];
						readLeaderboard(list, result);									
						AppActivity.nativeOnLoadLeaderboardTop(list, count);
					} else
						AppActivity.nativeOnError(code);
				}
			});						
		}
	}

	/**
	 * Get the more leaderboard centered client's data
	 * @param maxResults max_results_per_page 
	 * @param bufferNext true: next page, false: previous page
	 */
	public void getLeaderboardCenteredMore(int maxResults, boolean bufferNext) {
		if(_bufferMe != null) {
			// Works like getLeaderboardTopMore for the player-centred list, keeping _bufferMe as
			// its own paging state so that the two lists page apart from each other.
			PendingResult<Leaderboards.LoadScoresResult> pr = Games.Leaderboards.loadMoreScores(getApiClient(), _bufferMe, maxResults, bufferNext ? 0 : 1);							
			pr.setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
				@Override
				public void onResult(Leaderboards.LoadScoresResult result) {
					int code = result.getStatus().getStatusCode();
					if(code == GamesStatusCodes.STATUS_OK || code == GamesStatusCodes.STATUS_NETWORK_ERROR_STALE_DATA) {
						_bufferMe = result.getScores();
						int count = result.getScores().getCount();					
						LeaderboardData[] list = new LeaderboardData[count];
						readLeaderboard(list, result);									
						AppActivity.nativeOnLoadLeaderboardMe(list, count);		
					} else
						AppActivity.nativeOnError(code);
				}
			});						
		}
	}
	
	/**
	 * read data from LoadScoresResult to LeaderboardData[], then release the score buffer
	 */
	private void readLeaderboard(LeaderboardData[] list, Leaderboards.LoadScoresResult result) {
		// Fills list in the order of the buffer iterator and depends on the caller having sized
		// list from the buffer count. freeze copies each score holder into a player that does not
		// depend on the buffer before makePlayerData reads it, and the buffer is released only
		// after the loop.
		LeaderboardData data = null;
		LeaderboardScore scoreData = null;
		LeaderboardScoreBuffer buffer = result.getScores();
		int count = 0;
		Iterator<LeaderboardScore> iterator = buffer.iterator();
		while(iterator.hasNext()) {
    		scoreData = iterator.next();
    		LOGi("count = " + count + ",scoreData = " + scoreData);
			data = new LeaderboardData();
			data.setRank(scoreData.getRank());
			data.setRankFormatted(scoreData.getDisplayRank());
			data.setScore(scoreData.getRawScore());
			data.setScoreFormatted(scoreData.getDisplayScore());
			data.setPlayer(makePlayerData(scoreData.getScoreHolder().freeze()));
			list[count++] = data;	        				
		}
        buffer.release();			
	}	
	
	
	//
	// Achievement
	//
	private boolean loadingAchievement = false;
	/**
	 * The flag is set by each achievement call and cleared in its callback. With overlapping calls
	 * the first callback to finish clears it while the others are still pending.
	 */
	public boolean isLoadingAchievement() { return loadingAchievement; }
	
	/**
	 * Get achievement data 
	 */	
	public void getAchievements() {
		loadingAchievement = true;
		PendingResult<Achievements.LoadAchievementsResult> pr = Games.Achievements.load(getApiClient(), true);
	    pr.setResultCallback(new ResultCallback<Achievements.LoadAchievementsResult>() {
			@Override
			public void onResult(Achievements.LoadAchievementsResult result) {
				int code = result.getStatus().getStatusCode();
				// Stale data counts as success. Any index whose read throws IllegalStateException
				// keeps a null entry in list, and native code still gets the full length, so it
				// must allow for null entries.
				if(code == GamesStatusCodes.STATUS_OK || code == GamesStatusCodes.STATUS_NETWORK_ERROR_STALE_DATA) {
					int count = result.getAchievements().getCount();
					AchievementData[] list = new AchievementData[count];
					Achievement data = null;
					AchievementData aData = null;
					for(int i = 0; i < count; i++) {
						try {
							data = result.getAchievements().get(i);
							aData = new AchievementData();
							aData.setId(data.getAchievementId());
							aData.setType(data.getType());
							aData.setState(data.getState());
							// Step counts and their formatted strings are set only for incremental
							// achievements. Standard ones keep AchievementData's default step
							// values.
							if(data.getType() == Achievement.TYPE_INCREMENTAL) {
								aData.setTotalSteps(data.getTotalSteps());
								aData.setCurrentSteps(data.getCurrentSteps());
                                aData.setFormattedCurrentSteps(data.getFormattedCurrentSteps());
                                aData.setFormattedTotalSteps(data.getFormattedTotalSteps());
							}
							aData.setName(data.getName());
							aData.setDescription(data.getDescription());
							aData.setImageUnlocked(data.getUnlockedImageUrl());
							aData.setImageRevealed(data.getRevealedImageUrl());
							aData.setXpValue(data.getXpValue());
							aData.setLastUpdate(data.getLastUpdatedTimestamp());
							list[i] = aData;
						}
						catch (IllegalStateException e) {
							LOGe("i=" + i + ", exception = " + e.toString());
						}
					}
					AppActivity.nativeOnLoadAchievements(list, list.length);
					// The buffer is closed only after native code has received the copied array,
					// so every value passed there was copied out first.
					result.getAchievements().close();
				} else AppActivity.nativeOnError(code);
				loadingAchievement = false;
			}
		});
	}

	/**
	 * Set achievement count
	 */	
	public void setAchievementCount(final String id, int count) {
		LOGi("setAchievementCount " + id + "=" + count);
		loadingAchievement = true;
		// Sets the step count outright and waits for the server. ACHIEVEMENT_UNLOCKED is accepted
		// as success too, since reaching the total steps unlocks the achievement; native code
		// hears nativeOnUpdateAchievement without the id.
		PendingResult<Achievements.UpdateAchievementResult> pr = Games.Achievements.setStepsImmediate(getApiClient(), id, count);
	    pr.setResultCallback(new ResultCallback<Achievements.UpdateAchievementResult>() {
			@Override
			public void onResult(Achievements.UpdateAchievementResult result) {
				int code = result.getStatus().getStatusCode();
				LOGi("UpdateAchievementResult result = " + result.getStatus());
				if(code == GamesStatusCodes.STATUS_OK || 
						code == GamesStatusCodes.STATUS_ACHIEVEMENT_UNLOCKED || 
						code == GamesStatusCodes.STATUS_NETWORK_ERROR_STALE_DATA) {
					AppActivity.nativeOnUpdateAchievement();
				} else AppActivity.nativeOnError(code);
				loadingAchievement = false;
			}
		});			
	}

	/**
	 * Increase achievement count
	 */	
	public void increaseAchievementCount(final String id, int count) {
		loadingAchievement = true;
		// Adds count steps to the stored value rather than replacing it, and treats the same three
		// statuses as success as setAchievementCount does.
		PendingResult<Achievements.UpdateAchievementResult> pr = Games.Achievements.incrementImmediate(getApiClient(), id, count);	
	    pr.setResultCallback(new ResultCallback<Achievements.UpdateAchievementResult>() {
			@Override
			public void onResult(Achievements.UpdateAchievementResult result) {
				int code = result.getStatus().getStatusCode();
				if(code == GamesStatusCodes.STATUS_OK || 
						code == GamesStatusCodes.STATUS_ACHIEVEMENT_UNLOCKED || 
						code == GamesStatusCodes.STATUS_NETWORK_ERROR_STALE_DATA) {
					AppActivity.nativeOnUpdateAchievement();
				} else AppActivity.nativeOnError(code);
				loadingAchievement = false;
			}
		});			
	}
	
	/**
	 * Unlock achievement
	 */	
	public void unlockAchievement(final String id) {
		loadingAchievement = true;
		// Here only OK and stale data count as success. Any other status, ACHIEVEMENT_UNLOCKED
		// included, goes to nativeOnError. On success native code gets the id captured by the
		// final parameter.
		PendingResult<Achievements.UpdateAchievementResult> pr = Games.Achievements.unlockImmediate(getApiClient(), id);	
	    pr.setResultCallback(new ResultCallback<Achievements.UpdateAchievementResult>() {
			@Override
			public void onResult(Achievements.UpdateAchievementResult result) {
				int code = result.getStatus().getStatusCode();
				if(code == GamesStatusCodes.STATUS_OK || 
						code == GamesStatusCodes.STATUS_NETWORK_ERROR_STALE_DATA) {
					AppActivity.nativeOnUnlockAchievement(id);
				} else AppActivity.nativeOnError(code);
				loadingAchievement = false;
			}
		});			
	}
	
	/**
	 * Reveal achievement
	 */			
	public void revealAchievement(final String id) {
		loadingAchievement = true;
		// Makes a hidden achievement visible and reports the id on OK or stale data, and any other
		// status as an error.
		PendingResult<Achievements.UpdateAchievementResult> pr = Games.Achievements.revealImmediate(getApiClient(), id);	
	    pr.setResultCallback(new ResultCallback<Achievements.UpdateAchievementResult>() {
			@Override
			public void onResult(Achievements.UpdateAchievementResult result) {
				int code = result.getStatus().getStatusCode();
				if(code == GamesStatusCodes.STATUS_OK || 
						code == GamesStatusCodes.STATUS_NETWORK_ERROR_STALE_DATA) {
					AppActivity.nativeOnRevealAchievement(id);
				} else AppActivity.nativeOnError(code);
				loadingAchievement = false;
			}
		});			
	}	
	
	//
	// Quest
	//
	private void registerQuestListener() {
		// Each completed quest is read into QuestData at once and handed to native code. onStop
		// and signOut remove this listener.
		Games.Quests.registerQuestUpdateListener(getApiClient(), new QuestUpdateListener() {
			@Override
			public void onQuestCompleted(Quest q) {
				QuestData data = readQuest(q);
				AppActivity.nativeOnCompleteQuest(data);
			}	
		});
	}

	/**
	 * Quest is loading
	 */	
	private boolean loadingQuest = false;
	/**
	 * Shared by loadEvents, loadQuests, acceptQuest and claimQuest. Whichever of them finishes
	 * first clears it, even if another is still pending.
	 */
	public boolean isLoadingQuest() { return loadingQuest; }
	
	/**
	 * Increase event
	 * @param id
	 * @param number
	 */	
	public void increaseEvent(final String id, int number) {
		LOGi("increaseEvent > " + id + "=" + number);
		// Increments the event with no result callback and without touching loadingQuest.
		Games.Events.increment(getApiClient(), id, number);
	}
	
	/**
	 * Load events
	 */
	public void loadEvents() {
		loadingQuest = true; 
		// Forces a reload. Each event's description, id, formatted value, icon URL, name and value
		// are copied before native code gets the array, and the buffer is released after that call
		// returns.
		PendingResult<Events.LoadEventsResult> pr = Games.Events.load(getApiClient(), true);
		pr.setResultCallback(new ResultCallback<Events.LoadEventsResult>() {
			@Override
			public void onResult(Events.LoadEventsResult result) {
				int code = result.getStatus().getStatusCode();
				if(code == GamesStatusCodes.STATUS_OK || code == GamesStatusCodes.STATUS_NETWORK_ERROR_STALE_DATA) {					
					EventBuffer buffer = result.getEvents();
					int count = buffer.getCount();
					Event evt = null;
					EventData evtData = null;
					EventData[] list = new EventData[count];
					for(int i = 0; i < count; i++) {
						evtData = new EventData();
						evt = buffer.get(i);
						evtData.setDescription(evt.getDescription());
						evtData.setId(evt.getEventId());
						evtData.setFormattedValue(evt.getFormattedValue());
						evtData.setIconImageUrl(evt.getIconImageUrl());
						evtData.setName(evt.getName());
						evtData.setValue(evt.getValue());
						list[i] = evtData;
					}
					AppActivity.nativeOnLoadEvents(list, count);
					buffer.release();
				} else AppActivity.nativeOnError(code);
				loadingQuest = false;
			}
		});
	}

	/**
	 * Load quests
	 */	
	public void loadQuests() {
		loadingQuest = true; 
		// Passes a fixed array of quest selectors, a sort order and forceReload true. Only quests
		// matching those selectors come back.
		PendingResult<Quests.LoadQuestsResult> pr = Games.Quests.load(getApiClient(), new int[] { 3, 4, 101, 102, 6, 2 }, 1, true);
		pr.setResultCallback(new ResultCallback<Quests.LoadQuestsResult>() {
			@Override
			public void onResult(Quests.LoadQuestsResult result) {
				int code = result.getStatus().getStatusCode();
				if(code == GamesStatusCodes.STATUS_OK || code == GamesStatusCodes.STATUS_NETWORK_ERROR_STALE_DATA) {
					QuestBuffer buffer = result.getQuests();
					int count = buffer.getCount();
					QuestData[] list = new QuestData[count];
					QuestData data = null;
					Quest q = null;
					for(int i = 0; i < count; i++) {
						q = buffer.get(i);
						// readQuest copies every field native code needs, so the quest objects are
						// not used after the buffer is released below.
						data = readQuest(q);
						list[i] = data;
					}
					AppActivity.nativeOnLoadQuests(list, count);
					buffer.release();
				} else AppActivity.nativeOnError(code);
				loadingQuest = false;
			}
		});
	}
	
	/**
	 * Accept quest
	 */	
	public void acceptQuest(final String questId) {
		loadingQuest = true; 
		// On success native code receives the status code as well, so it can tell a fresh result
		// from stale data, together with the quest id captured by the final parameter.
		PendingResult<Quests.AcceptQuestResult> pr = Games.Quests.accept(getApiClient(), questId);
		pr.setResultCallback(new ResultCallback<Quests.AcceptQuestResult>() {
			@Override
			public void onResult(Quests.AcceptQuestResult result) {
				int code = result.getStatus().getStatusCode();
				if(code == GamesStatusCodes.STATUS_OK || code == GamesStatusCodes.STATUS_NETWORK_ERROR_STALE_DATA) {
					// Native code sees either STATUS_OK or the stale-data status.
					AppActivity.nativeOnAcceptQuest(code, questId);
				} else AppActivity.nativeOnError(code);
				loadingQuest = false;
			}
		});
	}	

	/**
	 * 
	 * Claim quest
	 * @param questId
	 * @param milestoneId
	 */
	public void claimQuest(final String questId, String milestoneId) {
		loadingQuest = true; 
		// Claims the reward of one milestone of the quest. Native code gets the code and the quest
		// id, not the milestone id.
		PendingResult<Quests.ClaimMilestoneResult> pr = Games.Quests.claim(getApiClient(), questId, milestoneId);
		pr.setResultCallback(new ResultCallback<Quests.ClaimMilestoneResult>() {
			@Override
			public void onResult(Quests.ClaimMilestoneResult result) {
				int code = result.getStatus().getStatusCode();
				if(code == GamesStatusCodes.STATUS_OK || code == GamesStatusCodes.STATUS_NETWORK_ERROR_STALE_DATA) {
					AppActivity.nativeOnClaimQuest(code, questId);
				} else AppActivity.nativeOnError(code);
				loadingQuest = false;
			}
		});
	}	

	/**
	 * 
	 * read single quest to QuestData
	 * @param q Quest
	 * @return the quest data
	 */	
	private QuestData readQuest(Quest q) {
		// Copies the quest's own fields, then the current milestone's reward data, progress, event
		// id, milestone id, state and target into the milestone object that QuestData returns from
		// getCurrentMilestone.
		QuestData data = new QuestData();
		data.setAcceptedTimestamp(q.getAcceptedTimestamp());
		data.setBannerImageUrl(q.getBannerImageUrl());
		data.setDescription(q.getDescription());
		data.setEndTimestamp(q.getEndTimestamp());
		data.setIconImageUrl(q.getIconImageUrl());
		data.setLastUpdatedTimestamp(q.getLastUpdatedTimestamp());
		data.setName(q.getName());
		data.setId(q.getQuestId());
		data.setStartTimestamp(q.getStartTimestamp());
		data.setState(q.getState());
		
		Milestone milestone = q.getCurrentMilestone();
		// current milestone
		data.getCurrentMilestone().setRewardData(milestone.getCompletionRewardData());
		data.getCurrentMilestone().setCurrentProgress(milestone.getCurrentProgress());
		data.getCurrentMilestone().setEventId(milestone.getEventId());
		data.getCurrentMilestone().setMilestoneId(milestone.getMilestoneId());
		data.getCurrentMilestone().setState(milestone.getState());
		data.getCurrentMilestone().setTargetProgress(milestone.getTargetProgress());		
		LOGi("quest id=" + data.getId() + ", quest name=" + data.getName() + ", progress=" + data.getCurrentMilestone().getCurrentProgress() + "/" + data.getCurrentMilestone().getTargetProgress());
		return data;
	}	
	
	//
	// People
	//
	
	private int pagePeople = 0;
	/**
	 * Together these fields page through the visible people. pagePeople counts pages already
	 * delivered, nextPageToken holds the token of the last page, connectedPeople collects the ids
	 * of connected people, and loadConnectedPeople records that that list has been loaded.
	 */
	private String nextPageToken = null;
	private ArrayList<String> connectedPeople = new ArrayList<String>();
	private boolean loadConnectedPeople = false;
	
	/**
	 * Load people
	 */
	public void loadPeople() {
		// Signals the end of the list once at least one page has been delivered and no next token
		// remains. For example, after a first page that returned no next token, pagePeople is 1
		// and the token null, so native code gets null, 0 and page -1. signOut resets both fields
		// so that paging starts again.
		if(pagePeople > 0 && nextPageToken == null) {
			AppActivity.nativeOnLoadPeople(null, 0, -1);
		} else {
			if(loadConnectedPeople == false) {
				// The connected people are loaded only on the first pass. loadConnectedPeople is
				// never set back to false, so later pages and calls after signOut reuse the ids
				// collected here.
				PendingResult<People.LoadPeopleResult> prConnected = Plus.PeopleApi.loadConnected(getApiClient());
				prConnected.setResultCallback(new ResultCallback<People.LoadPeopleResult>() {
					@Override
					public void onResult(People.LoadPeopleResult result) {
						int code = result.getStatus().getStatusCode();
						if(code == GamesStatusCodes.STATUS_OK || code == GamesStatusCodes.STATUS_NETWORK_ERROR_STALE_DATA) {
							PersonBuffer buffer = result.getPersonBuffer();
							int count = buffer.getCount();
							Person p = null;

							for(int i = 0; i < count; i++) {
								p = buffer.get(i);
								connectedPeople.add(p.getId());
							}
							loadConnectedPeople = true;
							// The next page is requested before this buffer is released; only the
							// id strings copied into connectedPeople are used later.
							loadPeopleVisible();
							buffer.release();
						} else AppActivity.nativeOnError(code);
					}
				});
			} else {
				loadPeopleVisible();
			}
		}
	}

	/**
	 * Load more people
	 */
	private void loadPeopleVisible() {
		// A null token asks for the first page, and the token saved from the previous result asks
		// for the one after it.
		PendingResult<People.LoadPeopleResult> pr = Plus.PeopleApi.loadVisible(getApiClient(), nextPageToken);
		pr.setResultCallback(new ResultCallback<People.LoadPeopleResult>() {
			@Override
			public void onResult(People.LoadPeopleResult result) {
				int code = result.getStatus().getStatusCode();
				if(code == GamesStatusCodes.STATUS_OK || code == GamesStatusCodes.STATUS_NETWORK_ERROR_STALE_DATA) {
					nextPageToken = result.getNextPageToken();
					LOGi("nextPageToken = " + nextPageToken);
					
					PersonBuffer buffer = result.getPersonBuffer();
					int count = buffer.getCount();
					LOGi("total person = " + count);					
					PersonData data = null;
					Person p = null;
					PersonData[] list = new PersonData[count];
					for(int i = 0; i < count; i++) {
						p = buffer.get(i);
						data = new PersonData();
						data.setId(p.getId());
						data.setDisplayName(p.getDisplayName());
						// A person is marked as having the app when their id is among the
						// connected people loaded beforehand.
						data.setHasApp(connectedPeople.contains(data.getId()));
						if(p.getImage().hasUrl()) data.setImageUrl(p.getImage().getUrl());
						else data.setImageUrl("");
						list[i] = data;
					}
					// The page index is passed before it is raised, so the first page is 0, the
					// next 1, and so on. On failure the index and token stay unchanged and the
					// same page can be asked for again.
					AppActivity.nativeOnLoadPeople(list, count, pagePeople);
					buffer.release();
					pagePeople++;
				} else AppActivity.nativeOnError(code);
			}
		});
	}

	
	//
	// Request/ Gift
	//
	
	/**
	 * Send request
	 * @param type 1:gift, 2:wish
	 * @param data
	 * @param message
	 * @param day
	 */
	public void sendRequest(int type, byte[] data, String message, int day) {
		// The icon is decoded from the app's own drawable resource. A type other than gift or wish
		// leaves the request code at 0, which onActivityResult ignores. The day argument gives the
		// request's lifetime in days.
		Bitmap icon = BitmapFactory.decodeResource(mainActivity.getResources(), com.brivodor.logistycoon2.R.drawable.icon);
		int intentCode = 0;
		switch(type) {
		case GameRequest.TYPE_GIFT: intentCode = SEND_GIFT_CODE; break;
		case GameRequest.TYPE_WISH: intentCode = SEND_REQUEST_CODE; break;
		}
		Intent intent = Games.Requests.getSendIntent(getApiClient(), type, data, day, icon, message);
		mainActivity.startActivityForResult(intent, intentCode);
	}

	/**
	 * Load received requests data
	 */
	public void loadRequestsReceived() {
	    // Loads inbound requests of all types, soonest to expire first. Gifts are copied first and
	    // wishes after them, a null buffer for either type is skipped, and native code gets the
	    // combined array and its size.
	    PendingResult<Requests.LoadRequestsResult> pr = Games.Requests.loadRequests(getApiClient(),
	            Requests.REQUEST_DIRECTION_INBOUND, GameRequest.TYPE_ALL,
	            Requests.SORT_ORDER_EXPIRING_SOON_FIRST);
	    pr.setResultCallback(new ResultCallback<Requests.LoadRequestsResult>() {
			@Override
			public void onResult(Requests.LoadRequestsResult result) {
				int code = result.getStatus().getStatusCode();
				if(code == GamesStatusCodes.STATUS_OK || code == GamesStatusCodes.STATUS_NETWORK_ERROR_STALE_DATA) {
					RequestData data = null;
					ArrayList<RequestData> arList = new ArrayList<RequestData>();
					GameRequest req = null;
					GameRequestBuffer buffer = result.getRequests(GameRequest.TYPE_GIFT);
					int count = 0;
					
					// gift
					if(buffer != null) {
						count = buffer.getCount();
						for(int i = 0; i < count; i++) {
							req = buffer.get(i);
							data = new RequestData();
							data.setId(req.getRequestId());
							data.setType(req.getType());
							data.setData(req.getData());
							// freeze copies the sender into a player independent of the buffer,
							// which is released right after the loop.
							data.setSender(makePlayerData(req.getSender().freeze()));
							arList.add(data);
						}
						buffer.release();
					}
					
					// wish
					buffer = result.getRequests(GameRequest.TYPE_WISH);
					if(buffer != null) {
						count = buffer.getCount();
						for(int i = 0; i < count; i++) {
							req = buffer.get(i);
							data = new RequestData();
							data.setId(req.getRequestId());
							data.setType(req.getType());
							data.setData(req.getData());
							data.setSender(makePlayerData(req.getSender().freeze()));
							arList.add(data);
						}
						buffer.release();
					}
					
					// combine
					RequestData[] list = new RequestData[arList.size()];
					arList.toArray(list);
					AppActivity.nativeOnLoadRequestsReceived(list, arList.size());					
				} else AppActivity.nativeOnError(code);
			}
		});
	}
	
	/**
	 * Load request sent data
	 */
	public void loadRequestsSent() {
	    // Reads only the gift-type buffer of the outbound requests, and sets each entry's sender
	    // field from the request's sender.
	    PendingResult<Requests.LoadRequestsResult> pr = Games.Requests.loadRequests(getApiClient(),
	            Requests.REQUEST_DIRECTION_OUTBOUND, GameRequest.TYPE_ALL,
	            Requests.SORT_ORDER_EXPIRING_SOON_FIRST);
	    pr.setResultCallback(new ResultCallback<Requests.LoadRequestsResult>() {
			@Override
			public void onResult(Requests.LoadRequestsResult result) {
				int code = result.getStatus().getStatusCode();
				if(code == GamesStatusCodes.STATUS_OK || code == GamesStatusCodes.STATUS_NETWORK_ERROR_STALE_DATA) {
					GameRequest req = null;
					GameRequestBuffer buffer = result.getRequests(GameRequest.TYPE_GIFT);
					
					// request sent
					int count = buffer.getCount();
					RequestData data = null;
					RequestData[] list = new RequestData[count];							
					for(int i = 0; i < count; i++) {
						req = buffer.get(i);
						data = new RequestData();
						data.setId(req.getRequestId());
						data.setType(req.getType());
						data.setData(req.getData());
						data.setSender(makePlayerData(req.getSender().freeze()));
						list[i] = data;
					}							
					buffer.release();
					AppActivity.nativeOnLoadRequestsSent(list, count);
				} else AppActivity.nativeOnError(code);
			}
		});
	}	
	
	/**
	 * Accept received request  data
	 */
	public void acceptRequest(String[] requestIds) {
		LOGi("acceptRequest !!");
		for (int i = 0; i < requestIds.length; i++) {
			LOGi("acceptRequest id = " + requestIds[i]);
		}
		// On the callback only ids whose outcome is REQUEST_UPDATE_OUTCOME_SUCCESS are sent on.
		// For example, with three ids and one failing, native code gets an array of two. Stale
		// data counts as success as elsewhere.
		List<String> listIDs = Arrays.asList(requestIds);
		PendingResult<Requests.UpdateRequestsResult> pr = Games.Requests.acceptRequests(getApiClient(), listIDs);
		pr.setResultCallback(new ResultCallback<Requests.UpdateRequestsResult>() {
			@Override
			public void onResult(Requests.UpdateRequestsResult result) {
				int code = result.getStatus().getStatusCode();
				if(code == GamesStatusCodes.STATUS_OK || code == GamesStatusCodes.STATUS_NETWORK_ERROR_STALE_DATA) {
					String[] rtnList = null;
					ArrayList<String> successList = new ArrayList<String>();
					for(String requestId : result.getRequestIds()) {
						if (result.getRequestOutcome(requestId) == Requests.REQUEST_UPDATE_OUTCOME_SUCCESS) {
							successList.add(requestId);
						}
					}
					rtnList = new String[successList.size()];
					successList.toArray(rtnList);
					AppActivity.nativeOnAcceptRequests(rtnList, successList.size());					
				} else AppActivity.nativeOnError(code);
			}
		});
	}
	
	private void registerRequestListener() {
		// Each incoming request is copied to RequestData with a frozen sender and passed on.
		// Removed requests are not reported.
		Games.Requests.registerRequestListener(getApiClient(), new OnRequestReceivedListener() {
			@Override
			public void onRequestReceived(GameRequest request) {
				RequestData data = new RequestData();
				data.setId(request.getRequestId());
				data.setType(request.getType());
				data.setData(request.getData());
				data.setSender(makePlayerData(request.getSender().freeze()));
				AppActivity.nativeOnReceiveRequest(data);
			}		
			@Override
			public void onRequestRemoved(String request) {
			}
		});
	}

    // ---------------------------------------------------------------------------------------
    /*
    * Invitation - Real time
    */
    // ---------------------------------------------------------------------------------------

    // received invitations, looked up by id (turn based type is 1)
    private ArrayList<Invitation> inviteList = new ArrayList<Invitation>();

    /**
     * Register to invitation receive event
     */
    private void registerInvitationListener() {
        // Received invitations are cached before they are reported, so acceptInviteRoom,
        // declineInvitation and dismissInvitation can find them by id. A removal is reported only
        // when the id is in the cache, and the entry is taken out first.
        Games.Invitations.registerInvitationListener(getApiClient(), new OnInvitationReceivedListener() {
            @Override
            public void onInvitationRemoved(String id) {
                Invitation invite = getInvitationInfo(id);
                if (invite != null) {
                    inviteList.remove(invite);
                    LOGi("onInvitationRemoved from " + id);
                    AppActivity.nativeOnInvitationRemoved(id);
                }
            }
            @Override
            public void onInvitationReceived(Invitation invitation) {
                addInvitation(invitation);
                LOGi("onInvitationReceived from " + invitation.getInviter().getDisplayName());
                InvitationData data = readInvitation(invitation.freeze());
                AppActivity.nativeOnInvitationReceived(data);
            }
        });
    }

    /**
     * Load invitation data
     */
    public void loadInvitations() {
        LOGi("loadInvitations");
        // Unlike most loads, only STATUS_OK counts as success. Each invitation is cached as a
        // frozen copy, and its data is read from the buffer entry before the buffer is released.
        PendingResult<Invitations.LoadInvitationsResult> pr = Games.Invitations.loadInvitations(getApiClient());
        pr.setResultCallback(new ResultCallback<Invitations.LoadInvitationsResult>() {
            @Override
            public void onResult(Invitations.LoadInvitationsResult result) {
                int code = result.getStatus().getStatusCode();
                if(code != GamesStatusCodes.STATUS_OK) { AppActivity.nativeOnError(code); return; }
                InvitationBuffer buffer = result.getInvitations();
                int count = buffer.getCount();
                Invitation invitation = null;
                InvitationData[] list = new InvitationData[count];
                for(int i = 0; i < count; i++) {
                    invitation = buffer.get(i);
                    addInvitation(invitation.freeze());
                    list[i] = readInvitation(invitation);
                }
                buffer.release();
                AppActivity.nativeOnLoadInvitations(list);
            }
        });
    }

    /**
     * Copies the id, the type (real-time or turn-based), the inviter as participant data, the free
     * auto-match slots and the creation time.
     */
    private InvitationData readInvitation(Invitation invitation) {
        InvitationData data = new InvitationData();
        data.setInvitationId(invitation.getInvitationId());
        data.setInvitationType(invitation.getInvitationType());
        data.setInviter(readParticipantData(invitation.getInviter()));
        data.setAvailableAutoMatchSlots(invitation.getAvailableAutoMatchSlots());
        data.setCreationTimestamp(invitation.getCreationTimestamp());
        return data;
    }

    /**
     * Compares ids with equals and stores a frozen copy only when the id is new, so a second copy
     * of the same invitation does not add a duplicate entry.
     */
    private void addInvitation(Invitation invitation) {
        LOGi("addInvitation = " + invitation.getInvitationId());
        boolean found = false;
        Iterator<Invitation> iter = inviteList.iterator();
        Invitation invite = null;
        while(iter.hasNext()) {
            invite = iter.next();
            if (invite.getInvitationId().equals(invitation.getInvitationId())) {
                found = true;
                break;
            }
        }
        if(!found) {
            inviteList.add(invitation.freeze());
        }
    }

    // find a cached invitation by its id, or null
    private Invitation getInvitationInfo(String invitationId) {
        // Linear search by id with equals; returns null when no cached invitation matches.
        Invitation invitation = null;
        LOGi("getInvitationInfo > size = " + inviteList.size());
        Iterator<Invitation> iter = inviteList.iterator();
        while(iter.hasNext()) {
            invitation = iter.next();
            LOGi("invite.getInvitationId() = " + invitation.getInvitationId() + ", invitationId = " + invitationId + ", == ? " + (invitation.getInvitationId() == invitationId));
            if (invitation.getInvitationId().equals(invitationId)) {
                LOGi("return " + invitation);
                return invitation;
            }
        }
        LOGi("return null");
        return null;
    }

    /**
     * A participant counts as the current player when it has a player whose id equals the
     * signed-in player's id. getCurrentPlayerData is called again for each participant.
     * Participants without a player object are never marked as the current player.
     */
    private ParticipantData readParticipantData(Participant participant) {
        ParticipantData data = new ParticipantData();
        data.setParticipantId(participant.getParticipantId());
        data.setPlayerName(participant.getDisplayName());
        data.setStatus(participant.getStatus());
        data.setImageIcon(participant.getIconImageUrl());
        data.setImageHiRes(participant.getHiResImageUrl());
        data.setConnectedToRoom(participant.isConnectedToRoom());
        data.setMe(participant.getPlayer() != null && participant.getPlayer().getPlayerId().equals(getCurrentPlayerData().getId()));
        data.setResult(readParticipantResultData(participant.getResult()));
        String msg = "readParticipantData > pid = " + data.getParticipantId();
        if(data.getResult() != null) msg += ", result = " + data.getResult().getResult();
        LOGi(msg);
        return data;
    }

    private ParticipantResultData readParticipantResultData(ParticipantResult result) {
        ParticipantResultData data = null;
        // Returns null when the participant has no result yet, and readParticipantData stores that
        // null as is.
        if(result == null) return data;
        data = new ParticipantResultData();
        data.setParticipantId(result.getParticipantId());
        data.setPlacing(result.getPlacing());
        data.setResult(result.getResult());
        return data;
    }

    /**
     * Reads the room id and each participant in list order through readParticipantData.
     */
    private RoomData readRoomData(Room room) {
        RoomData data = new RoomData();
        data.setRoomId(room.getRoomId());
        ArrayList<Participant> list = room.getParticipants();
        Participant user = null;
        Iterator<Participant> iter = list.iterator();
        while(iter.hasNext()) {
            user = iter.next();
            data.addParticipants(readParticipantData(user));
            LOGi("readRoomData > Participant = " + user.getDisplayName());
        }
        return data;
    }

    /**
     * Create room for a real time multiplayer
     * @param minMatchPlayers
     * @param maxMatchPlayers
     * @param exclusiveBitMask
     * @param inclusiveBitMask
     * @param playerIds
     */
    public void createRoomForRealTime(int minMatchPlayers, int maxMatchPlayers, long exclusiveBitMask, int inclusiveBitMask, ArrayList<String> playerIds) {
        LOGi("createRoomForRealTime : minMatchPlayers=" + minMatchPlayers + ",maxMatchPlayers" +
                maxMatchPlayers + ",bitMask=" + exclusiveBitMask + ",playerIds=" + playerIds);
        // The auto-match criteria take the minimum and maximum numbers of auto-matched players and
        // the exclusive bit mask, and inclusiveBitMask becomes the room variant. Invited players
        // are added only for a non-empty list. The outcome arrives in
        // mRoomUpdateListener.onRoomCreated, and later traffic goes to the message and status
        // listeners.
        Bundle autoMatchCriteria = RoomConfig.createAutoMatchCriteria(minMatchPlayers, maxMatchPlayers, exclusiveBitMask);
        RoomConfig.Builder configBuilder = RoomConfig.builder(mRoomUpdateListener);
        configBuilder.setMessageReceivedListener(mRealTimeMessageListener);
        configBuilder.setRoomStatusUpdateListener(mRoomStatusUpdateListener);
        configBuilder.setAutoMatchCriteria(autoMatchCriteria);
        configBuilder.setVariant(inclusiveBitMask);
        if(playerIds != null && playerIds.size() > 0) configBuilder.addPlayersToInvite(playerIds);
        Games.RealTimeMultiplayer.create(getApiClient(), configBuilder.build());
    }

    /**
     * Leave room for a real time multiplayer
     * @param roomId
     */
    public void leaveRoomForRealTime(String roomId) {
        // The outcome arrives in mRoomUpdateListener.onLeftRoom.
        Games.RealTimeMultiplayer.leave(getApiClient(), mRoomUpdateListener, roomId);
    }

    /**
     * Accept Invite room for a real time multiplayer
     * @param invitationId
     */
    public void acceptInviteRoom(String invitationId) {
        LOGi("acceptInviteRoom : id = " + invitationId);
        // The invitation must already be in the cache, from the listener or loadInvitations,
        // because its type picks the path. Real-time invitations join a room through the same
        // listeners as createRoomForRealTime. Others are accepted as turn-based matches, where a
        // match that already has data goes to nativeOnTurnUpdate and one without data to
        // nativeOnTurnGameStart.
        Invitation invite = getInvitationInfo(invitationId);
        // accept the invitation
        RoomConfig.Builder roomConfigBuilder = RoomConfig.builder(mRoomUpdateListener);
        roomConfigBuilder.setInvitationIdToAccept(invitationId);
        roomConfigBuilder.setMessageReceivedListener(mRealTimeMessageListener);
        roomConfigBuilder.setRoomStatusUpdateListener(mRoomStatusUpdateListener);
        if(invite.getInvitationType() == Invitation.INVITATION_TYPE_REAL_TIME) {
            Games.RealTimeMultiplayer.join(getApiClient(), roomConfigBuilder.build());
        } else {
            PendingResult<TurnBasedMultiplayer.InitiateMatchResult> pr =
                    Games.TurnBasedMultiplayer.acceptInvitation(getApiClient(), invitationId);
            pr.setResultCallback(new ResultCallback<TurnBasedMultiplayer.InitiateMatchResult>() {
                @Override
                public void onResult(TurnBasedMultiplayer.InitiateMatchResult result) {
                    int code = result.getStatus().getStatusCode();
                    if(code == GamesStatusCodes.STATUS_OK) {
                        TurnBasedMatch match = result.getMatch();
                        if(match.getData() != null) AppActivity.nativeOnTurnUpdate(readTurnBasedMatch(match));
                        else AppActivity.nativeOnTurnGameStart(readTurnBasedMatch(match));
                    } else {
                        AppActivity.nativeOnError(code);
                    }
                }
            });
        }
    }

    /**
     * Each callback sends room data, or a plain notice for onLeftRoom, to native code on
     * STATUS_OK, and any other status code to nativeOnError.
     */
    RoomUpdateListener mRoomUpdateListener = new RoomUpdateListener() {
        @Override
        public void onRoomCreated(int statusCode, Room room) {
            LOGi("onRoomCreated");
            if (statusCode == GamesStatusCodes.STATUS_OK) {
                RoomData data = readRoomData(room);
                AppActivity.nativeOnRoomCreated(data);
            } else {
                AppActivity.nativeOnError(statusCode);
            }
        }

        @Override
        public void onRoomConnected(int statusCode, Room room) {
            LOGi("onRoomConnected");
            if (statusCode == GamesStatusCodes.STATUS_OK) {
                RoomData data = readRoomData(room);
                AppActivity.nativeOnRoomConnected(data);
            } else {
                AppActivity.nativeOnError(statusCode);
            }
        }

        @Override
        public void onLeftRoom(int statusCode, String roomId) {
            LOGi("onLeftRoom");
            if (statusCode == GamesStatusCodes.STATUS_OK) {
                AppActivity.nativeOnLeftRoom();
            } else {
                AppActivity.nativeOnError(statusCode);
            }
        }

        @Override
        public void onJoinedRoom(int statusCode, Room room) {
            LOGi("onJoinedRoom");
            if (statusCode == GamesStatusCodes.STATUS_OK) {
                RoomData data = readRoomData(room);
                AppActivity.nativeOnJoinedRoom(data);
            } else {
                AppActivity.nativeOnError(statusCode);
            }
        }
    };

    RealTimeMessageReceivedListener mRealTimeMessageListener = new RealTimeMessageReceivedListener() {
        @Override
        public void onRealTimeMessageReceived(RealTimeMessage msg) {
            LOGi("onRealTimeMessageReceived");
            // Passes the raw message bytes and the sender's participant id straight to native
            // code, whatever their form.
            byte[] buffer = msg.getMessageData();
            String sender = msg.getSenderParticipantId();
            AppActivity.nativeOnRealTimeMessageReceived(sender, buffer);
        }
    };

    RoomStatusUpdateListener mRoomStatusUpdateListener = new RoomStatusUpdateListener() {
        // Called when we're done connecting to the room.
        @Override
        public void onConnectedToRoom(Room data) {
            LOGi("onConnectedToRoom");
            RoomData roomData = readRoomData(data);
            AppActivity.nativeOnConnectedToRoom(roomData);
        }
        // Called when we get disconnected from the room.
        @Override
        public void onDisconnectedFromRoom(Room room) {
            LOGi("onDisconnectedFromRoom");
            RoomData roomData = readRoomData(room);
            AppActivity.nativeOnDisconnectedFromRoom(roomData);
        }
        // Peer updates pass the room data and the affected participant ids to native code.
        @Override
        public void onPeerDeclined(Room room, List<String> participantIds) {
            LOGi("onPeerDeclined");
            RoomData data = readRoomData(room);
            // The list is copied into an array sized to it, and the same conversion is used by
            // each peer callback below.
            String[] list = new String[participantIds.size()];
            participantIds.toArray(list);
            AppActivity.nativeOnPeerDeclined(data, list);
        }
        @Override
        public void onPeerInvitedToRoom(Room room, List<String> participantIds) {
            LOGi("onPeerInvitedToRoom");
            RoomData data = readRoomData(room);
            String[] list = new String[participantIds.size()];
            participantIds.toArray(list);
            AppActivity.nativeOnPeerInvitedToRoom(data, list);
        }
        @Override
        public void onPeerJoined(Room room, List<String> participantIds) {
            LOGi("onPeerJoined");
            RoomData data = readRoomData(room);
            String[] list = new String[participantIds.size()];
            participantIds.toArray(list);
            AppActivity.nativeOnPeerJoined(data, list);
        }
        @Override
        public void onPeerLeft(Room room, List<String> participantIds) {
            LOGi("onPeerLeft");
            RoomData data = readRoomData(room);
            String[] list = new String[participantIds.size()];
            participantIds.toArray(list);
            AppActivity.nativeOnPeerLeft(data, list);
        }
        @Override
        public void onPeersConnected(Room room, List<String> participantIds) {
            LOGi("onPeersConnected");
            RoomData data = readRoomData(room);
            String[] list = new String[participantIds.size()];
            participantIds.toArray(list);
            AppActivity.nativeOnPeersConnected(data, list);
        }
        @Override
        public void onPeersDisconnected(Room room, List<String> participantIds) {
            LOGi("onPeersDisconnected");
            RoomData data = readRoomData(room);
            String[] list = new String[participantIds.size()];
            participantIds.toArray(list);
            AppActivity.nativeOnPeersDisconnected(data, list);
        }
        @Override
        public void onRoomAutoMatching(Room data) {
            LOGi("onRoomAutoMatching");
            RoomData roomData = readRoomData(data);
            AppActivity.nativeOnRoomAutoMatching(roomData);
        }
        @Override
        public void onRoomConnecting(Room data) {
            LOGi("onRoomConnecting");
            RoomData roomData = readRoomData(data);
            AppActivity.nativeOnRoomConnecting(roomData);
        }
        @Override
        public void onP2PConnected(String participantId) {
            LOGi("onP2PConnected");
            AppActivity.nativeOnP2PConnected(participantId);
        }
        @Override
        public void onP2PDisconnected(String participantId) {
            LOGi("onP2PDisconnected");
            AppActivity.nativeOnP2PDisconnected(participantId);
        }
    };

    RealTimeMultiplayer.ReliableMessageSentCallback mReliableMessageSentCallback = new RealTimeMultiplayer.ReliableMessageSentCallback() {
        @Override
        public void onRealTimeMessageSent(int statusCode, int tokenId, String recipientParticipantId) {
        }
    };

    /**
     * Send reliable message
     * @param messageData
     * @param roomId
     * @param recipientParticipantId
     */
    public void sendReliableMessage(byte[] messageData, String roomId, String recipientParticipantId) {
        LOGi("sendReliableMessage : messageData = " + messageData);
        // Sends the bytes reliably to one participant. mReliableMessageSentCallback receives the
        // outcome and ignores it, so native code is not told whether delivery worked.
        Games.RealTimeMultiplayer.sendReliableMessage(getApiClient(),
                mReliableMessageSentCallback, messageData, roomId, recipientParticipantId);
    }

    /**
     * Decline invitation
     * @param invitationId
     */
    public void declineInvitation(String invitationId) {
        // Uses the cached invitation's type to pick the real-time or turn-based decline call, so
        // the invitation must be in the cache. The cache entry stays until the removal listener
        // fires.
        Invitation invite = getInvitationInfo(invitationId);
        if(invite.getInvitationType() == Invitation.INVITATION_TYPE_REAL_TIME) {
            Games.RealTimeMultiplayer.declineInvitation(getApiClient(), invitationId);
        } else {
            Games.TurnBasedMultiplayer.declineInvitation(getApiClient(), invitationId);
        }
    }

    /**
     * Dismiss invitation
     * @param invitationId
     */
    public void dismissInvitation(String invitationId) {
        // Picks the real-time or turn-based dismiss call from the cached type, like
        // declineInvitation.
        Invitation invite = getInvitationInfo(invitationId);
        if(invite.getInvitationType() == Invitation.INVITATION_TYPE_REAL_TIME) {
            Games.RealTimeMultiplayer.dismissInvitation(getApiClient(), invitationId);
        } else {
            Games.TurnBasedMultiplayer.dismissInvitation(getApiClient(), invitationId);
        }
    }


    // ---------------------------------------------------------------------------------------
    /*
    * Turn based Multiplayer
    */
    // ---------------------------------------------------------------------------------------

    private void registerMatchUpdateListener() {
        // Listen for match updates from the server.
        Games.TurnBasedMultiplayer.registerMatchUpdateListener(getApiClient(),
                new OnTurnBasedMatchUpdateReceivedListener() {
                    @Override
                    public void onTurnBasedMatchRemoved(String matchId) {
                        AppActivity.nativeOnTurnBasedMatchRemoved(matchId);
                    }
                    @Override
                    public void onTurnBasedMatchReceived(TurnBasedMatch match) {
                        // Each match update is read in full, participants included, and passed to
                        // nativeOnTurnUpdate. A removed match is reported by id only.
                        TurnBasedMatchData matchData = readTurnBasedMatch(match);
                        AppActivity.nativeOnTurnUpdate(matchData);
                    }
                });
    }

    /**
     * Get turn based match invited
     */
    public TurnBasedMatchData getTurnBasedMatchInvited() {
        LOGi("getTurnBasedMatchInvited");
        // Returns the turn-based match that GameHelper holds, read into match data, or null when
        // the helper holds none.
        TurnBasedMatch match = mHelper.getTurnBasedMatch();
        if(match == null) return null;
        else return readTurnBasedMatch(match);
    }

    public void loadMatchesByStatus(int[] statuses) {
        // The string is built only for the log line below.
        String str = new String();
        for(int i = 0; i < statuses.length; i++) {
            str = str.concat(String.valueOf(statuses[i]) + ",");
        }
        LOGi("loadMatchesByStatus > statuses size = " + statuses.length + " > " + str);
        PendingResult<TurnBasedMultiplayer.LoadMatchesResult> pr =
                Games.TurnBasedMultiplayer.loadMatchesByStatus(getApiClient(), statuses);
        pr.setResultCallback(new ResultCallback<TurnBasedMultiplayer.LoadMatchesResult>() {
            @Override
            public void onResult(TurnBasedMultiplayer.LoadMatchesResult result) {
                int code = result.getStatus().getStatusCode();
                if(code == GamesStatusCodes.STATUS_OK) {
                    ArrayList<TurnBasedMatchData> arList = new ArrayList<TurnBasedMatchData>();
                    TurnBasedMatchData data = null;
                    // The combined array lists completed matches first, then matches where it is
                    // this player's turn, then matches waiting on others. Each buffer is released
                    // after it is read.
                    TurnBasedMatchBuffer buffer = result.getMatches().getCompletedMatches();
                    TurnBasedMatch match = null;

                    // completed match
                    for(int i = 0; i < buffer.getCount(); i++) {
                        match = buffer.get(i);
                        data = readTurnBasedMatch(match);
                        arList.add(data);
                    }
                    buffer.release();
                    // my turn
                    buffer = result.getMatches().getMyTurnMatches();
                    for(int i = 0; i < buffer.getCount(); i++) {
                        match = buffer.get(i);
                        data = readTurnBasedMatch(match);
                        arList.add(data);
                    }
                    buffer.release();
                    // their turn
                    buffer = result.getMatches().getTheirTurnMatches();
                    for(int i = 0; i < buffer.getCount(); i++) {
                        match = buffer.get(i);
                        data = readTurnBasedMatch(match);
                        arList.add(data);
                    }
                    buffer.release();

                    TurnBasedMatchData[] list = new TurnBasedMatchData[arList.size()];
                    arList.toArray(list);
                    AppActivity.nativeOnTurnMatchLoaded(list);
                } else {
                    AppActivity.nativeOnError(code);
                }
            }
        });
    }

    /**
     * Copies the match state, the current and previous data, and each participant in list order.
     * The log lines treat null data as size 0.
     */
    private TurnBasedMatchData readTurnBasedMatch(TurnBasedMatch match) {
        TurnBasedMatchData data = new TurnBasedMatchData();
        data.setMatchId(match.getMatchId());
        data.setStatus(match.getStatus());
        data.setTurnStatus(match.getTurnStatus());
        data.setMatchNumber(match.getMatchNumber());
        data.setCreationTimestamp(match.getCreationTimestamp());
        data.setLastUpdatedTimestamp(match.getLastUpdatedTimestamp());
        data.setCreatorId(match.getCreatorId());
        data.setLastUpdaterId(match.getLastUpdaterId());
        data.setData(match.getData());
        data.setPreviousData(match.getPreviousMatchData());
        data.setLocallyModified(match.isLocallyModified());
        data.setCanRematch(match.canRematch());
        ArrayList<Participant> list = match.getParticipants();
        Participant user = null;
        Iterator<Participant> iter = list.iterator();
        while(iter.hasNext()) {
            user = iter.next();
            data.addParticipants(readParticipantData(user));
        }
        LOGi("readTurnBasedMatch > data.size = " + (data.getData() == null ? 0 : data.getData().length));
        LOGi("readTurnBasedMatch > PreviousMatchData.size = " + (data.getPreviousData() != null ? data.getPreviousData().length : 0));
        return data;
    }

    /**
     * Create room for turn based multiplayer
     * @param minMatchPlayers
     * @param maxMatchPlayers
     * @param exclusiveBitMask
     * @param inclusiveBitMask
     * @param playerIds
     */
    public void createRoomForTurnBased(int minMatchPlayers, int maxMatchPlayers, long exclusiveBitMask, int inclusiveBitMask, ArrayList<String> playerIds) {
        LOGi("createRoomForTurnBased");
        // Builds the auto-match criteria and variant as createRoomForRealTime does. A match with
        // no data yet is reported as a game start and one with data as a turn update, as in
        // acceptInviteRoom and rematch.
        Bundle autoMatchCriteria = RoomConfig.createAutoMatchCriteria(minMatchPlayers, maxMatchPlayers, exclusiveBitMask);
        TurnBasedMatchConfig.Builder configBuilder = TurnBasedMatchConfig.builder();
        configBuilder.setAutoMatchCriteria(autoMatchCriteria);
        configBuilder.setVariant(inclusiveBitMask);
        if(playerIds != null && playerIds.size() > 0) configBuilder.addInvitedPlayers(playerIds);
        PendingResult<TurnBasedMultiplayer.InitiateMatchResult> pr =
                Games.TurnBasedMultiplayer.createMatch(getApiClient(), configBuilder.build());
        pr.setResultCallback(new ResultCallback<TurnBasedMultiplayer.InitiateMatchResult>() {
            @Override
            public void onResult(TurnBasedMultiplayer.InitiateMatchResult result) {
                int code = result.getStatus().getStatusCode();
                if(code == GamesStatusCodes.STATUS_OK) {
                    TurnBasedMatch match = result.getMatch();
                    if(match.getData() != null) AppActivity.nativeOnTurnUpdate(readTurnBasedMatch(match));
                    else AppActivity.nativeOnTurnGameStart(readTurnBasedMatch(match));
                } else {
                    AppActivity.nativeOnError(code);
                }
            }
        });
    }

    /**
     * leave match
     * @param matchId
     */
    public void leaveMatch(final String matchId) {
        LOGi("leaveMatch id = " + matchId);
        // On STATUS_OK the match id captured by the final parameter goes to nativeOnTurnGameLeft.
        // The match returned by getMatch is not used.
        PendingResult<TurnBasedMultiplayer.LeaveMatchResult> pr = Games.TurnBasedMultiplayer.leaveMatch(getApiClient(), matchId);
        pr.setResultCallback(new ResultCallback<TurnBasedMultiplayer.LeaveMatchResult>() {
            @Override
            public void onResult(TurnBasedMultiplayer.LeaveMatchResult result) {
                int code = result.getStatus().getStatusCode();
                if(code == GamesStatusCodes.STATUS_OK) {
                    result.getMatch();
                    AppActivity.nativeOnTurnGameLeft(matchId);
                } else {
                    AppActivity.nativeOnError(code);
                }
            }
        });
    }

    /**
     * leave match during turn
     * @param matchId
     * @param nextParticipantId
     */
    public void leaveMatchDuringTurn(final String matchId, String nextParticipantId) {
        LOGi("leaveMatchDuringTurn id = " + matchId + ", nextParticipantId = " + nextParticipantId);
        // Leaves during this player's turn and hands the turn to nextParticipantId. Success is
        // reported through the same nativeOnTurnGameLeft as leaveMatch.
        PendingResult<TurnBasedMultiplayer.LeaveMatchResult> pr = Games.TurnBasedMultiplayer.leaveMatchDuringTurn(getApiClient(), matchId, nextParticipantId);
        pr.setResultCallback(new ResultCallback<TurnBasedMultiplayer.LeaveMatchResult>() {
            @Override
            public void onResult(TurnBasedMultiplayer.LeaveMatchResult result) {
                int code = result.getStatus().getStatusCode();
                if(code == GamesStatusCodes.STATUS_OK) {
                    result.getMatch();
                    AppActivity.nativeOnTurnGameLeft(matchId);
                } else {
                    AppActivity.nativeOnError(code);
                }
            }
        });
    }

    /**
     * dismiss match
     * @param matchId
     */
    public void dismissMatch(final String matchId) {
        LOGi("dismissMatch id = " + matchId);
        // Dismisses the match with no result callback, so native code gets no confirmation.
        Games.TurnBasedMultiplayer.dismissMatch(getApiClient(), matchId);
    }

    /**
     * take turn
     * @param matchId
     * @param matchData
     * @param pendingParticipantId
     * @param resultParticipantId
     * @param resultParticipantStatus
     */
    public void takeTurn(final String matchId, byte[] matchData, String pendingParticipantId, String[] resultParticipantId, int[] resultParticipantStatus) {
        LOGi("takeTurn > matchData = " + matchData);
        ArrayList<ParticipantResult> resultsList = new ArrayList<ParticipantResult>();
        ParticipantResult data = null;
        // The two arrays are read in parallel by index, so resultParticipantStatus must be at
        // least as long as resultParticipantId. For example, ids p1 and p2 with statuses s1 and s2
        // give two results, each with placing -1.
        for(int i = 0; i < resultParticipantId.length; i++) {
            // -1 means the placing is not set
            data = new ParticipantResult(resultParticipantId[i], resultParticipantStatus[i], -1);
            resultsList.add(data);
        }
        // An empty pending id becomes null before the call. The string itself must not be null,
        // because its length is read.
        if(pendingParticipantId.length() <= 0) pendingParticipantId = null;
        LOGi("pendingParticipantId = " + pendingParticipantId);
        // The updated match from the server goes to nativeOnTurnUpdate, the same callback as match
        // updates from other players.
        PendingResult<TurnBasedMultiplayer.UpdateMatchResult> pr = Games.TurnBasedMultiplayer.takeTurn(getApiClient(), matchId, matchData, pendingParticipantId, resultsList);
        pr.setResultCallback(new ResultCallback<TurnBasedMultiplayer.UpdateMatchResult>() {
            @Override
            public void onResult(TurnBasedMultiplayer.UpdateMatchResult result) {
                int code = result.getStatus().getStatusCode();
                if(code == GamesStatusCodes.STATUS_OK) {
                    TurnBasedMatch match = result.getMatch();
                    AppActivity.nativeOnTurnUpdate(readTurnBasedMatch(match));
                } else {
                    AppActivity.nativeOnError(code);
                }
            }
        });
    }

    /**
     * Finish match
     * @param matchId
     * @param matchData
     * @param results
     */
    public void finishMatch(final String matchId, byte[] matchData, List<ParticipantResult> results) {
        LOGi("finishMatch > matchId = " + matchId + ", matchData = " + matchData);
        int size = results.size();
        for(int i =0; i < size; i++) {
            LOGi("finishMatch > result : pid = " + results.get(i).getParticipantId() + ", status = " + results.get(i).getResult());
        }

        PendingResult<TurnBasedMultiplayer.UpdateMatchResult> pr = null;
        // Null matchData selects the id-only call even when results are given. Data with an empty
        // results list selects the data-only call, and only data with at least one result sends
        // all three. For example, data plus two results uses the third call, and data with an
        // empty list uses the second.
        if(matchData == null) {
            LOGi("Games.TurnBasedMultiplayer.finishMatch(getApiClient(), matchId);");
            pr = Games.TurnBasedMultiplayer.finishMatch(getApiClient(), matchId);
        } else if(size <= 0) {
            LOGi("Games.TurnBasedMultiplayer.finishMatch(getApiClient(), matchId, matchData);");
            pr = Games.TurnBasedMultiplayer.finishMatch(getApiClient(), matchId, matchData);
        } else {
            LOGi("Games.TurnBasedMultiplayer.finishMatch(getApiClient(), matchId, matchData, results);");
            pr = Games.TurnBasedMultiplayer.finishMatch(getApiClient(), matchId, matchData, results);
        }
        pr.setResultCallback(new ResultCallback<TurnBasedMultiplayer.UpdateMatchResult>() {
            @Override
            public void onResult(TurnBasedMultiplayer.UpdateMatchResult result) {
                int code = result.getStatus().getStatusCode();
                if(code == GamesStatusCodes.STATUS_OK) {
                    TurnBasedMatch match = result.getMatch();
                    AppActivity.nativeOnTurnUpdate(readTurnBasedMatch(match));
                } else {
                    AppActivity.nativeOnError(code);
                }
            }
        });
    }

    /**
     * Rematch match
     * @param matchId
     */
    public void rematch(final String matchId) {
        LOGi("rematch id = " + matchId);
        // Starts a new match from a finished one. As in createRoomForTurnBased, a match without
        // data is reported as a game start and one with data as a turn update.
        PendingResult<TurnBasedMultiplayer.InitiateMatchResult> pr =
                Games.TurnBasedMultiplayer.rematch(getApiClient(), matchId);
        pr.setResultCallback(new ResultCallback<TurnBasedMultiplayer.InitiateMatchResult>() {
            @Override
            public void onResult(TurnBasedMultiplayer.InitiateMatchResult result) {
                int code = result.getStatus().getStatusCode();
                if(code == GamesStatusCodes.STATUS_OK) {
                    TurnBasedMatch match = result.getMatch();
                    if(match.getData() != null) AppActivity.nativeOnTurnUpdate(readTurnBasedMatch(match));
                    else AppActivity.nativeOnTurnGameStart(readTurnBasedMatch(match));
                } else {
                    AppActivity.nativeOnError(code);
                }
            }
        });
    }
}
