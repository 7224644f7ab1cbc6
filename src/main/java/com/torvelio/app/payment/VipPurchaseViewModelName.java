/*
 * Holds VipPurchaseViewModel's fully qualified class name in a non-final static field.
 */
package com.torvelio.app.payment;

public abstract class VipPurchaseViewModelName {
    public static String viewModelClassName = "com.torvelio.app.payment.VipPurchaseViewModel";
}
