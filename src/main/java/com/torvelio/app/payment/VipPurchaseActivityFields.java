/*
 * Writes billingManager straight into the activity field; a null activity throws
 * NullPointerException.
 */
package com.torvelio.app.payment;

public abstract class VipPurchaseActivityFields {
    public static void setBillingManager(VipPurchaseActivity activity, BillingManager billingManager) {
        activity.billingManager = billingManager;
    }
}
