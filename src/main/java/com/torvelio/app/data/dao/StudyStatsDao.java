package com.torvelio.app.data.dao;

import oc.c_2;

/**
 * Each call takes a continuation last. deleteStatsOlderThan takes its age as an int count of days.
 */
public interface StudyStatsDao {
    Object getStatsByUser(String userUid, c_2 continuation);

    Object deleteStatsOlderThan(int days, c_2 continuation);

    Object getStatsByDate(String dayKey, c_2 continuation);
}
