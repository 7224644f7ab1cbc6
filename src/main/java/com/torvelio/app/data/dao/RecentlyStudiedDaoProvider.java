package com.torvelio.app.data.dao;

import dagger.internal.Preconditions;

/**
 * Each call goes to DatabaseModule again; nothing is cached in this class.
 */
public abstract class RecentlyStudiedDaoProvider implements dagger.internal.Provider {
  public static RecentlyStudiedDao provideRecentlyStudiedDao(UserDataBase db) {
    // The cast throws ClassCastException if checkNotNullFromProvides returns another type.
    return (RecentlyStudiedDao) Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideRecentlyStudiedDao(db));
  }
}
