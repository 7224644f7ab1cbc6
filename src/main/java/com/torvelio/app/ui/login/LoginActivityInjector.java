/*
 * Single-method contract that LoginActivityBase.inject calls on the generated component.
 */
package com.torvelio.app.ui.login;

public interface LoginActivityInjector {
    void injectActivity(LoginActivity loginActivity);
}
