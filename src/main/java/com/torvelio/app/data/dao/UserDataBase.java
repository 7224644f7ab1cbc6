/*
 * Abstract RoomDatabase subclass whose six abstract methods each hand out one DAO interface
 * declared in this package.
 */
package com.torvelio.app.data.dao;

import androidx.room.RoomDatabase;

public abstract class  UserDataBase extends RoomDatabase {

    public abstract StudyCardDao studyCardDao();

    public abstract FlashCardDao flashCardDao();

    public abstract StudyStatsDao studyStatsDao();

    public abstract RecentlyStudiedDao recentlyStudiedDao();

    public abstract StudyProgressDao studyProgressDao();

    public abstract ReminderSettingsDao reminderSettingsDao();
}
