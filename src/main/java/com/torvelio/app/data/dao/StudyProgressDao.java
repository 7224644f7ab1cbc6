package com.torvelio.app.data.dao;

import java.util.List;

import oc.c_2;

/**
 * Each call takes a continuation last. Lists are raw, so element types are not checked at compile
 * time.
 */
public interface StudyProgressDao {
    Object getAllProgress(c_2 continuation);

    Object getProgressByDeck(String remindSettingsId, c_2 continuation);

    Object insertProgress(List list, c_2 continuation);

    Object updateProgress(List list, c_2 continuation);

    /**
     * userUid comes before itemId here, the reverse of ReminderSettingsDao.deleteReminderByKey.
     */
    Object deleteProgress(String userUid, String itemId, c_2 continuation);

    Object updateProgressStatus(String userUid, int status, String remindSettingsId, c_2 continuation);

    Object deleteProgressByDeck(String itemId, c_2 continuation);
}
