/*
 * Key function for list items that returns null for every index.
 */
package com.torvelio.app.ui.flashcard

class ItemKeyProvider<T>(
    private val items: List<T>
) : (Int) -> Any? {
    fun getItemKey(index: Int): Any? {
        // The read still throws for an out-of-range index.
        items[index]
        return null
    }

    override fun invoke(index: Int): Any? = getItemKey(index)
}
