package com.torvelio.app.ui.store;

public interface StoreActivityInjector {
    /**
     * The object returned by componentManager().generatedComponent() must implement this interface.
     */
    void injectActivity(StoreActivity storeactivity);
}
