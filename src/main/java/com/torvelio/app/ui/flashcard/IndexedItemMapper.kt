/*
 * Turns an index-and-item transform into a function of the index alone by fetching the item from
 * the list.
 */
package com.torvelio.app.ui.flashcard

class IndexedItemMapper<T>(
    private val transform: (Int, T) -> Any?,
    private val items: List<T>
) : (Int) -> Any? {
    /**
     * An out-of-range index throws from the list access before the transform runs.
     */
    fun mapIndex(index: Int): Any? = transform.invoke(index, items[index])

    override fun invoke(index: Int): Any? = mapIndex(index)
}
