package com.torvelio.app.payment;

import android.content.Context;

import dagger.internal.Preconditions;

/**
 * Each call asks the factory again; nothing is cached in this class.
 */
public abstract class BillingManagerProvider implements dagger.internal.Provider {
  public static BillingManager provideBillingManager(Context context) {
    // The cast throws ClassCastException if checkNotNullFromProvides returns another type.
    return (BillingManager) Preconditions.checkNotNullFromProvides(BillingManagerFactory.INSTANCE.createBillingManager(context));
  }
}
