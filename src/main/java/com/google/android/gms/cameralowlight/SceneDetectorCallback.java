/*
 * Receives the average scene brightness reported for a given low light boost session.
 */
package com.google.android.gms.cameralowlight;

public interface SceneDetectorCallback {
    void onSceneBrightnessChanged(LowLightBoostSession session, float averageBrightness);
}
