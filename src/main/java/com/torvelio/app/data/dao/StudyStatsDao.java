package com.torvelio.app.data.dao;

import oc.c_2;

/**
 * Each call takes a continuation last. deleteByCid takes the cid of the one record it removes.
 */
public interface StudyStatsDao {
    Object getRecordsByUser(String userUid, c_2 continuation);

    Object deleteByCid(int cid, c_2 continuation);

    Object countByUser(String userUid, c_2 continuation);
}
