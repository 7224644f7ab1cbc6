package com.torvelio.app.data.dao;

import dagger.internal.Preconditions;

/**
 * Each call goes to DatabaseModule again; nothing is cached in this class.
 */
public abstract class FlashCardDaoProvider implements dagger.internal.Provider {
  public static FlashCardDao provideFlashCardDao(UserDataBase db) {
    // The cast throws ClassCastException if checkNotNullFromProvides returns another type.
    return (FlashCardDao) Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideOfflineCardDao(db));
  }
}
