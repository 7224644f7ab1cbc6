/*
 * Keeps the same store view model class name in a separate string.
 */
package com.torvelio.app.ui.store;

public abstract class StoreViewModelRef {
    public static String className = "com.torvelio.app.ui.store.StoreActivityViewModel";
}
