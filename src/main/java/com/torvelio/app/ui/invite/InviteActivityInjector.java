/*
 * Single-method contract that InviteActivityBase.inject calls on the generated component.
 */
package com.torvelio.app.ui.invite;

public interface InviteActivityInjector {
    void injectActivity(InviteActivity inviteActivity);
}
