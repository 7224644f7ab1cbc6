/*
 * Rebuilds a zzac from a SafeParcel-format parcel. It finds where the object ends from its header,
 * then reads tagged fields until that position and stores each one by its field id. Any id it does
 * not know is skipped. Fields that never appear keep their defaults, which are zero for primitives
 * and null for boxed values and arrays. ensureAtEnd then checks that reading stopped exactly at
 * the end, and all eighteen values go to the zzac constructor.
 */
package com.google.android.gms.internal.camera_lowlightboost;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zzad implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // Holds the absolute end position of this object, so the loop stops there rather than
        // reading into whatever follows in the parcel.
        int parcelableForChild = SafeParcelReader.validateObjectHeader(parcel);
        long timestamp = 0;
        int iso = 0;
        long exposureTime = 0;
        int postRawBoost = 0;
        Rect[] faces = null;
        int[] faceLabels = null;
        Integer sensorSensitivityMax = null;
        Integer sensorSensitivityMin = null;
        Float gain = null;
        float[] ccDiagonal = null;
        float[] calibrationTransform1 = null;
        float[] forwardMatrix1 = null;
        Float brightnessMin = null;
        Float brightnessMax = null;
        Float scaledIso = null;
        float whiteBalanceDegree = 0.0f;
        Rect[] regions = null;
        Rect zoom = null;
        while (parcel.dataPosition() < parcelableForChild) {
            // Each header packs a field id with the field's size; the read helpers use that size
            // to consume exactly one field.
            int readChunk = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readChunk)) {
                case 1:
                    timestamp = SafeParcelReader.readLong(parcel, readChunk);
                    break;
                case 2:
                    iso = SafeParcelReader.readInt(parcel, readChunk);
                    break;
                case 3:
                    exposureTime = SafeParcelReader.readLong(parcel, readChunk);
                    break;
                case 4:
                    postRawBoost = SafeParcelReader.readInt(parcel, readChunk);
                    break;
                case 5:
                    faces = SafeParcelReader.createTypedArray(parcel, readChunk, Rect.CREATOR);
                    break;
                case 6:
                    faceLabels = SafeParcelReader.createIntArray(parcel, readChunk);
                    break;
                // Ids 7 to 10 have no case here and, like any unknown id, are skipped by size.
                case 11:
                    // Fields 11, 12, 13, 17, 18 and 19 are read as boxed values, so an absent
                    // field stays null and can be told apart from zero, unlike fields 1 to 4 and
                    // 20.
                    sensorSensitivityMax = SafeParcelReader.readIntegerObject(parcel, readChunk);
                    break;
                case 12:
                    sensorSensitivityMin = SafeParcelReader.readIntegerObject(parcel, readChunk);
                    break;
                case 13:
                    gain = SafeParcelReader.readFloatObject(parcel, readChunk);
                    break;
                case 14:
                    ccDiagonal = SafeParcelReader.createFloatArray(parcel, readChunk);
                    break;
                case 15:
                    calibrationTransform1 = SafeParcelReader.createFloatArray(parcel, readChunk);
                    break;
                case 16:
                    forwardMatrix1 = SafeParcelReader.createFloatArray(parcel, readChunk);
                    break;
                case 17:
                    brightnessMin = SafeParcelReader.readFloatObject(parcel, readChunk);
                    break;
                case 18:
                    brightnessMax = SafeParcelReader.readFloatObject(parcel, readChunk);
                    break;
                case 19:
                    scaledIso = SafeParcelReader.readFloatObject(parcel, readChunk);
                    break;
                case 20:
                    // A primitive float, so a missing field 20 reads as 0.0 rather than null.
                    whiteBalanceDegree = SafeParcelReader.readFloat(parcel, readChunk);
                    break;
                case 21:
                    regions = SafeParcelReader.createTypedArray(parcel, readChunk, Rect.CREATOR);
                    break;
                case 22:
                    zoom = SafeParcelReader.createParcelable(parcel, readChunk, Rect.CREATOR);
                    break;
                default:
                    // Skipping by the header size keeps the read position aligned on the next
                    // field, so an extra field id from the writer does not derail this reader.
                    SafeParcelReader.skipUnknownField(parcel, readChunk);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, parcelableForChild);
        return new zzac(timestamp, iso, exposureTime, postRawBoost, faces, faceLabels, sensorSensitivityMax, sensorSensitivityMin, gain, ccDiagonal, calibrationTransform1, forwardMatrix1, brightnessMin, brightnessMax, scaledIso, whiteBalanceDegree, regions, zoom);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new zzac[size];
    }
}
