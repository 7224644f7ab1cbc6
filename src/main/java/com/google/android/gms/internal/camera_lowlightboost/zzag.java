/*
 * Empty interface with no methods; it only adds a type.
 */
package com.google.android.gms.internal.camera_lowlightboost;

public interface zzag {
}
