/*
 * Builds a table from ApiResult.Status ordinals to switch case numbers, with FAILURE mapped to 1
 * and SUCCESS to 2; any other status stays 0.
 */
package com.torvelio.app.net;

public abstract class ApiResultStatusMap {
    // Case indices used by switches over ApiResult.Status.
    public static final int[] $SwitchMap$com$torvelio$app$net$ApiResult$Status;

    static {
        int[] statusCases = new int[ApiResult.Status.values().length];
        // Each assignment catches NoSuchFieldError, so a constant absent from Status at run time
        // leaves its slot 0 instead of failing class initialization.
        try {
            statusCases[ApiResult.Status.FAILURE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            statusCases[ApiResult.Status.SUCCESS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$torvelio$app$net$ApiResult$Status = statusCases;
    }
}
