/*
 * Turns an index into the mapper's result for that index and its list item.
 */
package com.torvelio.app.ui.main

class IndexedItemMapper(
    private val mapper: (index: Int, item: Any?) -> Any,
    private val items: List<*>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = mapItem(index)

    fun mapItem(index: Int): Any? = mapper(index, items[index])
}
