package model

/** What an imported file holds; value is the collection type the importer and the recent list use. */
enum class UploadType(val value: String) {
    Flashcards("1"),
    Questions("2")
}
