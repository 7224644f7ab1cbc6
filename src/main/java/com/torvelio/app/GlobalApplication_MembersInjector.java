/*
 * Writes the OfflineStore into GlobalApplication's field; the private constructor leaves only the
 * static method.
 */
package com.torvelio.app;

import com.torvelio.app.data.local.OfflineStore;

/**
 * Sets GlobalApplication's injected members.
 */
public final class GlobalApplication_MembersInjector {
  private GlobalApplication_MembersInjector() {
  }

  public static void injectOfflineStore(GlobalApplication instance, OfflineStore offlineStore) {
    instance.offlineStore = offlineStore;
  }
}
