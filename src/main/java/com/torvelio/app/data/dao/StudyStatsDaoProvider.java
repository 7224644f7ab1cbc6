package com.torvelio.app.data.dao;

import ia.c_2;

/**
 * Each call goes to DatabaseModule again; nothing is cached in this class.
 */
public abstract class StudyStatsDaoProvider implements ia.d_2 {
  public static StudyStatsDao provideStudyStatsDao(UserDataBase db) {
    // The cast throws ClassCastException if c_2.c returns another type.
    return (StudyStatsDao) c_2.c(DatabaseModule.INSTANCE.provideOfflinePendingResultDao(db));
  }
}
