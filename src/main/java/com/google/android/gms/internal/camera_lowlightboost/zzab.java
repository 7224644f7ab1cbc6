/*
 * Returns an immutable set of five capture result keys: timestamp, sensitivity, exposure time,
 * post-RAW sensitivity boost and lens aperture.
 */
package com.google.android.gms.internal.camera_lowlightboost;

import android.hardware.camera2.CaptureResult;

import java.util.Set;

public final class zzab {
    public static final Set zza() {
        return Set.of(new CaptureResult.Key[]{CaptureResult.SENSOR_TIMESTAMP, CaptureResult.SENSOR_SENSITIVITY, CaptureResult.SENSOR_EXPOSURE_TIME, CaptureResult.CONTROL_POST_RAW_SENSITIVITY_BOOST, CaptureResult.LENS_APERTURE});
    }
}
