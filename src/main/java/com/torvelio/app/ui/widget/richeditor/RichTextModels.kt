package com.torvelio.app.ui.widget.richeditor

import kotlinx.serialization.Serializable

/** An <img> of a question or card; [url] is the same address as [src]. */
data class ImageInfo(
    val src: String,
    val alt: String = "",
    val className: String = "",
    val width: String = "",
    val height: String = "",
    val flag: String = ""
) {
    val url: String get() = src
}

/** An <audio> or <video> source with its declared length in milliseconds (0 when absent). */
@Serializable
data class MediaInfo(val url: String, val duration: Long = 0L)
