package com.torvelio.app

import android.content.Context
import app.account.ServerEnv

object MediaInfo {
    /** The server environment the netEnv setting names by id (0 dev, 1 test, 2 prod); dev when unknown. */
    fun envFor(context: Context): ServerEnv =
        listOf(ServerEnv.DevEnv, ServerEnv.TestEnv, ServerEnv.ProdEnv).firstOrNull { it.id == GlobalApplication.netEnv }
            ?: ServerEnv.DevEnv
}
