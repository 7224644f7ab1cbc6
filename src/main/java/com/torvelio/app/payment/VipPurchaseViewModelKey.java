/*
 * Holds VipPurchaseViewModel's fully qualified class name as a non-final static key.
 */
package com.torvelio.app.payment;

public abstract class VipPurchaseViewModelKey {
    public static String viewModelKey = "com.torvelio.app.payment.VipPurchaseViewModel";
}
