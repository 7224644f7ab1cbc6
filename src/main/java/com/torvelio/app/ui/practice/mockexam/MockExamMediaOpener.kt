/*
 * Handles media taps in practice text by starting an activity for the tapped URL, using the
 * context given at construction.
 */
package com.torvelio.app.ui.practice.mockexam

import android.content.Context
import com.torvelio.app.ui.imagepreview.ImagePreviewActivity
import com.torvelio.app.ui.other.MediaPlayerActivity
import com.torvelio.app.ui.practice.widget.PracticeTextListener

/**
 * Keeps the context for its whole lifetime, and every click starts its activity from that context.
 */
class MockExamMediaOpener(
    private val context: Context,
) : PracticeTextListener {
    /**
     * onAudioClick and onVideoClick both open the media player; only onImageClick opens the image
     * preview.
     */
    override fun onAudioClick(url: String) {
        MediaPlayerActivity.start(context, url)
    }

    override fun onImageClick(url: String) {
        ImagePreviewActivity.start(context, url)
    }

    override fun onVideoClick(url: String) {
        MediaPlayerActivity.start(context, url)
    }
}
