/*
 * Shows one image full screen from a URL carried in the launching intent and finishes the activity
 * when the image is dismissed.
 */
package com.torvelio.app.ui.imagepreview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.torvelio.app.BaseActivity

/**
 * 图片预览 Activity
 */
class ImagePreviewActivity : BaseActivity() {

    @Composable
    override fun Content(navController: NavHostController) {
        // Reads the key written by start, falling back to an empty string when the extra is
        // absent.
        val imageUrl = intent.getStringExtra("IMAGE_URL") ?: ""
        ZoomableImageWithDismiss(model = imageUrl, onDismiss = { finish() })
    }

    companion object {
        /**
         * Any caller can open the preview here without knowing the extra's key.
         */
        fun start(context: Context, imageUrl: String) {
            val bundle = Bundle().apply {
                putString("IMAGE_URL", imageUrl)
            }
            val intent = Intent(context, ImagePreviewActivity::class.java)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
