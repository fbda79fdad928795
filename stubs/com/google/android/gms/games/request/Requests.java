// Stand-in for the Play Games services API (gifts and wishes): answers the requests in the
// player's inbox or those the player sent, both on the client, accepts those in the inbox, and
// keeps the registered request listener there.
package com.google.android.gms.games.request;

import android.content.Intent;
import android.graphics.Bitmap;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Requests {
    public static final int REQUEST_DIRECTION_INBOUND = 0;
    public static final int REQUEST_DIRECTION_OUTBOUND = 1;
    public static final int SORT_ORDER_EXPIRING_SOON_FIRST = 0;
    public static final int REQUEST_UPDATE_OUTCOME_SUCCESS = 0;
    public static final int REQUEST_UPDATE_OUTCOME_FAIL = 1;
    /** The action of the send screen's intent. */
    public static final String ACTION_SEND_REQUEST = "com.google.android.gms.games.SEND_REQUEST";

    public static class LoadRequestsResult extends Result {
        final Map<Integer, GameRequestBuffer> requests = new HashMap<Integer, GameRequestBuffer>();

        /** The requests of that type; null when the type was not asked for. */
        public GameRequestBuffer getRequests(int type) {
            return requests.get(type);
        }
    }

    public static class UpdateRequestsResult extends Result {
        final Map<String, Integer> outcomes = new LinkedHashMap<String, Integer>();

        public Set<String> getRequestIds() {
            return outcomes.keySet();
        }

        public int getRequestOutcome(String requestId) {
            return outcomes.get(requestId);
        }
    }

    /** The intent of the send screen, carrying what is to be sent. */
    public Intent getSendIntent(GoogleApiClient client, int type, byte[] data, int requestLifetimeDays, Bitmap icon, String description) {
        return new Intent(ACTION_SEND_REQUEST)
                .putExtra("type", type)
                .putExtra("data", data)
                .putExtra("lifetimeDays", requestLifetimeDays)
                .putExtra("icon", icon)
                .putExtra("description", description);
    }

    /**
     * Answers, for each of gift and wish among the types asked for, the requests of that type in
     * the inbox, or, for the outbound direction, among those the player sent.
     */
    public PendingResult<LoadRequestsResult> loadRequests(GoogleApiClient client, int requestDirection, int types, int sortOrder) {
        LoadRequestsResult result = new LoadRequestsResult();
        for (int type : new int[] { GameRequest.TYPE_GIFT, GameRequest.TYPE_WISH }) {
            if ((types & type) == 0) continue;
            List<GameRequest> list = new ArrayList<GameRequest>();
            for (GameRequest request : requestDirection == REQUEST_DIRECTION_OUTBOUND ? client.sentRequests : client.requests) {
                if (request.getType() == type) list.add(request);
            }
            result.requests.put(type, new GameRequestBuffer(list));
        }
        return client.answer(result, GamesStatusCodes.STATUS_OK);
    }

    /** Accepts each request that is in the inbox, which it then leaves; any other id fails. */
    public PendingResult<UpdateRequestsResult> acceptRequests(GoogleApiClient client, List<String> requestIds) {
        UpdateRequestsResult result = new UpdateRequestsResult();
        if (client.failing()) return client.answer(result, client.nextStatusCode);
        for (String requestId : requestIds) {
            result.outcomes.putIfAbsent(requestId, REQUEST_UPDATE_OUTCOME_FAIL);
            for (GameRequest request : client.requests) {
                if (request.getRequestId().equals(requestId)) {
                    client.requests.remove(request);
                    result.outcomes.put(requestId, REQUEST_UPDATE_OUTCOME_SUCCESS);
                    break;
                }
            }
        }
        return client.answer(result, GamesStatusCodes.STATUS_OK);
    }

    public void registerRequestListener(GoogleApiClient client, OnRequestReceivedListener listener) {
        client.requestListener = listener;
    }

    public void unregisterRequestListener(GoogleApiClient client) {
        client.requestListener = null;
    }
}
