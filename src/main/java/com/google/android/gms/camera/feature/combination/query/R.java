package com.google.android.gms.camera.feature.combination.query;

public final class R {
    private R() {
    }
}
