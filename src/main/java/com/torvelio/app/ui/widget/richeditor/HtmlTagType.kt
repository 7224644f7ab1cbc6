/*
 * Names the tag and CSS class pairs that extractMedia selects by; removeMediaTags uses only the
 * tag names. The companion getters are short aliases for the three objects.
 */
package com.torvelio.app.ui.widget.richeditor

sealed class HtmlTagType(val tag: String, val cssClass: String) {
    object ImageTagType : HtmlTagType("img", "img-custom")
    object VideoTagType : HtmlTagType("video", "custom-video")
    object AudioTagType : HtmlTagType("audio", "custom-audio")

    companion object {
        val IMG get() = ImageTagType
        val AUDIO get() = AudioTagType
        val VIDEO get() = VideoTagType
    }
}
