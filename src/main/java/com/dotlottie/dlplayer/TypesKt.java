/*
 * Static factories that build a new default Config, Layout or OpenUrlPolicy on each call, so each
 * caller gets its own object.
 */
package com.dotlottie.dlplayer;

import kotlin.collections.CollectionsKt;

public final class TypesKt {

    public static final Config createDefaultConfig() {
        Config config = new Config(null, false, 0, 0.0f, false, false, null, 0, null, null, null, null, null, 8191, null);
        return config;
    }

    public static final Layout createDefaultLayout() {
        Float half;
        // Fit.CONTAIN with a two-element list that reuses one boxed 0.5 for both entries.
        Layout layout = new Layout(Fit.CONTAIN, CollectionsKt.listOf(new Float[]{half = 0.5f, half}));
        return layout;
    }

    public static final OpenUrlPolicy createDefaultOpenUrlPolicy() {
        OpenUrlPolicy openUrlPolicy = new OpenUrlPolicy(false, null, 3, null);
        return openUrlPolicy;
    }

}
