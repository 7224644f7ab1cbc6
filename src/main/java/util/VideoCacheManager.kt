package util

import android.content.Context
import app.account.VideoCache

object VideoCacheManager {
    /** A data source factory that reads videos through the app's one 200 MB cache. */
    fun buildCacheDataSourceFactory(context: Context) = VideoCache.getCacheDataSourceFactory(context)
}
