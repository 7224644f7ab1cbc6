package com.torvelio.app.payment;

import android.content.Context;

import ia.c_2;
import ia.d_2;

/**
 * Each call asks the factory again; nothing is cached in this class.
 */
public abstract class BillingManagerProvider implements d_2 {
  public static BillingManager provideBillingManager(Context context) {
    // The cast throws ClassCastException if c_2.c returns another type.
    return (BillingManager) c_2.c(BillingManagerFactory.INSTANCE.createBillingManager(context));
  }
}
