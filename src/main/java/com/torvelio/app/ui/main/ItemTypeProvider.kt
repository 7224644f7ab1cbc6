package com.torvelio.app.ui.main

class ItemTypeProvider(
    private val items: List<*>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = itemTypeAt(index)

    // Items share no content type; the item is only read.
    fun itemTypeAt(index: Int): Any? {
        // Still throws for an out-of-range index, even though the value is discarded.
        items[index]
        return null
    }
}
