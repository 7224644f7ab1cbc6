package com.google.android.gms.cameralowlight;

public final class R {
    private R() {
    }
}
