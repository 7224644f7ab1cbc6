/*
 * Keeps one lazily created Media3 SimpleCache in the app cache's video_cache folder and builds
 * data source factories that read video through it.
 */
package app.account

import android.content.Context
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.SimpleCache
import java.io.File
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor

object VideoCache {
    private var videoCache: SimpleCache? = null
    // 获取 SimpleCache 实例
    @OptIn(UnstableApi::class)
    fun getVideoCache(context: Context): SimpleCache {
        // Only one SimpleCache may use a directory at a time, so the instance is created once and
        // reused.
        if (videoCache == null) {
            val cacheDir = File(context.cacheDir, "video_cache")
            // Least recently used content is evicted once the cache grows past this size.
            val evictor = LeastRecentlyUsedCacheEvictor(200L * 1024 * 1024) // 200MB
            val databaseProvider = StandaloneDatabaseProvider(context)
            videoCache = SimpleCache(cacheDir, evictor, databaseProvider)
        }
        return videoCache!!
    }


    @OptIn(UnstableApi::class)
    fun getCacheDataSourceFactory(context: Context): CacheDataSource.Factory {
        // Reads are served from the cache when present and otherwise fetched over HTTP, with
        // fetched data written into the cache.
        return  CacheDataSource.Factory()
            .setCache(getVideoCache(context))
            .setUpstreamDataSourceFactory(androidx.media3.datasource.DefaultHttpDataSource.Factory())

    }
}
