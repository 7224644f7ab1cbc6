/*
 * Handles image clicks from parsed rich-text HTML by opening the image preview screen for the
 * clicked URL, using the context it was built with.
 */
package com.torvelio.app.ui.flashcard

import android.content.Context

import com.torvelio.app.ui.imagepreview.ImagePreviewActivity
import com.torvelio.app.ui.widget.richeditor.HtmlParser

class ImagePreviewListener(private val context: Context) : HtmlParser.ImageClickListener {
    override fun onImageClick(url: String) {
        ImagePreviewActivity.start(context, url)
    }
}
