package com.torvelio.app.ui.widget.pet

/** An event of the pet's state machine: a state was entered. */
sealed class PetStateEvent {
    data class Entered(val state: PetState) : PetStateEvent()
}
