/*
 * Declares one call, getAllFlashCards, taking a continuation and returning Object.
 */
package com.torvelio.app.data.dao;

import oc.c_2;

public interface FlashCardDao {
    Object getAllFlashCards(c_2 continuation);
}
