/*
 * Declares card calls: read all, by cardId or by libraryItemId, then insert, review insert, update
 * and delete. Each call takes a continuation last and returns Object, and deleteCard needs userUid
 * besides cardId.
 */
package com.torvelio.app.data.dao;

import oc.c_2;

public interface  StudyCardDao {
    Object getAllCards(c_2 continuation);

    Object getCardById(String cardId, c_2 continuation);

    Object getCardsByDeck(String libraryItemId, c_2 continuation);

    Object insertCard(OfflineCollectionEntity card, c_2 continuation);

    Object insertCardReview(String cardId, String timestamp, Long reviewData, c_2 continuation);

    Object updateCard(String cardId, String timestamp, c_2 continuation);

    Object deleteCard(String cardId, String userUid, c_2 continuation);

    Object deleteAllCards(c_2 continuation);
}
