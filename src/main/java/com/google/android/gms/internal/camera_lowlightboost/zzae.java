/*
 * Local binder stub for the low light boost callback; it turns incoming transactions into calls on
 * the zzaf methods that a subclass implements. Code 1 carries a session id, a session binder and
 * an optional Surface. Code 2 carries an int, code 3 a float and code 4 nothing. Any other code
 * returns false.
 */
package com.google.android.gms.internal.camera_lowlightboost;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.view.Surface;

public abstract class zzae extends zzb implements zzaf {
    public zzae() {
        super("com.google.android.libraries.camera.capture.lowlightboost.internal.ILowLightBoostCallback");
    }

    @Override // com.google.android.gms.internal.camera_lowlightboost.zzb
    public final boolean zza(int transactionCode, Parcel transactionData, Parcel reply, int flags) throws RemoteException {
        if (transactionCode != 1) {
            if (transactionCode != 2) {
                if (transactionCode != 3) {
                    if (transactionCode != 4) {
                        return false;
                    }
                    zzc();
                    return true;
                }
                float brightness = transactionData.readFloat();
                zzc.zzb(transactionData);
                zzd(brightness);
                return true;
            }
            int errorCode = transactionData.readInt();
            zzc.zzb(transactionData);
            zzb(errorCode);
            return true;
        }
        int sessionId = transactionData.readInt();
        IBinder binder = transactionData.readStrongBinder();
        zzak remoteSession = null;
        if (binder != null) {
            // If the binder is local to this process, its own session object is used directly;
            // otherwise a new zzak proxy wraps it. A null binder leaves the session null.
            IInterface localInterface = binder.queryLocalInterface("com.google.android.libraries.camera.capture.lowlightboost.internal.ILowLightBoostSession");
            if (localInterface instanceof zzak) {
                remoteSession = (zzak) localInterface;
            } else {
                remoteSession = new zzak(binder);
            }
        }

        Parcelable.Creator<Surface> creator = Surface.CREATOR;
        int unused = zzc.zza;
        Surface surface;
        // A leading int of 0 marks a null Surface; any other value means a parceled Surface
        // follows.
        if (transactionData.readInt() == 0) {
            surface = null;
        } else {
            surface = creator.createFromParcel(transactionData);
        }
        zzc.zzb(transactionData);
        zze(sessionId, remoteSession, surface);
        return true;
    }
}
