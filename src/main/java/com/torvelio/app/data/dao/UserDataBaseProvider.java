package com.torvelio.app.data.dao;

import android.content.Context;

import ia.c_2;

/**
 * Each call goes to DatabaseModule again; nothing is cached in this class.
 */
public abstract class UserDataBaseProvider implements ia.d_2 {
  public static UserDataBase provideUserDataBase(Context context) {
    // The cast throws ClassCastException if c_2.c returns another type.
    return (UserDataBase) c_2.c(DatabaseModule.INSTANCE.provideUserDatabase(context));
  }
}
