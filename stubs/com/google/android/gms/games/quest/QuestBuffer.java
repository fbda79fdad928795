// Stand-in for the Play Games services API: a buffer of loaded quests.
package com.google.android.gms.games.quest;

import com.google.android.gms.common.data.DataBuffer;

import java.util.List;

public class QuestBuffer extends DataBuffer<Quest> {
    public QuestBuffer(List<Quest> items) {
        super(items);
    }
}
