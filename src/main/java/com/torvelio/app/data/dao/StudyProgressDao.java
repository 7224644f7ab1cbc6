/*
 * Declares progress-record calls keyed by card, item and userUid, each taking a continuation last
 * and returning Object. Both List parameters are raw, so element types go unchecked at compile
 * time. findByCardId and updateLearnState name their key remindSettingsId.
 */
package com.torvelio.app.data.dao;

import java.util.List;

import oc.c_2;

public interface StudyProgressDao {
    Object deleteAll(c_2 continuation);

    Object findByCardId(String remindSettingsId, c_2 continuation);

    Object insertAll(List list, c_2 continuation);

    Object findByCardIds(List list, c_2 continuation);

    /**
     * userUid comes before itemId here, the reverse of ReminderSettingsDao.getLastIndex.
     */
    Object setCollected(String userUid, String itemId, c_2 continuation);

    Object updateLearnState(String userUid, int status, String remindSettingsId, c_2 continuation);

    Object deleteByCollectionId(String itemId, c_2 continuation);
}
