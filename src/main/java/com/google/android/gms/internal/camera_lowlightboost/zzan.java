/*
 * Rebuilds a zzam from a tagged parcel. It reads fields up to the end position given by the object
 * header, keeps ids 1 to 5, skips any other id by size, then checks that it stopped at that end.
 * Missing fields stay null or zero.
 */
package com.google.android.gms.internal.camera_lowlightboost;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.Surface;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zzan implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int parcelableForChild = SafeParcelReader.validateObjectHeader(parcel);
        Surface frameData = null;
        String cachedDataDir = null;
        int iso = 0;
        int postRawBoostMax = 0;
        int postRawBoost = 0;
        while (parcel.dataPosition() < parcelableForChild) {
            int readChunk = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readChunk)) {
                case 1:
                    frameData = SafeParcelReader.createParcelable(parcel, readChunk, Surface.CREATOR);
                    break;
                case 2:
                    cachedDataDir = SafeParcelReader.createString(parcel, readChunk);
                    break;
                case 3:
                    iso = SafeParcelReader.readInt(parcel, readChunk);
                    break;
                case 4:
                    postRawBoost = SafeParcelReader.readInt(parcel, readChunk);
                    break;
                case 5:
                    postRawBoostMax = SafeParcelReader.readInt(parcel, readChunk);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readChunk);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, parcelableForChild);
        // Field 4 fills postRawBoost and field 5 fills postRawBoostMax, and the constructor takes
        // them in that order, after iso, even though the locals are declared the other way round.
        return new zzam(frameData, cachedDataDir, iso, postRawBoost, postRawBoostMax);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new zzam[size];
    }
}
