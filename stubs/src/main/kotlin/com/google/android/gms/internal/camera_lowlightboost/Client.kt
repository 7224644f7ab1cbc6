// Stand-in for internal classes of Google's camera low-light-boost module (not served) that the
// in-tree client (zzv, zzf, zzt) calls: the Play services client, its key and features, the
// session, the death watcher and the small task callbacks. Called members only.
package com.google.android.gms.internal.camera_lowlightboost

import android.content.Context
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.os.Build
import android.os.IBinder
import android.os.Looper
import android.view.Surface
import com.google.android.gms.cameralowlight.LowLightBoostCallback
import com.google.android.gms.cameralowlight.LowLightBoostSession
import com.google.android.gms.cameralowlight.SceneDetectorCallback
import com.google.android.gms.common.Feature
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.ConnectionCallbacks
import com.google.android.gms.common.api.internal.OnConnectionFailedListener
import com.google.android.gms.common.internal.ClientSettings
import com.google.android.gms.common.internal.GmsClient
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse
import com.google.android.gms.common.moduleinstall.ModuleInstallClient
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import com.google.android.gms.internal.camera_lowlightboost.zzd as Features

/** The Play services client bound to the low-light-boost service. */
class zzz(
    context: Context,
    looper: Looper,
    settings: ClientSettings,
    callbacks: ConnectionCallbacks,
    listener: OnConnectionFailedListener,
    private val helper: zzal,
    private val moduleInstall: ModuleInstallClient,
) : GmsClient<zzaj>(context, looper, 410, settings, callbacks, listener) {
    fun zzp(): ModuleInstallClient = moduleInstall

    override fun createServiceInterface(binder: IBinder): zzaj? = zzai.zzb(binder)

    override fun getServiceDescriptor(): String =
        "com.google.android.libraries.camera.capture.lowlightboost.internal.ILowLightBoostService"

    override fun getStartServiceAction(): String = "com.google.android.gms.cameralowlight.service.START"

    override fun getApiFeatures(): Array<Feature> = Features.let { arrayOf(it.zza, it.zzb, it.zzc) }
}

object zzw {
    private val key = Api.ClientKey<zzz>()

    @JvmStatic
    fun zza(): Api.ClientKey<zzz> = key
}

/** The service's features: the optional module, session creation, module release. */
object zzd {
    @JvmField
    val zza = Feature("camera_low_light_boost", 1L)

    @JvmField
    val zzb = Feature("low_light_boost_session", 1L)

    @JvmField
    val zzc = Feature("low_light_boost_release", 1L)
}

/** Which devices and cameras the module serves. */
class zzal {
    companion object {
        @JvmField
        val zza = zzal()

        @JvmStatic
        fun zza(context: Context, cameraId: String): Boolean {
            if (!zzb()) return false
            val manager = context.getSystemService(CameraManager::class.java) ?: return false
            return manager.getCameraCharacteristics(cameraId)
                .get(android.hardware.camera2.CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE) != null
        }

        @JvmStatic
        fun zzb(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
    }
}

/** Maps a service result code to a Status. */
object zzaa {
    @JvmStatic
    fun zza(code: Int): Status = if (code == 0) Status.RESULT_SUCCESS else Status(code)
}

/** Watches the service binder: a death before the session exists fails the task, after it disconnects. */
class zzs(
    private val created: AtomicBoolean,
    private val callback: LowLightBoostCallback,
    private val source: TaskCompletionSource<LowLightBoostSession>,
    private val monitor: zze,
) : IBinder.DeathRecipient {
    override fun binderDied() {
        monitor.zzb(this)
        if (created.get()) {
            callback.onSessionDisconnected(Status.RESULT_DEAD_CLIENT)
        } else {
            source.trySetException(ApiException(Status.RESULT_DEAD_CLIENT))
        }
    }
}

/** A session on the service side, reached through its binder proxy. */
class zzy(
    private val session: zzak,
    private val surface: Surface,
    private val executor: Executor,
    private val monitor: zze,
    private val deathRecipient: IBinder.DeathRecipient,
) : LowLightBoostSession {
    @Volatile
    private var connected = true
    private var sceneCallback: SceneDetectorCallback? = null
    private var sceneExecutor: Executor = executor

    fun zza(connected: Boolean) {
        this.connected = connected
    }

    fun zzb(brightness: Float) {
        val callback = sceneCallback ?: return
        sceneExecutor.execute { callback.onSceneBrightnessChanged(this, brightness) }
    }

    override fun processCaptureResult(result: TotalCaptureResult) {
        if (!connected) return
        session.zzd(
            zzac(
                result.get(CaptureResult.SENSOR_TIMESTAMP) ?: 0L,
                result.get(CaptureResult.SENSOR_SENSITIVITY) ?: 0,
                result.get(CaptureResult.SENSOR_EXPOSURE_TIME) ?: 0L,
                result.get(CaptureResult.CONTROL_POST_RAW_SENSITIVITY_BOOST) ?: 0,
                null, null, null, null, null, null, null, null, null, null, null, 0f, null, null,
            )
        )
    }

    override fun enableLowLightBoost(enabled: Boolean) {
        if (connected) session.zzf(if (enabled) 1 else 0)
    }

    override fun isLowLightBoostEnabled(): Boolean = connected && session.zze() == 1

    override fun release() {
        if (connected) session.zzg()
        connected = false
        monitor.zzb(deathRecipient)
    }

    override fun setSceneDetectorCallback(callback: SceneDetectorCallback, executor: Executor) {
        sceneCallback = callback
        sceneExecutor = executor
    }

    override fun getCameraSurface(): Surface = surface
}

/** Device check: supported unless the module is unknown to Play services. */
class zzi(private val source: TaskCompletionSource<Boolean>) : (ModuleAvailabilityResponse) -> Unit {
    override fun invoke(response: ModuleAvailabilityResponse) {
        source.trySetResult(
            response.availabilityStatus != ModuleAvailabilityResponse.AvailabilityStatus.STATUS_UNKNOWN_MODULE
        )
    }
}

class zzj(private val callback: (ModuleAvailabilityResponse) -> Unit) : OnSuccessListener<ModuleAvailabilityResponse> {
    override fun onSuccess(response: ModuleAvailabilityResponse) = callback(response)
}

/** Install check: true once the module is on the device. */
class zzl(private val source: TaskCompletionSource<Boolean>) : (ModuleAvailabilityResponse) -> Unit {
    override fun invoke(response: ModuleAvailabilityResponse) {
        source.trySetResult(response.areModulesAvailable())
    }
}

class zzm(private val callback: (ModuleAvailabilityResponse) -> Unit) : OnSuccessListener<ModuleAvailabilityResponse> {
    override fun onSuccess(response: ModuleAvailabilityResponse) = callback(response)
}

object zzh {
    @JvmField
    val zza: Function1<Any?, Any?> = { it }
}

/** Completes the release task through zzv.zzg. */
class zzq(
    private val source: TaskCompletionSource<Void?>,
    private val transform: Function1<*, *>,
    private val message: String,
) : OnCompleteListener<Void?> {
    override fun onComplete(task: Task<Void?>) = zzv.zzg(source, transform, message, task)
}

object zzr {
    @JvmField
    val zza: () -> Executor = { Executors.newSingleThreadExecutor() }
}
