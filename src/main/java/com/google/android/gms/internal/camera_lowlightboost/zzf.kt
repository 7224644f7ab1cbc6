/*
 * Builds the zzz client for the low-light boost API. It passes the framework's context, looper,
 * settings and connection listeners through, and adds zzal.zza and a ModuleInstall client created
 * from the same context.
 */
package com.google.android.gms.internal.camera_lowlightboost

import android.content.Context
import android.os.Looper

import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.internal.ConnectionCallbacks
import com.google.android.gms.common.api.internal.OnConnectionFailedListener
import com.google.android.gms.common.internal.ClientSettings
import com.google.android.gms.common.moduleinstall.ModuleInstall

class zzf : Api.AbstractClientBuilder<zzz, Api.ApiOptions.NoOptions>() {
    override fun buildClient(
        context: Context,
        looper: Looper,
        settings: ClientSettings,
        o: Api.ApiOptions.NoOptions,
        callbacks: ConnectionCallbacks,
        listener: OnConnectionFailedListener
    ): zzz {
        val helper = zzal.zza
        // The options argument is NoOptions, so it is not forwarded.
        return zzz(
            context, looper, settings, callbacks, listener, helper,
            ModuleInstall.getClient(context)
        )
    }
}
