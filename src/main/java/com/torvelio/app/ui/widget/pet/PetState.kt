/*
 * A fixed set of pet states, each pairing a display label, the click event name it sends and a key
 * that names the state; the companion indexes all six by key.
 */
package com.torvelio.app.ui.widget.pet

/**
 * 宠物状态
 */
sealed class PetState(
    // 显示名称
    val label: String,

    // 输入事件
    val clickEvent: String,

    // 键
    val key: String
) {
    object IdleState : PetState("待机中", "idleClick", "idle")
    object YesState : PetState("正确的", "yesClick", "yes")
    object NoState : PetState("错误的", "noClick", "no")
    object AlertState : PetState("警告", "alertClick", "alert")
    object ThinkState : PetState("思考", "thinkClick", "think")
    object JumpState : PetState("跳跃", "jumpClick", "jump")

    companion object {
        /**
         * Built on first access; looking up a key outside the six gives null, and if two states
         * shared a key only the later-listed one would remain.
         */
        val statesById: Map<String, PetState> by lazy {
            listOf(
                IdleState,
                YesState,
                NoState,
                AlertState,
                ThinkState,
                JumpState
            ).associateBy { it.key }
        }
    }
}
