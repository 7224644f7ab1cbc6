// Stand-in for the dotLottie player's state machine listener (com.lottiefiles.dotlottie.core.util),
// because the dotLottie player is not served here and its core is native. Nothing here runs a state
// machine; this is the listener type the app implements, each callback a no-op by default.
package com.lottiefiles.dotlottie.core.util

interface StateMachineEventListener {
    fun onStateEntered(enteringState: String) {}

    fun onStringInputValueChange(inputName: String, oldValue: String, newValue: String) {}

    fun onTransition(previousState: String, newState: String) {}
}
