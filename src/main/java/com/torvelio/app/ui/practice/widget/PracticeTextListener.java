package com.torvelio.app.ui.practice.widget;

/**
 * Callbacks for item click, search change and submit, each given one string.
 */
public interface PracticeTextListener {
    void onItemClicked(String str);

    void onSearchChanged(String str);

    void onSubmit(String str);
}
