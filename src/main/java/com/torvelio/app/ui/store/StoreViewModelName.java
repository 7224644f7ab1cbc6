/*
 * Keeps the store view model's fully qualified class name as a string.
 */
package com.torvelio.app.ui.store;

public abstract class StoreViewModelName {
    public static String className = "com.torvelio.app.ui.store.StoreActivityViewModel";
}
