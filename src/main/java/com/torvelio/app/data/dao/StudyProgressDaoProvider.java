package com.torvelio.app.data.dao;

import ia.c_2;

/**
 * Each call goes to DatabaseModule again; nothing is cached in this class.
 */
public abstract class StudyProgressDaoProvider implements ia.d_2 {
  public static StudyProgressDao provideStudyProgressDao(UserDataBase db) {
    // The cast throws ClassCastException if c_2.c returns another type.
    return (StudyProgressDao) c_2.c(DatabaseModule.INSTANCE.provideDownloadRecordDao(db));
  }
}
