package com.torvelio.app.ui.practice.mockexam;

import app.account.Option;

import java.util.List;

/**
 * These are the actions reported back by the mistake question screen. Only the static helper has a
 * body.
 */
public interface MistakeQuestionCallbacks {
    // Default-argument form: when bit 4 of the mask is set, isRight falls back to null.
    static void updateQuestionState$default(MistakeQuestionCallbacks callbacks, String questionId, String answer, Boolean isRight, int mask, Object handler) {
        // A non-null handler is rejected, so callers must pass null.
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateQuestionState");
        }
        // Mask value 4 selects isRight. Other bits are ignored, and questionId and answer are
        // passed through unchanged.
        callbacks.updateQuestionState(questionId, answer, (mask & 4) != 0 ? null : isRight);
    }

    void recordAnswer(String questionId, int index, String answer);
    void submitAnswers(String questionId, boolean all, List<Option> options);
    void finishExam();
    void updateAnswerRecord(String questionId, int index, String answer);
    void showQuestion(int position);
    void setAnswerShown(String questionId, boolean shown);
    void updateQuestionState(String questionId, String answer, Boolean isRight);
}
