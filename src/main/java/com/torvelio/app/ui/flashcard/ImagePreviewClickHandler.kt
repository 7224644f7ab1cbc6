/*
 * Bridges image clicks from HtmlParser to ImagePreviewActivity.start, passing the held context and
 * the clicked image URL unchanged.
 */
package com.torvelio.app.ui.flashcard

import android.content.Context
import com.torvelio.app.ui.imagepreview.ImagePreviewActivity
import com.torvelio.app.ui.widget.richeditor.HtmlParser

class ImagePreviewClickHandler(private val context: Context) : HtmlParser.ImageClickListener {
    override fun onImageClick(url: String) {
        ImagePreviewActivity.start(context, url)
    }
}
