/*
 * Receives notice when a low light boost session disconnects or is destroyed.
 */
package com.google.android.gms.cameralowlight;

import com.google.android.gms.common.api.Status;

public interface LowLightBoostCallback {
    void onSessionDisconnected(Status status);

    void onSessionDestroyed();
}
