/*
 * Bridges HtmlParser image taps to ImagePreviewActivity, passing on the tapped URL unchanged and
 * using the context captured at construction.
 */
package com.torvelio.app.ui.flashcard

import android.content.Context
import com.torvelio.app.ui.imagepreview.ImagePreviewActivity
import com.torvelio.app.ui.widget.richeditor.HtmlParser

/**
 * HtmlParser 的图片点击回调，打开图片预览
 */
class ImageClickOpener(private val context: Context) : HtmlParser.ImageClickListener {
    override fun onImageClick(url: String) {
        ImagePreviewActivity.start(context, url)
    }
}
