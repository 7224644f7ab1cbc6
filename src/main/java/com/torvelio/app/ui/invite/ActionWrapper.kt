/*
 * Adapts a no-argument lambda into a callable object, and invoking it runs the action.
 */
package com.torvelio.app.ui.invite

class ActionWrapper(
    private val action: () -> Unit
) : () -> Unit {
    fun runAction() = action()

    override fun invoke() = runAction()
}
