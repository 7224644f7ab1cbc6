package com.torvelio.app;

/**
 * The build constants the Android build generates; the Maven build has no such step, so they stand
 * here for the debug build this is.
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String APPLICATION_ID = "com.torvelio.app";
}
