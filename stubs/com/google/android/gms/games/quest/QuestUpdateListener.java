// Stand-in for the Play Games services API: what hears of completed quests.
package com.google.android.gms.games.quest;

public interface QuestUpdateListener {
    void onQuestCompleted(Quest quest);
}
