// Stand-in for the sign-in helper of the Play Games samples: it owns the client, signs in as the
// client's player (failing when there is none), and tells its listener later on the main thread.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;

public class GameHelper {
    public static final int CLIENT_GAMES = 0x01;
    public static final int CLIENT_PLUS = 0x02;
    public static final int CLIENT_APPSTATE = 0x04;
    public static final int CLIENT_SNAPSHOT = 0x08;
    public static final int CLIENT_ALL = CLIENT_GAMES | CLIENT_PLUS | CLIENT_APPSTATE | CLIENT_SNAPSHOT;

    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    public boolean mDebugLog = false;
    private GoogleApiClient mGoogleApiClient = null;
    private GameHelperListener mListener = null;
    private TurnBasedMatch mTurnBasedMatch = null;

    /**
     * Both arguments are ignored, so the client is built the same whatever clientsToUse asks for.
     */
    public GameHelper(Activity activity, int clientsToUse) {
    }

    public void setup(GameHelperListener listener) {
        mListener = listener;
        mGoogleApiClient = new GoogleApiClient();
    }

    public GoogleApiClient getApiClient() {
        return mGoogleApiClient;
    }

    public boolean isSignedIn() {
        return mGoogleApiClient != null && mGoogleApiClient.isConnected();
    }

    public void beginUserInitiatedSignIn() {
        mGoogleApiClient.post(new Runnable() {
            @Override
            public void run() {
                if (mGoogleApiClient.player == null) {
                    mListener.onSignInFailed();
                    return;
                }
                mGoogleApiClient.connect();
                mTurnBasedMatch = mGoogleApiClient.connectionMatch;
                mListener.onSignInSucceeded();
            }
        });
    }

    public void signOut() {
        mGoogleApiClient.disconnect();
    }

    /** The match that the connection brought, or null. */
    public TurnBasedMatch getTurnBasedMatch() {
        return mTurnBasedMatch;
    }

    public void enableDebugLog(boolean enabled) {
        mDebugLog = enabled;
    }

    public void setConnectOnStart(boolean connectOnStart) {
    }

    public void setShowErrorDialogs(boolean show) {
    }

    /**
     * The body is empty here, so nothing connects on start; the real helper connects when
     * connect-on-start is set.
     */
    public void onStart(Activity act) {
    }

    /**
     * The body is empty here, unlike the real helper, which uses the result to finish sign-in.
     */
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
    }
}
