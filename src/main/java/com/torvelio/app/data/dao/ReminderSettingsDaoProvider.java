package com.torvelio.app.data.dao;

import dagger.internal.Preconditions;

/**
 * Each call goes to DatabaseModule again; nothing is cached in this class.
 */
public abstract class ReminderSettingsDaoProvider implements dagger.internal.Provider {
  public static ReminderSettingsDao provideReminderSettingsDao(UserDataBase db) {
    // The cast throws ClassCastException if checkNotNullFromProvides returns another type.
    return (ReminderSettingsDao) Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideRecordDao(db));
  }
}
