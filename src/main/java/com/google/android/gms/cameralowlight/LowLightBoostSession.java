/*
 * Handle to one low light boost session: it takes each camera2 TotalCaptureResult, turns boosting
 * on or off and reports whether it is on, hands out a camera Surface, and is released at the end.
 */
package com.google.android.gms.cameralowlight;

import android.hardware.camera2.TotalCaptureResult;
import android.os.RemoteException;
import android.view.Surface;

import java.util.concurrent.Executor;

public interface LowLightBoostSession {
    void processCaptureResult(TotalCaptureResult result) throws RemoteException;

    void enableLowLightBoost(boolean enabled) throws RemoteException;

    boolean isLowLightBoostEnabled() throws RemoteException;

    void release() throws RemoteException;

    /**
     * Sets the callback for scene brightness information, run on the given executor.
     */
    void setSceneDetectorCallback(SceneDetectorCallback callback, Executor executor);

    Surface getCameraSurface();
}
