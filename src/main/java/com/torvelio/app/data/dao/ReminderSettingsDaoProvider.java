package com.torvelio.app.data.dao;

import ia.c_2;

/**
 * Each call goes to DatabaseModule again; nothing is cached in this class.
 */
public abstract class ReminderSettingsDaoProvider implements ia.d_2 {
  public static ReminderSettingsDao provideReminderSettingsDao(UserDataBase db) {
    // The cast throws ClassCastException if c_2.c returns another type.
    return (ReminderSettingsDao) c_2.c(DatabaseModule.INSTANCE.provideRecordDao(db));
  }
}
