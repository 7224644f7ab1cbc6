package com.torvelio.app.data.dao;

import dagger.internal.Preconditions;

/**
 * Each call goes to DatabaseModule again; nothing is cached in this class.
 */
public abstract class StudyProgressDaoProvider implements dagger.internal.Provider {
  public static StudyProgressDao provideStudyProgressDao(UserDataBase db) {
    // The cast throws ClassCastException if checkNotNullFromProvides returns another type.
    return (StudyProgressDao) Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideDownloadRecordDao(db));
  }
}
