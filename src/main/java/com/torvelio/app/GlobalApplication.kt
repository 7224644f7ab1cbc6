/*
 * Application class that runs process-wide setup and holds session state backed by MMKV. Its
 * companion opens the store lazily under a namespace in the cache directory and exposes the user,
 * the token and the network environment id as properties that decode on every read and encode on
 * every write. onCreate sets the context holder first, then initializes MMKV and registers the
 * network callback.
 */
package com.torvelio.app

import app.account.ServerEnv
import app.account.UserStore
import com.torvelio.app.data.local.OfflineStore
import com.torvelio.app.data.resp.LoginResp
import com.torvelio.app.net.NetworkMonitor
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import util.AppContext

class GlobalApplication : BaseApplication() {

    private val scope by lazy {
        // SupervisorJob keeps one failed job from cancelling the others; no dispatcher is given,
        // so launches run on Dispatchers.Default.
        CoroutineScope(SupervisorJob())
    }

    lateinit var offlineStore: OfflineStore

    fun releaseSessions() {

    }

    /**
     * 清理数据
     */
    fun purgeLocalData() {
        // Returns before clearing finishes; offlineStore must be assigned by then or the coroutine
        // throws.
        scope.launch {
            offlineStore.clearAll()
        }
    }

    fun releaseCaches() {

    }

    companion object {
        private val mmkvLazy = lazy { MMKV.nameSpace(AppContext.get().cacheDir.absolutePath + "/mmkv_namespace").mmkvWithID("pl", 2) }
        @get:JvmName("mmkvValue")
        val mmkv get() = mmkvLazy.value
        fun getMmkv() = mmkv
        fun context(): android.content.Context = AppContext.get()

        private val _netEnvFlow = MutableStateFlow(-1)
        val netEnvState = _netEnvFlow.asStateFlow()
        /**
         * Read on each access, falling back to ServerEnv.DevEnv.id while the "netEnv" key is
         * unset.
         */
        val netEnv get() = mmkv.decodeInt("netEnv", ServerEnv.DevEnv.id)

        var user: LoginResp.User?
            @JvmName("userValue") get() = mmkv.decodeParcelable("user", LoginResp.User::class.java)
            set(v) {
                mmkv.encode("user", v)
            }
        var token: String?
            get() = mmkv.decodeString("token")
            set(v) {
                mmkv.encode("token", v)
            }
        /**
         * Each of these accessors returns the same stored value as the property itself.
         */
        fun token() = token
        fun getUser() = user
        fun getCurrentUser() = user
        fun currentUser() = user
        @get:JvmName("currentUserValue")
        val currentUser get() = user
    }

    override fun onCreate() {
        // Set first: the injection in super.onCreate and the companion's mmkv read the holder.
        AppContext.set(this)
        super.onCreate()
        MMKV.initialize(this)
        UserStore.loadLocalUris()
        NetworkMonitor.instance.registerCallback()
    }
}
