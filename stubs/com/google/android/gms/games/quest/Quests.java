// Stand-in for the Play Games services API (quests): lists, accepts and claims the quests on the
// client, and keeps the registered quest listener there.
package com.google.android.gms.games.quest;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.ArrayList;
import java.util.List;

public class Quests {
    public static class LoadQuestsResult extends Result {
        QuestBuffer quests;

        public QuestBuffer getQuests() {
            return quests;
        }
    }

    public static class AcceptQuestResult extends Result {
    }

    public static class ClaimMilestoneResult extends Result {
    }

    /** Answers the quests whose state is among the given ones. */
    public PendingResult<LoadQuestsResult> load(GoogleApiClient client, int[] questSelectors, int sortOrder, boolean forceReload) {
        // The sortOrder and forceReload arguments are ignored in this stub, and there is no
        // failing() check, so loading always answers STATUS_OK.
        LoadQuestsResult result = new LoadQuestsResult();
        List<Quest> list = new ArrayList<Quest>();
        for (Quest quest : client.quests.values()) {
            for (int selector : questSelectors) {
                if (quest.state == selector) list.add(quest);
            }
        }
        result.quests = new QuestBuffer(list);
        return client.answer(result, GamesStatusCodes.STATUS_OK);
    }

    /** Accepts an open quest, which starts its milestone. */
    public PendingResult<AcceptQuestResult> accept(GoogleApiClient client, String questId) {
        AcceptQuestResult result = new AcceptQuestResult();
        if (client.failing()) return client.answer(result, client.nextStatusCode);
        Quest quest = client.quests.get(questId);
        int code = GamesStatusCodes.STATUS_OK;
        if (quest == null) code = GamesStatusCodes.STATUS_QUEST_NO_LONGER_AVAILABLE;
        else if (quest.state == Quest.STATE_UPCOMING) code = GamesStatusCodes.STATUS_QUEST_NOT_STARTED;
        else if (quest.state != Quest.STATE_OPEN) code = GamesStatusCodes.STATUS_QUEST_NO_LONGER_AVAILABLE;
        else {
            quest.state = Quest.STATE_ACCEPTED;
            quest.acceptedTimestamp = quest.lastUpdatedTimestamp = System.currentTimeMillis();
            quest.currentMilestone.state = Milestone.STATE_NOT_COMPLETED;
        }
        return client.answer(result, code);
    }

    /** Claims the reward of a completed milestone. */
    public PendingResult<ClaimMilestoneResult> claim(GoogleApiClient client, String questId, String milestoneId) {
        ClaimMilestoneResult result = new ClaimMilestoneResult();
        if (client.failing()) return client.answer(result, client.nextStatusCode);
        Quest quest = client.quests.get(questId);
        Milestone milestone = quest == null ? null : quest.currentMilestone;
        int code = GamesStatusCodes.STATUS_MILESTONE_CLAIM_FAILED;
        if (milestone != null && milestone.milestoneId.equals(milestoneId)) {
            if (milestone.state == Milestone.STATE_CLAIMED) code = GamesStatusCodes.STATUS_MILESTONE_CLAIMED_PREVIOUSLY;
            else if (milestone.state == Milestone.STATE_COMPLETED_NOT_CLAIMED) {
                milestone.state = Milestone.STATE_CLAIMED;
                code = GamesStatusCodes.STATUS_OK;
            }
        }
        return client.answer(result, code);
    }

    public void registerQuestUpdateListener(GoogleApiClient client, QuestUpdateListener listener) {
        client.questListener = listener;
    }

    public void unregisterQuestUpdateListener(GoogleApiClient client) {
        client.questListener = null;
    }
}
