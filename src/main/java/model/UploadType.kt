package model

/** What an imported file holds; value is the collection type the recent list stores (1 cards, 2 questions). */
enum class UploadType(val value: Int) {
    Flashcards(1),
    Questions(2)
}
