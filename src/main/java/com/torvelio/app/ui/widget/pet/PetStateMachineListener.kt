/*
 * Receives dotLottie state machine callbacks for a pet widget, reacting only when the idle state
 * is entered; input changes and transitions just run the interface defaults.
 */
package com.torvelio.app.ui.widget.pet

import com.lottiefiles.dotlottie.core.util.StateMachineEventListener

/**
 * 宠物状态机事件监听器
 */
private class PetStateMachineListener(private val pet: PetWidgetBase) : StateMachineEventListener {
    override fun onStateEntered(enteringState: String) {
        super.onStateEntered(enteringState)
        // The entered state name is compared with the key "idle", not the label, so the
        // animation's state names must match the keys.
        if (enteringState == PetState.IdleState.key) {
            PetStateEvent.Entered(PetState.IdleState)
        }
    }

    override fun onStringInputValueChange(inputName: String, oldValue: String, newValue: String) {
        super.onStringInputValueChange(inputName, oldValue, newValue)
    }

    override fun onTransition(previousState: String, newState: String) {
        super.onTransition(previousState, newState)
    }
}
