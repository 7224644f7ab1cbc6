package com.torvelio.app.data.dao;

import dagger.internal.Preconditions;

/**
 * Each call goes to DatabaseModule again; nothing is cached in this class.
 */
public abstract class StudyCardDaoProvider implements dagger.internal.Provider {
  public static StudyCardDao provideStudyCardDao(UserDataBase db) {
    // The cast throws ClassCastException if checkNotNullFromProvides returns another type.
    return (StudyCardDao) Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideOfflineCollectionDao(db));
  }
}
