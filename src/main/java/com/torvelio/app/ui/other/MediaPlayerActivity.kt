/*
 * Plays a video in its own activity. The start function stores the URL as an extra under the "url"
 * key, and Content reads it back and shows a player page whose back action finishes the activity.
 */
package com.torvelio.app.ui.other

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.Composable
import com.torvelio.app.BaseActivity
import com.torvelio.app.ui.widget.videoplayer.VideoPlayerPage
import theme.AppTheme
import androidx.navigation.NavHostController

class MediaPlayerActivity : BaseActivity() {

    companion object {
        fun start(context: Context, url: String) {
            val bundle = Bundle()
            bundle.putString("url", url)
            val intent = Intent(context, MediaPlayerActivity::class.java)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    @Composable
    override fun Content(navController: NavHostController) {
        // A missing extras bundle or key gives an empty URL instead of null.
        val url = intent.extras?.getString("url") ?: ""
        AppTheme {
            VideoPlayerPage(videoUrl = url, onBack = {
                this@MediaPlayerActivity.finish()
            })
        }
    }
}
