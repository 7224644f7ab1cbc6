/*
 * Callback contract that zzae dispatches into, with one method per transaction code: brightness,
 * error code, new session with Surface, or no arguments.
 */
package com.google.android.gms.internal.camera_lowlightboost;

import android.os.IInterface;
import android.os.RemoteException;
import android.view.Surface;

public interface zzaf extends IInterface {
    void zzd(float brightness) throws RemoteException;

    void zzb(int errorCode) throws RemoteException;

    void zze(int sessionId, zzak session, Surface surface) throws RemoteException;

    void zzc() throws RemoteException;
}
