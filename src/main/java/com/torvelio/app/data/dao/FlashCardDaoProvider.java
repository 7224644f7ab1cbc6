package com.torvelio.app.data.dao;

import ia.c_2;

/**
 * Each call goes to DatabaseModule again; nothing is cached in this class.
 */
public abstract class FlashCardDaoProvider implements ia.d_2 {
  public static FlashCardDao provideFlashCardDao(UserDataBase db) {
    // The cast throws ClassCastException if c_2.c returns another type.
    return (FlashCardDao) c_2.c(DatabaseModule.INSTANCE.provideOfflineCardDao(db));
  }
}
