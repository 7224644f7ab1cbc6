/*
 * Single-method contract that MainActivityBase.inject calls on the generated component.
 */
package com.torvelio.app.ui.main;

public interface MainActivityInjector {
    void injectActivity(MainActivity mainActivity);
}
