/*
 * Service interface with one call that takes options and a callback.
 */
package com.google.android.gms.internal.camera_lowlightboost;

import android.os.IInterface;
import android.os.RemoteException;

public interface zzaj extends IInterface {
    void zzd(zzam options, zzaf callback) throws RemoteException;
}
