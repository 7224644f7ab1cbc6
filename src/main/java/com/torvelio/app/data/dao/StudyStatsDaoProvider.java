package com.torvelio.app.data.dao;

import dagger.internal.Preconditions;

/**
 * Each call goes to DatabaseModule again; nothing is cached in this class.
 */
public abstract class StudyStatsDaoProvider implements dagger.internal.Provider {
  public static StudyStatsDao provideStudyStatsDao(UserDataBase db) {
    // The cast throws ClassCastException if checkNotNullFromProvides returns another type.
    return (StudyStatsDao) Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideOfflinePendingResultDao(db));
  }
}
