/*
 * Fails the wrapped task source with whatever exception the failed task reports.
 */
package com.google.android.gms.internal.camera_lowlightboost

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.TaskCompletionSource

internal class zzo(private val zza: TaskCompletionSource<*>) :
    OnFailureListener {
    override fun onFailure(e: Exception) {
        zza.setException(e)
    }
}
