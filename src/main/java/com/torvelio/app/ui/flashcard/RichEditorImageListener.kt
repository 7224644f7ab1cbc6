package com.torvelio.app.ui.flashcard

import android.content.Context
import com.torvelio.app.ui.imagepreview.ImagePreviewActivity
import com.torvelio.app.ui.widget.richeditor.HtmlParser

/**
 * 富文本图片点击监听器，点击后跳转至图片预览页
 *
 * @property context 上下文，用于启动 Activity
 */
class RichEditorImageListener(private val context: Context) : HtmlParser.ImageClickListener {
    /**
     * 图片被点击时回调，启动图片预览页
     *
     * @param url 被点击图片的 URL
     */
    override fun onImageClick(url: String) {
        // The preview starts from the context given at construction, so that context must still be
        // able to start an Activity.
        ImagePreviewActivity.Companion.start(context,url)
    }
}
