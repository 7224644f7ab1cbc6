package com.torvelio.app.ui.flashcard

import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color
import com.torvelio.app.R
import com.torvelio.app.ui.widget.ReviewRating

/**
 * A card's learning status as the card lists filter and label it; state is the card's learned
 * key ("-1" = no filter).
 */
enum class LearnStatus(val state: String, @StringRes val nameRes: Int, val color: Color) {
    All("-1", R.string.all, Color(0xFF8C8C8C)),
    Unlearned("0", R.string.unlearned, Color(0xFFB0B0B0)),
    Learning("1", R.string.learning, Color(0xFFFF9F1C)),
    Mastered("2", R.string.mastered, Color(0xFF2EB872));

    val labelRes: Int get() = nameRes
}

/** The status label of a card in the lists. */
typealias FilterStatus = LearnStatus

/** A card's learned key as its status; a blank key is a card not yet learned. */
fun statusFromKey(key: String): FilterStatus = when (key) {
    "", LearnStatus.Unlearned.state -> LearnStatus.Unlearned
    LearnStatus.Mastered.state -> LearnStatus.Mastered
    else -> LearnStatus.Learning
}

/** The learned state a rating leaves the card in: mastered when easy, else learning. */
internal fun learnedAfter(rating: ReviewRating): Int =
    (if (rating == ReviewRating.EasyRating) LearnStatus.Mastered else LearnStatus.Learning).state.toInt()
