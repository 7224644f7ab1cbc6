// Stand-in for the dotLottie player's settings types (com.dotlottie.dlplayer), because the dotLottie
// player is not served here and its renderer core is native; no animation is rendered. Plain holders
// for the settings that the project's own TypesKt.java (same package, not declared here) builds.
// TypesKt.java calls the Kotlin default-argument form (values..., a bit mask, null), which javac
// cannot reach on a Kotlin class, so that form is written out here: each set bit of the mask (bit 0
// for the first parameter) takes that parameter's default instead of the value passed.
package com.dotlottie.dlplayer

private fun Int.takesDefault(index: Int) = this and (1 shl index) != 0

/** How an animation is scaled into its view. */
enum class Fit { CONTAIN }

/** [align] holds the horizontal and vertical alignment, each from 0 to 1. */
data class Layout(val fit: Fit, val align: List<Float>)

/** Whether opening a link from an animation needs a user's tap, and which links may open. */
data class OpenUrlPolicy(val requireUserInteraction: Boolean, val whitelist: List<String>) {
    constructor(requireUserInteraction: Boolean, whitelist: List<String>?, defaults: Int, unused: Any?) : this(
        if (defaults.takesDefault(0)) true else requireUserInteraction,
        if (defaults.takesDefault(1)) emptyList() else whitelist!!,
    )
}

/** Player settings. */
data class Config(
    val source: String?,
    val autoplay: Boolean,
    val loopCount: Int,
    val speed: Float,
    val loop: Boolean,
    val useFrameInterpolation: Boolean,
    val segment: List<Float>?,
    val backgroundColor: Int,
    val layout: Layout,
    val marker: String,
    val themeId: String,
    val stateMachineId: String,
    val openUrlPolicy: OpenUrlPolicy,
) {
    constructor(
        source: String?,
        autoplay: Boolean,
        loopCount: Int,
        speed: Float,
        loop: Boolean,
        useFrameInterpolation: Boolean,
        segment: List<Float>?,
        backgroundColor: Int,
        layout: Layout?,
        marker: String?,
        themeId: String?,
        stateMachineId: String?,
        openUrlPolicy: OpenUrlPolicy?,
        defaults: Int,
        unused: Any?,
    ) : this(
        if (defaults.takesDefault(0)) null else source,
        if (defaults.takesDefault(1)) false else autoplay,
        if (defaults.takesDefault(2)) 0 else loopCount,
        if (defaults.takesDefault(3)) 1f else speed,
        if (defaults.takesDefault(4)) false else loop,
        if (defaults.takesDefault(5)) true else useFrameInterpolation,
        if (defaults.takesDefault(6)) null else segment,
        if (defaults.takesDefault(7)) 0 else backgroundColor,
        if (defaults.takesDefault(8)) Layout(Fit.CONTAIN, listOf(0.5f, 0.5f)) else layout!!,
        if (defaults.takesDefault(9)) "" else marker!!,
        if (defaults.takesDefault(10)) "" else themeId!!,
        if (defaults.takesDefault(11)) "" else stateMachineId!!,
        if (defaults.takesDefault(12)) OpenUrlPolicy(true, emptyList()) else openUrlPolicy!!,
    )
}
