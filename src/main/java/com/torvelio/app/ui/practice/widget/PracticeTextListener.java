package com.torvelio.app.ui.practice.widget;

/**
 * Callbacks for a tap on a picture, an audio or a video, each given its address.
 */
public interface PracticeTextListener {
    void onImageClick(String url);

    void onAudioClick(String url);

    void onVideoClick(String url);
}
