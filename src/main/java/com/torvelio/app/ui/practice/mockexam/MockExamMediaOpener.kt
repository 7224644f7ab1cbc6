package com.torvelio.app.ui.practice.mockexam

import android.content.Context
import com.torvelio.app.ui.imagepreview.ImagePreviewActivity
import com.torvelio.app.ui.other.MediaPlayerActivity
import com.torvelio.app.ui.practice.widget.PracticeTextListener

class MockExamMediaOpener(
    private val context: Context,
) : PracticeTextListener {
    /**
     * onSearchChanged and onSubmit both open the media player; only onItemClicked opens the image
     * preview.
     */
    override fun onSearchChanged(url: String) {
        MediaPlayerActivity.start(context, url)
    }

    override fun onItemClicked(url: String) {
        ImagePreviewActivity.start(context, url)
    }

    override fun onSubmit(url: String) {
        MediaPlayerActivity.start(context, url)
    }
}
