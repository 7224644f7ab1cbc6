package com.torvelio.app.data.dao;

import oc.c_2;

/**
 * Each call takes a continuation last and returns Object. getLastIndex takes itemId before
 * userUid.
 */
public interface ReminderSettingsDao {
    Object upsertCollection(
            ReminderSettingsEntity settings,
            c_2 continuation
    );

    /**
     * Both keys are Strings, so swapping itemId and userUid still compiles.
     */
    Object getLastIndex(String itemId, String userUid, c_2 continuation);
}
