package com.torvelio.app.data.dao;

import android.content.Context;

import dagger.internal.Preconditions;

/**
 * Each call goes to DatabaseModule again; nothing is cached in this class.
 */
public abstract class UserDataBaseProvider implements dagger.internal.Provider {
  public static UserDataBase provideUserDataBase(Context context) {
    // The cast throws ClassCastException if checkNotNullFromProvides returns another type.
    return (UserDataBase) Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideUserDatabase(context));
  }
}
