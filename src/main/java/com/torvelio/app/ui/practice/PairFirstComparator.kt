/*
 * Orders Pairs by their first component read as a nullable Int, with nulls sorting first.
 */
package com.torvelio.app.ui.practice

import kotlin.Pair

class PairFirstComparator : Comparator<Any> {
    override fun compare(o1: Any, o2: Any): Int {
        return compareValues((o1 as Pair<*, *>).first as Int?, (o2 as Pair<*, *>).first as Int?)
    }
}
