// Stand-in for the Play Games services API: result codes of the API's own screens.
package com.google.android.gms.games;

public final class GamesActivityResultCodes {
    public static final int RESULT_SEND_REQUEST_FAILED = 10007;

    private GamesActivityResultCodes() {
    }
}
