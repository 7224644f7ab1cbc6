package com.torvelio.app.payment;

/**
 * The object returned by a() must implement this, or injectActivity's cast fails.
 */
public interface VipPurchaseActivityInjector {
    void injectVipPurchaseActivity(VipPurchaseActivity activity);
}
