package com.torvelio.app.data.dao;

import ia.c_2;

/**
 * Each call goes to DatabaseModule again; nothing is cached in this class.
 */
public abstract class StudyCardDaoProvider implements ia.d_2 {
  public static StudyCardDao provideStudyCardDao(UserDataBase db) {
    // The cast throws ClassCastException if c_2.c returns another type.
    return (StudyCardDao) c_2.c(DatabaseModule.INSTANCE.provideOfflineCollectionDao(db));
  }
}
