/*
 * Implements LowLightBoostClient on top of GoogleApi. createSession and releaseModule run on the
 * connected zzz client through doRead, while install and availability checks go through a
 * ModuleInstall client for this API. zzc holds the main executor, which is set on the first
 * createSession and read back by zzt through zza(), so it is null until a session has been
 * requested. zzh supplies a lazily created executor on which the module-install listeners run.
 */
package com.google.android.gms.internal.camera_lowlightboost

import android.content.Context
import android.hardware.camera2.CameraAccessException
import android.os.Build
import android.util.Log

import androidx.core.content.ContextCompat

import com.google.android.gms.cameralowlight.LowLightBoostCallback
import com.google.android.gms.cameralowlight.LowLightBoostClient
import com.google.android.gms.cameralowlight.LowLightBoostOptions
import com.google.android.gms.cameralowlight.LowLightBoostSession
import com.google.android.gms.common.Feature
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.GoogleApi
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.TaskApiCall
import com.google.android.gms.common.api.internal.TaskUtil
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse
import com.google.android.gms.common.moduleinstall.ModuleInstall
import com.google.android.gms.common.moduleinstall.ModuleInstallRequest
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.jvm.internal.Ref

class zzv(
    context: Context,
    clientBuilder: Api.AbstractClientBuilder<zzz, Api.ApiOptions.NoOptions> = zzf()
) : GoogleApi<Api.ApiOptions.NoOptions>(
    context, Api(
        "LowLightBoost.API", clientBuilder, zzw.zza()
    ), Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS
), LowLightBoostClient {
    private val zzb: Context = context
    /**
     * The executor is created from zzr.zza on first use, and Kotlin's default lazy makes that
     * creation synchronized.
     */
    private val zzd_2: Lazy<Executor>
    private var zzc: Executor? = null

    init {
        zzd_2 = lazy(zzr.zza)
    }

    private fun zzh(): Executor {
        return zzd_2.value
    }

    private fun zzi(context: Context): Task<ModuleAvailabilityResponse> {
        // Passing this names this API as the module whose availability is checked.
        return ModuleInstall.getClient(context).areModulesAvailable(this)
    }

    override fun createSession(
        options: LowLightBoostOptions,
        callback: LowLightBoostCallback
    ): Task<LowLightBoostSession> {
        Log.d(zzb(), "Enter createSession")
        // The main executor is fetched only once, and later calls reuse it.
        zzc = zzc ?: ContextCompat.getMainExecutor(zzb)
        val clientImpl = this
        return doRead(
            TaskApiCall.builder<zzz, LowLightBoostSession>()
                .setMethodKey(33801)
                .setFeatures(
                    zzd.zzb, zzd.zzc
                ).setAutoResolveMissingFeatures(false)
                .run { client, source ->
                    val sessionCreated = AtomicBoolean(false)
                    val sessionRef = Ref.ObjectRef<zzy?>()
                    val binder = client.service.asBinder()
                    val monitor = zze(binder)
                    val deathRecipient = zzs(
                        sessionCreated, callback,
                        source, monitor
                    )
                    val sessionCallback = zzt(
                        clientImpl, sessionRef,
                        monitor, deathRecipient, source, sessionCreated, callback
                    )
                    Log.d(zzb(), "Calling clientImpl.service.createSession")
                    // The death recipient is linked before the service call, so a binder death
                    // during creation is still delivered. zzt unlinks it again when no session
                    // results.
                    monitor.zza(deathRecipient)
                    // The service receives the options converted by zza() together with the zzt
                    // callback, which later completes source.
                    client.service.zzd(options.zza(), sessionCallback)
                }.build()
        )
    }

    override fun getOptionalFeatures(): Array<Feature> {
        // zzd.zza is declared optional, while createSession requires zzd.zzb and zzd.zzc.
        return arrayOf(zzd.zza)
    }

    override fun installModule(callback: LowLightBoostClient.InstallStatusCallback?): Task<Boolean> {
        val source = TaskCompletionSource<Boolean>()
        val client = ModuleInstall.getClient(zzb)
        val forwarder = zzu(
            source, callback, client
        )
        // If the install can't start, the failure goes straight to the task. If the module is
        // already installed, the task resolves to true at once. Otherwise progress and the
        // final result arrive through forwarder.
        client.installModules(
            ModuleInstallRequest.newBuilder().addApi(this).setListener(forwarder)
                .build()
        )
            .addOnSuccessListener(zzh()) { response ->
                if (response.areModulesAlreadyInstalled()) {
                    // No further status updates are expected, so the forwarder is removed.
                    // trySetResult avoids an exception if the forwarder has already completed the
                    // task.
                    client.unregisterListener(forwarder)
                    source.trySetResult(true)
                }
            }
            .addOnFailureListener(zzh(), zzo(source))
        return source.getTask()
    }

    @Throws(CameraAccessException::class)
    override fun isCameraSupported(cameraId: String): Task<Boolean> {
        val source = TaskCompletionSource<Boolean>()
        // The check runs synchronously on the calling thread, so the returned task is already
        // complete with a success status.
        val supported = zzal.zza(zzb, cameraId)
        TaskUtil.setResultOrApiException(Status.RESULT_SUCCESS, supported, source)
        return source.getTask()
    }

    override fun isDeviceSupported(): Task<Boolean> {
        val source = TaskCompletionSource<Boolean>()
        // An unsupported device resolves to false at once, without querying module availability.
        if (!zzal.zzb()) {
            Log.v(zzb(), "Device ${Build.MODEL} is not supported")
            TaskUtil.setResultOrApiException(Status.RESULT_SUCCESS, false, source)
            return source.getTask()
        }
        val task = zzi(zzb)
        val availabilityCallback = zzi(source)
        // zzj wraps the zzi callback, which completes source from the availability response.
        task.addOnSuccessListener(zzj(availabilityCallback))
            .addOnFailureListener { e ->
                Log.e(zzb(), "Failed to check module availability", e)
                // Because the status is not a success, the task fails with an ApiException and the
                // false value is not used.
                TaskUtil.setResultOrApiException(Status.RESULT_INTERNAL_ERROR, false, source)
            }
        return source.getTask()
    }

    override fun isModuleInstalled(): Task<Boolean> {
        val source = TaskCompletionSource<Boolean>()
        val task = zzi(zzb)
        val installedCallback = zzl(source)
        task.addOnSuccessListener(zzm(installedCallback))
            .addOnFailureListener { e ->
                // Error isn't in module installation,
                // it's in checking if the module is installed.
                Log.e(zzb(), "Failed to check if the module is installed", e)
                TaskUtil.setResultOrApiException(Status.RESULT_INTERNAL_ERROR, false, source)
            }
        return source.getTask()
    }

    override fun releaseModule(): Task<Void?> {
        val clientImpl = this
        return doRead(
            TaskApiCall.builder<zzz, Void?>()
                .setMethodKey(33806)
                .setAutoResolveMissingFeatures(false).setFeatures(
                    zzd.zzb
                )
                .run { client, source ->
                    client.zzp().releaseModules(clientImpl).addOnCompleteListener(
                        clientImpl.zzh(),
                        zzq(
                            source,
                            zzh.zza,
                            "Failed to release module"
                        )
                    )
                }.build()
        )
    }

    /**
     * Returns null until createSession has run once on this instance.
     */
    fun zza(): Executor? {
        return zzc
    }

    companion object {
        const val zza = 0
        /**
         * The simple class name is the log tag used by every log call here and in zzt.
         */
        private val zze: String = zzv::class.java.simpleName

        @JvmStatic
        fun zzb(): String = zze

        /**
         * On success the source completes with null. Otherwise it fails with the task's exception,
         * or with an IllegalStateException if the task has none.
         */
        @JvmStatic
        fun zzg(
            source: TaskCompletionSource<Void?>,
            transform: Function1<*, *>,
            s: String,
            it: Task<Void?>
        ) {
            val tag = zzb()
            if (it.isSuccessful) {
                source.setResult(null)
            } else {
                Log.e(tag, "Failed to release module", it.exception)
                val exception = it.exception
                source.setException(exception ?: IllegalStateException("Task failed with no exception."))
            }
        }
    }
}
