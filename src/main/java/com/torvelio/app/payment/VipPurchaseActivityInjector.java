package com.torvelio.app.payment;

/**
 * The object returned by generatedComponent() must implement this, or injectActivity's cast fails.
 */
public interface VipPurchaseActivityInjector {
    void injectVipPurchaseActivity(VipPurchaseActivity activity);
}
